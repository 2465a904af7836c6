/*
 * Triggers pagination for a grid. onScrolled compares the layout manager's item count with the
 * count it last saw: growth ends a pending load, and a drop resets the state. When no load is
 * pending, the user scrolls down and the last visible position plus the threshold passes the item
 * count, it raises currentPage and calls onLoadMore.
 */
package de.talretor.erf.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore once per page when the grid is scrolled to within a few rows of its end. While
 * a page is loading, that is until the item count has grown, it does not ask again.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private final GridLayoutManager mLayoutManager;
    /**
     * How many items may still be below the last visible one when the next page is asked for.
     */
    private final int visibleThreshold;
    /**
     * Starts at 0, so the first onLoadMore receives page 1.
     */
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the initial fill counts as a pending load until the first items appear.
     */
    private boolean loading = true;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        // Five rows' worth of items; with 3 spans the threshold is 15.
        visibleThreshold = 5 * layoutManager.getSpanCount();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        if (totalItemCount < previousTotalItemCount) {
            // The list was emptied: start again from the first page.
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            // An emptied list waits for its first items as a new initial load, while a list that
            // shrank but is not empty may ask for more at once.
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Only a scroll by the user asks for more; layout passes report dy 0.
        if (!loading && dy > 0
                && mLayoutManager.findLastVisibleItemPosition() + visibleThreshold > totalItemCount) {
            // For example, with a threshold of 15 and 60 items, a last visible position of 45
            // gives 60, which is not above 60, so nothing happens; a position of 46 gives 61 and
            // requests the next page.
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
