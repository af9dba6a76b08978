/*
 * Shows an avatar in the item's image view, either loaded from a non-empty string through
 * ImageUtils or set directly from a bitmap. Only the last string passed to setAvatar is
 * remembered, so callers can read it back.
 */
package cn.callalin.android.mars.refactor.common.presenter

import android.graphics.Bitmap

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.common.utils.ImageUtils
import cn.callalin.android.mars.refactor.common.view.AvatarTypeItemView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

internal class AvatarTypeItemPresenter(view: AvatarTypeItemView) : BasePresenter<AvatarTypeItemView, BaseModel>(view) {

    private var avatar: String? = null

    override fun bind(model: BaseModel?) {

    }

    /**
     * Null or empty strings leave both the image and the stored value unchanged.
     */
    fun setAvatar(avatar: String?) {
        if (StringUtils.isNotEmpty(avatar)) {
            ImageUtils.setAvatar(view.avatar, avatar)
            this.avatar = avatar
        }
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            view.avatar.setImageBitmap(bitmap)
        }
    }

    fun getAvatar(): String? {
        return if (StringUtils.isEmpty(avatar)) null else avatar
    }
}
