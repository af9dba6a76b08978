/*
 * Plain mutable holder for one exam field's data. ExamFieldItemPresenter reads it to fill a list
 * row, and a true own shows that row's badge.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class ExamFieldModel : BaseModel {

    var own: Boolean = false
    var subjects: String? = null
    var longitude: Double = 0.0
    var latitude: Double = 0.0
    var distance: Double = 0.0
    var address: String? = null
    var name: String? = null
    var logo: String? = null
    var id: Int = 0
    var imageCount: Int = 0
}
