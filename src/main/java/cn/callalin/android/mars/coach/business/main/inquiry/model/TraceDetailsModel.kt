/*
 * Groups a list of TraceInfo entries with a baomingCourse and its baomingData; any part, including
 * the list, may be null.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.model

import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.ui.framework.mvp.BaseModel

data class TraceDetailsModel(
    var traceList: List<TraceInfo>? = null,
    var baomingCourse: CourseInfo? = null,
    var baomingData: InquiryInfo? = null
) : BaseModel
