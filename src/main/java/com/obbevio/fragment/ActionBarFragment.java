package com.obbevio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbevio.R;

public class ActionBarFragment extends Fragment {

    public static final String TAG = ActionBarFragment.class.getSimpleName();

    View toolbarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so toolbarView survives and is reused
        // rather than inflated again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls hand back the held view.
        if (toolbarView == null) {
            toolbarView = inflater.inflate(R.layout.toolbar_top, container, false);
        } else if (toolbarView.getParent() != null) {
            // Retained view is reused, so detach it from its previous parent first, if the fragment
            // manager has not already taken it out of its container
            ((ViewGroup) toolbarView.getParent()).removeView(toolbarView);
        }
        return toolbarView;
    }
}
