/*
 * Builds a row of filter chips in a FlowLayout from an OfferListItemModel's header models and
 * keeps at most one chip checked. Three fields carry state across rebuilds: selectedView is the
 * checked chip, keepSelection says whether to restore it by name instead of picking the default,
 * and autoClick marks clicks made by code. A chip click updates the check states and tells the
 * OnCheckListener the chip's label.
 */
package cn.callalin.android.mars.coach.business.main.offer.mvp.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.coach.business.main.offer.model.OfferListItemModel
import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel
import cn.callalin.android.mars.coach.business.main.offer.mvp.view.OfferHeaderItemView
import cn.callalin.android.mars.coach.business.main.offer.mvp.view.OfferHeaderView
import cn.callalin.android.mars.coach.common.view.FlowLayout
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.mars.uicore.view.guide.GuideView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class OfferHeaderPresenter(view: OfferHeaderView,
    val category: Int) : BasePresenter<OfferHeaderView, OfferListItemModel>(view) {

    private var checkListener: OnCheckListener? = null
    private var selectedView: OfferHeaderItemView? = null
    /**
     * Set to true only by a chip click and cleared only by resetKeepSelection.
     */
    private var keepSelection = false

    /**
     * True only while selectPurchasedItems performs a click, so the listener can tell code clicks
     * from user clicks.
     */
    private var autoClick = false

    override fun bind(offerListItemModel: OfferListItemModel?) {
        fillHeaders(offerListItemModel)
    }

    fun fillHeaders(offerListItemModel: OfferListItemModel?) {
        if (offerListItemModel == null) return
        val headers = offerListItemModel.headerModelList
        // A missing or empty header list returns before the old chips are removed, so the previous
        // row stays on screen.
        if (CollectionUtils.isEmpty(headers)) return

        view.flowLayout.removeAllViews()
        // Clearing the selection lets createHeaderItem check the first ALL or NEW chip. When the
        // selection is kept, the old view is used only for its text.
        if (!keepSelection) selectedView = null
        headers?.forEach {
            view.flowLayout.addView(createHeaderItem(it))
        }

        view.flowLayout.setOnItemClickListener(object : FlowLayout.OnItemClickListener {
            override fun onItemClick(v: View?, position: Int) {
                // Clicking the chip that is already checked changes nothing and does not notify
                // the listener.
                if (v === selectedView && selectedView!!.isChecked()) {
                    autoClick = false
                    return
                }

                if (selectedView != null && selectedView!!.isChecked()) {
                    selectedView!!.setCheckState(false)
                }

                (v as OfferHeaderItemView).setCheckState(true)

                selectedView = v
                keepSelection = true
                if (checkListener != null) {
                    // The tag is the Int label set in createHeaderItem.
                    checkListener!!.onItemChecked(v, v.tag as Int, autoClick)
                    autoClick = false
                }
            }
        })
    }

    fun selectPurchasedItems() {
        with(view.flowLayout) {
            (0 until childCount)
                    .map { getChildAt(it) as OfferHeaderItemView }
                    .filter { it.tag == TAG_PURCHASED }
                    .forEach {
                        // The flag is set around the click so that any listener call made during
                        // it receives autoClick true, and it is cleared afterwards either way.
                        autoClick = true
                        it.performClick()
                        autoClick = false
                    }
        }
    }

    fun showPurchasedGuide() {
        with(view.flowLayout) {
            (0 until childCount)
                    .map { getChildAt(it) as OfferHeaderItemView }
                    .filter { it.tag == TAG_PURCHASED }
                    .forEach {
                        // One guide is shown and the preference is set for each purchased chip
                        // present; with none present, neither happens.
                        GuideView(view.context)
                                .show(CallalinConfig.getCurrentActivity(), it, "短信联系后月的学员，会被放到\"已购未标记\"分类里")
                        MarsPreferences.setPurchasedGuideShown()
                    }
        }
    }


    fun setOnCheckListener(checkListener: OnCheckListener?) {
        this.checkListener = checkListener
    }

    private fun createHeaderItem(model: HeaderModel): OfferHeaderItemView {
        val itemView = OfferHeaderItemView.inflateWithContext(view.flowLayout.context)
        // The tag holds the Int label that the click listener and the TAG_PURCHASED filters read
        // back.
        itemView.tag = model.label

        // A name A with count 3 gives "A（3）", so the count becomes part of the text that
        // restoration later searches.
        val text = String.format("%1\$s（%2\$d）", model.labelName, model.count)
        itemView.setText(text)
        if (keepSelection) {
            // 恢复之前的选中项，并去除其角标
            if (selectedView != null
                    && selectedView!!.getText().contains(model.labelName)) {
                itemView.setCheckState(true)
                selectedView = itemView
                selectedView?.setRedDotVisible(false)
                val category = when (category) {
                    0 -> "新询价"
                    1 -> "沟通中"
                    2 -> "已完成"
                    else -> ""
                }
                MarsUtils.onEvent("学员询价-$category-${model.labelName}")
            }
        } else {
            // With no saved choice, the first of the ALL and NEW labels present is checked, and
            // selectedView is set to it.
            if ((model.label == LABEL_ALL || model.label == LABEL_NEW) && selectedView == null) {
                itemView.setCheckState(true)
                selectedView = itemView
            }
        }
        // The restored chip keeps its red dot hidden, and every other chip follows isRedDot.
        if (!(keepSelection && itemView === selectedView)) itemView.setRedDotVisible(model.isRedDot)
        return itemView
    }

    /**
     * The next fillHeaders then falls back to the default ALL or NEW chip.
     */
    fun resetKeepSelection() {
        keepSelection = false
    }

    interface OnCheckListener {
        fun onItemChecked(view: View, label: Int, autoClick: Boolean)
    }

    companion object {

        const val LABEL_ALL = -100
        const val LABEL_NEW = 0
        const val TAG_PURCHASED = 100
    }
}
