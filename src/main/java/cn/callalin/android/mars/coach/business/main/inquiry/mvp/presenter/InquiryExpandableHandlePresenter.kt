/*
 * Renders a collapsible group header and toggles the group on click. bind writes the title with
 * its count, sets the expand label and arrow rotation from isExpand, and hides the expand control
 * for an empty group. The click handler flips model.isExpand first and then asks the shared
 * PinnedExpandAdapter to expand or collapse that group. The label and arrow change only when bind
 * runs again for the header.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.mvp.presenter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.presenter.BasePresenter2
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.inquiry.adapter.PinnedExpandAdapter
import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryItemGroupModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.view.InquiryExpandableHandleView
import ui.ViewClickBinder

class InquiryExpandableHandlePresenter(view: InquiryExpandableHandleView, var adapter: PinnedExpandAdapter<BaseInquiryItemMode>) : BasePresenter2<InquiryExpandableHandleView, InquiryItemGroupModel>(view) {
    override fun bind(model: InquiryItemGroupModel?) {
        model?.let { model ->
            view.findViewById<TextView>(R.id.title).text = model.title + "(" + model.count + ")"
            if (model.isExpand) {
                view.findViewById<TextView>(R.id.expandDesc).text = "收起"
                // A 180-degree rotation flips the arrow to mark the expanded state, and 0 restores
                // it when collapsed.
                view.findViewById<ImageView>(R.id.expandArrow).rotation = 180f
            } else {
                view.findViewById<TextView>(R.id.expandDesc).text = "展开"
                view.findViewById<ImageView>(R.id.expandArrow).rotation = 0f
            }
            if (model.count == 0) {
                // INVISIBLE rather than GONE keeps the control's space in the header.
                view.findViewById<LinearLayout>(R.id.expand_layout).visibility = View.INVISIBLE
            } else {
                view.findViewById<LinearLayout>(R.id.expand_layout).visibility = View.VISIBLE
            }
            // The whole header is clickable, and the handler captures this model, so it acts on
            // the group from the latest bind.
            ViewClickBinder.onClick(view) {
                // With count 0 a tap does nothing, though the header stays clickable.
                if (model.count > 0) {
                    if (model.isExpand) {
                        model.isExpand = false
                        adapter.collapseGroup(model)
                    } else {
                        model.isExpand = true
                        adapter.expandGroup(model)
                    }
                }
            }
        }
    }
}
