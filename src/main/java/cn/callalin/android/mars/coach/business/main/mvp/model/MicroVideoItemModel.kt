/*
 * Plain video entry in the micro video list, holding the video and a click callback.
 */
package cn.callalin.android.mars.coach.business.main.mvp.model

import cn.callalin.android.framework.video.lib.common.model.entity.Video

class MicroVideoItemModel(val video: Video, val clicked: () -> Unit) : MicroVideoItemBaseModel {
    override val type: Int
        get() = MicroVideoItemBaseModel.TYPE_MICRO_VIDEO
}
