/*
 * Shows the tasks in a RecyclerView with a toolbar whose clear action removes finished tasks, and
 * opens, closes and checks the drawer on the END edge. The view, adapter and toolbar are built on
 * the first onCreateView and kept, since the instance is retained. addTask inserts a task at the
 * top, refreshes the menu and the empty view, then starts the task. Task events reach the UI
 * through the TaskCallbackAdapter returned by getCallback.
 */
package com.obbevio.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbevio.R;
import com.obbevio.ObbeVioActivity;
import com.obbevio.task.BaseTask;
import com.obbevio.task.TaskListener;

import java.util.ArrayList;

/**
 * TaskManagerFragment
 * <p/>
 * {@link Fragment} that lists running and finished {@link BaseTask}-s.
 */
public class TaskManagerFragment extends Fragment {

    public static final String TAG = TaskManagerFragment.class.getSimpleName();

    Toolbar toolbar;
    RecyclerView recycler;
    TaskAdapter adapter;

    View view;
    /**
     * Listener handed to tasks. It posts their progress and updates to the UI thread.
     */
    TaskListener callback = new TaskCallbackAdapter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the view, the adapter and its tasks across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is built once and reused. On later calls it is first detached from the
        // old parent it may still have, because a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_task_view, container, false);
            initRecyclerView();
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private void initRecyclerView() {
        recycler = (RecyclerView) view.findViewById(R.id.task_recycler_view);
        recycler.setHasFixedSize(true);
        recycler.setScrollbarFadingEnabled(true);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TaskAdapter(this, new ArrayList<BaseTask>());
        recycler.setAdapter(adapter);
        // The toolbar is set up after the adapter, because updateToolbarMenu reads both.
        initToolbar();
        updateToolbarMenu();
    }

    private void initToolbar() {
        toolbar = (Toolbar) view.findViewById(R.id.task_toolbar);
        toolbar.inflateMenu(R.menu.taskmanager_toolbar_menu);
        toolbar.getMenu().findItem(R.id.action_clear).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        toolbar.setOnMenuItemClickListener(new ClearMenuClickListener(this));
    }

    public TaskListener getCallback() {
        return callback;
    }

    public void addTask(BaseTask task) {
        // The adapter is null until onCreateView has run, so tasks can only be added after the
        // view is built.
        adapter.addTask(0, task);
        adapter.notifyItemInserted(0);
        updateToolbarMenu();
        // The task starts only after its row is in the list, so its first updates find a row to
        // redraw.
        task.start();
    }

    public void updateEmptyView() {
        TextView title = (TextView) view.findViewById(R.id.task_title);
        title.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void updateToolbarMenu() {
        // The first menu item is hidden while there are no tasks and shown otherwise.
        // updateEmptyView then shows the placeholder title only for an empty list.
        if (adapter.getItemCount() == 0) {
            toolbar.getMenu().getItem(0).setVisible(false);
        } else {
            toolbar.getMenu().getItem(0).setVisible(true);
        }
        updateEmptyView();
    }

    /**
     * This needs the host activity to be a ObbeVioActivity with a drawer_layout. The task drawer
     * sits on the END edge.
     */
    public void openTaskDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) ((ObbeVioActivity) getActivity()).findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(GravityCompat.END);
    }

    public void closeTaskDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) ((ObbeVioActivity) getActivity()).findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.END);
    }

    public boolean isTaskDrawerOpen() {
        DrawerLayout drawerLayout = (DrawerLayout) ((ObbeVioActivity) getActivity()).findViewById(R.id.drawer_layout);
        return drawerLayout.isDrawerOpen(GravityCompat.END);
    }

}
