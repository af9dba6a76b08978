/*
 * Adapts topic item view models to list rows. Each row's view and presenter come first from
 * ViewTypeFactory, and from a ViewTypeManager when the factory returns null. The view type is the
 * item type's ordinal, so both paths key on the same number.
 */
package app.user.ui

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import android.view.ViewGroup
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel
import topicview.ViewTypeManager
import viewfactory.ViewTypeFactory

class TopicItemAdapter : BaseItemAdapter<TopicItemViewModel>() {

    private val viewTypeManager = ViewTypeManager(null, BaseTagFragment(this))

    override fun createPresenter(presenterView: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        // The non-null cast throws if presenterView is null.
        val presenter = ViewTypeFactory.createPresenter(presenterView as PresenterView, viewType, null)
        return if (presenter != null) {
            presenter
        } else {
            // viewType is turned back into an item type by ordinal, so 2 selects the third
            // TopicItemType; a value outside the enum's range throws.
            viewTypeManager.createPresenter(presenterView.view, TopicItemViewModel.TopicItemType.values()[viewType], null)
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        val view = ViewTypeFactory.createView(parent, viewType)
        return view ?: viewTypeManager.createItemView(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        val itemViewModel = dataList[position]
        return itemViewModel.itemType.ordinal
    }
}
