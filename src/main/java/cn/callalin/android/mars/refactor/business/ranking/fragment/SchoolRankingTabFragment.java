/*
 * Hosts two pager pages, each a SchoolRankingFragment: one for the user's city and one nationwide
 * with city code "000000", both given the same margin and offset. As the selected page scrolls,
 * the shared header moves up by the scroll value, stopping at headerOffset, and the other page is
 * told to align through adjustToTop. The fragment also loads a looping advert into the header and
 * hides its placeholder background once the advert has loaded.
 */
package cn.callalin.android.mars.refactor.business.ranking.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.AdvertId;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.common.manager.LocationManager;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import tab.BaseTabFragment;
import tab.PagerTabItem;

public class SchoolRankingTabFragment extends BaseTabFragment implements HeaderScrollable {
    /**
     * Furthest the header moves up, and the OFFSET passed to each page.
     */
    public static final int headerOffset = DisplayUtils.dip2px(80);
    /**
     * MARGIN passed to each page: the 80dp header plus 44dp, used as the height of the list's
     * spacer row.
     */
    public static final int headerMargin = DisplayUtils.dip2px(80 + 44);

    private View header;

    @Override
    protected List<PagerTabItem> createTabItems() {
        List<PagerTabItem> list = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        bundle1.putString("CITY_CODE", MarsUserManager.getInstance().getUser().getCityCode());
        bundle1.putInt("MARGIN", headerMargin);
        bundle1.putInt("OFFSET", headerOffset);
        // The second tab label shows the city from getCityName.
        list.add(new PagerTabItem(new PagerSlidingTabStrip.Tab("教练排名", getCityName() + "排名"), SchoolRankingFragment.class, bundle1));
        Bundle bundle2 = new Bundle();
        bundle2.putString("CITY_CODE", "000000");
        bundle2.putInt("MARGIN", headerMargin);
        bundle2.putInt("OFFSET", headerOffset);
        list.add(new PagerTabItem(new PagerSlidingTabStrip.Tab("驾校排名", "全国top500"), SchoolRankingFragment.class, bundle2));
        return list;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        header = findViewById(R.id.header);

        adView = (AdView) findViewById(R.id.advert_view);
        advertBackground = findViewById(R.id.advert_view_bg);

        advertBackground.setBackgroundResource(R.drawable.mars__school_ranking_top_banner);

        loadAd();

        setCanScroll(false);

        tabStrip.setIndicatorWidth(DisplayUtils.dip2px(80));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_ranking_tab;
    }

    @Override
    protected String getTitle() {
        return "教练排名";
    }

    // moves the shared header with the scrolled list and keeps the other page aligned
    @Override
    public void onHeaderScrolled(int scrollY) {
        // The header moves with the scroll value but is clamped; for example, offset 240 and
        // scrollY 300 give a translation of -240.
        if (scrollY > headerOffset) {
            header.setTranslationY(-headerOffset);
        } else {
            header.setTranslationY(-scrollY);
        }
        SchoolRankingFragment fragment = null;
        // Picks the page that is not selected, so the scrolling page is not adjusted against
        // itself.
        if (position == 0) {
            fragment = (SchoolRankingFragment) getFragment(1);
        } else {
            fragment = (SchoolRankingFragment) getFragment(0);
        }
        if (fragment != null) {
            fragment.adjustToTop(scrollY);
        }
    }

    private String getCityName() {
        String result = LocationManager.getInstance().getCityInfo().getCityName();
        // A logged-in user's city name replaces the one from location.
        if (MarsUserManager.getInstance().isLoggedIn()) {
            result = MarsUserManager.getInstance().getUser().getCityName();
        }
        return result;
    }

    private int position = 0;

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        // Kept so onHeaderScrolled can find the other page.
        this.position = position;
    }

    private AdView adView;
    private View advertBackground;

    public void loadAd() {
        AdOptions.Builder builder = new AdOptions.Builder(AdvertId.INSTANCE.getCodeD());
        builder.setAdItemScrollDurationMs(400);
        // The advert view loops without end, scrolling items over 400 ms.
        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdListener() {

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                // The banner background shows only until an advert has loaded.
                advertBackground.setVisibility(View.GONE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }

    @Override
    public String getStatName() {
        return "驾校排名";
    }
}
