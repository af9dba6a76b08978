package buycar.detail;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

/** Shows the detail page's title bar once the list has scrolled past the head photo, and clears it above. */
public class ScrollListener extends RecyclerView.OnScrollListener {
    public final BuyCarDetailFragment fragment;

    public ScrollListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        boolean shown = fragment.layoutManager.findFirstVisibleItemPosition() > 0;
        fragment.statusTopBar.setBackgroundColor(shown ? Color.WHITE : Color.TRANSPARENT);
        fragment.titleText.setTextColor(shown ? Color.BLACK : Color.TRANSPARENT);
        if (shown != fragment.titleBarHidden) {
            fragment.titleBarHidden = shown;
            if (fragment.listener != null) {
                fragment.listener.onStateChanged();
            }
        }
    }
}
