package cn.callalin.android.mars.coach.business.main.data

import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryItemModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MyCoinGoodsModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MyCoinInfoModel
import cn.callalin.android.ui.framework.mvp.BaseModel

/**
 * 学车币信息页面数据模型
 */
data class MyCoinPageData(
        // 学车币数据模型
        var infoModel: MyCoinInfoModel,
        // 商品数据模型
        var goodsModel: MyCoinGoodsModel,
        // 询价数据模型，可为空
        var inquiryItemModel: InquiryItemModel?
) : BaseModel
