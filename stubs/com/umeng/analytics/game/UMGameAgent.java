/* Stand-in for Umeng's game analytics, which can't be had: sends nothing, only logs each call. */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    public static void onEvent(Context context, String category, String action) {
        Log.i(TAG, "onEvent " + category + " " + action);
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess");
    }
}
