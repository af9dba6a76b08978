/*
 * Drives an AvatarTypeItemView's image. Assigning a non-empty avatar string loads it through
 * MarsImageUtils with a placeholder and stores it. setImageBitmap shows a bitmap directly, and
 * bind does nothing.
 */
package cn.callalin.android.mars.coach.common.presenter

import android.graphics.Bitmap
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils
import cn.callalin.android.mars.coach.common.view.AvatarTypeItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils

class AvatarTypeItemPresenter(view: AvatarTypeItemView) : BasePresenter2<AvatarTypeItemView, BaseModel>(view) {

    var avatar: String? = null
        get() = if (StringUtils.isEmpty(field)) {
            null
        } else field
        set(value) {
            // Null or empty values are ignored, so the previous image and stored value both
            // remain. The getter reports an empty value as null.
            if (StringUtils.isNotEmpty(value)) {
                MarsImageUtils.loadPlaceholderImage(view.getAvatar(), value)
                field = value
            }
        }

    override fun bind(model: BaseModel?) {}

    fun setImageBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            view.getAvatar().setImageBitmap(bitmap)
        }
    }
}
