package com.obbevio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;

import com.b.util.DeviceUtils;
import com.obbevio.ObbeVioActivity;
import com.obbevio.R;
import com.obbevio.SettingsActivity;
import com.obbevio.adapter.FileAdapter;
import com.obbevio.dialog.BookmarksDialog;
import com.obbevio.dialog.ClipboardDialog;
import com.obbevio.dialog.DeleteDialog;
import com.obbevio.dialog.ItemOptionsDialog;
import com.obbevio.dialog.OpenAsDialog;
import com.obbevio.dialog.OpenAsTypeDialog;
import com.obbevio.dialog.PermissionsFragment;
import com.obbevio.dialog.PropertiesFragment;
import com.obbevio.dialogs.CreateArchiveDialog;
import com.obbevio.dialogs.CreateFileDialog;
import com.obbevio.dialogs.CryptoDialog;
import com.obbevio.dialogs.MountDialog;
import com.obbevio.dialogs.RenameDialog;
import com.obbevio.dialogs.UnzipDialog;
import com.obbevio.model.ClipboardMode;
import com.obbevio.model.FileItem;
import com.obbevio.search.FileSearcher;
import com.obbevio.sort.SortOrder;
import com.obbevio.storage.ItemScanner;
import com.obbevio.storage.MountEntry;
import com.obbevio.storage.MountTable;
import com.obbevio.storage.ThumbnailCache;

import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

import java.io.File;
import java.util.ArrayList;

/**
 * The main screen: lists the current directory through the shell, with path tabs above the list,
 * the selection toolbar below it and the floating menu for new items.
 */
public class FileBrowserFragment extends BaseShellFragment {

    public static final String TAG = FileBrowserFragment.class.getSimpleName();

    FileAdapter adapter;
    FileSearcher searchRunner = new FileSearcher();
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    TabLayout pathTabs;
    Toolbar toolbarBottom;
    FloatingActionsMenu fabMenu;
    Menu menu;
    ViewMode navigationMode = ViewMode.FILES;

    /**
     * The search posts its run and its periodic list refresh through these two.
     */
    Handler handler = new Handler();
    Runnable searchTask;
    Runnable refreshTask;

