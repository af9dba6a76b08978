/*
 * Pairs the coin info shown on the "my coins" page with an optional inquiry item, as one model for
 * binding.
 */
package cn.callalin.android.mars.coach.business.my.http.data

import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryItemModel
import cn.callalin.android.mars.coach.business.main.mvp.model.MyCoinInfoModel
import cn.callalin.android.ui.framework.mvp.BaseModel

data class MyCoinPageData(
        var infoModel: MyCoinInfoModel,
        var inquiryItemModel: InquiryItemModel?
) : BaseModel
