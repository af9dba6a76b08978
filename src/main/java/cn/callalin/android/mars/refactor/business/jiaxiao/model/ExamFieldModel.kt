/*
 * Mutable holder for one exam field: name, logo, address, coordinates, subjects text, photo count,
 * own-field flag and distance. Numbers default to zero and strings to null.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class ExamFieldModel : BaseModel {
    var id: Int = 0
    var name: String? = null
    var logo: String? = null
    var address: String? = null
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()
    var subjects: String? = null
    var imageCount: Int = 0
    var own: Boolean = false
    var distance: Double = 0.toDouble()
}
