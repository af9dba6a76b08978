/*
 * Fills a list of WechatArticleItemModel rows by creating a WechatArticleItemView for each row and
 * pairing it with a WechatArticleItemPresenter. newPresenter expects the view that newView
 * produced.
 */
package cn.callalin.android.mars.refactor.business.home.adapter

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.refactor.business.home.mvp.model.WechatArticleItemModel
import cn.callalin.android.mars.refactor.business.home.mvp.presenter.WechatArticleItemPresenter
import cn.callalin.android.mars.refactor.business.home.mvp.view.WechatArticleItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import cn.callalin.android.ui.framework.adapter.MvpListAdapter

class WechatArticleAdapter : MvpListAdapter<WechatArticleItemModel>() {

    override fun newView(group: ViewGroup?, viewType: Int): MvpView {
        // A null parent throws NullPointerException here.
        return WechatArticleItemView.inflate(group!!)
    }

    override fun newPresenter(view: View?, viewType: Int): MvpPresenter<*, *> {
        // Any view other than a WechatArticleItemView makes this cast throw ClassCastException.
        return WechatArticleItemPresenter(view as WechatArticleItemView)
    }
}
