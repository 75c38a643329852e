package com.umeng.fb;

import android.content.Context;

/**
 * Stands in for Umeng's feedback agent: there is no feedback service to reach, so sync records
 * the time it was asked and startFeedbackActivity opens nothing.
 */
public class FeedbackAgent {

    private static long sLastSync;
    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    public void sync() {
        sLastSync = System.currentTimeMillis();
    }

    public void startFeedbackActivity() {
        sync();
    }
}
