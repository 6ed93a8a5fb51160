/*
 * Shows the list of recordings in a fragment under a toolbar with an up arrow, and shows a bottom
 * banner ad. Leaving the screen by up, back or destroy calls RecordMainActivity.reAddAD, so the
 * main screen requests its ads again. onCompletion closes the playback fragment shortly after a
 * recording ends.
 */
package com.telvemex.soundrecorder.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.RecordingItem;
import com.telvemex.soundrecorder.fragments.FileViewerFragment;
import com.smartads.Plugins;
import com.smartads.ads.AdBannerType;

public class FileViewerActivity extends AppCompatActivity{
    private FileViewerFragment fileFragment = null;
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
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Up navigation closes this screen and asks the main activity to request its banner and
        // interstitial ads again.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileViewerActivity.this.finish();
                RecordMainActivity.reAddAD();

            }
        });

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when none is found. The transaction is committed either way, even when it is empty.
        fileFragment = (FileViewerFragment) manager.findFragmentById(R.id.fragment);
        if (fileFragment == null) {
            fileFragment = FileViewerFragment.newInstance(1);
            transaction.add(R.id.fragment, fileFragment);
        }
        transaction.commit();

        Plugins.init(this);
        Plugins.adRequestBanner(this, AdBannerType.CENTER_BOTTOM);
        // Runs after one second so that the decor view has been laid out and reports its height.
        // The banner's bottom margin is the gap between the display height and the decor height,
        // so 1920 and 1794 give a margin of 126.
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
                Plugins.setBannerPosition(FileViewerActivity.this, mainLayoutParams);
            }
        }, 1000);
    }

    /**
     * Waits 500 ms and then asks the fragment's adapter to remove the playback fragment. It relies
     * on fileFragment, which onCreate sets.
     */
    public void onCompletion(RecordingItem item) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fileFragment.mFileViewerAdapter.RemovePlayFragment();
            }
        },500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Plugins.onResume(this, "SecondActivity");
    }

    @Override
    protected void onPause() {
        Plugins.onPause(this, "SecondActivity");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both back and destroy call reAddAD, so leaving with back triggers it twice.
        RecordMainActivity.reAddAD();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RecordMainActivity.reAddAD();
    }
}
