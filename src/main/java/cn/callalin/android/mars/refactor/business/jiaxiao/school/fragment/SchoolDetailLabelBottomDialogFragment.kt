/*
 * Shows a bottom dialog listing the labels of a JiaXiaoDetail. newInstance puts the detail into
 * arguments under argumentKey, onCreate reads it back, and onCreateDialog builds a screen-wide
 * dialog anchored to the bottom. Binding then sets the title and the close buttons and adds one
 * item view per label.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.ViewGroup

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.refactor.business.jiaxiao.model.LabelModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.DialogSchoolDetailLabelBottomItemView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.DialogSchoolDetailLabelBottomView

class SchoolDetailLabelBottomDialogFragment : DialogFragment() {

    var jiaxiaoDetail: JiaXiaoDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Missing arguments or a missing key leave jiaxiaoDetail null.
            jiaxiaoDetail = it.getSerializable(argumentKey) as JiaXiaoDetail?

        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.jiakao__dialog)

        val contentView = DialogSchoolDetailLabelBottomView.inflateFromContext(context)

        // Width is the full display width in pixels and height wraps the content, so the sheet
        // spans the screen.
        dialog.setContentView(contentView, ViewGroup.LayoutParams(DisplayUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT))

        dialog.window!!.setGravity(Gravity.BOTTOM);

        // Without a detail the content stays unbound, and the cancel and know buttons get no click
        // listeners, so they do not dismiss.
        jiaxiaoDetail?.let { bindDetail(contentView, it) }

        return dialog
    }

    private fun bindDetail(view: DialogSchoolDetailLabelBottomView, detail: JiaXiaoDetail) {
        view.tvTitle.text = detail.name

        view.ivCancel.setOnClickListener { dismiss() }
        view.tvKnow.setOnClickListener { dismiss() }

        val list = ArrayList<LabelModel>()

        // General labels come first, then the matching level-1 labels; for labels [A, B] and
        // level-1 labels [PICK_UP, X], the items shown are A, B, PICK_UP.
        detail.labels?.let{
            list.addAll(it)
        }

        // Only the pick-up label is taken over from the level-1 labels
        detail.level1Labels?.let {
            it.filter { "PICK_UP" == it.name }.forEach { list.add(it) }
        }

        // Nothing removes duplicates, so a PICK_UP label present in both lists appears twice.
        list.forEach { addLabelItem(it,view) }
    }

    private fun addLabelItem(model: LabelModel, view: DialogSchoolDetailLabelBottomView) {
        val itemView = DialogSchoolDetailLabelBottomItemView.inflateInGroup(view.llContent)

        view.llContent.addView(itemView)

        itemView.iv.loadImage(model.iconUrl,-1)
        itemView.tvTitle.text = model.labelDetail
        itemView.tvDesc.text = model.description
    }

    companion object {
        fun newInstance(jiaXiaoDetail: JiaXiaoDetail): SchoolDetailLabelBottomDialogFragment {
            val bundle = Bundle()
            bundle.putSerializable(argumentKey, jiaXiaoDetail)
            val fragment = SchoolDetailLabelBottomDialogFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * newInstance writes under this key and onCreate reads under it, so both match only while
         * it is not reassigned between the two calls.
         */
        var argumentKey : String = "jiaxiaoDetail"
    }
}
