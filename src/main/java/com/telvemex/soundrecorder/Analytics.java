/*
 * Lazily creates one process-wide instance that forwards category and action event pairs to
 * UMGameAgent. It keeps the Context from the first getInstance call, and ignores the contexts
 * passed to later calls.
 */
package com.telvemex.soundrecorder;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;

public class Analytics {
    private static Analytics mAnalytics = null;
    private Context mContext;

    private Analytics(Context context) {
        this.mContext = context;
    }

    public static Analytics getInstance(Context context) {
        if (mAnalytics == null) {
            mAnalytics = new Analytics(context);
        }
        return mAnalytics;
    }

    public void sendEvent(String category, String action) {
        UMGameAgent.onEvent(mContext, category, action);
    }
}
