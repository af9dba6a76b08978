/*
 * Carries three nullable counts (pending, trace and baoming), each null until it is set.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.model

import cn.callalin.android.ui.framework.mvp.BaseModel

data class InquiryCount(
    var pendingCount: Int? = null,
    var traceCount: Int? = null,
    var baomingCount: Int? = null
) : BaseModel
