/*
 * Runnable that jumps a RecyclerView straight to position 0; scrollRecyclerToTop posts it 100 ms
 * after starting a smooth scroll.
 */
package app.saturn;

import android.support.v7.widget.RecyclerView;

public final class RecyclerScrollToTop implements Runnable {
    private final RecyclerView recyclerView;

    public RecyclerScrollToTop(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override public void run() {
        recyclerView.scrollToPosition(0);
    }
}
