package app.wallpaper.adapters;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore once the last visible position comes within visibleThreshold of the end. A
 * request stays pending until the item count grows.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int visibleThreshold = 3;

    public int pageCount = 0;
    public int previousTotalItemCount = 0;
    /**
     * This starts true, so the first rise in item count counts as the first page finishing rather
     * than a new request.
     */
    public boolean loading = true;
    public RecyclerView.LayoutManager layoutManager;


    public EndlessScrollListener(GridLayoutManager gridLayoutManager) {
        this.layoutManager = gridLayoutManager;
        // The threshold is multiplied by the span count. With 2 spans it becomes 6.
        this.visibleThreshold *= gridLayoutManager.getSpanCount();
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int itemCount = this.layoutManager.getItemCount();
        RecyclerView.LayoutManager localLayoutManager = this.layoutManager;
        int lastVisibleItemPosition = 0;
        if (localLayoutManager instanceof StaggeredGridLayoutManager) {
            // get maximum element within the list
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) localLayoutManager;
            int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);

            for (int i4 = 0; i4 < lastPositions.length; i4++) {
                if (i4 == 0) {
                    lastVisibleItemPosition = lastPositions[i4];
                } else if (lastPositions[i4] > lastVisibleItemPosition) {
                    lastVisibleItemPosition = lastPositions[i4];
                }
            }
        } else if (localLayoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) localLayoutManager).findLastVisibleItemPosition();
        } else if (localLayoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) localLayoutManager).findLastVisibleItemPosition();
        }

        // A shrinking count, such as after a clear, resets paging, so the next request is page 1
        // again. Only an empty list puts the listener back into the waiting state.
        if (itemCount < this.previousTotalItemCount) {
            this.pageCount = 0;
            this.previousTotalItemCount = itemCount;
            if (itemCount == 0) {
                this.loading = true;
            }
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (this.loading && itemCount > this.previousTotalItemCount) {
            this.loading = false;
            // update new total count
            this.previousTotalItemCount = itemCount;
        }

        // Otherwise, we check if there are more items to load, we need to
        // load more
        if (!this.loading && lastVisibleItemPosition + this.visibleThreshold > itemCount) {
            // it’s time to load more.
            onLoadMore(++this.pageCount, itemCount, recyclerView);
            // queue it up.
            this.loading = true;
        }
    }
}
