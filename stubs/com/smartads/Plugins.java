/* Stand-in for the smartads ad plugin, which can't be had: it shows no ads, only logs each call. */
package com.smartads;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.smartads.ads.AdBannerType;

/**
 * Every method is static, keeps no state and needs no call order; each logs one info line, with
 * any screen, banner type, slot or bottom margin passed.
 */
public class Plugins {
    private static final String TAG = "Plugins";

    public static void init(Activity activity) {
        Log.i(TAG, "init");
    }

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public static void onResume(Activity activity, String screen) {
        Log.i(TAG, "onResume " + screen);
    }

    public static void onPause(Activity activity, String screen) {
        Log.i(TAG, "onPause " + screen);
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void adRequestBanner(Activity activity, AdBannerType type) {
        Log.i(TAG, "adRequestBanner " + type);
    }

    public static void adRequestNgs(Activity activity) {
        Log.i(TAG, "adRequestNgs");
    }

    public static void hideBanner(Activity activity) {
        Log.i(TAG, "hideBanner");
    }

    public static void setBannerPosition(Activity activity, RelativeLayout.LayoutParams params) {
        Log.i(TAG, "setBannerPosition " + params.bottomMargin);
    }

    public static void showGameAd(Activity activity, int slot) {
        Log.i(TAG, "showGameAd " + slot);
    }
}
