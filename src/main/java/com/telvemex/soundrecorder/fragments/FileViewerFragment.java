/*
 * Builds the recordings list each time the fragment's view is created. It reads every entry in the
 * SoundRecorder folder on external storage into a RecordingItem, then hands the items to a
 * FileViewerAdapter, which both fills the ListView and handles its taps. The adapter sits in a
 * public field, so code holding the fragment can reach the dialog the adapter tracks.
 */
package com.telvemex.soundrecorder.fragments;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvemex.soundrecorder.R;
import com.telvemex.soundrecorder.RecordingItem;
import com.telvemex.soundrecorder.adapters.FileViewerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileViewerFragment extends Fragment{
    private static final String ARG_POSITION = "position";

    public FileViewerAdapter mFileViewerAdapter;

    public static FileViewerFragment newInstance(int position) {
        FileViewerFragment f = new FileViewerFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_file_viewer, container, false);

        // The recordings RecordingService saved; a missing folder lists nothing.
        List<RecordingItem> items = new ArrayList<>();
        // listFiles gives no fixed order, so rows follow whatever order the file system returns,
        // and every entry is listed, directories included.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder").listFiles();
        if (files != null) {
            for (File file : files) {
                items.add(new RecordingItem(file.getName(), file.getAbsolutePath()));
            }
        }

        // Each view creation, for example after rotation, makes a new adapter that replaces the
        // field. A dialog opened through an older adapter is then no longer tracked here.
        mFileViewerAdapter = new FileViewerAdapter(getActivity(), getFragmentManager(), items);
        ListView listView = v.findViewById(R.id.recordings_list);
        listView.setAdapter(mFileViewerAdapter);
        // Because the same adapter is the listener, row position and item index always agree.
        listView.setOnItemClickListener(mFileViewerAdapter);
        return v;
    }
}
