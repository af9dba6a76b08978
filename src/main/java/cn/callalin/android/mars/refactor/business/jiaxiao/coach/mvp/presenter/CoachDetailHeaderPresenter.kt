/*
 * Fills the coach detail header from a CoachDetailModel. bind passes a non-null model through
 * bindHeaderData, which sets badges, avatar, name, teaching age, score, student count and star
 * rating. It then wires the click targets: comments (only for scores above 3), city ranking,
 * school detail and the phone icon. A null model leaves the header as it was.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.CommentListActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.SchoolDetailActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.CoachDetailHeaderView
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.Utils
import cn.callalin.android.mars.refactor.business.ranking.activity.RankingActivity
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.util.Locale

class CoachDetailHeaderPresenter(view: CoachDetailHeaderView) : BasePresenter<CoachDetailHeaderView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel?) {
        bindHeaderData(model)
    }

    private fun bindHeaderData(model: CoachDetailModel?) {
        if (model != null) {
            // Each badge is shown only when its flag equals exactly 1; any other value hides it
            // with GONE, so it takes no layout space.
            view.getIvJiaxiaoStar().visibility = if (model.jiaxiaoStar == 1) View.VISIBLE else View.GONE
            view.getGoldCoachSign().visibility = if (model.goldCoach == 1) View.VISIBLE else View.GONE
            view.getAvatar().displayImage(model.avatar, R.drawable.jl_mrtx_4)
            view.getTvName().text = model.name
            view.getIvAuthenticate().visibility = if (model.certificationStatus == 1) View.VISIBLE else View.GONE
            // Locale.CHINA keeps digits fixed regardless of device locale; a teachAge of 5 becomes
            // "5年教龄" (5 years teaching).
            view.getTvTeachAge().text = String.format(Locale.CHINA, "%d年教龄", model.teachAge)
            bindScore(model)
            val studentCount = Utils.formatCount(model.studentCount) + "学员"
            view.getTvStudentNum().text = studentCount
            // The same score drives both the star rating and the numeric text set in bindScore.
            view.getFiveStarView().rating = model.score
            bindCityRank(model)
            bindSchoolRank(model)
            bindPhone()
        }
    }

    private fun bindScore(model: CoachDetailModel) {
        // Rounds to one decimal, so a score of 4.5 reads "4.5分".
        view.getTvScore().text = String.format(Locale.CHINA, "%.1f分", model.score)
        // The score area becomes clickable only above 3; exactly 3 or lower gets no listener from
        // this call.
        if (model.score > 3) {
            view.getLlScore().setOnClickListener { openCommentList(model) }
        }
    }

    private fun openCommentList(model: CoachDetailModel) {
        CommentListActivity.startFromCoach(view.getContext(), model)
    }

    private fun bindCityRank(model: CoachDetailModel) {
        // A positive rank reads "<city>第<n>名", e.g. city rank 3 gives "…第3名"; zero or negative
        // falls back to "暂无排名" (no ranking yet).
        val rankText = if (model.cityRankNum > 0) String.format(Locale.CHINA, "%s第%d名", model.shiName, model.cityRankNum) else "暂无排名"
        view.getTvCityRank().text = rankText
        // Ranking is started with the application-wide context from CallalinConfig rather than the
        // view's context.
        view.getTvCityRank().setOnClickListener { RankingActivity.start(CallalinConfig.getContext()) }
    }

    private fun bindSchoolRank(model: CoachDetailModel) {
        // Same rule as the city rank, but using the school name and the school rank number.
        val rankText = if (model.jiaxiaoRankNum > 0) String.format(Locale.CHINA, "%s第%d名", model.jiaxiao, model.jiaxiaoRankNum) else "暂无排名"
        view.getTvSchoolRank().text = rankText
        // The school detail page is keyed by the jiaxiaoId converted to a string.
        view.getTvSchoolRank().setOnClickListener { SchoolDetailActivity.launch(view.getContext(), model.jiaxiaoInfo.jiaxiaoId.toString()) }
    }

    private fun bindPhone() {
        // Tapping the phone icon never dials; it only shows a toast saying only students can phone
        // the coach.
        view.getIvPhone().setOnClickListener { ToastUtils.showToast("只有学员才可以电话联系教练") }
    }
}
