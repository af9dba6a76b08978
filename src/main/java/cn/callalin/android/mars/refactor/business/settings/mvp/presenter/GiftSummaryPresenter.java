/*
 * Renders the gift header. It shows up to three top-ranked coach avatars, a ranking entry that
 * opens the ranking screen, and a looping pager of gift summaries. renderSummary returns early
 * when the model or its item list is empty, so in that case nothing is set, not even the ranking
 * click listener. Items are grouped into page models of four. A private LoopPagerAdapter subclass
 * creates one GiftSummaryPageView and GiftSummaryPagePresenter per page, and looping starts after
 * the adapter is set.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.presenter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.refactor.business.settings.activity.GiftRankingActivity;
import cn.callalin.android.mars.refactor.business.settings.model.GiftSummaryModel;
import cn.callalin.android.mars.refactor.business.settings.model.GiftSummaryPageModel;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftHeaderView;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftSummaryPageView;
import cn.callalin.android.mars.refactor.common.ClickLog;
import cn.callalin.android.mars.refactor.common.MarsLogClickListener;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

import looppager.LoopPagerAdapter;

public class GiftSummaryPresenter extends MvpPresenter {
    @Override
    public void bind(BaseModel model) {
        GiftSummaryModel summaryModel = (GiftSummaryModel) model;
        renderSummary(summaryModel);
    }

    public GiftSummaryPresenter(GiftHeaderView view) {
        super(view);
    }

    public void renderSummary(GiftSummaryModel model) {
        if (model == null || CollectionUtils.isEmpty(model.getItemList())) {
            return;
        }
        //渲染排行榜头像
        if (model.getTopGiftRankList() != null) {
            // Each avatar is filled only when the list reaches that size. A two-entry list sets
            // ranks 1 and 2 and leaves the third avatar as it was.
            if (model.getTopGiftRankList().size() >= 1) {
                ImageUtils.setAvatar(((GiftHeaderView) view).getRank1Avatar(), model.getTopGiftRankList().get(0).getCoachAvatar());
            }
            if (model.getTopGiftRankList().size() >= 2) {
                ImageUtils.setAvatar(((GiftHeaderView) view).getRank2Avatar(), model.getTopGiftRankList().get(1).getCoachAvatar());
            }
            if (model.getTopGiftRankList().size() >= 3) {
                ImageUtils.setAvatar(((GiftHeaderView) view).getRank3Avatar(), model.getTopGiftRankList().get(2).getCoachAvatar());
            }
        }
        //点击监听
        ((GiftHeaderView) view).getGiftRank().setOnClickListener(giftRankListener);
        //渲染礼物汇总主体
        List<GiftSummaryPageModel> pageModelList = new ArrayList<>();
        // Item i goes into slot i % 4 + 1 of the current page. A page is closed after slot 4 or
        // after the last item, and then a fresh page starts. Example: six items give two pages,
        // the second holding items 4 and 5 in slots 1 and 2, with slots 3 and 4 null.
        GiftSummaryPageModel pageModel = new GiftSummaryPageModel();
        for (int i = 0; i < model.getItemList().size(); i++) {
            if (i % 4 == 0) {
                pageModel.setModel1(model.getItemList().get(i));
            } else if (i % 4 == 1) {
                pageModel.setModel2(model.getItemList().get(i));
            } else if (i % 4 == 2) {
                pageModel.setModel3(model.getItemList().get(i));
            } else if (i % 4 == 3) {
                pageModel.setModel4(model.getItemList().get(i));
            }
            // The fresh page created after the final item is never added, so the list holds no
            // empty trailing page.
            if (i % 4 == 3 || i == model.getItemList().size() - 1) {
                pageModelList.add(pageModel);
                pageModel = new GiftSummaryPageModel();
            }
        }
        // The adapter gets the page list before it is attached to the pager, and startLoop runs
        // only once the adapter is in place.
        GiftSummaryPagerAdapter adapter = new GiftSummaryPagerAdapter();
        adapter.setData(pageModelList);
        ((GiftHeaderView) view).getLoopPagerContainer().setAdapter(adapter, true);
        ((GiftHeaderView) view).getLoopPagerContainer().startLoop();
    }

    /**
     * One listener per presenter, reattached on each bind. Its constructor argument goes to the
     * logging listener base class.
     */
    private MarsLogClickListener giftRankListener = new MarsLogClickListener("jiaxiaozhijia") {
        @Override
        public ClickLog doClick(View v) {
            // The ranking screen opens only for clicks on the gift-rank view; a log entry is
            // returned for every click.
            if (v == ((GiftHeaderView) GiftSummaryPresenter.this.view).getGiftRank()) {
                GiftRankingActivity.launch(v.getContext());
            }
            return new ClickLog.Builder("我的礼物-礼物排行榜").build();
        }
    };

    /**
     * position is ignored in both factory methods, so every page uses the same view layout and
     * presenter type.
     */
    private class GiftSummaryPagerAdapter extends LoopPagerAdapter<GiftSummaryPageModel> {
        @Override
        protected MvpView newView(ViewGroup viewGroup, int position) {
            return GiftSummaryPageView.inflateIn(viewGroup);
        }

        @Override
        protected MvpPresenter newPresenter(View view, int position) {
            return new GiftSummaryPagePresenter((GiftSummaryPageView) view);
        }
    }
}
