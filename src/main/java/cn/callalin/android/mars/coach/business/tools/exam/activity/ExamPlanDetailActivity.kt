/*
 * Hosts the exam-plan screen in one of three modes picked by an intent extra: a read-only detail
 * view, or an add or edit form. `onCreate` reads the mode and the optional `ExamPlanItemModel`,
 * then shows `ExamPlanDetailFragment` for detail and `ExamPlanEditFragment` otherwise. Detail mode
 * also gets toolbar buttons: edit relaunches this activity in edit mode, and delete calls
 * `CoachExamPlanDeleteApi` after a confirmation. Back presses and activity results are routed
 * through the current fragment, so unsaved edits trigger a give-up prompt.
 */
package cn.callalin.android.mars.coach.business.tools.exam.activity

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.DensityUtils
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.callalin.android.mars.coach.business.tools.exam.fragment.ExamPlanDetailFragment
import cn.callalin.android.mars.coach.business.tools.exam.fragment.ExamPlanEditFragment
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel
import cn.callalin.android.mars.common.api.CoachExamPlanDeleteApi
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackground
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import ui.LayoutParamsUtils
import cn.callalin.android.core.utils.ToastUtils
import ui.ViewClickBinder
import cn.callalin.android.core.utils.ViewUtils

/**
 * 考试详细页
 *
 */
class ExamPlanDetailActivity : MarsBaseTitleActivity() {

    private var type = TYPE_ADD
    private var itemModel: ExamPlanItemModel?= null

    /**
     * The negative "放弃" button closes the screen and discards the form, while the positive "继续编辑"
     * button only dismisses the dialog.
     */
    private fun showGiveUpDialog(s: String) {
        AlertDialog.Builder(this)
                .setNegativeButton("放弃"){ _,_-> finish() }
                .setPositiveButton("继续编辑", null)
                .setMessage(s)
                .setTitle("提示")
                .show()
    }

    private fun setRightView() {
        var layout = RelativeLayout(this)
        var btnRight = ImageView(this)
        btnRight.setImageResource(R.drawable.toolbar_ico_edit_nor)
        ViewUtils.setPadding(btnRight, DensityUtils.dip2px(10f))
        btnRight.layoutParams = RelativeLayout.LayoutParams(LayoutParamsUtils.wrapContent(), LayoutParamsUtils.wrapContent())
        // The delete icon is placed with `RIGHT_OF` this id, so the id must be set or both icons
        // would overlap at the left.
        btnRight.id = R.id.btn_right

        var delete = ImageView(this)
        ViewUtils.setPadding(delete, DensityUtils.dip2px(10f))
        delete.setImageResource(R.drawable.toolbar_ico_del_nor_black)
        val params = RelativeLayout.LayoutParams(LayoutParamsUtils.wrapContent(), LayoutParamsUtils.wrapContent())
        params.addRule(RelativeLayout.RIGHT_OF, R.id.btn_right)
        delete.layoutParams = params

        layout.addView(btnRight)
        layout.addView(delete)
        titleView.setRightView(layout, null)

        // Opens a new instance in edit mode with the same model and closes this detail screen, so
        // backing out of the edit form skips the stale detail view.
        ViewClickBinder.bind(btnRight) {
            launch(this, TYPE_EDIT, itemModel)
            MarsUtils.onEvent("考试安排-修改-考试详情页")
            finish()
        }

        ViewClickBinder.bind(delete) {
            // Deletion only runs after the user confirms; the event at the end is logged when the
            // dialog opens, not on confirmation.
            AlertDialog.Builder(this)
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定"){ _, _ -> deleteExamPlan()
                        MarsUtils.onEvent("考试安排-确定-删除考试安排弹窗")
                    }
                    .setMessage("您确定要删除此条考试安排记录吗？")
                    .setTitle("提示")
                    .show()
            MarsUtils.onEvent("考试安排-删除-考试详情页")
        }
    }

    private fun deleteExamPlan() {
        // The request runs off the main thread with the plan id, which is null if no model
        // arrived. Only a `true` result shows the toast and closes; `null` or `false` leaves the
        // screen open silently.
        runInBackground({CoachExamPlanDeleteApi(itemModel?.examPlanId).request()},{
            if(it!= null && it) {
                ToastUtils.show(this,"删除成功")
                finish()
            }
        })
    }

    /**
     * Any mode outside the three constants yields an empty title.
     */
    override fun getTitleText(): String = when(type) {
            TYPE_DETAIL -> "考试详情"
            TYPE_ADD -> "录入考试安排"
            TYPE_EDIT -> "编辑考试安排"
            else -> ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results, such as those from the field or student pickers, to the hosted
        // fragment.
        fragment.onActivityResult(requestCode, resultCode, data)
    }
    override fun onBackPressed() {
        // Only the edit fragment with changed data intercepts back; the detail fragment or an
        // untouched form closes normally.
        when(fragment) {
            is ExamPlanEditFragment -> {
                if((fragment as ExamPlanEditFragment).dataChanged()) {
                    showGiveUpDialog(if(type == TYPE_ADD) "是否放弃添加考试安排" else "是否放弃编辑考试安排")
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before `super.onCreate`, so `type` and `itemModel` already hold the
        // intent's values while the base `onCreate` runs.
        val intent = this.intent
        if(intent != null) {
            type = intent.getIntExtra(EXTRA_TYPE, TYPE_ADD)
            val serializableExtra = intent.getSerializableExtra(EXTRA_MODEL)
            // An extra of any other type is ignored and `itemModel` stays null.
            if(serializableExtra != null && serializableExtra is ExamPlanItemModel) {
                itemModel = serializableExtra
            }
        }

        super.onCreate(savedInstanceState)

        if(type == TYPE_DETAIL) {
            fragment = ExamPlanDetailFragment.newInstance(itemModel)
            setRightView()
        }else {
            fragment = ExamPlanEditFragment.newInstance(itemModel)
        }
        showFragment(fragment)
    }

    companion object {

        const val EXTRA_TYPE = "extra|type"
        const val EXTRA_MODEL = "extra|model"

        const val TYPE_DETAIL = 0
        const val TYPE_ADD = 1
        const val TYPE_EDIT = 2
        /**
         * @param type TYPE_DETAIL, TYPE_ADD or TYPE_EDIT
         *
         */

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, type: Int = TYPE_ADD, model: ExamPlanItemModel? = null) {
            var intent = Intent(context, ExamPlanDetailActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            // Without a model no extra is written, so e.g. `launch(ctx)` opens an empty add form.
            model?.let { intent.putExtra(EXTRA_MODEL, it) }
            context.startActivitySafely(intent)
        }

        @JvmStatic
        fun startWithType(context: Context, type: Int) {
            launch(context, type)
        }

        @JvmStatic
        fun start(context: Context) {
            launch(context, TYPE_ADD)
        }
    }
}
