/*
 * Pairs the totals summary with the list of statistic rows; either may be null.
 */
package cn.callalin.android.mars.coach.business.main.lessons.mvp

import cn.callalin.android.ui.framework.mvp.BaseModel

data class LessonsModel(var totalCount: LessonsInfoModel? = null,
                                                  var countList: List<LessonsItemModel>? = null, var close:Boolean=false) : BaseModel
