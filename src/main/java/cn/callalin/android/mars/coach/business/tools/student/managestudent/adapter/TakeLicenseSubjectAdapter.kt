/*
 * Lists licensed students grouped by exam date. setData hides the date on every row whose previous
 * row has the same exam date. It also adds every row's avatar and name to sharedStudentsByExamDate
 * under that date before the base adapter receives the list. bindItem passes the share listener
 * only to rows that still show their date.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.tools.student.listener.ShareStudentResultListener
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.ShareStudentItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.TakeLicenseResultItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.TakeLicenseResultItemPresenter
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.TakeLicenseResultItemView
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

class TakeLicenseSubjectAdapter(private val shareListener: ShareStudentResultListener?) :
        BaseItemAdapter<TakeLicenseResultItemModel>() {

    /**
     * Maps each examDate to the students listed under it, in list order. Unlike the student result
     * adapter, every row is added with no status check, and only the avatar and name are kept.
     */
    val sharedStudentsByExamDate: HashMap<String, LinkedHashSet<ShareStudentItemModel>> = HashMap()

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        return TakeLicenseResultItemPresenter(view as TakeLicenseResultItemView)
    }

    override fun createView(group: ViewGroup?, viewType: Int): PresenterView {
        return TakeLicenseResultItemView.newInstance(group)
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports view type 2, so createView and createPresenter always build the
        // same pair.
        return 2
    }

    override fun setData(dataList: List<TakeLicenseResultItemModel>?) {
        dataList?.apply {
            // Only the first item of each exam date shows the date; students are grouped by exam date for sharing
            for (i in 0..lastIndex) {
                val item = this[i]
                // Example: exam dates X, X, Y. At i=0, row 1 hides its date. At i=1, the next date
                // differs, so row 2 keeps its date. Rows are only ever set to hidden here, never
                // back to shown.
                if (i < size - 1) {
                    val nextItem = dataList[i + 1]
                    if (item.examDate == nextItem.examDate) {
                        dataList[i + 1].isShowDate = false
                    }
                }
                if (sharedStudentsByExamDate[item.examDate] == null) {
                    sharedStudentsByExamDate[item.examDate] = LinkedHashSet()
                }
                // The set is created on first sight of a date, so every listed date has at least
                // one student.
                sharedStudentsByExamDate[item.examDate]?.add(ShareStudentItemModel(item.avatar, item.name))
            }
        }
        super.setData(dataList)
    }

    override fun bindItem(presenter: BasePresenter2<*, *>?, model: TakeLicenseResultItemModel?) {
        super.bindItem(presenter, model)
        // Rows with a hidden date get no listener from this adapter.
        if (model?.isShowDate == true) {
            (presenter as TakeLicenseResultItemPresenter).setListener(shareListener)
        }
    }
}
