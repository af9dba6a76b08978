package helper;

import android.widget.AbsListView;

/**
 * Tells its listener whether a list has been scrolled down past a number of rows, once each time
 * that changes.
 */
public class ScrollHelper {
    public final int threshold;
    public Listener listener;
    public Boolean beyond;

    public interface Listener {
        void onScrollBeyond(boolean beyond);
    }

    public ScrollHelper(int threshold) {
        this.threshold = threshold;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void onScroll(AbsListView listView, int firstVisibleItem) {
        boolean nowBeyond = firstVisibleItem >= threshold;
        if (beyond == null || beyond != nowBeyond) {
            beyond = nowBeyond;
            if (listener != null) {
                listener.onScrollBeyond(nowBeyond);
            }
        }
    }
}
