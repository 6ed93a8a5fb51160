/*
 * Starts the main screen once under Robolectric and prints its title, chronometer text and status
 * text, without assertions, as a quick look at the start screen.
 */
package com.telvemex.soundrecorder;

import android.app.Activity;
import android.widget.TextView;

import com.telvemex.soundrecorder.activities.RecordMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (mvn -q test -Dtest=Start), kept out of the test run by its name. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        // setupActivity runs create, start and resume, so the printed texts are those of a shown
        // screen.
        Activity activity = Robolectric.setupActivity(RecordMainActivity.class);
        System.out.println(activity.getTitle() + "\n"
                + ((TextView) activity.findViewById(R.id.chronometer)).getText() + "\n"
                + ((TextView) activity.findViewById(R.id.recording_status_text)).getText());
    }
}
