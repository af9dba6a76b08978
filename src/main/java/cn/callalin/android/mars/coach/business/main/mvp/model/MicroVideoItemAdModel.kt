/*
 * Micro video list entry typed as an ad, optionally holding the handler for that ad.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model

import cn.callalin.android.sdk.advert.ad.AdItemHandler

class MicroVideoItemAdModel @JvmOverloads constructor(val adItemHandler: AdItemHandler? = null) : MicroVideoItemBaseModel {
    override val type: Int
        get() = MicroVideoItemBaseModel.TYPE_MICRO_VIDEO_AD
}
