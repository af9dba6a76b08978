/*
 * Turns each item's ItemType into a matching row view and, where one exists, a presenter.
 * getItemViewType reports the enum ordinal as the view type, and createView and createPresenter
 * map that integer back to the enum through getItemType2, so the ordinal is the only link between
 * a data item and its row. Divider and bottom-tip rows get a view but no presenter.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.main.mvp.view.DividerView
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageItemModel
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.presenter.VoicePackageItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.presenter.VoicePackageTitlePresenter
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.view.VoicePackageBottomTipsView
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.view.VoicePackageItemView
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.view.VoicePackageTitleView

class VoicePackageAdapter : BaseItemAdapter<VoicePackageItemModel>() {

    override fun createPresenter(view: PresenterView?, viewType: Int): BasePresenter2<*, *>? {
        val type = getItemType2(viewType)
        return when (type) {
            VoicePackageItemModel.ItemType.TITLE_VIEW -> VoicePackageTitlePresenter(view as VoicePackageTitleView)
            VoicePackageItemModel.ItemType.DEFAULT_ITEM -> VoicePackageItemPresenter(view as VoicePackageItemView)
            else -> null
        }
    }

    override fun createView(parent: ViewGroup?, viewType: Int): PresenterView {
        val type = getItemType2(viewType)
        // This when has no else, so it must name every ItemType constant, and a new constant stops
        // compiling until it is handled here.
        return when (type) {
            VoicePackageItemModel.ItemType.TITLE_VIEW -> VoicePackageTitleView.newInstance(parent)
            VoicePackageItemModel.ItemType.DEFAULT_ITEM -> VoicePackageItemView.newInstance(parent)
            VoicePackageItemModel.ItemType.DIVIDER_VIEW -> DividerView.newInstance(parent)
            VoicePackageItemModel.ItemType.BOTTOM_VIEW -> VoicePackageBottomTipsView.newInstance(parent)
        }
    }

    /**
     * The argument is a view type ordinal from getItemViewType, not an adapter position. For
     * example, 2 maps to the constant declared third, and a value outside the enum's range throws.
     */
    private fun getItemType2(position: Int): VoicePackageItemModel.ItemType =
            VoicePackageItemModel.ItemType.values()[position]

    override fun getItemViewType(position: Int): Int = data[position].itemType.ordinal
}
