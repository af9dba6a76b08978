/*
 * Binds one square grid tile to a photo model, showing an add icon for the "ADD" placeholder, a
 * remote image for network URLs, or a local file otherwise. Tapping the "ADD" tile opens the image
 * picker for a result; the delete button, shown only in edit mode, hands the model to the listener
 * set through setDeleteListener.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.presenter

import android.content.Intent
import android.support.v4.app.ActivityCompat
import android.view.View
import android.webkit.URLUtil

import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.microschool.fragment.TrainingGroundPhotoFragment
import cn.callalin.android.mars.refactor.business.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.MarsPhotoView
import cn.callalin.android.mars.refactor.common.listener.OnDeleteListener
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.io.File

import org.jetbrains.anko.onClick

class PhotoPresenter(view: MarsPhotoView) : BasePresenter(view) {

    private var deleteListener: OnDeleteListener? = null
    private var itemSize: Int = 0

    init {
        // five photos per row
        itemSize = (ScreenUtils.getScreenWidth(CallalinConfig.getCurrentActivity().windowManager) - DimenUtils.dip2px(62f)) / 5
    }

    override fun bind(model: BaseModel?) {
        bindPhoto(model as PhotoModel?)
    }

    fun bindPhoto(photo: PhotoModel?) {
        photo?.let {model ->
            (view as MarsPhotoView).layoutParams.width = itemSize
            (view as MarsPhotoView).layoutParams.height = itemSize
            val url = model.url
            val photoView = view as MarsPhotoView
            // "ADD" is checked first, so the placeholder never goes through URL or file loading;
            // anything that is neither "ADD" nor a network URL is read as a local file path.
            when {
                url.isAddUrl() -> photoView.photo.displayResource(R.drawable.jl_ic_add_big, 0)
                URLUtil.isNetworkUrl(model.url) -> photoView.photo.displayUrl(model.url, 0)
                else -> photoView.photo.displayFile(File(model.url), 0)
            }
            // delete logic
            if(model.isEditMode){
                photoView.delete.visibility = View.VISIBLE
            }else {
                photoView.delete.visibility = View.GONE
            }
            (view as View).onClick {
                val photoUrl = model.url
                // Only the "ADD" tile reacts to taps; it passes how many images may still be
                // picked, starts the picker with the fragment's request code, and stores the
                // tile's photo type on the fragment.
                if(photoUrl.isAddUrl()){
                    val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
                    intent.putExtra("image_select_count", model.canSelectCount)
                    ActivityCompat.startActivityForResult(CallalinConfig.getCurrentActivity(),intent, TrainingGroundPhotoFragment.getSelectImageRequestCode(),null)
                    TrainingGroundPhotoFragment.setSelectedPhotoType(model.type)
                }
            }
            photoView.delete.onClick {
                // When no listener has been set, tapping delete does nothing.
                deleteListener?.onDeleted(model)
            }
        }
    }


    private fun String.isAddUrl(): Boolean {
        return "ADD" == this
    }

    fun setDeleteListener(listener:OnDeleteListener?){
        deleteListener = listener
    }
}
