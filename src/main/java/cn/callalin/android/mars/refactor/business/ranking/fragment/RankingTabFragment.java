/*
 * Hosts two CoachRankingListFragment tabs, RankType.CITY and RankType.JIAXIAO, under a header that
 * slides up as the visible list scrolls. Both tabs get the same MARGIN and OFFSET arguments, so
 * they share one spacer height and one collapse distance. When the visible tab reports a scroll,
 * the header moves by up to HEADER_SCROLL_LIMIT and the other tab is realigned through
 * adjustToTop. A banner area shows a clickable background until an ad loads over it.
 */
package cn.callalin.android.mars.refactor.business.ranking.fragment;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.RankType;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import tab.PagerTabItem;
import tab.BaseTabFragment;

/**
 * 排行榜标签页
 */
public class RankingTabFragment extends BaseTabFragment implements HeaderScrollable {


    public static final String SHARE_URL = "http://share.example/activity/coach-rule?shareProduct=coach-app&shareKey=coach-rule&placeKey=coach-rule";
    /**
     * Furthest the header can slide up, in pixels; passed to the lists as OFFSET.
     */
    public final static int HEADER_SCROLL_LIMIT = DisplayUtils.dip2px(80f);
    /**
     * Passed to the lists as MARGIN, the height of each list's spacer row under the header.
     */
    public final static int TAB_MARGIN = DisplayUtils.dip2px(124f);

    private View header;

    private View advertBgView;
    private AdView adView;

    /**
     * Selected tab index, kept by onPageSelected so onHeaderScrolled knows which tab to realign.
     */
    private int position = 0;

    @Override
    protected List<PagerTabItem> createTabItems() {
        List<PagerTabItem> ary = new ArrayList<>();
        Bundle args = new Bundle();
        args.putSerializable("TYPE", RankType.CITY);
        args.putInt("MARGIN", TAB_MARGIN);
        args.putInt("OFFSET", HEADER_SCROLL_LIMIT);
        ary.add(new PagerTabItem(
                new PagerSlidingTabStrip.Tab("教练排名", "当月" + MarsUtils.getCityName() + "排名"),
                CoachRankingListFragment.class,
                args));
        Bundle args1 = new Bundle();
        args1.putSerializable("TYPE", RankType.JIAXIAO);
        args1.putInt("MARGIN", TAB_MARGIN);
        args1.putInt("OFFSET", HEADER_SCROLL_LIMIT);
        ary.add(new PagerTabItem(
                new PagerSlidingTabStrip.Tab("驾校排名", "当月同驾校排名"),
                CoachRankingListFragment.class,
                args1));
        return ary;
    }

    @Override
    protected void onInflated(View containerView, Bundle savedInstanceState) {
        super.onInflated(containerView, savedInstanceState);
        header = findViewById(R.id.header);
        adView = (AdView) findViewById(R.id.advert_view);
        advertBgView = findViewById(R.id.advert_view_bg);
        // The background acts as a fallback banner that opens SHARE_URL; it is hidden once an ad
        // loads.
        advertBgView.setBackgroundResource(R.drawable.mars__coach_ranking_top_banner);
        advertBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate(SHARE_URL);
            }
        });
        loadAd();
        setCanScroll(false);
        String text = "当月同驾校排名";
        // Indicator width is 15dp per character of the second tab's subtitle: 7 characters give
        // 105dp before conversion to pixels.
        tabStrip.setIndicatorWidth(DisplayUtils.dip2px(text.length() * 15));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_ranking_tab;
    }

    @Override
    protected String getPageTitle() {
        return "教练排名";
    }

    @Override
    public void onHeaderScrolled(int scrollY) {
        // Clamped so the header moves at most the limit: with a 240px limit, a scroll of 300 gives
        // −240 and 100 gives −100.
        if (scrollY > HEADER_SCROLL_LIMIT) {
            header.setTranslationY(-HEADER_SCROLL_LIMIT);
        } else {
            header.setTranslationY(-scrollY);
        }
        CoachRankingListFragment fragment;
        // With the two tabs from createTabItems, the sibling is tab 1 when tab 0 is selected and
        // tab 0 otherwise; a null fragment is skipped.
        if (position == 0) {
            fragment = (CoachRankingListFragment) getTabFragment(1);
        } else {
            fragment = (CoachRankingListFragment) getTabFragment(0);
        }
        if (fragment != null) {
            fragment.adjustToTop(scrollY);
        }
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        this.position = position;
    }

    public void loadAd() {
        AdOptions.Builder builder = new AdOptions.Builder(212);
        // Ads rotate with a 400ms scroll animation and loop without end.
        builder.setAdItemScrollDurationMs(400);
        adView.setForeverLoop(true);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdListener() {
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                // A loaded ad replaces the fallback background; an error leaves the background in
                // place.
                advertBgView.setVisibility(View.GONE);
            }

            @Override
            public void onReceiveError(Throwable throwable) {

            }
        });
    }

    @Override
    public String getStatName() {
        return "教练排名";
    }
}
