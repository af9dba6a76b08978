/*
 * Builds a row of checkable label chips inside the view's flowLayout from the model's header list,
 * and keeps exactly one chip tracked as selected. Each click unchecks the previous chip, checks
 * the new one and reports its label tag to the OnCheckListener, along with whether the click was
 * automatic. After the first click, restoreSelection makes later re-renders re-check the chip with
 * the same label name; otherwise the all or default label starts checked. renderHeaders must run
 * before selectUnmarkedItems or showGuide, because both only scan the chips already in flowLayout.
 */
package cn.callalin.android.mars.refactor.business.offer.mvp.presenter

import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.refactor.business.offer.model.OfferListItemModel
import cn.callalin.android.mars.refactor.business.offer.mvp.model.HeaderModel
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferHeaderItemView
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferHeaderView
import cn.callalin.android.mars.refactor.common.view.FlowLayout
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.view.guide.GuideView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class OfferHeaderPresenter(view: OfferHeaderView, val category: Int) : BasePresenter<OfferHeaderView, OfferListItemModel>(view) {

    private var onCheckListener: OnCheckListener? = null

    private var selectedItemView: OfferHeaderItemView? = null

    //为true时，重新生成条目会恢复之前选中的条目
    private var restoreSelection = false

    /**
     * True only while selectUnmarkedItems triggers a click, so the callback can tell automatic
     * selections from user taps.
     */
    private var autoSelecting: Boolean = false

    override fun bind(model: OfferListItemModel?) {
        renderHeaders(model)
    }

    fun renderHeaders(model: OfferListItemModel?) {
        if (model != null) {
            val headerModelList = model.headerModelList
            // A null model or an empty header list leaves the existing chips and click listener
            // untouched.
            if (!CollectionUtils.isEmpty(headerModelList)) {
                // Clearing first keeps repeated binds from stacking duplicate chips.
                view.flowLayout.removeAllViews()

                // createHeaderItemView still sees the previously selected, now detached chip in
                // selectedItemView, which is how the selection carries over to the new chips.
                for (headerModel in headerModelList) {
                    view.flowLayout.addView(createHeaderItemView((headerModel)))
                }

                view.flowLayout.setOnItemClickListener(FlowLayout.OnItemClickListener { view, i ->
                    if (view === selectedItemView) {
                        if (selectedItemView!!.isChecked()) {
                            return@OnItemClickListener
                        }
                    }
                    if (selectedItemView != null) {
                        if (selectedItemView!!.isChecked()) {
                            selectedItemView!!.setCheckState(false)
                        }
                    }
                    (view as OfferHeaderItemView).setCheckState(true)
                    selectedItemView = view
                    restoreSelection = true
                    if (onCheckListener != null) {
                        // The tag is the Int label set in createHeaderItemView, compared against
                        // the constants in the companion object.
                        onCheckListener!!.onItemChecked(view, (view.tag as Int), autoSelecting)
                        autoSelecting = false
                    }
                })
            }
        }
    }

    fun selectUnmarkedItems() {
        (0 until view.flowLayout.childCount)
                .map { view.flowLayout.getChildAt(it) as OfferHeaderItemView }
                .filter { it.tag == LABEL_PURCHASED_UNMARKED }
                .forEach {
                    // The flag is raised around the click so a callback it triggers receives
                    // isAuto true, and it is lowered again afterwards even if no listener reset
                    // it.
                    autoSelecting = true
                    it.performClick()
                    autoSelecting = false
                }
    }

    fun showGuide() {
        (0 until view.flowLayout.childCount)
                .map { view.flowLayout.getChildAt(it) as OfferHeaderItemView }
                .filter { it.tag == LABEL_PURCHASED_UNMARKED }
                .forEach {
                    val guideView = GuideView(view.context)
                    guideView.show(CallalinConfig.getCurrentActivity(), it, "短信联系后月的学员，会被放到\"已购未标记\"分类里")
                    // The shown flag is only stored when an unmarked chip exists, so without one
                    // the guide can appear on a later call.
                    MarsPreferences.setOfferHeaderGuideShown()
                }
    }

    fun setCheckListener(onCheckListener: OnCheckListener) {
        this.onCheckListener = onCheckListener
    }

    private fun createHeaderItemView(model: HeaderModel): OfferHeaderItemView {
        val view = OfferHeaderItemView.newInstance(this@OfferHeaderPresenter.view.flowLayout.context)
        view.tag = model.label
        // For example, labelName "A" with count 5 gives "A（5）", using full-width parentheses.
        val text = String.format("%1\$s（%2\$d）", model.labelName, model.count)
        view.setText(text)
        if (restoreSelection) {
            if (selectedItemView != null) {
                // Matching on the old chip's text rather than the count lets "A（5）" still select
                // the new "A" chip after its count changes to 6.
                if (selectedItemView!!.text.contains(model.labelName)) {
                    view.setCheckState(true)
                    selectedItemView = view
                    selectedItemView?.setRedDotVisible(false)
                    //埋点
                    val label = StringBuilder("学员询价-").apply {
                        append(when (category) {
                            0 -> "新询价"
                            1 -> "沟通中"
                            2 -> "已完成"
                            else -> ""
                        })
                        append("-")
                        append(model.labelName)
                    }
                    MarsUtils.onEvent(label.toString())
                }
            }
        } else if (model.label == LABEL_ALL || model.label == LABEL_DEFAULT) {
            view.setCheckState(true)
            selectedItemView = view
        }

        view.setRedDotVisible(model.isRedDot)

        return view
    }

    /**
     * The next render then falls back to checking the all or default chip.
     */
    fun resetRestoreSelection() {
        restoreSelection = false
    }

    companion object {

        const val LABEL_ALL = -100
        const val LABEL_PURCHASED_UNMARKED = 100
        const val LABEL_DEFAULT = 0
    }

    interface OnCheckListener {

        fun onItemChecked(view: View, label: Int, isAuto: Boolean)
    }
}
