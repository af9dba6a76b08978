package homepage;

import app.stat.OptimusStatistics;
import cn.callalin.android.sdk.advert.ad.AdView;

/**
 * Counts the home page banner's slides; made once per adapter, which it marks as having its
 * listener, so rebinding the banner adds no second one.
 */
public class BannerScrollListener implements AdView.OnScrollListener {
    public final BannerAdAdapter adapter;

    public BannerScrollListener(BannerAdAdapter adapter) {
        this.adapter = adapter;
        BannerAdAdapter.setScrollListenerAdded(adapter, true);
    }

    @Override
    public void onScrolled(int position) {
        OptimusStatistics.onEvent(BannerAdAdapter.getContext(adapter), "optimus", "首页-banner滑动");
    }
}
