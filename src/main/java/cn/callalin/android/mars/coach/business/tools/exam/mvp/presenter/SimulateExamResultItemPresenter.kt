/*
 * Fills one student's mock exam result row with the avatar, name, last exam date and, when there
 * are scores, the average and a list of recent scores. A null score list and an empty score list
 * both hide the two score lines. The invite control is always hidden.
 */
package cn.callalin.android.mars.coach.business.tools.exam.mvp.presenter

import utils.DateUtils2
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamInfo
import cn.callalin.android.mars.coach.business.tools.exam.mvp.view.SimulateExamResultItemView
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils

/**
 * 学员模拟考成绩
 **/

class SimulateExamResultItemPresenter(view: SimulateExamResultItemView) :
    BasePresenter2<SimulateExamResultItemView, ExamInfo>(view) {
    override fun bind(info: ExamInfo?) {
        info?:return

        MarsImageUtils.loadFallbackImage(view.ivStudentAvatar,info.avatar)
        view.tvStudentName.text=info.name

        // Both score lines are set visible or gone together in every branch, so the row never
        // shows one without the other.
        if (null != info.scoreList) {
            if (info.scoreList.isEmpty()) {
                view.tvAverageResult.visibility = View.GONE
                view.tvLatelyResult.visibility = View.GONE

            } else {

                var scores="最近成绩："

                // Scores are joined in list order: [90, 85] gives "最近成绩：90、85".
                info.scoreList.forEachIndexed { index,item->
                    scores += item.score.toString() + (if (index < info.scoreList.size - 1) "、" else "")

                }

                // The average is taken from the model's avgScore, not computed from scoreList, so
                // the two lines can differ.
                view.tvAverageResult.text = "平均成绩：${info.avgScore}"
                view.tvLatelyResult.text =scores
                view.tvAverageResult.visibility = View.VISIBLE
                view.tvLatelyResult.visibility = View.VISIBLE

            }
        }else{
            view.tvAverageResult.visibility = View.GONE
            view.tvLatelyResult.visibility = View.GONE
        }


        // The date is set whatever the score state is.
        view.tvExamData.text=DateUtils2.formatDate(info.lastExamTime)

        // INVISIBLE keeps the control's layout space while hiding it.
        view.tvInviteExam.visibility=View.INVISIBLE




    }

}
