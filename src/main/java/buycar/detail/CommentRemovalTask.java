package buycar.detail;

import android.view.View;

/** Hides the detail page's tip bar. */
public class CommentRemovalTask implements Runnable {
    public final BuyCarDetailFragment fragment;

    public CommentRemovalTask(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.tipsText.setVisibility(View.GONE);
    }
}
