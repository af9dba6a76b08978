package cn.callalin.android.mars.refactor.business.explore.data

import cn.callalin.android.mars.refactor.business.explore.mvp.model.MyCoinGoodsModel
import cn.callalin.android.mars.refactor.business.explore.mvp.model.MyCoinInfoModel
import cn.callalin.android.mars.refactor.business.offer.model.OfferItemModel

import java.io.Serializable

/**
 * 我的金币页面内容数据
 */
data class MyCoinPageData(
        var infoModel: MyCoinInfoModel,
        var goodsModel: MyCoinGoodsModel,
        var offerItemModel: OfferItemModel): Serializable
