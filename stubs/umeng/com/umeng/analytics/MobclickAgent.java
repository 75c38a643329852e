package com.umeng.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Umeng's analytics agent: records the page visits it is told of in memory and
 * sends nothing anywhere.
 */
public class MobclickAgent {

    private static boolean sActivityDurationTrack = true;
    private static final List<String> sPages = new ArrayList<>();

    public static void openActivityDurationTrack(boolean enable) {
        // Only stored, unlike Umeng, where false stops per-activity duration tracking.
        sActivityDurationTrack = enable;
    }

    public static synchronized void onPageStart(String page) {
        sPages.add(page);
    }

    public static synchronized void onPageEnd(String page) {
        sPages.remove(page);
    }
}
