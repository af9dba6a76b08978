/*
 * Fills one coach row from a CoachRankingModel: name, rank badge, student count, star rating,
 * avatar, score, teaching age, several flags and a stamp. It then makes the row open the coach
 * detail screen for that coach. bind runs these steps in order and hands the rank, count and stamp
 * logic to three private helpers.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter;

import cn.callalin.android.core.utils.StringUtils;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CoachDetailActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.MarsSchoolDetailCoachItemView;

import java.util.Locale;

public class SchoolDetailCoachItemPresenter extends BasePresenter2<MarsSchoolDetailCoachItemView, CoachRankingModel> {
    public SchoolDetailCoachItemPresenter(MarsSchoolDetailCoachItemView view) {
        super(view);
    }

    /**
     * A jiaxiaoStar of 1 wins over the rank and shows the icon at level 0. Ranks 1 to 3 show the
     * icon at a level equal to the rank, so rank 2 gives level 2; any other rank shows as text.
     * INVISIBLE rather than GONE keeps both slots in the layout.
     */
    private void bindRank(CoachRankingModel item) {
        view.getRlRank().setVisibility(View.VISIBLE);
        if (item.getJiaxiaoStar() == 1){
            view.getRank().setVisibility(View.INVISIBLE);
            view.getRankIcon().setVisibility(View.VISIBLE);
            view.getRankIcon().setImageLevel(0);
        } else if (item.getRankNum() >= 1 && item.getRankNum() <=3) {
            view.getRank().setVisibility(View.INVISIBLE);
            view.getRankIcon().setVisibility(View.VISIBLE);
            view.getRankIcon().setImageLevel((int) item.getRankNum());
        } else {
            view.getRank().setVisibility(View.VISIBLE);
            view.getRankIcon().setVisibility(View.INVISIBLE);
            view.getRank().setText(String.valueOf(item.getRankNum()));
        }
    }

    /**
     * The stamp image is chosen only when isMyCoach is false. A jiaxiaoStar of 1 gets one fixed
     * image and no activity label. Otherwise the first match of gold coach, then a score of
     * exactly 5, then certification picks the image, and with none of these the stamp is hidden.
     * The activity label shows only when loginLiveness is non-empty.
     */
    private void bindStamp(CoachRankingModel item) {
        view.getIvStamp().setVisibility(View.VISIBLE);
        if(item.isMyCoach()){
            view.getIvMyCoach().setVisibility(View.VISIBLE);
            view.getTvMyCoach().setVisibility(View.VISIBLE);
        }else {
            view.getIvMyCoach().setVisibility(View.GONE);
            view.getTvMyCoach().setVisibility(View.GONE);
            if (item.getJiaxiaoStar() == 1){
                view.getIvStamp().setImageResource(2131231259);
                view.getTvActiveDay().setVisibility(View.GONE);
            } else {
                if(StringUtils.isNotEmpty(item.getLoginLiveness())){
                    view.getTvActiveDay().setVisibility(View.VISIBLE);
                    view.getTvActiveDay().setText(item.getLoginLiveness());
                }else {
                    view.getTvActiveDay().setVisibility(View.GONE);
                }

                if (item.getGoldCoach() == 1) {
                    view.getIvStamp().setImageResource(2131231257);
                } else if (item.getScore() == 5) {
                    view.getIvStamp().setImageResource(2131231260);
                } else if (item.getCertificationStatus() == 1) {
                    view.getIvStamp().setImageResource(2131231258);
                } else {
                    view.getIvStamp().setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Counts above 10000 are scaled to tens of thousands with one decimal in the default locale,
     * so 12345 becomes 1.2345 and prints as 1.2 plus the unit suffix. A count of exactly 10000
     * prints unchanged.
     */
    private void bindStudentCount(CoachRankingModel item) {
        String s;
        if (item.getStudentCount() > 10000) {
            s = String.format(Locale.getDefault(), "%.1f", item.getStudentCount() / 10000.0) + "万";
        } else {
            s = String.valueOf(item.getStudentCount());
        }
        view.getTvNum().setText(String.format("学员 %s", s));
    }

    @Override
    public void bind(final CoachRankingModel model) {
        if (model == null) {
            return;
        }

        view.getTvCanOrder().setVisibility(model.isBookCourseSuccess() ? View.VISIBLE : View.GONE);
        view.getName().setText(model.getName());
        bindRank(model);
        bindStudentCount(model);

        view.getFiveStarView().setRating(model.getScore());
        view.getLogo().loadImage(model.getAvatar(), -1);

        // Locale.CHINA fixes the decimal point, so a score of 4.56 prints as 4.6 followed by the
        // unit.
        view.getScore().setText(String.format(Locale.CHINA, "%.1f分", model.getScore()));
        view.getAuthenticate().setVisibility(model.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
        view.getMarketingIcon().setVisibility(model.isShowMarketingActivityIcon() ? View.VISIBLE : View.GONE);

        view.getTvTeachAge().setText(String.format(Locale.CHINA,"教龄 %d年",model.getTeachAge()));
        bindStamp(model);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoachDetailActivity.start(view.getContext(), model.getCoachId());
            }
        });
    }
}
