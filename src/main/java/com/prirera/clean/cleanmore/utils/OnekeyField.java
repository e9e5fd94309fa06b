/*
 * Collects string constants used as analytics event names and as intent or map keys. Every event
 * name except FILE_CLEAN_EVENT is built on APP_NAME_PREFIX, so changing that prefix renames all of
 * them.
 */
package com.prirera.clean.cleanmore.utils;

public class  OnekeyField {
   /**
    * Also used on its own as the map key for the shortcut dialog's "home" event.
    */
   public static final String APP_NAME_PREFIX = "365手机卫士";
   public static final String TOOLBAR_AD_SHOW_EVENT = APP_NAME_PREFIX + "toolbar广告展示";
   public static final String XUNFEI_AD_SHOW_EVENT = APP_NAME_PREFIX + "讯飞广告展示";
   public static final String XUNFEI_AD_CLICK_EVENT = APP_NAME_PREFIX + "讯飞广告点击";
   public static final String GDT_AD_SHOW_EVENT = APP_NAME_PREFIX + "广点通广告展示";
   public static final String GDT_AD_CLICK_EVENT = APP_NAME_PREFIX + "广点通广告点击";
   public static final String GDT_AD_CLOSE_EVENT = APP_NAME_PREFIX + "广点通广告关闭";
   public static final String FILE_CLEAN_EVENT = "文件清理";
   /**
    * Matches the "statistics_key" extra that UninstallActivity reads as its analytics event ID.
    */
   public static final String STATISTICS_KEY_NAME = "statistics_key";
   public static final String NEWS_EVENT = APP_NAME_PREFIX+"新闻";
   public static final String MAIN_PAGE_EVENT = APP_NAME_PREFIX+"主页面";
   public static final String KEY = "key";
   public static final String  SCAN_RESULT_KEY="scan_result";
   public static final String  FLASHLIGHT_EVENT =APP_NAME_PREFIX+"flashlight";
   public static final String SETTINGS_EVENT=APP_NAME_PREFIX+"settings";
   public static final String KILLBACKGROUND_EVENT=APP_NAME_PREFIX+"killbackground";
}
