/*
 * Describes one trace entry: a createTime, a comment, and a label id with its labelName, all
 * nullable.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.model

import cn.callalin.android.ui.framework.mvp.BaseModel

data class TraceInfo(
    var createTime: Long? = null,
    var comment: String? = null,
    var labelName: String? = null,
    var label: Long? = null
) : BaseModel
