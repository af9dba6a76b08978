/*
 * Holds one WechatArticleItemModel in a process-wide singleton so that one caller can store it and
 * another can read it.
 */
package cn.callalin.android.mars.refactor.business.home

import cn.callalin.android.mars.coach.business.home.mvp.model.WechatArticleItemModel

class ShareWechatAtricleManager {

    private var articleModel: WechatArticleItemModel? = null

    fun setModel(model: WechatArticleItemModel) {
        articleModel = model
    }

    /**
     * Returns null until setModel has been called.
     */
    fun getModel(): WechatArticleItemModel? {
        return articleModel
    }

    companion object {
        private val singleton = ShareWechatAtricleManager()

        val instance: ShareWechatAtricleManager
            get() = singleton
    }
}
