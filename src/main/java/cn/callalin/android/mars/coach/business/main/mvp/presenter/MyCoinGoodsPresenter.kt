/*
 * Fills a two-item coin-goods card from a MyCoinGoodsModel and wires its taps to JifenHelper,
 * which opens the coin mall or one item's URL, logging a MarsUtils event per tap. The framework
 * calls bind, which hands off to bindModel; the view's child fields must already be set, so the
 * view has to be inflated first.
 */
package cn.callalin.android.mars.coach.business.main.mvp.presenter

import cn.callalin.android.jifen.lib.JifenHelper
import cn.callalin.android.mars.coach.business.main.data.DuibaGoodsData
import cn.callalin.android.mars.coach.business.main.mvp.model.MyCoinGoodsModel
import cn.callalin.android.mars.coach.business.main.mvp.view.MyCoinGoodsView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter

class MyCoinGoodsPresenter(view: MyCoinGoodsView) : BasePresenter<MyCoinGoodsView, MyCoinGoodsModel>(view) {

    override fun bind(model: MyCoinGoodsModel?) {
        bindModel(model)
    }

    /**
     * A null model leaves the view untouched. The mall listener is set before the list check, so
     * it still works when itemList is null or has fewer than two entries.
     */
    fun bindModel(model: MyCoinGoodsModel?) {
        if (model != null) {
            view.coinMall.setOnClickListener {
                JifenHelper.openCoinMall(view.context)
                MarsUtils.onEvent("金币商城-我的-我的金币")
            }

            val itemList = model.itemList ?: return
            // With fewer than two items, images, texts and item buttons keep whatever an earlier
            // bind left. Every entry is cast to DuibaGoodsData, so any other element type throws
            // here.
            if (itemList.size >= 2) {
                image.ImageLoader.displayImage(view.img0, (itemList[0] as DuibaGoodsData).small_image, -1)
                image.ImageLoader.displayImage(view.img1, (itemList[1] as DuibaGoodsData).small_image, -1)
                view.title0.text = (itemList[0] as DuibaGoodsData).title
                view.title1.text = (itemList[1] as DuibaGoodsData).title
                view.coin0.text = String.format("%d金币", (itemList[0] as DuibaGoodsData).credits)
                view.coin1.text = String.format("%d金币", (itemList[1] as DuibaGoodsData).credits)

                // button1 opens item 0 and button2 opens item 1; both listeners capture this
                // itemList, and a later bind replaces them.
                view.button1.setOnClickListener {
                    launchUrl((itemList[0] as DuibaGoodsData).url)
                    MarsUtils.onEvent("商品1-我的-我的金币")
                }

                view.button2.setOnClickListener {
                    launchUrl((itemList[1] as DuibaGoodsData).url)
                    MarsUtils.onEvent("商品2-我的-我的金币")
                }
            }
        }
    }

    private fun launchUrl(url: String) {
        JifenHelper.openUrl(view.context, url)
    }
}
