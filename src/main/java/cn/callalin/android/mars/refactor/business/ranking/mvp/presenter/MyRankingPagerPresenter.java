/*
 * Copies one rank model's avatar, name, rank number, task score and rank description into a
 * MyRankingPagerView. The framework calls bind with a generic model, which is cast and handed to
 * bindMyRank. Every view access casts the inherited view field, so the presenter only works when
 * it is built with a MyRankingPagerView and bound with a MyRankPageModel.MyRankModel.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MyRankingPagerView;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class MyRankingPagerPresenter extends BasePresenter {

    @Override
    public void bind(BaseModel model) {
        // A model of any other type throws ClassCastException here.
        bindMyRank((MyRankPageModel.MyRankModel)model);
    }

    public MyRankingPagerPresenter(MyRankingPagerView view) {
        super(view);
    }

    /**
     * Both branches set the visibility of the rank, its unit and the no-rank label, so a view that
     * is bound again shows no state from an earlier bind. Numbers become text by string
     * concatenation, so a rank of 12 shows as "12". The task score is written whatever the rank.
     */
    public void bindMyRank(MyRankPageModel.MyRankModel myRankModel){
        ImageUtils.setAvatar(((MyRankingPagerView) view).getAvatar(),myRankModel.getAvatar());
        ((MyRankingPagerView) view).getName().setText(myRankModel.getName());
        /** XXX
         *  当予以排名为负数时，标识教练暂未上榜
         *  */
        if(myRankModel.getRankNum() < 0){
            ((MyRankingPagerView) view).getRank().setVisibility(View.INVISIBLE);
            ((MyRankingPagerView) view).getRankUnit().setVisibility(View.INVISIBLE);
            ((MyRankingPagerView) view).getNoRank().setVisibility(View.VISIBLE);
        }else{
            ((MyRankingPagerView) view).getRank().setVisibility(View.VISIBLE);
            ((MyRankingPagerView) view).getRankUnit().setVisibility(View.VISIBLE);
            ((MyRankingPagerView) view).getNoRank().setVisibility(View.INVISIBLE);
            ((MyRankingPagerView) view).getRank().setText(myRankModel.getRankNum()+"");
        }
        ((MyRankingPagerView) view).getScore().setText(myRankModel.getTaskScore()+"");
        // INVISIBLE rather than GONE keeps the message's space, so the layout does not shift when
        // the description is empty.
        if(StringUtils.isEmpty(myRankModel.getRankDesc())){
            ((MyRankingPagerView) view).getExtraMessage().setVisibility(View.INVISIBLE);
        }else{
            ((MyRankingPagerView) view).getExtraMessage().setVisibility(View.VISIBLE);
            ((MyRankingPagerView) view).getExtraMessage().setText(myRankModel.getRankDesc());
        }
    }
}
