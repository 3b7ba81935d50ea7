/*
 * Applies copy or cut to the selected files, redraws the whole list, shows a toast for the
 * clipboard contents and refreshes the selection toolbar, in that order.
 */
package com.obbevio.fragment;

import com.obbevio.model.ClipboardMode;

class CopyCutRunnable implements Runnable {

    final FileBrowserFragment fragment;
    final ClipboardMode operation;

    CopyCutRunnable(FileBrowserFragment fragment, ClipboardMode operation) {
        this.fragment = fragment;
        this.operation = operation;
    }

    @Override
    public void run() {
        fragment.adapter.applyActionToSelected(operation);
        fragment.adapter.notifyDataSetChanged();
        fragment.showToastCopyCut(fragment.adapter.getClipboardItems());
        fragment.updateSelectionToolbar();
    }

}
