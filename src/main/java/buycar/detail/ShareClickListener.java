package buycar.detail;

import android.view.View;

/** The share button of the detail page. */
public class ShareClickListener implements View.OnClickListener {
    public final BuyCarDetailFragment fragment;

    public ShareClickListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareCar();
    }
}
