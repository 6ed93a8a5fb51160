/*
 * Shows one recording's name in a plain TextView and plays its file as soon as the view is made.
 * The RecordingItem comes from the arguments in onCreate. onCreateView then opens, prepares and
 * starts a new MediaPlayer on the item's path. When playback ends, the player calls the host
 * FileViewerActivity's onCompletion with the item. The player is released when the view is
 * destroyed, so a recreated view plays the file again from the start.
 */
package com.telvemex.soundrecorder.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvemex.soundrecorder.RecordingItem;
import com.telvemex.soundrecorder.activities.FileViewerActivity;

import java.io.IOException;

public class PlaybackFragment extends DialogFragment{
    private static final String LOG_TAG = PlaybackFragment.class.getSimpleName();
    private static final String ARG_ITEM = "recording_item";

    private RecordingItem item;
    private MediaPlayer mMediaPlayer = null;

    public static PlaybackFragment newInstance(RecordingItem item) {
        PlaybackFragment f = new PlaybackFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_ITEM, item);
        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the item from the arguments lets it survive the system recreating the fragment,
        // because the Bundle is restored along with it.
        item = (RecordingItem) getArguments().getSerializable(ARG_ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView v = new TextView(getActivity());
        v.setText(item.getName());

        mMediaPlayer = new MediaPlayer();
        // The host must be a FileViewerActivity; with any other host, completion throws
        // ClassCastException.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ((FileViewerActivity) getActivity()).onCompletion(item);
            }
        });
        try {
            mMediaPlayer.setDataSource(item.getFilePath());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed", e);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        // Each view owns exactly one player, created in onCreateView and released here.
        mMediaPlayer.release();
        mMediaPlayer = null;
        super.onDestroyView();
    }
}
