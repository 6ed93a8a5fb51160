/*
 * Holds the display name and absolute path of one recording. It is Serializable so
 * PlaybackFragment can carry it in its argument Bundle, and toString supplies the name that an
 * ArrayAdapter row shows.
 */
package com.telvemex.soundrecorder;

import java.io.Serializable;

public class RecordingItem implements Serializable {
    private String mName;
    private String mFilePath;

    public RecordingItem(String name, String filePath) {
        this.mName = name;
        this.mFilePath = filePath;
    }

    public String getName() {
        return mName;
    }

    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public String toString() {
        return mName;
    }
}
