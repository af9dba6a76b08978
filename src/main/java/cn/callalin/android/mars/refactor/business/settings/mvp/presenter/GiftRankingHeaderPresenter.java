/*
 * Renders the header row of the gift ranking list for one coach. bind casts to a ranking model,
 * and renderRankingHeader sets the avatar, gift count, rank text and name, then attaches a logging
 * click listener to the my-rank container. On click, the listener opens that coach's page with the
 * coach id appended and returns a click-log entry for its base class. A null model leaves the
 * header unchanged.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.WebUtils;
import cn.callalin.android.mars.refactor.business.settings.model.GiftRankingModel;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.GiftRankingHeaderView;
import cn.callalin.android.mars.refactor.common.ClickLog;
import cn.callalin.android.mars.refactor.common.MarsLogClickListener;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class GiftRankingHeaderPresenter extends MvpPresenter {
    @Override
    public void bind(BaseModel model) {
        GiftRankingModel giftRankingModel = (GiftRankingModel) model;
        renderRankingHeader(giftRankingModel);
    }

    public GiftRankingHeaderPresenter(GiftRankingHeaderView view) {
        super(view);
    }

    public void renderRankingHeader(final GiftRankingModel model) {
        if (model != null) {
            // The gift count goes through String.valueOf because TextView.setText given a bare int
            // looks up a string resource instead of showing the number.
            MarsImageUtils.setAvatar(((GiftRankingHeaderView) view).getAvatar(), model.getCoachAvatar());
            ((GiftRankingHeaderView) view).getGiftNum().setText(String.valueOf(model.getGiftCount()));
            ((GiftRankingHeaderView) view).getRankNumber().setText(model.getRank());
            ((GiftRankingHeaderView) view).getName().setText(model.getCoachName());
            MarsLogClickListener listener = new MarsLogClickListener() {
                @Override
                public ClickLog doClick(View v) {
                    // The page opens only when the clicked view is the my-rank container this
                    // listener is attached to, but a log entry is returned for every click.
                    if (v == ((GiftRankingHeaderView) GiftRankingHeaderPresenter.this.view).getMyRankContainer()) {
                        WebUtils.open(v.getContext(), "http://share.example/activity.example/jiaxiaozhijia-iteration67/main/coach.html?" +
                                "shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-coach&coachId=" + model.getCoachId());
                    }
                    return new ClickLog.Builder("礼物排行榜-点击列表头部").build();
                }
            };
            ((GiftRankingHeaderView) view).getMyRankContainer().setOnClickListener(listener);
        }
    }
}
