/*
 * Adapter for WechatArticleItemModel rows. Each row is built as a WechatArticleItemView and bound
 * by a WechatArticleItemPresenter.
 */
package cn.callalin.android.mars.coach.business.main.adapter

import adapter.BaseAdapter2

import app.presenter.BasePresenter2
import app.presenter.PresenterView

import android.view.View
import android.view.ViewGroup

import cn.callalin.android.mars.coach.business.home.mvp.model.WechatArticleItemModel
import cn.callalin.android.mars.coach.business.home.mvp.presenter.WechatArticleItemPresenter
import cn.callalin.android.mars.coach.business.home.mvp.view.WechatArticleItemView

class WechatArticleAdapter : BaseAdapter2<WechatArticleItemModel>() {
    override fun createView(group: ViewGroup?, viewType: Int): PresenterView =
        WechatArticleItemView.newInstance(group!!)

    override fun createPresenter(view: View?, viewType: Int): BasePresenter2<*, *> =
        WechatArticleItemPresenter(view as WechatArticleItemView)
}