    private ThumbnailCache thumbnailCache = new ThumbnailCache();
    private MountTable mountTable;
    private ItemScanner bookmarkStore;
    private int scrollPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mountTable = new MountTable();
        bookmarkStore = new ItemScanner(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_root_spy, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.post(new ProgressTintRunnable(this));
        pathTabs = (TabLayout) view.findViewById(R.id.path_tabs);

        // The selection toolbar, the dimmer and the floating menu lie in the activity's coordinator,
        // where FabBehavior moves the menu clear of the others; the toolbar keeps its menu.
        toolbarBottom = (Toolbar) getActivity().findViewById(R.id.toolbar_bottom);
        if (toolbarBottom.getMenu().size() == 0)
            toolbarBottom.inflateMenu(R.menu.file_toolbar_menu);
        ((ObbeVioActivity) getActivity()).tintMenuIcons(toolbarBottom.getMenu());
        toolbarBottom.setOnMenuItemClickListener(new FileMenuClickListener(this));

        fabMenu = (FloatingActionsMenu) getActivity().findViewById(R.id.fab_menu);
        fabMenu.setOnFloatingActionsMenuUpdateListener(new FloatingMenuListener(this, fabMenu));
        getActivity().findViewById(R.id.action_new_file).setOnClickListener(new NewItemClickListener(this, fabMenu));
        getActivity().findViewById(R.id.action_new_directory).setOnClickListener(new NewItemClickListener(this, fabMenu));
        // Taps on the dimmer shown behind the open floating menu go nowhere.
        getActivity().findViewById(R.id.dimmer).setOnClickListener(new EmptyClickListener(this));

        refreshFileList(true);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.file_browser_menu, menu);
        this.menu = menu;
        ((ObbeVioActivity) getActivity()).tintMenuIcons(menu);
        // Outside tablets, quick search shows only while the search view is expanded.
        menu.findItem(R.id.action_quick_search).setVisible(DeviceUtils.isTablet(getActivity()));
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnCloseListener(new SearchCloseListener(this));
        MenuItemCompat.setOnActionExpandListener(searchItem, new SearchExpandListener(this));
    }

    /**
     * Quick search submits the text of the search view. A sort item stores its order and sorts the
     * list again; the view item switches between list and grid and lists again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_quick_search) {
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
            searchView.setQuery(searchView.getQuery(), true);
        } else if (id == R.id.action_bookmarks) {
            showDialog(BookmarksDialog.newInstance(this, bookmarkStore.getResults()));
        } else if (id == R.id.action_view) {
            SettingsActivity.setView(getActivity(), SettingsActivity.getView(getActivity()) == 0 ? 1 : 0);
            refreshFileList(true);
        } else if (SortOrder.fromResId(id) != null) {
            adapter.setSortType(SortOrder.fromResId(id));
            adapter.sortItems();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_action_external_memory) {
            setNavigationMode(ViewMode.FILES);
            listDirectory(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
    }

    // ----------------------------------------------------------------------
    // LISTING

    /**
     * Empties the list, ending any search, before the shell lists the path. Each listing starts at
     * the top.
     */
    @Override
    public void listDirectory(String path) {
        // A search still running would add its results to this listing.
        if (adapter.getSearchQueries() != null)
            stopLoading();
        scrollPosition = 0;
        adapter.setSearchActive(false);
        adapter.setSearchQueries(null);
        adapter.clearAll();
        progressBar.setVisibility(View.VISIBLE);
        super.listDirectory(path);
    }

    /**
     * Called on the shell's output thread for each row. The "." and ".." rows are left out.
     */
    @Override
    public void onFileListed(FileItem item) {
        if (!item.getName().equals(".") && !item.getName().equals(".."))
            adapter.addItem(item);
    }

    /**
     * Called on the shell's output thread when a listing ends: the rows are sorted by the stored
     * order, and the load is finished on the UI thread.
     */
    @Override
    public void onCommandFinished(boolean isUnixBased) {
        adapter.sortItems();
        getActivity().runOnUiThread(new FinishLoadRunnable(this, isUnixBased));
    }

    public void reloadCurrentPath() {
        listDirectory(getCurrentPath());
    }

    /**
     * Sets the list or grid layout and draws the rows again, so new sizes apply. With reload true
     * the adapter is made again for the stored view and the current path is listed again.
     */
    public void refreshFileList(boolean reload) {
        if (reload)
            adapter = new FileAdapter(this);
        if (com.obbevio.model.ViewMode.fromValue(SettingsActivity.getView(getActivity())) == com.obbevio.model.ViewMode.GRID) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
            layoutManager.setSpanSizeLookup(new SpanSizeLookup(this, 3));
            recyclerView.setLayoutManager(layoutManager);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        recyclerView.setAdapter(adapter);
        if (reload)
            reloadCurrentPath();
    }

    public void saveScrollPosition() {
        scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }

    public void scrollToSavedPosition() {
        recyclerView.getLayoutManager().scrollToPosition(scrollPosition);
    }

    public void scrollToTop() {
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Stops a running search and its list refresh, and hides both indicators.
     */
    public void stopLoading() {
        handler.removeCallbacks(searchTask);
        handler.removeCallbacks(refreshTask);
        searchRunner.killSearch();
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds one tab for "/" and one for each directory of the current path. Tapping a tab lists
     * its path. The listener is added after the last tab is selected, so building lists nothing.
     */
    public void initNavigationToolBar() {
        pathTabs.clearOnTabSelectedListeners();
        pathTabs.removeAllTabs();
        pathTabs.addTab(pathTabs.newTab().setText("/").setTag(new ShowPathRunnable(this, "/")));
        String[] names = getCurrentPath().split("/");
        String path = "";
        for (int i = 1; i < names.length; i++) {
            path += "/" + names[i];
            pathTabs.addTab(pathTabs.newTab().setText(names[i]).setTag(new ShowPathRunnable(this, path)));
        }
        pathTabs.getTabAt(pathTabs.getTabCount() - 1).select();
        pathTabs.addOnTabSelectedListener(new TabCallbackListener(this));
        pathTabs.post(new TabScrollRunnable(this, pathTabs));
    }

    /**
     * The floating menu is dimmed in a directory that can't be written.
     */
    public void checkPermission() {
        fabMenu.setAlpha(new File(getCurrentPath()).canWrite() ? 1f : 0.5f);
    }

    /**
     * Shows the number of rows as the action bar's subtitle.
     */
    public void updateItemCounts() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(adapter.getItems().size() + " items");
    }

    /**
     * Refreshes the selection toolbar: its actions show while rows are checked, and the clipboard
     * action while the clipboard holds items. The directory does not change.
     */
    public void updateSelectionToolbar() {
        Menu actions = toolbarBottom.getMenu();
        for (int i = 0; i < actions.size(); i++)
            actions.getItem(i).setVisible(adapter.countSelected() > 0);
        actions.findItem(R.id.action_clipboard).setVisible(adapter.clipboardCount() > 0);
    }

    public void setNavigationMode(ViewMode navigationMode) {
        this.navigationMode = navigationMode;
    }

    public FileAdapter getFileAdapter() {
        return adapter;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    public ThumbnailCache getThumbnailCache() {
        return thumbnailCache;
    }

    public MountTable getMountTable() {
        return mountTable;
    }

    /**
     * Reads the mount table again, e.g. after a remount.
     */
    public void reloadMountTable() {
        mountTable = new MountTable();
    }

    public ItemScanner getBookmarkStore() {
        return bookmarkStore;
    }

    public void setBookmarkStore(ItemScanner bookmarkStore) {
        this.bookmarkStore = bookmarkStore;
    }

    // ----------------------------------------------------------------------
    // DIALOGS AND TASKS

    public void showDialog(DialogFragment dialogFragment) {
        ((ObbeVioActivity) getActivity()).showDialog(dialogFragment);
    }

    public void showClipboardDialog(ArrayList<FileItem> items) {
        showDialog(ClipboardDialog.newInstance(this, items));
    }

    public void showDeleteDialog(ArrayList<FileItem> items) {
        showDialog(DeleteDialog.newInstance(this, items));
    }

    public void showArchiveDialog(ArrayList<FileItem> items) {
        new CreateArchiveDialog(this, items);
    }

    public void showCryptoDialog(ArrayList<FileItem> items) {
        new CryptoDialog(this, items);
    }

    /**
     * type is "FILE" or "DIRECTORY".
     */
    public void createNewItem(String type) {
        new CreateFileDialog(this, type);
    }

    public void onFileActionSelected(ClipboardMode mode) {
        getActivity().runOnUiThread(new CopyCutRunnable(this, mode));
    }

    public void showToastCopyCut(ArrayList<FileItem> clipboardItems) {
        showToast(clipboardItems.size() + " items in clipboard");
    }

    /**
     * Sends one file with ACTION_SEND and several with ACTION_SEND_MULTIPLE.
     */
    public void shareFiles(ArrayList<FileItem> files) {
        Intent intent;
        if (files.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(files.get(0).getFile()));
        } else {
            ArrayList<Uri> uris = new ArrayList<>();
            for (FileItem file : files)
                uris.add(Uri.fromFile(file.getFile()));
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType("*/*");
        startActivity(intent);
    }

    /**
     * The type comes from the name's extension; an unknown one gives all types.
     */
    public void openFile(FileItem item) {
        String name = item.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf(".") + 1).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(item.getFile()), type == null ? "*/*" : type);
        startActivity(intent);
    }

    public void showItemOptionsDialog(FileItem item) {
        showDialog(ItemOptionsDialog.newInstance(this, item));
    }

    public void showPermissionsDialog(FileItem item) {
        showDialog(PermissionsFragment.newInstance(this, item));
    }

    public void showPropertiesDialog(FileItem item) {
        showDialog(PropertiesFragment.newInstance(this, item));
    }

    public void showOpenAsDialog(FileItem item) {
        showDialog(OpenAsTypeDialog.newInstance(this, item));
    }

    public void showApkDialog(FileItem item) {
        showDialog(OpenAsDialog.newInstance(this, item));
    }

    public void showRenameDialog(FileItem item) {
        new RenameDialog(this, item);
    }

    public void showUnzipDialog(FileItem item) {
        new UnzipDialog(this, item);
    }

    public void showMountDialog(FileItem item) {
        new MountDialog(this, (MountEntry) mountTable.getEntries().get(item.getPath()));
    }

    /**
     * OK runs the action; cancel only closes.
     */
    public void showConfirmDialog(String title, String message, Runnable action) {
        new AlertDialog.Builder(getActivity(), R.style.DialogStyleWhite)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogConfirmListener(this, action))
                .setNegativeButton(android.R.string.cancel, new DialogGcListener(this))
                .show();
    }
}
