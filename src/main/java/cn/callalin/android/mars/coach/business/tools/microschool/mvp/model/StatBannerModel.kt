/*
 * Holds the stat banner response: a display flag plus optional message, action label, action URL
 * and source, all defaulting to false or null.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.model

import cn.callalin.android.ui.framework.mvp.BaseModel

data class StatBannerModel(var display: Boolean = false, // 是否显示
                           var actionName: String? = null,
                           var actionUrl: String? = null,
                           var message: String? = null,
                           var source: String? = null): BaseModel
