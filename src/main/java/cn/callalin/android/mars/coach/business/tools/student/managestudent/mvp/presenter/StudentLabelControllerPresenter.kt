/*
 * Keeps the bound student's labels as an editable list, shown by a recycler adapter, that ends
 * with an add-new placeholder entry. bind parses the student's label JSON into labelList, appends
 * the placeholder and hands the list to the adapter. The listener reacts to checking, deleting and
 * adding labels: it changes labelList, refreshes the adapter where needed and calls updateLabels.
 * updateLabels serializes every entry except the placeholder and sends it in the background. Until
 * bind has run there is no student, so updateLabels sends nothing.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import app.presenter.BasePresenter2

import android.graphics.Color
import android.support.v7.app.AlertDialog
import android.text.InputFilter
import android.widget.EditText

import cn.callalin.android.mars.coach.business.tools.student.managestudent.adapter.StudentLabelRecyclerAdapter
import cn.callalin.android.mars.coach.business.tools.student.managestudent.http.StudentApi
import cn.callalin.android.mars.coach.business.tools.student.managestudent.listener.StudentLabelListener
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.AddNewLabelModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.model.StudentLabelItemModel
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentLabelControllerView
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFor

import com.alibaba.fastjson.JSON

import views.ViewBackgroundUtils

import java.util.ArrayList

class StudentLabelControllerPresenter(
        view: StudentLabelControllerView
) : BasePresenter2<StudentLabelControllerView, StudentItem>(view) {

    /**
     * After bind this holds the parsed labels followed by the placeholder as the last entry; the
     * adapter gets it through setData.
     */
    private val labelList = ArrayList<StudentLabelItemModel>()

    companion object {
        // Shared by every instance. It holds the last student passed to bind.
        var currentStudent: StudentItem? = null
    }

    // The student passed to bind on this instance; updateLabels writes the label JSON into it.
    private var boundStudent: StudentItem? = null


    /**
     * Must be initialized before labelAdapter, which takes it in its constructor; the callbacks
     * only touch labelAdapter when invoked, by which time it is set.
     */
    private var labelListener: StudentLabelListener = object : StudentLabelListener {
        override fun onLabelChecked(itemModel: StudentLabelItemModel, checked: Boolean) {
            if (CollectionUtils.isEmpty(labelList)) return
            // indexOf matches by the model's equality to find the stored entry whose selection is
            // changed.
            val labelItem = labelList[labelList.indexOf(itemModel)]
            labelItem.isSelected = checked
            updateLabels()
        }

        override fun onLabelClick(itemModel: StudentLabelItemModel) {
            if (CollectionUtils.isEmpty(labelList)) return
            // Removal by equality leaves the placeholder in last place.
            labelList.remove(itemModel)
            labelAdapter.notifyDataSetChanged()
            updateLabels()
        }

        override fun onManageLabelsClick() {
            // The size includes the placeholder: 15 real labels plus the placeholder give 16,
            // which shows the toast, so adding through this dialog stops at 15 real labels.
            if (labelList.size > 15) {
                ToastUtils.showToast("无法添加更多")
            } else {
                val etAddLabel = EditText(view.context)
                val filts = arrayOfNulls<InputFilter>(1)
                // Typing is capped at 6 characters. Below, input shorter than 2 is rejected.
                val lengthfilter = InputFilter.LengthFilter(6)
                filts[0] = lengthfilter
                etAddLabel.hint = "请输入标签名称，2至6个字"
                ViewBackgroundUtils.setHintTextColor(etAddLabel,Color.parseColor("#999999"))
                ViewBackgroundUtils.setTextColor(etAddLabel, Color.parseColor("#333333"))
                etAddLabel.filters = filts
                etAddLabel.isFocusable = true
                etAddLabel.isFocusableInTouchMode = true
                etAddLabel.requestFocus()
                etAddLabel.requestFocusFromTouch()
                AlertDialog.Builder(view.context)
                        .setPositiveButton("确认") { _, _ ->
                            val newLabelName = etAddLabel.text.toString()
                            // Empty or one-character input closes the dialog with no change.
                            if (StringUtils.isEmpty(newLabelName) || newLabelName.length < 2) return@setPositiveButton
                            // Inserting at size - 1 keeps the placeholder last; with two labels
                            // and the placeholder (size 3) the new label goes to index 2.
                            labelList.add(labelList.size - 1, StudentLabelItemModel(newLabelName))
                            labelAdapter.notifyDataSetChanged()
                            updateLabels()
                            MarsUtils.onEvent("学员详情-新建标签")
                        }
                        .setView(etAddLabel)
                        .show()
            }
        }
    }

    private val labelAdapter = StudentLabelRecyclerAdapter(labelListener)

    override fun bind(student: StudentItem?) {
        if (student == null) {
            return
        }
        // Updates the shared companion field as well as this instance's own reference.
        currentStudent = student
        boundStudent = student
        // Clearing first stops a second bind from duplicating labels.
        labelList.clear()
        if (StringUtils.isNotEmpty(student.label)) {
            labelList.addAll(JSON.parseArray(student.label, StudentLabelItemModel::class.java))
        }
        labelList.add(AddNewLabelModel())
        view.studentLabelContainer.adapter = labelAdapter
        labelAdapter.setData(labelList)
    }

    private fun updateLabels() {
        val student = boundStudent ?: return
        // The last entry is the "add new" placeholder and is not saved
        val labelsJson = JSON.toJSONString(labelList.subList(0, labelList.size - 1))
        // The student's label field is assigned inside the background block before the API call;
        // the completion block does nothing.
        runInBackgroundFor(this, {
            student.label = labelsJson
            StudentApi().updateStudentLabel(student)
        }, {

        })
    }

    /**
     * Null before bind, when the list is empty; otherwise the JSON of all entries except the
     * placeholder.
     */
    fun labelsToJson() = if (CollectionUtils.isEmpty(labelList)) null else
        JSON.toJSONString(labelList.subList(0, labelList.size - 1))
}
