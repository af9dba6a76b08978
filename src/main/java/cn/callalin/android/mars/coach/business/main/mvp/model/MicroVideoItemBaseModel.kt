/*
 * Common type for micro video list entries; the type value tells plain videos from ads.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel

interface MicroVideoItemBaseModel : BaseModel {
    val type: Int

    companion object {
        const val TYPE_MICRO_VIDEO = 0

        const val TYPE_MICRO_VIDEO_AD = 1
    }
}
