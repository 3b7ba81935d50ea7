/*
 * Shows the name and path of one file, taken from the extras bundle, as the activity title and the
 * toolbar subtitle over a plain inflated layout. setExtras must be called before onCreate, which
 * reads the bundle, and the instance is kept across configuration changes.
 */
package com.obbevio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbevio.R;
import com.obbevio.model.FileItem;

public class FileDetailFragment extends Fragment {

    public static final String TAG = FileDetailFragment.class.getSimpleName();

    View view;
    private Bundle extras;

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the extras given through setExtras, which are not stored in
        // the fragment's arguments.
        setRetainInstance(true);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.actionbar);
        // EXTRA_STREAM is split on ';' into two parts, e.g. "a;b" gives ["a", "b"]. A value with
        // no ';' has one part, and parts[1] then throws.
        String[] parts = extras.getString(Intent.EXTRA_STREAM).split(";");
        FileItem fileItem = FileItem.create(parts[0], parts[1]);
        System.out.println(fileItem);
        getActivity().setTitle(fileItem.getDisplayName());
        toolbar.setSubtitle(fileItem.getPath());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_root_spy, container, false);
        return view;
    }
}
