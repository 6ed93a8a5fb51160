/*
 * Robolectric tests of the recordings screen. They cover listing files from the SoundRecorder
 * folder, tapping a row to play it in the playback dialog after the activity has been recreated,
 * and the toolbar up arrow. Recordings are empty files, and ShadowMediaPlayer is told their
 * duration, so playback runs on the main looper's simulated clock. Ad calls are checked through
 * the lines the logging Plugins stub writes, using MainScreenTest.logged.
 */
package com.telvemex.soundrecorder;

import static com.telvemex.soundrecorder.MainScreenTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telvemex.soundrecorder.activities.FileViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FileViewerTest {
    /**
     * Creates an empty SoundRecorder/name file, making the folder first if needed; assertTrue
     * fails the test if the file already exists. Returns the path, which also serves as the media
     * data source key.
     */
    private String recording(String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "SoundRecorder/" + name);
        file.getParentFile().mkdir();
        assertTrue(file.createNewFile());
        return file.getPath();
    }

    private ListView list(FileViewerActivity activity) {
        ListView list = activity.findViewById(R.id.recordings_list);
        // populateItems makes the ListView create its child rows, which getChildCount and
        // getChildAt need; getCount alone asks the adapter.
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void listShowsEachRecordingInFolderAndNoneWithoutIt() throws Exception {
        // At first the folder does not exist, so the list is empty. A second activity is needed
        // after adding the file, because the fragment reads the folder only when its view is
        // created.
        assertEquals(0, list(Robolectric.setupActivity(FileViewerActivity.class)).getCount());
        recording("a.mp4");
        ListView list = list(Robolectric.setupActivity(FileViewerActivity.class));
        assertEquals(1, list.getChildCount());
        assertEquals("a.mp4", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void tapAfterRotationPlaysRecordingAndPlayFragmentGoesAfterPlayback() throws Exception {
        // MediaInfo(2000, 0) sets a 2000 ms duration and no preparation delay, so completion comes
        // after 2000 ms of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording("a.mp4")), new ShadowMediaPlayer.MediaInfo(2000, 0));
        FileViewerActivity activity = Robolectric.buildActivity(FileViewerActivity.class).setup().recreate().get();
        // After recreate, the restored fragment must not be added a second time.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        shadowOf(list(activity)).performItemClick(0);
        // At exactly 2000 ms playback has ended, but the dialog is still expected to be present.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        TextView name = (TextView) activity.getSupportFragmentManager().findFragmentByTag("dialog_playback").getView();
        assertEquals("a.mp4", name.getText().toString());
        // Within 600 ms more, the dialog must be gone, which is the removal that follows
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog_playback"));
    }

    @Test
    public void upArrowClosesScreenAndReRequestsMainAds() {
        FileViewerActivity activity = Robolectric.setupActivity(FileViewerActivity.class);
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar; the navigation up arrow is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Closing this screen must request a new ad from Plugins for the main screen.
        assertTrue(logged("Plugins", "adRequestNgs"));
    }
}
