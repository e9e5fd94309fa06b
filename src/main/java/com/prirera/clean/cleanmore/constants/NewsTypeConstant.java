/*
 * Compares the config's news_source with each known name. The match is exact and case-sensitive,
 * so at most one method returns true. An unset or unknown value makes all of them false.
 */
package com.prirera.clean.cleanmore.constants;

/**
 * Which news source the app reads, from the config's news_source.
 */
public class NewsTypeConstant {

    public static boolean isUcNews() {
        return "uc".equals(MasterCenter.getConfig().getNewsSource());
    }

    public static boolean isViawebNews() {
        return "viaweb".equals(MasterCenter.getConfig().getNewsSource());
    }

    public static boolean isInformationNews() {
        return "information".equals(MasterCenter.getConfig().getNewsSource());
    }

    public static boolean isSowingNews() {
        return "sowing".equals(MasterCenter.getConfig().getNewsSource());
    }
}
