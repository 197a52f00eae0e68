package com.selnotia.coverage.helper;

/**
 * Implemented by a RecyclerView adapter whose rows an ItemTouchHelper can swipe away.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called once a row has been swiped far enough to be dismissed.
     *
     * @param position the adapter position of the dismissed row
     */
    void onItemDismiss(int position);
}
