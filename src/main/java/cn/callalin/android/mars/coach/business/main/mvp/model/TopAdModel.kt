package cn.callalin.android.mars.coach.business.main.mvp.model

import cn.callalin.android.mars.coach.business.main.model.BaseMainPageModel

/**
 * An advert slot of a main page, by its advert id. TopAdPresenter pads it by the four sides,
 * ShadowAdPresenter by paddingLR and paddingTB; all paddings start at 0.
 */
class TopAdModel(var advertId: Int) : BaseMainPageModel {
    var paddingLeft = 0
    var paddingTop = 0
    var paddingRight = 0
    var paddingBottom = 0
    var paddingLR = 0
    var paddingTB = 0
    var isShowDivider = false

    override var itemType = BaseMainPageModel.ItemType.TOP_AD
}
