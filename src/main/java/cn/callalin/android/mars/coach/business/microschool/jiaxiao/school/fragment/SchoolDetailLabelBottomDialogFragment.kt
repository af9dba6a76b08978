/*
 * Shows a bottom-sheet dialog that lists a driving school's labels. newInstance stores the
 * JiaXiaoDetail in the arguments under the key from getDetailKey, and onCreate reads it back.
 * onCreateDialog builds a full-width dialog pinned to the bottom and, when a detail was found,
 * fills it through bindDetail. bindDetail inflates one item view per label into llContent.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment

import cn.callalin.android.mars.R

import util.StreamUtils
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.LabelModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.DialogSchoolDetailLabelBottomItemView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.DialogSchoolDetailLabelBottomView

class SchoolDetailLabelBottomDialogFragment : DialogFragment() {

    companion object {
        /**
         * newInstance writes the detail under this key and onCreate reads it back, so the two stay
         * in step only through this shared value.
         */
        private var jiaxiaoDetailKey = "jiaxiaoDetail"

        fun getDetailKey(): String {
            return jiaxiaoDetailKey
        }

        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): SchoolDetailLabelBottomDialogFragment {
            val bundle = Bundle().apply {
                putSerializable(getDetailKey(), jiaXiaoDetail)
            }
            val fragment = SchoolDetailLabelBottomDialogFragment().apply {
                arguments = bundle
            }
            return fragment
        }
    }

    var jiaxiaoDetail: JiaXiaoDetail? = null

    /**
     * Reading the detail here, before onCreateDialog runs, lets the dialog bind it, and because
     * the arguments are kept when the fragment is recreated, the detail is restored with them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            jiaxiaoDetail = getSerializable(jiaxiaoDetailKey) as JiaXiaoDetail?
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.MarsStudentCheckLaunchDialogTheme)
        val view = DialogSchoolDetailLabelBottomView.newInstance(context)
        // The width is the display width in pixels so the sheet spans the screen, and the height
        // wraps its content.
        val layoutParams = ViewGroup.LayoutParams(
            StreamUtils.getDisplayMetrics().widthPixels,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setContentView(view, layoutParams)

        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)

        // Without a detail the dialog still opens, but no title or rows are bound and its close
        // controls get no listeners.
        jiaxiaoDetail?.run {
            bindDetail(view, this)
        }
        return dialog
    }

    private fun bindDetail(view: DialogSchoolDetailLabelBottomView, detail: JiaXiaoDetail) {
        view.tvTitle.setText(detail.name)
        // Both the cancel icon and the confirm text only dismiss the dialog.
        view.ivCancel.setOnClickListener { v -> dismiss() }
        view.tvKnow.setOnClickListener { v -> dismiss() }

        // Rows keep this order: all labels first, then any level-1 labels named PICK_UP. For
        // example, three labels plus one PICK_UP entry give four rows, and duplicates are not
        // removed.
        val list = ArrayList<LabelModel>()

        (detail.allLabels)?.run {
            list.addAll(this)
        }
        // Of the level-1 labels only the pick-up one is shown
        (detail.level1Labels)?.run {
            forEach {
                if ("PICK_UP" == it.name) {
                    list.add(it)
                }
            }
        }

        // Clearing first keeps a repeated bind from stacking a second set of rows.
        view.llContent.removeAllViews()
        list.forEach {
            addLabelItem(it, view)
        }
    }

    private fun addLabelItem(model: LabelModel, view: DialogSchoolDetailLabelBottomView) {
        // The item is inflated against llContent for its layout parameters and then added
        // explicitly on the next line.
        val itemView = DialogSchoolDetailLabelBottomItemView.newInstance(view.llContent)
        view.llContent.addView(itemView)
        itemView.iv.displayImage(model.iconUrl, -0x1)
        itemView.tvTitle.text = model.labelDetail
        itemView.tvDesc.text = model.description
    }
}
