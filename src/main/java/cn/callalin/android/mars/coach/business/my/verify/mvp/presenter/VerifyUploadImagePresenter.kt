/*
 * A presenter for one photo slot on a verification page. bind stores the model, hides the slot if
 * the model is passed, and sets the label and the image. It then registers a click that starts
 * picture selection tagged with the model id. The shared PicSelectManager reports picks to the
 * listener, which handles only its own tag. It shows the file, uploads it in the background and
 * stores the resulting URL in the model, which isValid and uploadUrl then read. bind must run
 * before any click, callback or getter, since they all dereference the model; onExit unregisters
 * the listener and deletes the picked file.
 */
package cn.callalin.android.mars.coach.business.my.verify.mvp.presenter

import cn.callalin.android.core.utils.FileUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import app.presenter.BasePresenter2

import android.app.Activity
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.my.verify.mvp.model.UploadVerifyViewModel
import cn.callalin.android.mars.coach.business.my.verify.mvp.model.UploadVerifyViewModel.UploadStatus
import cn.callalin.android.mars.coach.business.my.verify.mvp.view.VerifyUploadImageView
import cn.callalin.android.mars.coach.business.my.verify.utils.VerifyDefaultDataUtils
import cn.callalin.android.mars.coach.common.activity.PicSelectActivity
import cn.callalin.android.mars.coach.common.manager.PicSelectManager
import cn.callalin.android.mars.core.util.MarsImageUploader

import java.io.File

/**
 * 带有上传照片功能的Presenter
 *
 */
class VerifyUploadImagePresenter(view: VerifyUploadImageView) : BasePresenter2<VerifyUploadImageView, UploadVerifyViewModel>(view) {
    /**
     * Null until bind receives a non-null model.
     */
    private var model: UploadVerifyViewModel? = null
    private val picSelectListener = object : PicSelectManager.OnPicSelectListener {
        override fun onPicSelected(tag: String?, pic: File?) {
            // With an empty id, no tag can identify this slot, so every pick is ignored.
            if (StringUtils.isEmpty(model!!.id)) {
                return
            }
            // The tag is the id passed to startPicSelect in bindListeners, so picks made for other
            // slots on the same manager are skipped.
            if (model!!.id == tag) {
                imageFile = pic
                val context = view.context
                // The preview is skipped while the activity is finishing, but the upload still
                // starts.
                if (context is Activity && !(context as Activity).isFinishing()) {
                    view.findViewById<CallalinImageView>(R.id.addImage).displayFile(imageFile, -1)
                }
                uploadImage()
            }
        }
    }
    /**
     * The most recently picked file; onExit deletes it.
     */
    private var imageFile: File? = null

    /**
     * The upload result's URL is written into model.uploadUrl. A thrown error, including the
     * NullPointerException from a null result, shows the failure toast and leaves uploadUrl at its
     * previous value.
     */
    private fun uploadImage() {
        CallalinConfig.execute(Runnable {
            try {
                val uploadResult = MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(imageFile)
                model!!.uploadUrl = uploadResult!!.getUrl()
            } catch (e: Exception) {
                ToastUtils.showToastRes(R.string.mars_uploader_start_fail)
            }
        })
    }

    private fun bindListeners() {
        view.findViewById<CallalinImageView>(R.id.addImage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PicSelectManager.getInstance().startPicSelect(view.context, model!!.id, PicSelectActivity.ChooseType.SELECT_PHOTO,
                        VerifyDefaultDataUtils.createCropModel())

            }
        })
        // Removing before adding keeps a repeated bind from registering the same listener twice.
        PicSelectManager.getInstance().removeListener(picSelectListener)
        PicSelectManager.getInstance().addListener(picSelectListener)
    }

    override fun onExit() {
        super.onExit()
        PicSelectManager.getInstance().removeListener(picSelectListener)
        FileUtils.delete(imageFile)
    }

    val uploadUrl: String?
        get() = model!!.uploadUrl

    fun hide() {
        view.setVisibility(View.GONE)
    }

    /**
     * A hidden slot always counts as valid. A visible slot is valid only once uploadUrl is
     * non-empty; for example, a passed model is hidden in bind and reports true without any
     * upload.
     */
    val isValid: Boolean
        get() {
            if (view.getVisibility() != View.GONE) {
                return StringUtils.isNotEmpty(model!!.uploadUrl)
            }
            return true
        }

    private fun updateImageByStatus(status: UploadStatus) {
        // NOT_READY shows the add icon; every other status displays the model's existing url.
        if (status === UploadStatus.NOT_READY) {
            view.findViewById<CallalinImageView>(R.id.addImage).setImageResource(R.drawable.ic_add)
        } else {
            val addImage = view.findViewById<CallalinImageView>(R.id.addImage)
            addImage.displayUrl(model!!.url, 0)
        }
    }

    override fun bind(model: UploadVerifyViewModel?) {
        if (model == null) {
            return
        }
        this.model = model

        if (model.isPassed) {
            // A passed model is hidden, yet the label, the image and the listeners are still bound
            // below.
            view.setVisibility(View.GONE)
        }
        if (StringUtils.isEmpty(model.desc)) {
            // With no description, the label is hidden and desc is set to a fixed default text.
            view.findViewById<TextView>(R.id.imageName).setVisibility(View.GONE)
            model.desc = "照片"
        } else {
            view.findViewById<TextView>(R.id.imageName).setVisibility(View.VISIBLE)
            view.findViewById<TextView>(R.id.imageName).setText(model.desc)
        }
        val status = model.status
        updateImageByStatus(status)
        bindListeners()
    }
}
