/*
 * Drives the record button screen. A tap toggles recording based on RecordManager's shared flag
 * rather than on local state, then starts or stops RecordingService. A self-reposting runnable
 * redraws the elapsed time from RecordManager every second until a stop removes it. When the view
 * is rebuilt while a recording is running, the indicator and the ticker are restored. Stopping
 * resets the display, lets the screen turn off again and asks the host activity to show ads.
 */
package com.telvemex.soundrecorder.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.RecordManager;
import com.telvemex.soundrecorder.RecordingService;
import com.telvemex.soundrecorder.activities.RecordMainActivity;

import java.io.File;

public class RecordFragment extends Fragment{
    private static final String LOG_TAG = RecordFragment.class.getSimpleName();
    private static final String ARG_POSITION = "position";

    private ImageButton mRecordBtn = null;
    private TextView mChronometer = null;
    long timeWhenPaused = 0;
    private ImageView mAnimImg = null;
    private TextView mRecordingPrompt;

    private Animation mAnimDrawable = null;

    private int position;

    private StringBuffer stringBuffer = null;
    private Handler mHandler = new Handler();
    /**
     * Splits RecordManager's seconds into hours, minutes and seconds and pads each to two digits.
     * For example, 3725 gives 1, 2 and 5, shown as 01:02:05; hours of 100 or more print as three
     * digits.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int seconds = RecordManager.getInstance().getTime() % 60;
            int minutes = RecordManager.getInstance().getTime() / 60 % 60;
            int hours = RecordManager.getInstance().getTime() / 3600;
            stringBuffer = new StringBuffer();
            if (hours < 10) {
                stringBuffer.append("0" + hours + ":");
            } else {
                stringBuffer.append(hours + ":");
            }
            if (minutes < 10) {
                stringBuffer.append("0" + minutes + ":");
            } else {
                stringBuffer.append(minutes + ":");
            }
            if (seconds < 10) {
                stringBuffer.append("0" + seconds);
            } else {
                stringBuffer.append(seconds);
            }
            // Skips the update until onCreateView has set the view.
            if(mChronometer != null) {
                mChronometer.setText(stringBuffer.toString());
            }
            // Reposts itself every second. Only the removeCallbacks in the stop branch ends the
            // loop.
            mHandler.postDelayed(mRunnable, 1000);
        }
    };

    /**
     * Stores the position in the arguments, which onCreate reads back. A fragment built without
     * this factory has no arguments, and onCreate would fail on them.
     */
    public static RecordFragment newInstance(int position) {
        RecordFragment f =  new RecordFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View recordView = inflater.inflate(R.layout.fragment_record, container, false);

        //animations for main record button
        mAnimImg = recordView.findViewById(R.id.anim_img);

        mChronometer = recordView.findViewById(R.id.chronometer);
        mRecordingPrompt = recordView.findViewById(R.id.recording_status_text);
        mRecordBtn = recordView.findViewById(R.id.record_btn);
        mRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment never sets the recording flag itself; it reads it from
                // RecordManager to pick start or stop.
                onRecord(!RecordManager.getInstance().IsRecording());
            }
        });
        // Restores the visible recording state, for example after rotation, by showing the
        // indicator and restarting the ticker at once.
        if (RecordManager.getInstance().IsRecording()) {
            mAnimImg.setVisibility(View.VISIBLE);
            mHandler.postDelayed(mRunnable, 0);
        }
        return recordView;
    }

    // Recording Start/Stop
    private void onRecord(boolean start){

        Intent intent = new Intent(getActivity(), RecordingService.class);

        if(start){
            // start recording
            mAnimImg.setVisibility(View.VISIBLE);
            mRecordBtn.setBackgroundResource(R.drawable.record_btn_press_bg);
            Toast.makeText(getActivity(),R.string.toast_recording_start,Toast.LENGTH_SHORT).show();
            // Creates a single SoundRecorder folder under the external storage root when it is
            // missing.
            File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
            if(!folder.exists()){
                //folder /SoundRecorder doesn't exist, create the folder
                folder.mkdir();
            }
            mHandler.postDelayed(mRunnable,0);

            //start RecordingService
            getActivity().startService(intent);
            //keep screen on while recording
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            mRecordingPrompt.setText(getString(R.string.record_in_progress) + ".");

        }else {
            //stop recording
            mAnimImg.setVisibility(View.GONE);
            mRecordBtn.setBackgroundResource(R.drawable.record_btn_normal_bg);
            // Stops the ticker before resetting the text, so a pending run cannot overwrite
            // 00:00:00.
            mHandler.removeCallbacks(mRunnable);
            mChronometer.setText("00:00:00");
            timeWhenPaused = 0;
            mRecordingPrompt.setText(getString(R.string.record_prompt));

            // The service is stopped before the window flag is cleared. The showAd cast below
            // requires the host to be RecordMainActivity.
            getActivity().stopService(intent);
            //allow the screen to turn off again once recording is finished
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            ((RecordMainActivity) getActivity()).showAd();

        }

    }
}
