/*
 * Fills the article container's list with a new WechatArticleAdapter holding at most the first
 * five items of the model.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.home.mvp.view.WechatArticleContainerView
import cn.callalin.android.mars.coach.business.main.adapter.WechatArticleAdapter
import cn.callalin.android.mars.coach.business.main.mvp.model.WechatArticleModel

class WechatArticlePresenter(
        view: WechatArticleContainerView
) : BasePresenter2<WechatArticleContainerView, WechatArticleModel>(view) {
    override fun bind(model: WechatArticleModel?) {
        model ?: return
        val adapter = WechatArticleAdapter()
        val itemModelList = model.itemList
        // The !! throws if itemList is null; with 8 items, subList(0, 5) passes items 0 to 4.
        if (itemModelList!!.size > 5) {
            adapter.setData(itemModelList.subList(0, 5))
        } else {
            adapter.setData(itemModelList)
        }
        view.articleList.adapter = adapter
    }
}
