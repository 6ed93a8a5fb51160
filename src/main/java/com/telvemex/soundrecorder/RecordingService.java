/*
 * Records microphone audio as AAC in an MPEG-4 file in the SoundRecorder folder on external
 * storage, and counts elapsed seconds into the shared RecordManager. onStartCommand picks an
 * unused file name, prepares and starts the MediaRecorder, then resets the count, marks recording
 * as on and starts a one-second ticker. onDestroy undoes all of this in reverse: it stops and
 * releases the recorder, cancels the ticker and clears RecordManager's state and time. Binding is
 * not offered, so the service is only started and stopped.
 */
package com.telvemex.soundrecorder;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class RecordingService extends Service {
    private static final String LOG_TAG = RecordingService.class.getSimpleName();

    private MediaRecorder mRecorder = null;
    private Handler mHandler = new Handler();
    /**
     * Each run adds one to RecordManager's time and reposts itself, so ticks go on every 1000 ms
     * until onDestroy removes the callback.
     */
    private Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            RecordManager.getInstance().setTime(RecordManager.getInstance().getTime() + 1);
            mHandler.postDelayed(mTicker, 1000);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The folder is not created here, so when it is missing the search below already stops at
        // count 1.
        File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
        File file;
        int count = 0;
        // Takes the first free name, so an earlier recording is never overwritten.
        do {
            // Example: if My Recording_1.mp4 exists, count 1 is taken and count 2 is free, so the
            // output is My Recording_2.mp4.
            count++;
            file = new File(folder, "My Recording_" + count + ".mp4");
        } while (file.exists());

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(file.getAbsolutePath());
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed", e);
            mRecorder.release();
            mRecorder = null;
            // If prepare throws, the recorder is dropped before RecordManager is touched, and
            // START_NOT_STICKY keeps the system from restarting the service.
            return START_NOT_STICKY;
        }
        // The count restarts at zero only once recording has really begun, and the first tick
        // lands one second later.
        RecordManager.getInstance().setTime(0);
        RecordManager.getInstance().setRecordStates(true);
        mHandler.postDelayed(mTicker, 1000);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // mRecorder is null after a failed prepare, so stop is skipped for a recorder that never
        // started.
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
        // Removing the ticker first means no later tick can raise the time after it is reset to 0
        // below.
        mHandler.removeCallbacks(mTicker);
        RecordManager.getInstance().setRecordStates(false);
        RecordManager.getInstance().setTime(0);
        super.onDestroy();
    }
}
