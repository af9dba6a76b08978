/*
 * Runnable that jumps a ListView straight to its first item; scrollListToTop posts it 100 ms after
 * starting a smooth scroll.
 */
package app.saturn;

import android.widget.ListView;

public final class ListViewScrollToTop implements Runnable {
    private final ListView listView;

    public ListViewScrollToTop(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.setSelection(0);
    }
}
