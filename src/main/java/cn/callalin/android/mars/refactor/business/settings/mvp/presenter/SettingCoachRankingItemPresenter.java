/*
 * Renders one coach row in the settings ranking list. bind casts to a coach ranking model, and
 * renderCoachRanking sets the avatar and name, then picks medal images from the rank number. A
 * null model leaves the row unchanged.
 */
package cn.callalin.android.mars.refactor.business.settings.mvp.presenter;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.refactor.business.settings.mvp.view.SettingCoachRankingItemView;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class SettingCoachRankingItemPresenter extends MvpPresenter {
    @Override
    public void bind(BaseModel model) {
        CoachRankingModel currentModel = (CoachRankingModel) model;
        renderCoachRanking(currentModel);
    }

    public SettingCoachRankingItemPresenter(SettingCoachRankingItemView view) {
        super(view);
    }

    public void renderCoachRanking(CoachRankingModel requireModel) {
        if (requireModel != null) {

            MarsImageUtils.setAvatar(((SettingCoachRankingItemView) view).getMcIvSettingCoachHead(), requireModel.getAvatar());
            ((SettingCoachRankingItemView) view).getTvSettingCoachName().setText(requireModel.getName());

            // Ranks 1, 2 and 3 each set both the medal image and its corner image from their own
            // drawable pair. Any other rank, including 0 or a negative value, sets neither, so a
            // reused row keeps whatever images it showed before.
            long rankingNum = requireModel.getRankNum();
            if (rankingNum == 1) {
                ((SettingCoachRankingItemView) view).getIvCoachJiangpai().setImageResource(R.drawable.jl_ic_wode_jinpai);
                ((SettingCoachRankingItemView) view).getIvCoachJiangpaiCorner().setImageResource(R.drawable.jl_ic_wode_jinpai_corner);
            } else if (rankingNum == 2) {
                ((SettingCoachRankingItemView) view).getIvCoachJiangpai().setImageResource(R.drawable.jl_ic_wode_yinpai);
                ((SettingCoachRankingItemView) view).getIvCoachJiangpaiCorner().setImageResource(R.drawable.jl_ic_wode_yinpai_corner);
            } else if (rankingNum == 3) {
                ((SettingCoachRankingItemView) view).getIvCoachJiangpai().setImageResource(R.drawable.jl_ic_wode_tongpai);
                ((SettingCoachRankingItemView) view).getIvCoachJiangpaiCorner().setImageResource(R.drawable.jl_ic_wode_tongpai_corner);
            }


        }
    }
}
