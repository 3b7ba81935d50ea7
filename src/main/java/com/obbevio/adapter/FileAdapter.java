/*
 * Backs a file-browser RecyclerView, turning FileItem lists into rows of holders chosen by file
 * kind, plus a trailing footer row. Three lists are kept: allItems is the full loaded or sorted
 * set, items is the copy the rows show, and newItems collects entries from addItem until
 * flushNewItems appends them to items. sortItems runs a SortTask that rebuilds and sorts allItems
 * off the UI thread, then refresh copies it into items. Selection is a flag on each FileItem,
 * while the clipboard is a static path-keyed map shared by every adapter instance and passed to
 * each holder on bind.
 */
package com.obbevio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbevio.R;
import com.obbevio.SettingsActivity;
import com.obbevio.adapter.item.ApkHolder;
import com.obbevio.adapter.item.FileHolder;
import com.obbevio.adapter.item.FolderHolder;
import com.obbevio.adapter.item.FooterHolder;
import com.obbevio.adapter.item.ImageHolder;
import com.obbevio.adapter.item.LinkHolder;
import com.obbevio.adapter.item.ListItem;
import com.obbevio.adapter.item.ThumbHolder;
import com.obbevio.adapter.item.VideoThumbnail;
import com.obbevio.fragment.FileBrowserFragment;
import com.obbevio.model.ClipboardMode;
import com.obbevio.model.FileItem;
import com.obbevio.model.ViewMode;
import com.obbevio.sort.SortOrder;
import com.obbevio.crypto.IconResolver;
import com.b.util.VibratorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileAdapter extends RecyclerView.Adapter {

    public static final String TAG = FileAdapter.class.getSimpleName();

    protected FileBrowserFragment fragment;

    /**
     * Static, so clipboard entries outlive this adapter and are seen by every instance; keys are
     * paths, so adding the same path twice keeps one entry, the later item.
     */
    private static HashMap<String, FileItem> clipboardItems = new HashMap<>();
    private ArrayList<FileItem> items = new ArrayList<>();
    private ArrayList<FileItem> allItems = new ArrayList<>();
    private HashMap<String, FileItem> newItems = new HashMap<>();
    /**
     * Package-private because SortTask reads it to decide whether to remap items to mount points.
     */
    boolean searchActive = false;
    private String[] searchQueries = null;
    private boolean active = true;
    private ViewMode viewMode;
    private int iconSetId;

    /**
     * Icon set and view mode are read from settings once here; refresh rereads the icon set later
     * but not the view mode, so a layout change needs a new adapter.
     */
    public FileAdapter(FileBrowserFragment fragment) {
        this.setFragment(fragment);
        iconSetId = SettingsActivity.getIconography(getContext());
        viewMode = ViewMode.fromValue(SettingsActivity.getView(getContext()));
    }

    void refresh(boolean isBackground) {
        this.iconSetId = SettingsActivity.getIconography(getContext());
        // ArrayList.clone is shallow: items gets its own list but shares the FileItem objects, so
        // selection flags set on rows also show in allItems.
        this.setItems((ArrayList<FileItem>) getAllItems().clone());
        notifyDataSetChanged();

        if(isBackground)
            fragment.scrollToTop();

        // The spinner keeps spinning only for a foreground refresh; a background one (as after
        // sorting) stops it.
        fragment.getRefreshLayout().setRefreshing(!isBackground);

        // An empty result is told apart by readability: an unreadable current directory reports
        // permission denied, a readable one reports that it holds no files.
        if(getItems().size() == 0)
            if(!new File(fragment.getCurrentPath()).canRead())
                fragment.showErrorRes(R.string.toast_permission_denied);
            else
                fragment.showToast(fragment.getString(R.string.toast_no_files_in_this_directory));
    }

    /**
     * Moves the checked rows into the static clipboardItems map with the given mode and clears
     * their check flag. An empty selection only vibrates and shows a message.
     */
    public void applyActionToSelected(ClipboardMode action) {
        ArrayList<FileItem> selected = getSelectedItems();
        for (FileItem item : selected) {
            item.setClipboardMode(action);
            item.setSelected(false);
            addToClipboard(item);
        }

        if(selected.size() == 0) {
            VibratorUtils.vibratePattern(fragment.getActivity());
            fragment.showMessageRes(R.string.toast_no_files_selected);
        }
    }

    /**
     * Locks both the adapter and the allItems list so a concurrent sort or clear cannot interleave
     * with this pair of writes; the item is not shown until flushNewItems runs.
     */
    public synchronized void addItem(FileItem item) {
        synchronized (getAllItems()) {
            getAllItems().add(item);
            // newItems is keyed by path, so re-adding a path replaces it there while allItems gets
            // a second entry.
            getNewItems().put(item.getPath(), item);
        }
    }

    public void setSortType(SortOrder orderCode) {
        Log.i(TAG, "setCurrentSortType: " + orderCode + ", " + orderCode.getCode());
        // Only persists the order code; the next getSortType call, such as the one inside
        // SortTask, picks it up.
        SettingsActivity.setFileSortType(getContext(), orderCode.getCode());
    }

    public void setFragment(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public synchronized void setAllItems(ArrayList<FileItem> allItems) {
        this.allItems = allItems;
    }

    public void setSearchQueries(String[] queries) {
        this.searchQueries = queries;
    }

    public boolean hasFooter() {
        return true;
    }

    public Context getContext() {
        return fragment.getActivity();
    }

    public void addToClipboard(FileItem item) {
        clipboardItems.put(item.getPath(), item);
    }

    public synchronized void setItems(ArrayList<FileItem> items) {
        this.items = items;
    }

    /**
     * Unreadable files keep their current flag, so select-all never checks a row the user cannot
     * act on.
     */
    public void setAllSelected(boolean b) {
        for (FileItem item : getItems()) {
            if(item.getFile().canRead())
                item.setSelected(b);
        }
        notifyDataSetChanged();
    }

    private boolean loading;
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Each file is matched against item paths by absolute path and only the first match is
     * removed; only the shown list changes, allItems keeps the entry.
     */
    public void removeFiles(ArrayList<File> files) {
        for (File file : files) {
            for (int i = 0; i < getItems().size(); i++) {
                if (file.getAbsolutePath().equals(getItems().get(i).getPath())) {
                    notifyItemRemoved(i);
                    getItems().remove(i);
                    break;
                }
            }
        }
    }

    public void removeFromClipboard(FileItem item) {
        clipboardItems.remove(item.getPath());
    }

    public SortOrder getSortType() {
        // Reads the stored code on every call, so there is no cached sort order to keep in sync.
        System.out.println(">>> getCurrentSortType: " + SortOrder.fromCode(SettingsActivity.getFileSortType(getContext())));
        return SortOrder.fromCode(SettingsActivity.getFileSortType(getContext()));
    }

    public void setSearchActive(boolean searchActive) {
        this.searchActive = searchActive;
    }

    /**
     * The iterator's remove is used so entries can be dropped from the map while walking it; each
     * item is appended and announced at the new last index, in HashMap order, not in the order
     * addItem saw them.
     */
    public void flushNewItems() {
        Iterator<Map.Entry<String, FileItem>> it = getNewItems().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, FileItem> pair = it.next();
            getItems().add(pair.getValue());
            it.remove();
            notifyItemInserted(getItems().size() - 1);
        }

        fragment.updateItemCounts();
    }

    public void clearAll() {
        getItems().clear();
        getNewItems().clear();
        getAllItems().clear();
        notifyDataSetChanged();
    }

    public void selectAll() {
        this.setAllSelected(true);
    }

    @Override
    public int getItemCount() {
        // hasFooter always returns true, so the count is one more than items: 3 files give 4 rows
        // with the footer at position 3.
        return getItems() != null ? getItems().size() + (hasFooter() ? 1 : 0) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position holds the footer
        if(hasFooter() && (position == getItemCount() - 1))
            return 1;
        else {
            // View types: 2 for directories whose path ends in Android/data, 3 for other
            // directories, 5 for images, 6 for videos, 7 for names ending .apk, and 4 for anything
            // else; the image and video checks come first, so .apk only wins if IconResolver calls
            // the name neither.
            FileItem data = getItems().get(position);
            if(data.isDirectory()) {
                return data.getPath() != null && data.getPath().endsWith("Android/data") ? 2 : 3;
            } else {
                return IconResolver.isImageFile(data.getName()) ? 5 : (IconResolver.isVideoFile(data.getName())) ? 6 :
                        (data.getName().endsWith(".apk") ? 7 : 4 );
            }
        }
    }

    public void deselectAll() {
        this.setAllSelected(false);
    }

    /**
     * Like setAllSelected, unreadable files are skipped, so their flag stays as it was.
     */
    public void invertSelection() {
        for (FileItem item : getItems())
            if(item.getFile().canRead())
                item.setSelected(!item.isSelected());
        notifyDataSetChanged();
    }

    /**
     * Counts the check flags on visible rows. clipboardCount instead counts the static path map;
     * the two can differ.
     */
    public int countSelected() {
        int size = 0;
        for (FileItem item : getItems())
            size = item.isSelected() ? size + 1 : size;

        return size;
    }

    /**
     * Returns a new list, so callers may edit it, but the FileItem objects are the live ones.
     */
    public ArrayList<FileItem> getSelectedItems() {
        ArrayList<FileItem> selectedItems = new ArrayList<>();
        for (FileItem item : getItems())
            if(item.isSelected())
                selectedItems.add(item);

        return selectedItems;
    }

    public void clearClipboard() {
        clipboardItems.clear();
    }

    public int clipboardCount() {
        return clipboardItems.size();
    }

    public ArrayList<FileItem> getClipboardItems() {
        // Copies the values into a new list so callers can change it without touching the static
        // map.
        return new ArrayList<>(clipboardItems.values());
    }

    public boolean containsFolder() {
        for (FileItem item : getSelectedItems())
            if(item.isDirectory()) return true;

        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof FooterHolder) {
            ((FooterHolder) holder).show();
            ((FooterHolder) holder).itemView.setVisibility(getItemCount() == 1 ? View.GONE : View.VISIBLE);
        } else {
            ListItem fileHolder = (ListItem) holder;
            FileItem item = getItems().get(position);

            // The clipboard map is passed in so the holder can mark rows whose path is already on
            // the clipboard.
            Object folderIcon = IconResolver.getFolderIconSet(item, false, iconSetId);
            fileHolder.bind(fragment, item, clipboardItems, folderIcon, position, iconSetId);
            if(getSearchQueries() != null) {
                // The title is lowercased before matching, so with a search active the shown name
                // is lowercase too; for "Report.txt" and query "port", indexOf gives 2 and
                // characters 2 to 6 are bolded.
                String string = item.getDisplayName().toLowerCase();
                SpannableString span = new SpannableString(string);
                for(String query : getSearchQueries()) {
                    // Only the first occurrence of each query is bolded; queries that are absent
                    // are skipped.
                    int i = string.indexOf(query.toLowerCase());
                    if(i != -1)
                        span.setSpan(new StyleSpan(Typeface.BOLD), i, i + query.length(), 0);
                }

                fileHolder.getTitle().setText(span);
            }

            // New listeners are made on every bind so they hold this row's current item and
            // position rather than those of an earlier use of the recycled view.
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, item));
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, item));
            fileHolder.getCheckBox().setOnLongClickListener(new SelectionPopupListener(this));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The list layout is inflated first and replaced in grid mode; the footer case ignores
        // this view and builds its own.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.recycler_file_item, parent, false);
        if(viewMode == ViewMode.GRID)
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.recycler_grid_file_item, parent, false);

        RecyclerView.ViewHolder viewHolder = null;
        // Every type that getItemViewType returns has a case here: 2 maps to ApkHolder and 7 to
        // LinkHolder.
        switch (viewType) {
            case 1:
                viewHolder = FooterHolder.create(parent.getContext(), viewMode);
                break;
            case 2:
                viewHolder = new ApkHolder(parent, view, viewMode);
                break;
            case 3:
                viewHolder = new FolderHolder(parent, view, viewMode);
                break;
            case 4:
                viewHolder = new FileHolder(parent, view, viewMode);
                break;
            case 5:
                // In grid mode image and video rows use the media grid layout instead of the plain
                // grid one.
                if(viewMode == ViewMode.GRID)
                    view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.recycler_media_grid_file_item, parent, false);
                viewHolder = new ImageHolder(parent, view, viewMode);
                break;
            case 6:
                if(viewMode == ViewMode.GRID)
                    view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.recycler_media_grid_file_item, parent, false);
                viewHolder = new VideoThumbnail(parent, view, viewMode,
                        SettingsActivity.isVideoCarousel(getContext().getApplicationContext()));
                break;
            case 7:
                viewHolder = new LinkHolder(parent, view, viewMode);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops a holder's thumbnail work once its row leaves the screen, so a recycled view is
        // not filled by a stale task.
        if(holder instanceof ThumbHolder)
            ((ThumbHolder) holder).terminateTask();
    }

    public void sortItems() {
        new SortTask(this).execute();
    }

    public String[] getSearchQueries() {
        return searchQueries;
    }

    public synchronized ArrayList<FileItem> getAllItems() {
        return allItems;
    }

    public synchronized ArrayList<FileItem> getItems() {
        return items;
    }

    public synchronized HashMap<String, FileItem> getNewItems() {
        return newItems;
    }
}
