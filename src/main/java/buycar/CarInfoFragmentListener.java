package buycar;

import android.graphics.Color;

import buycar.detail.BuyCarDetailFragment;
import cn.callalin.drunkremind.android.lib.detail.BuyCarDetailActivity;

/**
 * Hears the detail page's title bar come and go, and colours the screen's status bar to match:
 * white under the shown title bar, clear over the head photo.
 */
public class CarInfoFragmentListener implements BuyCarDetailFragment.OnStateChangeListener {
    public final BuyCarDetailActivity activity;

    public CarInfoFragmentListener(BuyCarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {
        BuyCarDetailFragment fragment = (BuyCarDetailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BuyCarDetailActivity.CAR_INFO_FRAGMENT_TAG);
        if (fragment != null) {
            activity.setStatusBarColor(fragment.titleBarHidden ? Color.WHITE : Color.TRANSPARENT);
        }
    }
}
