/*
 * Lists student results grouped by creation date. setData walks the list once before handing it to
 * the base adapter. It rebuilds sharedStudentsByDate, marks the first row of each date group as
 * shareable when any row in the group has scoreStatus 1, and hides the date on the following rows
 * of that group. bindModel then gives the share listener only to rows that still show their date.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.tools.student.listener.ShareStudentResultListener
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.ShareStudentItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.StudentResultItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.StudentResultItemView
import app.presenter.PresenterView
import app.presenter.BasePresenter2
import adapter.BaseAdapter2

class StudentResultAdapter(private val listener: ShareStudentResultListener?) :
    BaseAdapter2<StudentResultItemModel>() {

    /**
     * Maps each createDate to the students with scoreStatus 1, in list order. A date with no such
     * students maps to an empty set. The map is cleared at the start of every setData.
     */
    val sharedStudentsByDate: HashMap<String, LinkedHashSet<ShareStudentItemModel>> = HashMap()

    override fun newPresenter(view: View?, viewType: Int): BasePresenter2<*, *> {
        return StudentResultItemPresenter(view as StudentResultItemView)
    }

    override fun newView(group: ViewGroup?, viewType: Int): PresenterView {
        return StudentResultItemView.newInstance(group)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports view type 2, so all rows use one view and presenter kind.
        return 2
    }

    override fun setData(data: MutableList<StudentResultItemModel>?) {
        sharedStudentsByDate.clear()
        data?.apply {
            // tempIndex points at the first item of the current date group, which carries the date header
            var tempIndex = 0
            // Example: dates A, A, B with scoreStatus 0, 1, 0. At i=0, row 1 loses its date. At
            // i=1, row 0 becomes shareable and tempIndex moves to 2. The B set stays empty.
            // Grouping depends on equal dates being adjacent. A date that reappears later starts a
            // new header but adds to the same set.
            for (i in 0..lastIndex) {
                val item = this[i]
                if (sharedStudentsByDate[item.createDate] == null) {
                    sharedStudentsByDate[item.createDate] = LinkedHashSet()
                }
                if (item.scoreStatus == 1) {
                    sharedStudentsByDate[item.createDate]?.add(
                        ShareStudentItemModel(
                            item.avatar,
                            item.name,
                            item.subjectName,
                            item.score
                        )
                    )
                    data[tempIndex].isShareEnable = true
                }
                if (i < size - 1) {
                    val nextItem = data[i + 1]
                    if (item.createDate == nextItem.createDate) {
                        data[i + 1].isShowDate = false
                    } else {
                        tempIndex = i + 1
                    }
                }
            }
        }
        // The base class receives the list only after the flags are set, so bound rows see them.
        super.setData(data)
    }

    override fun bindModel(presenter: BasePresenter2<*, *>?, model: StudentResultItemModel?) {
        super.bindModel(presenter, model)
        // Only header rows get the listener, because those rows show the date and the share entry.
        if (model?.isShowDate == true) {
            (presenter as StudentResultItemPresenter).setListener(listener)
        }
    }
}
