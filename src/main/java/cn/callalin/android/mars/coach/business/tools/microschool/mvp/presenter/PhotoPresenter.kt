/*
 * Binds one grid cell: it makes the cell square, picks the image source from the entry's URL, and
 * shows the delete button only in edit mode. Tapping the "ADD" placeholder opens the image picker,
 * limited to the entry's remaining count. Tapping delete hands the entry to the registered
 * listener.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.presenter

import android.content.Intent
import android.support.v4.app.ActivityCompat
import android.view.View
import android.webkit.URLUtil

import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.microschool.fragment.TrainingGroundPhotoFragment
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.MarsPhotoView
import cn.callalin.android.mars.coach.common.listener.OnDeleteListener
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.io.File

import org.jetbrains.anko.onClick

class PhotoPresenter(view: MarsPhotoView) : BasePresenter<MarsPhotoView, PhotoModel>(view) {

    private var deleteListener: OnDeleteListener? = null
    private var itemSize = 0

    init {
        val activity = CallalinConfig.getCurrentActivity()
        val windowManager = activity.windowManager
        val screenWidth = DisplayUtils.getScreenWidth(windowManager)
        // Screen width minus 62dp of margins, split into 5 equal parts with integer division. For
        // example, a 1080px screen where 62dp is 186px gives 894 / 5 = 178px.
        itemSize = (screenWidth - DimenUtils.dip2px(62f)) / 5
    }

    override fun bind(model: PhotoModel?) {
        if (model != null) {
            view.layoutParams.width = itemSize
            view.layoutParams.height = itemSize
            if (isAddPlaceholder(model.url)) {
                /** 添加占位图*/
                view.photo.showResource(R.drawable.jl_ic_add_big, 0)
            } else {
                // Any URL that is not a network URL is treated as a local file path.
                if (URLUtil.isNetworkUrl(model.url)) {
                    view.photo.showUrl(model.url, 0)
                } else {
                    view.photo.showFile(File(model.url), 0)
                }
            }

            if (model.isEditMode) {
                view.delete.visibility = View.VISIBLE
            } else {
                view.delete.visibility = View.GONE
            }

            // The click listener is set on every cell, but it only acts for the placeholder. The
            // picker result comes back to the current activity under request code 333, and the
            // placeholder's type is recorded through TrainingGroundPhotoFragment.setSelectType.
            view.onClick {
                if (isAddPlaceholder(model.url)) {
                    /** 点击添加占位图*/
                    val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
                    intent.putExtra("image_select_count", model.canSelectCount)
                    ActivityCompat.startActivityForResult(CallalinConfig.getCurrentActivity(), intent, 333, null)
                    TrainingGroundPhotoFragment.setSelectType(model.type)
                }
            }

            view.delete.onClick {
                // Nothing happens if no listener has been set.
                deleteListener?.onDelete(model)
            }
        }
    }

    fun setDeleteListener(deleteListener: OnDeleteListener?) {
        this.deleteListener = deleteListener
    }

    private fun isAddPlaceholder(src: String): Boolean {
        return "ADD" == src
    }
}
