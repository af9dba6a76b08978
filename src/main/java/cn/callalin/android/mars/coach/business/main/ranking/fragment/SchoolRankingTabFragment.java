/*
 * Hosts two tabs, each a SchoolRankingFragment: one for the user's city and one for the nationwide
 * list with code "000000". getFragmentInfos builds the tab list, each tab with its own argument
 * bundle. When the view is inflated, a looping ad banner at the top starts loading, and the tab
 * indicator is set to 80dp wide with smooth tab scrolling off. The banner is made visible only
 * once an ad loads; failures and other ad callbacks do nothing.
 */
package cn.callalin.android.mars.coach.business.main.ranking.fragment;

import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;

import cn.callalin.android.core.utils.DensityUtils;

import app.tabs.TabInfo;
import app.tabs.TabFragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.core.location.LocationManager;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校排名标签页：本市排名与全国排名
 */
public class SchoolRankingTabFragment extends TabFragment {
    private AdView adView;

    @Override
    public int getLayoutResId() {
        return 2131558947;
    }

    @Override
    public String getStatName() {
        return "驾校排名";
    }

    @Override
    public List<TabInfo> getFragmentInfos() {
        List<TabInfo> list = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putString("CITY_CODE", MarsUserManager.getInstance().getMarsUser() != null
                ? MarsUserManager.getInstance().getMarsUser().getCityCode() : null);
        // Without a user object, CITY_CODE is left null.
        list.add(new TabInfo(new PagerSlidingTabStrip.Tab("教练排名", getCityName() + "排名"), SchoolRankingFragment.class, bundle));

        Bundle nationwideBundle = new Bundle();
        nationwideBundle.putString("CITY_CODE", "000000");
        list.add(new TabInfo(new PagerSlidingTabStrip.Tab("同驾校", "全国top500"), SchoolRankingFragment.class, nationwideBundle));
        return list;
    }

    private String getCityName() {
        // A logged-in user's own city name wins; otherwise the location service's city name is
        // used.
        String cn = LocationManager.getInstance().getLocationCopy().getCityName();
        return MarsUserManager.getInstance().isLoggedIn() ? MarsUserManager.getInstance().getMarsUser().getCityName() : cn;
    }

    @Override
    public String getDefaultTabKey() {
        // Matches the first tab's key, so the city tab opens first.
        return "教练排名";
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        adView = (AdView) findViewById(R.id.ad_top);
        loadAd();

        setSmoothScroll(false);
        tabStrip.setIndicatorWidth(DensityUtils.dip2px(80));
    }

    public void loadAd() {
        // Items scroll every 400 ms in a never-ending loop.
        AdOptions.Builder builder = new AdOptions.Builder(213);
        builder.setAdItemScrollDurationMs(400);
        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> list) {
                // The banner becomes visible only after ads load; on error it is left as it was.
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceiveError(Throwable e) {

            }

            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onLeaveApp() {

            }
        });
    }
}
