package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.ExamResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter.ExamResultItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.ExamResultItemView
import app.presenter.PresenterView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.adapter.MvpListAdapter

/**
 * Every row presenter gets the same student id and phone, so one adapter shows one student's
 * results. Either value may be null.
 */
class ExamResultAdapter(private val studentCallalinId: String?, private val studentPhone: String?) : MvpListAdapter<ExamResultItemModel>() {

    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        return ExamResultItemPresenter(view as ExamResultItemView, studentCallalinId, studentPhone)
    }

    override fun newView(group: ViewGroup?, viewType: Int): PresenterView {
        return ExamResultItemView.create(group)
    }

}
