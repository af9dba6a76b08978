/*
 * Mutable MVP model for a banner: a display flag defaulting to false, plus nullable action label,
 * action link, message and source.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel

data class StatBannerModel(var display: Boolean = false,
                           var actionName: String? = null,
                           var actionUrl: String? = null,
                           var message: String? = null,
                           var source: String? = null) : BaseModel
