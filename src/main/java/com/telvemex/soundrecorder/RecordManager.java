/*
 * Holds recording state shared across the process in a lazily created singleton: a flag saying
 * whether a recording is running, and an elapsed-time counter that the record screen reads.
 */
package com.telvemex.soundrecorder;

public class RecordManager {
    private static RecordManager mManager = null;
    private boolean IsRecording = false;
    /**
     * Elapsed recording time. The record screen reads it as seconds, so 3725 displays as 01:02:05.
     */
    private int mTime = 0;

    public static RecordManager getInstance() {
        if (mManager == null) {
            mManager = new RecordManager();
        }
        return mManager;
    }

    public boolean IsRecording() {
        return IsRecording;
    }

    public void setRecordStates(boolean states) {
        this.IsRecording = states;
    }

    public int getTime() {
        return mTime;
    }

    public void setTime(int time) {
        this.mTime = time;
    }

}
