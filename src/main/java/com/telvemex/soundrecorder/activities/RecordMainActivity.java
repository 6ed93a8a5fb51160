/*
 * Hosts the record screen: it adds RecordFragment, requests a bottom banner and hides it, then
 * positions the banner after layout. A menu item opens the file list, and on the way back that
 * screen calls reAddAD to request the ads again. The record fragment calls showAd when a recording
 * stops. On a real finish with no recording running, onDestroy ends the whole process.
 */
package com.telvemex.soundrecorder.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.RecordManager;
import com.telvemex.soundrecorder.fragments.RecordFragment;
import com.smartads.Plugins;
import com.smartads.ads.AdBannerType;
import com.umeng.analytics.game.UMGameAgent;

public class RecordMainActivity extends AppCompatActivity{
    /**
     * The most recently created instance. The static reAddAD uses it, so onCreate must have run
     * before reAddAD is called.
     */
    private static Activity mActivity;
    private FragmentManager manager;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPopupTheme(R.style.ThemeOverlay_AppCompat_Light);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        mActivity = this;
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, which avoids stacking a duplicate.
        if (savedInstanceState == null) {
            RecordFragment recordFragment = RecordFragment.newInstance(0);
            transaction.add(R.id.fragment, recordFragment);
        }
        transaction.commit();

        // The banner is requested and then hidden at once, so it is loaded but not shown on this
        // screen.
        Plugins.onCreate(this);
        Plugins.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);
        Plugins.hideBanner(this);
        // Waits one second for layout, then places the banner bottom-centered with a bottom margin
        // equal to the display height minus the decor height, taken as an absolute value.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                int displayHeight = getWindowManager().getDefaultDisplay().getHeight();
                int decorViewHeight = getWindow().getDecorView().getHeight();
                RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mainLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                mainLayoutParams.bottomMargin = Math.abs(displayHeight - decorViewHeight);
                Plugins.setBannerPosition(RecordMainActivity.this, mainLayoutParams);
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        Plugins.onResume(this, "MainActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Plugins.onPause(this, "MainActivity");
    }

    @Override
    protected void onDestroy() {
        Plugins.onDestroy(this);
        super.onDestroy();
        // Leaving the app ends the process; a rotation or a running recording keeps it.
        if (isFinishing() && !RecordManager.getInstance().IsRecording()) {
            //U-meng game 正常结束 添加
            UMGameAgent.onKillProcess(this);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Shows the game ads for slots 0 and 1, in that order. RecordFragment calls this after
     * stopping a recording.
     */
    public void showAd() {
        Plugins.showGameAd(this, 0);
        Plugins.showGameAd(this, 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action_licenses item opens the file list screen.
            case R.id.action_licenses: {
                Intent intent = new Intent(getApplicationContext(), FileViewerActivity.class);
                startActivity(intent);
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);

            }
        }
    }

    /**
     * Re-initializes the ad plugin on the stored activity and requests both the banner and the
     * interstitial.
     */
    public static void reAddAD(){
        Plugins.init(mActivity);
        Plugins.adRequestBanner(mActivity, AdBannerType.CENTER_BOTTOM);
        Plugins.adRequestNgs(mActivity);
    }
}
