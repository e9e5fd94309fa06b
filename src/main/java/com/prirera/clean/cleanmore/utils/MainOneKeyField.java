/*
 * Holds analytics event names as constants, a show event and a click event for each ad source.
 */
package com.prirera.clean.cleanmore.utils;

public class MainOneKeyField {
   public static final String UC_AD_FIRST_EVENT = "365手机卫士UC广告展示";
   public static final String UC_AD_SECOND_EVENT = "365手机卫士UC广告点击";
   public static final String JS_AD_FIRST_EVENT = "365手机卫士JS广告展示";
   public static final String JS_AD_SECOND_EVENT = "365手机卫士JS广告点击";
}
