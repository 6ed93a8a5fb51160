/*
 * Robolectric tests of recording from the main screen. A tap on record_btn only sends a start
 * intent, so the test runs RecordingService itself from that intent. It then checks the output
 * file, the seconds counter, the screen text, the toast and the keep-screen-on flag. Further tests
 * cover stopping with a second tap, and reopening the screen while recording goes on. The tests
 * read and preset the shared RecordManager directly.
 */
package com.telvemex.soundrecorder;

import static com.telvemex.soundrecorder.MainScreenTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvemex.soundrecorder.activities.RecordMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    private ActivityController<RecordMainActivity> controller;
    private RecordMainActivity activity;

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so the record button is live.
        // The controller is kept so a test can later drive pause, stop and destroy.
        controller = Robolectric.buildActivity(RecordMainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // RecordManager is process-wide, so each test leaves the recorder stopped.
        RecordManager.getInstance().setRecordStates(false);
    }

    /** Starts the service from the intent the fragment sent. */
    private ServiceController<RecordingService> startService() {
        // Robolectric only records startService calls. The service is therefore built from the
        // recorded intent, and onStartCommand is run by hand with flags 0 and startId 1.
        return Robolectric.buildService(RecordingService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
    }

    private ShadowMediaRecorder recorderOf(ServiceController<RecordingService> service) throws Exception {
        // Reads the private mRecorder field by reflection, so renaming that field breaks these
        // tests.
        Field field = RecordingService.class.getDeclaredField("mRecorder");
        field.setAccessible(true);
        return shadowOf((MediaRecorder) field.get(service.get()));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void tapRecordsIntoNewFileAndTimerCounts() throws Exception {
        activity.findViewById(R.id.record_btn).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "SoundRecorder");
        // Making My Recording_1.mp4 after the tap but before the service runs makes the name
        // search skip it and choose _2.
        assertTrue(new File(folder, "My Recording_1.mp4").createNewFile());
        assertEquals(new File(folder, "My Recording_2.mp4").getPath(), recorderOf(startService()).getOutputPath());

        // 3500 ms of looper time fire the ticker at 1000, 2000 and 3000 ms, so the count is 3.
        idle(3500);
        assertEquals(3, RecordManager.getInstance().getTime());
        // The screen samples the count once a second, started by the tap just before the service.
        idle(1000);
        assertEquals("00:00:03", text(R.id.chronometer));
        assertEquals(activity.getString(R.string.record_in_progress) + ".", text(R.id.recording_status_text));
        assertEquals(activity.getString(R.string.toast_recording_start), ShadowToast.getTextOfLatestToast());
        // FLAG_KEEP_SCREEN_ON must be set while recording; the next test expects it cleared after
        // stopping.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void secondTapStopsRecordingAndShowsAds() throws Exception {
        activity.findViewById(R.id.record_btn).performClick();
        ServiceController<RecordingService> service = startService();
        ShadowMediaRecorder recorder = recorderOf(service);
        idle(2000);

        // The second tap only asks the service to stop. The test confirms that request, then
        // destroys the service itself.
        activity.findViewById(R.id.record_btn).performClick();
        assertEquals(RecordingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // destroy ran onDestroy, which released the recorder and reset RecordManager's flag and
        // time.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertFalse(RecordManager.getInstance().IsRecording());
        assertEquals(0, RecordManager.getInstance().getTime());

        // After stopping, the screen's later samples must show zero time and the prompt again, and
        // ad slots 0 and 1 must both have been shown.
        idle(2000);
        assertEquals("00:00:00", text(R.id.chronometer));
        assertEquals(activity.getString(R.string.record_prompt), text(R.id.recording_status_text));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(logged("Plugins", "showGameAd 0") && logged("Plugins", "showGameAd 1"));
    }

    @Test
    public void closingWhileRecordingKeepsProcessAndReopeningResumesTimerOverAnHour() {
        // Presets RecordManager as if a service had been recording for 3725 seconds, without
        // starting one.
        RecordManager.getInstance().setRecordStates(true);
        RecordManager.getInstance().setTime(3725);
        activity.finish();
        // Closing while recording must not kill the process, unlike the close in MainScreenTest,
        // so a running recording can go on.
        controller.pause().stop().destroy();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity = Robolectric.setupActivity(RecordMainActivity.class);
        // idle(0) runs only the tasks already due, so the new screen shows the stored time without
        // any seconds passing.
        idle(0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.anim_img).getVisibility());
        // 3725 s is 1 h (3600) plus 2 min (120) plus 5 s, shown as 01:02:05, so the hours field
        // counts past the first hour.
        assertEquals("01:02:05", text(R.id.chronometer));
    }
}
