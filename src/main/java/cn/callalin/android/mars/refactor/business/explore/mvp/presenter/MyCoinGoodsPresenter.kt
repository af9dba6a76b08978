/*
 * Fills a coin mall section with a mall entry and two goods previews taken from the first two
 * entries of the model's itemList. Each preview shows the item's small image, title and credit
 * price. Its button opens the item's url through DuibaUtils and logs an event.
 */
package cn.callalin.android.mars.refactor.business.explore.mvp.presenter

import cn.callalin.android.jifen.lib.DuibaUtils
import cn.callalin.android.mars.refactor.business.explore.data.DuibaGoodsData
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MyCoinGoodsModel
import cn.callalin.android.mars.refactor.business.explore.mvp.view.MyCoinGoodsView
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import imageloader.ImageLoader2

class MyCoinGoodsPresenter : BasePresenter<MyCoinGoodsView, MyCoinGoodsModel> {

  override fun bind(model: MyCoinGoodsModel?) {
    showGoods(model)
  }

  fun showGoods(model: MyCoinGoodsModel?) {
    // With a null model, even the mall entry gets no click listener.
    model ?: return
    view.coinMall.setOnClickListener {
      DuibaUtils.openCoinMall(view.context)
      MarsUtils.onEvent("金币商城-我的-我的金币")
    }
    with(model.itemList) {
      // A null list or fewer than two items leaves both previews and their buttons untouched;
      // entries after the second are ignored.
      if (this != null && this.size >= 2) {
        ImageLoader2.displayImage(view.img0, (this[0] as DuibaGoodsData).small_image, -1)
        ImageLoader2.displayImage(view.img1, (this[1] as DuibaGoodsData).small_image, -1)
        view.title0.text = (this[0] as DuibaGoodsData).title
        view.title1.text = (this[1] as DuibaGoodsData).title
        // Credits are formatted as a whole number followed by the suffix, so 120 becomes "120金币".
        view.coin0.text = String.format("%d金币", (this[0] as DuibaGoodsData).credits)
        view.coin1.text = String.format("%d金币", (this[1] as DuibaGoodsData).credits)
        // button1 opens the first item's url, and button2 opens the second's.
        view.button1.setOnClickListener {
          openUrl((this[0] as DuibaGoodsData).url)
          MarsUtils.onEvent("商品1-我的-我的金币")
        }
        view.button2.setOnClickListener {
          openUrl((this[1] as DuibaGoodsData).url)
          MarsUtils.onEvent("商品2-我的-我的金币")
        }
      }
    }
  }

  constructor(view: MyCoinGoodsView) : super(view)

  private fun openUrl(url: String) {
    DuibaUtils.openUrl(view.context, url)
  }

}
