/*
 * Fills the coach detail header from one model: avatar, name, badges, teaching age, score with
 * star rating, student count and two rank labels. bind is the only entry point. The private render
 * helpers each set one label's text and its tap target, and each listener set here opens another
 * screen.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter

import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.ranking.activity.RankingActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.CommentListActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailHeaderView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils
import cn.callalin.android.mars.coach.business.tools.voice.biaobing.BiaobingStatus
import java.util.Locale

/**
 * @功能:头部教练信息展示
 */
class CoachDetailHeaderPresenter(view: CoachDetailHeaderView) : BasePresenter2<CoachDetailHeaderView, CoachDetailModel>(view) {

    private fun renderCityRank(model: CoachDetailModel) {
        view.apply {
            tvCityRank.text = when {
                // A positive rank shows shiName followed by the rank, so a rank of 3 ends in 第3名.
                // Zero or a negative rank shows the no-ranking text instead.
                model.cityRankNum > 0 -> String.format(Locale.CHINA, "%s第%d名", model.shiName, model.cityRankNum)
                else -> "暂无排名"
            }
            // The listener is set even when there is no rank, and it starts the ranking screen
            // with CallalinConfig.getContext() rather than the view's context.
            tvCityRank.setOnClickListener { RankingActivity.start(CallalinConfig.getContext()) }
        }
    }

    private fun renderSchoolRank(model: CoachDetailModel) {
        view.apply {
            tvSchoolRank.text = when {
                model.jiaxiaoRankNum > 0 -> String.format(Locale.CHINA, "%s第%d名", model.jiaxiao, model.jiaxiaoRankNum)
                else -> "暂无排名"
            }
            tvSchoolRank.setOnClickListener {
                val jiaxiaoInfo = model.jiaxiaoInfo
                // jiaxiaoInfo is read when the label is tapped, not when bind runs, and its id is
                // passed on as a string.
                SchoolDetailActivity.launch(this@CoachDetailHeaderPresenter.view.context, jiaxiaoInfo.jiaxiaoId.toString())
            }
        }
    }

    private fun renderScore(model: CoachDetailModel) {
        view.apply {
            // The score is formatted to one decimal place, so 4.25 shows as 4.3分.
            tvScore.text = String.format(Locale.CHINA, "%.1f分", model.score)
            // The score row opens the comment list only for scores above 3. Nothing here clears
            // the listener, so one set by an earlier bind remains.
            if (model.score > 3) {
                llScore.setOnClickListener { show(model) }
            }
        }
    }

    private fun show(model: CoachDetailModel) {
        view.apply {
            CommentListActivity.start(context, model)
        }
    }

    override fun bind(model: CoachDetailModel?) {
        // A null model returns early and leaves every field as it was.
        model ?: return

        view.apply {
            ivJiaxiaoStar.visibility = if (model.jiaxiaoStar == 1) View.VISIBLE else View.GONE

            avatar.loadImage(model.avatar, R.drawable.mars__ic_student_head)

            tvName.text = model.name

            ivAuthenticate.visibility = if (model.certificationStatus == 1) View.VISIBLE else View.GONE

            tvTeachAge.text = when {
                // A teaching age of zero or less shows the under-one-year text. Otherwise the
                // number is shown, so 5 becomes 5年教龄.
                model.teachAge <= 0 -> "小于1年教龄"
                else -> String.format(Locale.CHINA, "%d年教龄", model.teachAge)
            }

            renderScore(model)

            // Counts above zero go through Utils.formatCount before the 学员 suffix is added.
            tvStudentNum.text = when {
                model.studentCount <= 0 -> "暂无学员"
                else -> "${Utils.formatCount(model.studentCount)}学员"
            }

            fiveStarView.setRating(model.score)

            // goldCoach is only made visible here and is never hidden, so its hidden state comes
            // from elsewhere.
            if (model.goldCoach == 1) {
                goldCoach.visibility = View.VISIBLE
            }

            // INVISIBLE, rather than GONE, keeps biaobing's layout space whenever voiceRankStatus
            // differs from BiaobingStatus.GET.
            biaobing.visibility = if (model.voiceRankStatus != BiaobingStatus.GET.status) View.INVISIBLE else View.VISIBLE
            renderCityRank(model)
            renderSchoolRank(model)
        }
    }
}
