/*
 * Fills a WechatArticleContainerView's article list from a WechatArticleModel, building a fresh
 * WechatArticleAdapter on each bind and capping the list at five entries.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import cn.callalin.android.mars.refactor.business.explore.mvp.model.WechatArticleModel
import cn.callalin.android.mars.refactor.business.home.adapter.WechatArticleAdapter
import cn.callalin.android.mars.refactor.business.home.mvp.view.WechatArticleContainerView
import cn.callalin.android.ui.framework.mvp.MvpPresenter

class WechatArticlePresenter(view: WechatArticleContainerView) : MvpPresenter<WechatArticleContainerView, WechatArticleModel>(view) {

    override fun bind(model: WechatArticleModel?) {
        if (model != null) {
            val adapter = WechatArticleAdapter()
            // A null itemList throws NullPointerException here.
            val itemList = model.itemList!!
            // Show at most five articles
            if (itemList.size > 5) {
                // With eight items, subList(0, 5) passes indices 0 through 4.
                adapter.setData(itemList.subList(0, 5))
            } else {
                adapter.setData(itemList)
            }
            view.articleList.adapter = adapter
        }
    }

}
