/*
 * Binds one PhotoModel to a square grid tile whose side is derived from the screen width. The tile
 * picks its image source from the url: the "ADD" marker shows an add icon, a network URL loads
 * remotely, and anything else is read as a file path. In edit mode a delete button forwards the
 * model to the listener given through setListener. Tapping the add tile opens the image picker,
 * limited to the remaining count.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import android.content.Intent
import android.support.v4.app.ActivityCompat
import android.view.View
import android.webkit.URLUtil
import cn.callalin.android.album.library.activity.SelectImageActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.coach.fragment.TrainingGroundPhotoFragment
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.PhotoModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.MarsPhotoView
import cn.callalin.android.mars.coach.common.listener.OnDeleteListener
import ui.onClick
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.DensityUtils
import util.ScreenUtil
import java.io.File

class PhotoPresenter(view: MarsPhotoView) : BasePresenter2<MarsPhotoView, PhotoModel>(view) {
    private val itemSize: Int
    private var deleteListener: OnDeleteListener? = null

    init {
        // Screen width minus 62 dp, split into five columns. At 1080 px wide, where 62 dp is 186
        // px, each tile is 178 px.
        itemSize = (ScreenUtil.getScreenWidth(CallalinConfig.getCurrentActivity().windowManager) - DensityUtils.dip2px(62f)) / 5
    }

    private fun isAddMarker(url: String): Boolean {
        return "ADD" == url
    }

    override fun bind(model: PhotoModel?) {
        model ?: return

        view.layoutParams.width = itemSize
        view.layoutParams.height = itemSize

        val url = model.url
        if (isAddMarker(url)) {
            view.photo.displayResource(R.drawable.tr__chat_selectpic_area_add_icon, 0)
        } else if (URLUtil.isNetworkUrl(model.url)) {
            view.photo.displayUrl(model.url, 0)
        } else {
            view.photo.displayFile(File(model.url), 0)
        }

        if (model.isEditMode) {
            view.delete.visibility = View.VISIBLE
        } else {
            view.delete.visibility = View.GONE
        }

        // The listener is re-registered on every bind. It reacts only for the "ADD" marker and
        // passes canSelectCount as the picker limit.
        view.onClick {
            if (isAddMarker(model.url)) {
                val intent = Intent(CallalinConfig.getCurrentActivity(), SelectImageActivity::class.java)
                intent.putExtra("image_select_count", model.canSelectCount)
                // The result returns to the current activity with request code 333. The tile's
                // type is then handed to TrainingGroundPhotoFragment.
                ActivityCompat.startActivityForResult(CallalinConfig.getCurrentActivity(), intent, 333, null)
                TrainingGroundPhotoFragment.setPhotoType(model.type)
            }
        }

        view.delete.onClick {
            // With no listener set, tapping delete does nothing.
            deleteListener?.onDelete(model)
        }

    }

    fun setListener(onDeleteListener: OnDeleteListener?) {
        deleteListener = onDeleteListener
    }
}
