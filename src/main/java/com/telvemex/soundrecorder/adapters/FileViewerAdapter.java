/*
 * Shows each RecordingItem in a one-line row, using its toString (the name), and also serves as
 * the list's click listener. A tap at position p opens a PlaybackFragment dialog for getItem(p)
 * under the tag dialog_playback. The adapter keeps only the last dialog it opened, so
 * RemovePlayFragment can dismiss that one later.
 */
package com.telvemex.soundrecorder.adapters;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.telvemex.soundrecorder.RecordingItem;
import com.telvemex.soundrecorder.fragments.PlaybackFragment;

import java.util.List;

public class FileViewerAdapter extends ArrayAdapter<RecordingItem> implements AdapterView.OnItemClickListener {
    private FragmentManager mFragmentManager;
    private PlaybackFragment mPlaybackFragment = null;

    public FileViewerAdapter(Context context, FragmentManager manager, List<RecordingItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
        this.mFragmentManager = manager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPlaybackFragment = PlaybackFragment.newInstance(getItem(position));
        mPlaybackFragment.show(mFragmentManager, "dialog_playback");
    }

    public void RemovePlayFragment() {
        if (mPlaybackFragment != null) {
            // dismissAllowingStateLoss works even after the activity has saved its state, where a
            // plain dismiss would throw.
            mPlaybackFragment.dismissAllowingStateLoss();
            mPlaybackFragment = null;
        }
    }
}
