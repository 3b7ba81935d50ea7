/*
 * Grid span rule: every item takes one column except the adapter's last item, which fills the
 * whole row. With 7 items and spanCount 3, position 6 returns 3. An empty adapter gives -1, so no
 * position matches.
 */
package com.obbevio.fragment;

class SpanSizeLookup extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup {

    final FileBrowserFragment fragment;
    final int spanCount;

    SpanSizeLookup(FileBrowserFragment fragment, int spanCount) {
        this.fragment = fragment;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {

        // The last item spans the whole row
        if (fragment.recyclerView.getAdapter().getItemCount() - 1 == position) {

            return spanCount;

        }

        return 1;
    }
}
