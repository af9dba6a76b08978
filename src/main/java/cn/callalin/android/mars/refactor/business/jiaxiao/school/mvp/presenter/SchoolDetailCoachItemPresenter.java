/*
 * Binds one coach row of a school detail list from a CoachRankingModel: name, avatar, star rating,
 * score, teaching years, student count, badges, and a tap that opens the coach detail. bindCoach
 * sets the direct fields itself and hands three areas to private helpers: the rank badge, the
 * student count, and the stamp with the active-day label. The helpers only read the model and
 * write view widgets. SchoolDetailCoachPresenter calls bindCoach directly, and bind routes through
 * it too.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.JumpUtils;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.util.Locale;

public class SchoolDetailCoachItemPresenter extends MvpPresenter<MarsSchoolDetailCoachItemView, CoachRankingModel> {

    @Override
    public void bind(CoachRankingModel coachRankingModel) {
        bindCoach(coachRankingModel);
    }

    public SchoolDetailCoachItemPresenter(MarsSchoolDetailCoachItemView view) {
        super(view);
    }

    public void bindCoach(final CoachRankingModel coach) {
        // A null model leaves the row untouched, including any listener from an earlier bind.
        if (coach == null) {
            return;
        }
        // GONE removes the label's space entirely when isBookCourseSuccess is false.
        view.getTvCanOrder().setVisibility(coach.isBookCourseSuccess() ? View.VISIBLE: View.GONE);

        view.getName().setText(coach.getName());

        // The rank badge comes first. The lines that follow use getScore both for the star widget
        // and for a one-decimal label, so 4.76 shows as "4.8分". bindStamp also treats a score of
        // exactly 5.0 as a five-point coach.
        bindRank(coach);
        //显示学员数
        bindStudentCount(coach);

        //显示五星
        view.getFiveStarView().setRating(coach.getScore());

        //加载头像
        view.getLogo().displayImage(coach.getAvatar(), -1);
        //分数
        view.getScore().setText(String.format(Locale.CHINA, "%.1f分", coach.getScore()));

        //是否认证图标
        view.getAuthenticate().setVisibility(coach.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);

        //营销icon
        view.getMarketingIcon().setVisibility(coach.isShowMarketingActivityIcon() ? View.VISIBLE : View.GONE);

        //显示教龄
        view.getTvTeachAge().setText(String.format(Locale.CHINA, "教龄 %d年", coach.getTeachAge()));

        //显示驾校之星、金牌教练、五分教练、认证等标识，及教练登录活跃度
        bindStamp(coach);

        //item点击事件
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // coach is a final capture, so the tap opens the detail of the coach bound when
                // the listener was set.
                JumpUtils.startCoachDetail(view.getContext(), coach.getCoachId());
            }
        });
    }

    /**
     * 绑定教练排名标识
     */
    private void bindRank(CoachRankingModel coach) {
        // The rank container is always shown. Each branch picks either the numeric text or the
        // icon and hides the other as INVISIBLE, which keeps its space in the layout.
        view.getRlRank().setVisibility(View.VISIBLE);

        // A school star takes precedence over the rank number and uses image level 0. Ranks 1 to 3
        // use their own number as the level, e.g. rank 2 sets level 2.
        if (coach.getJiaxiaoStar() == 1) { // 驾校之星
            view.getRank().setVisibility(View.INVISIBLE);

            view.getRankIcon().setVisibility(View.VISIBLE);
            view.getRankIcon().setImageLevel(0);
        } else if (coach.getRankNum() >= 1 && coach.getRankNum() <= 3) { // 金银铜牌
            view.getRank().setVisibility(View.INVISIBLE);

            view.getRankIcon().setVisibility(View.VISIBLE);
            view.getRankIcon().setImageLevel((int) coach.getRankNum());
        } else {
            // Rank 0, negative ranks, and ranks of 4 or more fall through to plain text, e.g. rank
            // 7 shows "7".
            view.getRank().setVisibility(View.VISIBLE);

            view.getRankIcon().setVisibility(View.INVISIBLE);
            view.getRank().setText(String.valueOf(coach.getRankNum()));
        }
    }

    /**
     * 绑定学员数
     */
    private void bindStudentCount(CoachRankingModel coach) {
        // Counts above 10000 are shown in units of 万 with one decimal, e.g. 12345 becomes "1.2万".
        // Exactly 10000 stays "10000".
        String studentCount = (coach.getStudentCount() > 10000) ? String.format(Locale.getDefault(), "%.1f", (coach.getStudentCount() / 10000.0d)) + "万" : String.valueOf(coach.getStudentCount());
        view.getTvNum().setText(String.format("学员 %s", studentCount));
    }


    /**
     * 绑定驾校之星、金牌教练、五分教练、认证、"我的教练"等标识以及教练活跃度显示
     */
    private void bindStamp(CoachRankingModel coach) {
        // The stamp is made visible at the start of each bind; only the last else below hides it
        // again.
        view.getIvStamp().setVisibility(View.VISIBLE);
        // The my-coach marker takes over this method. In that branch the stamp image and the
        // active-day label are not changed.
        if (coach.isMyCoach()) {
            view.getIvMyCoach().setVisibility(View.VISIBLE);
            view.getTvMyCoach().setVisibility(View.VISIBLE);
        } else {
            view.getIvMyCoach().setVisibility(View.GONE);
            view.getTvMyCoach().setVisibility(View.GONE);
            // A school star outranks the other badges and also hides the active-day text.
            if (coach.getJiaxiaoStar() == 1) { //驾校之星教练
                view.getIvStamp().setImageResource(R.drawable.jiakao_ic_xiangqing_jxstar);
                view.getTvActiveDay().setVisibility(View.GONE);
            } else {
                // The active-day text depends only on getLoginLiveness being non-empty, whichever
                // badge is then chosen.
                if (StringUtils.isNotEmpty(coach.getLoginLiveness())) {
                    view.getTvActiveDay().setVisibility(View.VISIBLE);
                    view.getTvActiveDay().setText(coach.getLoginLiveness());
                } else {
                    view.getTvActiveDay().setVisibility(View.GONE);
                }
                // Badge order for other coaches is gold coach first, then a score of exactly 5.0,
                // then certification status 1. E.g. a certified coach with score 5.0 gets the
                // five-point stamp.
                if (coach.getGoldCoach() == 1) {
                    view.getIvStamp().setImageResource(R.drawable.jiakao_ic_xiangqing_jxjinpai);
                } else if (coach.getScore() == 5.0) {
                    view.getIvStamp().setImageResource(R.drawable.jiakao_ic_xiangqing_jxwufen);
                } else if (coach.getCertificationStatus() == 1) {
                    view.getIvStamp().setImageResource(R.drawable.jiakao_ic_xiangqing_jxrenzheng);
                } else {
                    view.getIvStamp().setVisibility(View.GONE);
                }
            }
        }
    }

}
