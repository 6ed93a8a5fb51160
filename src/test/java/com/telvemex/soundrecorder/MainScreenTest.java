/*
 * Robolectric tests of app start, the main recording screen, its menu, and closing. They check
 * third-party calls through the lines the Plugins and UMGameAgent stubs log. They check Facebook
 * set-up with FacebookSdk.isInitialized, and a process kill with ShadowProcess. Other test classes
 * reuse the logged helper to read those stub logs.
 */
package com.telvemex.soundrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.telvemex.soundrecorder.activities.FileViewerActivity;
import com.telvemex.soundrecorder.activities.RecordMainActivity;
import com.telvemex.soundrecorder.fragments.RecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Returns true if any line under the tag starts with the message. A prefix such as "showGameAd
     * 0" or "onEvent InApp Openapp" therefore matches whatever follows it.
     */
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void appStartSendsOpenEventAndInitialisesFacebook() {
        assertTrue(logged("UMGameAgent", "onEvent InApp Openapp"));
        assertTrue(FacebookSdk.isInitialized());
    }

    @Test
    public void mainScreenShowsRecordFragmentThenPositionsBanner() {
        RecordMainActivity activity = Robolectric.setupActivity(RecordMainActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof RecordFragment);
        // Before any recording, the chronometer shows zero time as hours:minutes:seconds.
        assertEquals("00:00:00", ((TextView) activity.findViewById(R.id.chronometer)).getText().toString());
        assertEquals(activity.getString(R.string.record_prompt),
                ((TextView) activity.findViewById(R.id.recording_status_text)).getText().toString());
        assertTrue(logged("Plugins", "hideBanner"));
        assertTrue(logged("Plugins", "onResume MainActivity"));

        // setBannerPosition is checked only after one second of looper time, which allows it to
        // come from a delayed call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(logged("Plugins", "setBannerPosition"));
    }

    @Test
    public void toolbarMenuItemOpensRecordings() {
        RecordMainActivity activity = Robolectric.setupActivity(RecordMainActivity.class);
        // Runs pending main-looper tasks first, so the toolbar menu is used in its settled state.
        shadowOf(Looper.getMainLooper()).idle();

        // The menu item action_licenses must be handled (true) and must start FileViewerActivity.
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_licenses, 0));
        assertEquals(FileViewerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotatingKeepsOneScreenAndClosingEndsAdsAnalyticsAndProcess() {
        // recreate acts as a configuration change such as rotation. The process must survive it,
        // and the fragment manager must hold a single fragment, not a duplicate.
        ActivityController<RecordMainActivity> controller = Robolectric.buildActivity(RecordMainActivity.class).setup().recreate();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());

        // Calling finish before destroy makes this a real close rather than a rotation. Only then
        // are the Plugins shutdown, UMGameAgent.onKillProcess and a process kill expected.
        controller.get().finish();
        controller.pause().stop().destroy();
        assertTrue(logged("Plugins", "onPause MainActivity"));
        assertTrue(logged("Plugins", "onDestroy"));
        assertTrue(logged("UMGameAgent", "onKillProcess"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
