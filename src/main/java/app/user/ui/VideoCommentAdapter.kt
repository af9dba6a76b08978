/*
 * Binds video comment rows: every row, whatever its view type, gets a VideoCommentItemView and a
 * VideoCommentPresenter wrapping it.
 */
package app.user.ui

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import android.view.ViewGroup
import cn.callalin.android.saturn.core.user.mvp.view.VideoCommentItemView
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel
import presenters.VideoCommentPresenter

class VideoCommentAdapter : BaseItemAdapter<TopicItemViewModel>() {

    override fun createPresenter(presenterView: PresenterView?, viewType: Int): BasePresenter2<*, *> {
        // The cast holds because createView builds only VideoCommentItemView instances.
        return VideoCommentPresenter(presenterView as VideoCommentItemView)
    }

    override fun createView(parent: ViewGroup, viewType: Int): PresenterView {
        return VideoCommentItemView.newInstance(parent.context)
    }

    override fun getItemViewType(position: Int): Int {
        val itemViewModel = dataList[position]
        // The ordinal is reported, but neither create method uses it.
        return itemViewModel.itemType.ordinal
    }
}
