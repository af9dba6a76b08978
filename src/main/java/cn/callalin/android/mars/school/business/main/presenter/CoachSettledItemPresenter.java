/*
 * Fills one settled-coach row from its SettledCoachItemModel. It loads the avatar, toggles the
 * verified badge, and writes the name, counts, score and formatted join date as text. It also sets
 * a click handler that opens the coach's share page in a web view. A null model, or a model with
 * no item, leaves the view untouched.
 */
package cn.callalin.android.mars.school.business.main.presenter;

import utils.DateUtils2;
import util.H5Launcher;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.school.business.main.model.CoachSettledListItemModel;
import cn.callalin.android.mars.school.business.main.model.SettledCoachItemModel;
import cn.callalin.android.mars.school.business.main.view.CoachSettledItemView;

public class CoachSettledItemPresenter extends BasePresenter2<CoachSettledItemView, CoachSettledListItemModel> {

    /**
     * The query string ends in "coachId=", so the click handler only appends the id; coachId 12
     * gives a URL ending "coachId=12".
     */
    public static final String SHARE_URL = "https://share-m.kakamobi.com/activity.kakamobi.com/jiaxiaozhijia-iteration67/main/coach.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-iteration-coach&coachId=";

    public CoachSettledItemPresenter(CoachSettledItemView view) {
        super(view);
    }

    @Override
    public void bind(final CoachSettledListItemModel model) {
        // A null row, or a row with no item, returns early, so the view keeps whatever an earlier
        // bind put there.
        if (model == null) {
            return;
        }
        final SettledCoachItemModel settledItem = model.getItemModel();
        if (settledItem == null) {
            return;
        }

        // 头像
        MarsImageUtils.loadPlaceholderImage(view.getAvatar(), settledItem.getAvatar());
        MarsImageUtils.loadPlaceholderImage(view.getAvatar(), settledItem.getAvatar());

        // 认证标签
        if (settledItem.getCertificationStatus() == 0) {
            view.getVerifiedSign().setVisibility(View.GONE);
        } else {
            view.getVerifiedSign().setVisibility(View.VISIBLE);
        }

        // 指导员姓名
        view.getName().setText(settledItem.getName());

        // 学生总数
        view.getStudentCount().setText(String.valueOf(settledItem.getStudentCount()));

        // 点评总数
        view.getCommentCount().setText(String.valueOf(settledItem.getDianpingCount()));

        // 评分
        view.getScore().setText(String.valueOf(settledItem.getScore()));

        // 入驻时间
        view.getCreateTime().setText(DateUtils2.formatDate(settledItem.getCreateTime()) + "入驻");

        // The listener captures settledItem, so a tap opens the page for the coach bound most
        // recently.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Launcher.launch(v.getContext(), SHARE_URL + settledItem.getCoachId());
            }
        });
    }
}
