/*
 * Fills one exam field row from a ManageFieldItemModel and wires its row click, edit and delete
 * actions. bind hands off to bindFields, which sets the texts and rebuilds the selection frame.
 * The frame is shown only when the model's id equals the selected id held in
 * MarsVariableCollection, and then the listeners are attached. Delete asks for confirmation and
 * then calls ExamFieldApi off the main thread. On success it empties the row's child views,
 * otherwise it shows a toast. The listener given through setItemClickListener receives the row's
 * model when the row itself is tapped.
 */
package cn.callalin.android.mars.refactor.business.exam.mvp.presenter

import android.support.v7.app.AlertDialog

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.refactor.MarsVariableCollection
import cn.callalin.android.mars.refactor.business.exam.ExamFieldDataOrmHelper
import cn.callalin.android.mars.coach.business.tools.exam.activity.EditExamFieldActivity
import cn.callalin.android.mars.refactor.business.exam.http.request.ExamFieldApi
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ManageFieldItemModel
import cn.callalin.android.mars.refactor.business.exam.mvp.view.ManageExamFieldItemView
import cn.callalin.android.mars.refactor.business.exam.mvp.view.SelectedFrameView
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

class ManageExamFieldItemPresenter(manageExamFieldItemView: ManageExamFieldItemView) : BasePresenter<ManageExamFieldItemView, ManageFieldItemModel>(manageExamFieldItemView) {

    private var itemClickListener: OnItemClickListener? = null

    override fun bind(model: ManageFieldItemModel?) {
        bindFields(model)
    }

    /**
     * A null model leaves the row untouched, including any texts and listeners from an earlier
     * bind.
     */
    fun bindFields(model: ManageFieldItemModel?) {
        if (model != null) {
            view.tvFieldName.text = model.name
            view.tvFieldAddress.text = model.address
            view.tvFieldSubjectType.text = ExamFieldDataOrmHelper.buildSubjectNames(model.subjects)
            view.tvFieldType.text = ExamFieldDataOrmHelper.getFieldTypeName(model.isOwn)
            view.tvFieldPictures.text = ExamFieldDataOrmHelper.getAddStatusText(model.imageCount)

            // Rows are reused, so clearing first stops a recycled row from keeping a previous
            // model's frame or stacking a second one.
            removeSelectedFrame()
            if (model.id == MarsVariableCollection.getSelectedExamFieldId()) {
                showSelectedFrame()
            }

            initListeners(model)
        }
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Runs on every bind, so each handler replaces the earlier one and captures the model
     * currently shown.
     */
    private fun initListeners(model: ManageFieldItemModel) {
        view.root.onClick {
            // With no listener set, a tap only logs the event.
            itemClickListener?.onClick(model)
            MarsUtils.onEvent("已知考试场地-管理考试场地")
        }

        view.tvEditField.onClick {
            EditExamFieldActivity.startWithField(view.context, model)
            MarsUtils.onEvent("编辑-已知考试场地-管理考试场地")
        }

        view.tvDeleteField.onClick {
            AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                    .setMessage("确定要删除考试场地吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { _, _ -> deleteItem(model.id) }
                    .create().show()
            // Logged when the dialog opens, whether or not the user then confirms.
            MarsUtils.onEvent("删除-已知考试场地-管理考试场地")
        }
    }

    /**
     * The first lambda runs the request in the background, the second receives its Boolean result,
     * and the third handles a thrown error with the same toast as a false result.
     */
    private fun deleteItem(id: Long) {
        runInBackgroundWithError({ ExamFieldApi().deleteField(id) },
                { success ->
                    if (success) {
                        // Only this row's views are cleared, including its selection frame; the
                        // adapter's data list is not changed here.
                        view.removeAllViews()
                    } else {
                        ToastUtils.showToast("删除失败，请稍后再试")
                    }
                },
                { _, _ ->
                    ToastUtils.showToast("删除失败，请稍后再试")
                })
    }

    private fun showSelectedFrame() {
        view.addView(SelectedFrameView.create(view.context))
    }

    private fun removeSelectedFrame() {
        // Walking from last to first keeps removals from shifting unchecked children. With frames
        // at 1 and 2, a forward loop would remove 1, move the other frame to 1 and skip it.
        for (i in view.childCount - 1 downTo 0) {
            if (view.getChildAt(i) is SelectedFrameView) {
                view.removeViewAt(i)
            }
        }
    }

    interface OnItemClickListener {
        fun onClick(model: ManageFieldItemModel)
    }
}
