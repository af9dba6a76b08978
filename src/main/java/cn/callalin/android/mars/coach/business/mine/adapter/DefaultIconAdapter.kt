/*
 * Supplies list rows for MyPageIconItemModel items: each row gets a DefaultIconItemView, paired
 * with a DefaultIconItemPresenter that drives it. The class is open so a subclass can swap in
 * another row view and still reuse the same presenter.
 */
package cn.callalin.android.mars.coach.business.mine.adapter

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.mars.coach.business.my.mvp.model.MyPageIconItemModel
import cn.callalin.android.mars.coach.business.mine.mvp.presenter.DefaultIconItemPresenter
import cn.callalin.android.mars.coach.business.mine.mvp.view.DefaultIconItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter
import cn.callalin.android.ui.framework.mvp.BaseView
import cn.callalin.android.ui.framework.adapter.MvpListAdapter

/**
 * Adapter for the icon items on the "mine" page.
 */
open class DefaultIconAdapter : MvpListAdapter<MyPageIconItemModel>() {
    override fun newView(parent: ViewGroup?, viewType: Int): BaseView {
        return DefaultIconItemView.newInstance(parent)
    }

    /**
     * The cast requires that itemView was built by newView above. A subclass that changes newView
     * must also change this method, or the cast fails at runtime.
     */
    override fun newPresenter(itemView: View?, viewType: Int): BasePresenter<*, *> {
        return DefaultIconItemPresenter(itemView as DefaultIconItemView)
    }
}
