/*
 * Holds the data for one picture entry: its image id, large and small strings, upload settings and
 * pixel size, with type defaulting to PicRecyclerViewFragment.getDefaultType().
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model

import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.PicRecyclerViewFragment
import cn.callalin.android.ui.framework.mvp.BaseModel

class PicRecyclerViewModel : BaseModel {
    var imageId: Int = 0
    var large: String? = null
    var small: String? = null
    var type: Int = PicRecyclerViewFragment.getDefaultType()
    var jiaxiaoId: Long = 0
    var uploadType: Int = 0
    var trainFieldId = 0L
    var upLoadTypeList: List<UpLoadTypeModel>? = null
    var width: Int = 0
    var height: Int = 0
}
