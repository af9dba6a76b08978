/*
 * Holds the fields for one picture entry: upload type, ids, pixel size, small and large image
 * strings, an image id, a type and a list of upload types.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model

import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.PicRecyclerViewFragment
import cn.callalin.android.ui.framework.mvp.BaseModel

class PicRecyclerViewModel : BaseModel {
    var uploadType: Int = 0
    var jiaxiaoId: Long = 0
    var trainFieldId: Long = 0
    var width: Int = 0
    var height: Int = 0
    var small: String? = null
    var large: String? = null

    var imageId: Int = 0

    /**
     * Starts at the fragment's TYPE_ID_ONE constant until a caller sets it.
     */
    var type: Int = PicRecyclerViewFragment.TYPE_ID_ONE

    var upLoadTypeList: List<UpLoadTypeModel>? = null

}
