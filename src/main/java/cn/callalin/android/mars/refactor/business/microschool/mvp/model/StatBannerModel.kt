/*
 * Carries the stat banner's text, link and display flag; the defaults leave it hidden and empty.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel

data class StatBannerModel(
        var display: Boolean = false,
        var actionName: String? = null,
        var actionUrl: String? = null,
        var message: String? = null,
        var source: String? = null
) : BaseModel
