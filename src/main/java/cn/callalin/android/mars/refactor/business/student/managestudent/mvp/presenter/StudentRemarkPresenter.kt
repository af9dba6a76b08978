/*
 * Fills the remark field and its "length/280" counter for a student. A pending edit held by the
 * shared StudentRemarkManager wins over the student's own remark and is used once, because its
 * changed flag is cleared during the bind. The remark property reads the field back and turns
 * empty text into null.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.student.managestudent.StudentRemarkManager
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentRemarkView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class StudentRemarkPresenter(view: StudentRemarkView) : BasePresenter<StudentRemarkView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        this.bindRemark(model as StudentItem)
    }

    /**
     * 绑定备注信息
     *
     * @param item 学生
     */
    fun bindRemark(item: StudentItem?) {
        if (item == null) {
            // With no student only the counter is reset; the remark field keeps its current text.
            view.listenerView.text = "0/280"
        } else {
            // 如果备注更新了。那么显示新的备注即可。否则显示学员的备注
            if (StudentRemarkManager.getManager().isChanged) {
                view.remarkView.text = StudentRemarkManager.getManager().remark
                // Clearing the flag means the next bind falls back to the student's stored remark.
                StudentRemarkManager.getManager().isChanged = false
                // The !! throws if the manager is flagged as changed but holds a null remark.
                // Example: "abc" gives "3/280".
                view.listenerView.text = StudentRemarkManager.getManager().remark!!.length.toString() + "/" + "280"
            } else if (StringUtils.isNotEmpty(item.getRemark())) {
                view.remarkView.text = item.getRemark()
                view.listenerView.text = item.getRemark().length.toString() + "/" + "280"
            }
        }
    }

    /**
     * 获取备注
     */
    val remark: String?
        get() {
            // A null text returns null immediately; otherwise the string is checked for emptiness.
            val result = view.remarkView.text?.toString() ?: return null
            return if (StringUtils.isEmpty(result)) {
                null
            } else result

        }
}
