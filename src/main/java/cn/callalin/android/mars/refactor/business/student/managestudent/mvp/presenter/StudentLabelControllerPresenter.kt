/*
 * Keeps an editable list of a student's labels for a RecyclerView. The labels are parsed from the
 * student's JSON label field, and an AddNewLabelModel placeholder is appended at the end. The
 * listener removes, adds and toggles labels. Every change serializes all entries except the last
 * one and saves them through StudentApi in the background. The current student is held in the
 * companion object, so it is shared by all instances. bindStudentItem must run before any change,
 * because it sets that student and fills the list.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import android.graphics.Color
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.widget.EditText

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.student.managestudent.StudentApi
import cn.callalin.android.mars.refactor.business.student.managestudent.adapter.StudentLabelRecyclerAdapter
import cn.callalin.android.mars.refactor.business.student.managestudent.listener.StudentLabelListener
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.AddNewLabelModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.StudentLabelControllerView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.alibaba.fastjson.JSON

class StudentLabelControllerPresenter(view: StudentLabelControllerView) : BasePresenter(view) {

    /**
     * After a bind, the last entry is always the AddNewLabelModel placeholder; updateLabels and
     * getLabelsJson drop it by position.
     */
    private val labelList = ArrayList<StudentLabelItemModel>()

    /**
     * The listener is created before labelAdapter, but it reads labelAdapter only when a callback
     * runs, by which time the adapter exists.
     */
    private var labelListener: StudentLabelListener = object : StudentLabelListener {
        override fun onLabelClick(itemModel: StudentLabelItemModel) {
            if (!CollectionUtils.isEmpty(labelList)) {
                // remove drops the first entry equal to the clicked model, then the adapter is
                // refreshed and the new list is saved.
                labelList.remove(itemModel)
                labelAdapter.notifyDataSetChanged()
                updateLabels()
            }
        }

        override fun onAddNewLabel() {
            // The size counts the placeholder, so the dialog opens while the list holds up to 15
            // entries in total.
            if (labelList.size > 15) {
                ToastUtils.showToast("无法添加更多")
            } else {
                val labelInput = EditText(view.context)
                // LengthFilter caps typing at 6 characters. Of shorter input, only empty text is
                // skipped when confirming.
                val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                labelInput.hint = "请输入标签名称，2至6个字"
                labelInput.setHintTextColor(Color.parseColor("#999999"))
                labelInput.setTextColor(Color.parseColor("#333333"))
                labelInput.filters = filters
                labelInput.isFocusable = true
                labelInput.isFocusableInTouchMode = true
                labelInput.requestFocus()
                labelInput.requestFocusFromTouch()
                AlertDialog.Builder(view.context)
                        .setPositiveButton("确认") { _, _ ->
                            val s = labelInput.text.toString()
                            if (!StringUtils.isEmpty(s)) {
                                // Insert before the trailing "add new label" entry
                                labelList.add(labelList.size - 1, StudentLabelItemModel(s))
                                labelAdapter.notifyDataSetChanged()
                                updateLabels()
                                MarsUtils.onEvent("学员详情-新建标签")
                            }
                        }.setView(labelInput)
                        .show()
            }
        }

        override fun onLabelCheckedChanged(itemModel: StudentLabelItemModel, checked: Boolean) {
            if (!CollectionUtils.isEmpty(labelList)) {
                // indexOf gives -1 for a model not in the list, and indexing with -1 throws
                // IndexOutOfBoundsException.
                val item = labelList[labelList.indexOf(itemModel)]
                item.isSelected = checked
                updateLabels()
            }
        }
    }

    /**
     * The adapter gets the same listener, so every row action goes back into the callbacks above.
     */
    private val labelAdapter = StudentLabelRecyclerAdapter(labelListener)

    override fun bind(model: BaseModel?) {
        bindStudentItem(model as StudentItem?)
    }

    /**
     * A null item changes nothing. Otherwise the shared student is replaced, the list is rebuilt
     * from scratch, and the adapter is attached again.
     */
    fun bindStudentItem(item: StudentItem?) {
        if (item != null) {
            setStudent(item)
            labelList.clear()
            if (StringUtils.isNotEmpty(item.label)) {
                // The label field is parsed as a JSON array of StudentLabelItemModel; an empty
                // field gives a list holding only the placeholder.
                labelList.addAll(JSON.parseArray(item.label, StudentLabelItemModel::class.java))
            }
            labelList.add(AddNewLabelModel())
            (view as StudentLabelControllerView).studentLabelContainer.adapter = labelAdapter
            labelAdapter.setData(labelList)
        }
    }

    private fun updateLabels() {
        if (getStudent() != null) {
            // The save runs off the main thread. The student is checked again inside because the
            // shared reference can change before the task runs.
            // The last entry is the "add new label" placeholder and is not saved
            val labelsJson = JSON.toJSONString(labelList.subList(0, labelList.size - 1))
            runInBackground({
                if (getStudent() != null) {
                    getStudent()!!.label = labelsJson
                    StudentApi().updateStudentLabel(getStudent())
                }
            }, {})
        }
    }

    /**
     * Returns null for an empty list. Otherwise the placeholder is left out; for example, [A, B,
     * placeholder] gives the JSON of [A, B].
     */
    fun getLabelsJson(): String? = if (CollectionUtils.isEmpty(labelList)) null else JSON.toJSONString(labelList.subList(0,
            labelList.size - 1))

    companion object {
        // A single slot for all presenters: the most recent bind wins, and saves from every
        // instance write to that student.
        private var currentStudent: StudentItem? = null

        fun setStudent(item: StudentItem?) {
            currentStudent = item
        }

        fun getStudent() = currentStudent
    }
}
