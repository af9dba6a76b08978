/*
 * Drives one image-upload slot on a verification screen: binding an UploadVerifyViewModel sets the
 * label, the status icon and a click handler that opens the picture picker under the model's id.
 * PicSelectManager calls the shared listener back with the chosen file; the presenter shows it and
 * uploads it through CallalinConfig.execute, storing the returned URL on the model. Callers read
 * isValid and uploadUrl once an upload may have finished. bindViewModel must run before any click,
 * callback or property read, since each of those dereferences viewModel with !!.
 */
package cn.callalin.android.mars.coach.business.mine.verify.mvp.presenter

import android.app.Activity
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.FileUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.image.view.CallalinImageView
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.mine.verify.mvp.model.UploadVerifyViewModel
import cn.callalin.android.mars.coach.business.mine.verify.mvp.view.VerifyUploadImageView
import cn.callalin.android.mars.coach.business.mine.verify.utils.VerifyDefaultDataUtils
import cn.callalin.android.mars.coach.common.activity.PicSelectActivity
import cn.callalin.android.mars.coach.common.manager.PicSelectManager
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.io.File

class VerifyUploadImagePresenter(presenterView: VerifyUploadImageView) : BasePresenter<VerifyUploadImageView, BaseModel>(presenterView) {
    private var viewModel: UploadVerifyViewModel? = null
    private var imageFile: File? = null

    private val picSelectListener: PicSelectManager.OnPicSelectListener = object : PicSelectManager.OnPicSelectListener {
        override fun onPicSelected(id: String?, imgFile: File?) {
            // The picker listener is global, so the id check keeps this slot from reacting to
            // pictures picked for other slots; an empty model id never matches.
            if (!StringUtils.isEmpty(viewModel!!.id) && viewModel!!.id == id) {
                imageFile = imgFile
                // 仅在页面仍存活时显示所选图片
                var isViewAlive = false
                // A context that is not an Activity leaves isViewAlive false, so the preview is
                // skipped while the upload below still runs.
                if (presenterView.context is Activity) {
                    val activity = presenterView.context as Activity
                    isViewAlive = !activity.isFinishing
                }
                if (isViewAlive)
                    presenterView.findViewById<CallalinImageView>(R.id.addImage).loadFile(imageFile, -1)

                uploadImageFile()
            }
        }
    }

    /**
     * Only UploadVerifyViewModel is accepted; any other BaseModel fails the cast with
     * ClassCastException.
     */
    override fun bind(model: BaseModel) {
        bindViewModel(model as UploadVerifyViewModel)
    }

    fun hide() {
        view.setVisibility(View.GONE)
    }

    /**
     * A null model is ignored and keeps whatever was bound before, including the previous
     * listeners.
     */
    fun bindViewModel(model: UploadVerifyViewModel?) {
        if (model != null) {
            viewModel = model

            // 若审批通过，则隐藏图片上传
            if (model.isPassed) {
                view.setVisibility(View.GONE)
            }
            // 若无图片描述，则隐藏
            if (StringUtils.isEmpty(model.desc)) {
                view.findViewById<TextView>(R.id.imageName).setVisibility(View.GONE)
                // The empty description is replaced in the model itself, so later readers of desc
                // get this default label.
                model.desc = "照片"
            } else {
                view.findViewById<TextView>(R.id.imageName).setVisibility(View.VISIBLE)
                view.findViewById<TextView>(R.id.imageName).setText(model.desc)
            }

            val state = model.status
            // NOT_READY shows the add placeholder; every other status loads the already stored
            // viewModel.url.
            updateStatusIcon(state)

            setupListeners()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        PicSelectManager.getInstance().removeOnPicSelectListener(picSelectListener)
        FileUtils.deleteFile(imageFile)
    }


    private fun updateStatusIcon(status: UploadVerifyViewModel.UploadStatus) {
        // 初始状态
        if (status == UploadVerifyViewModel.UploadStatus.NOT_READY) {
            view.findViewById<CallalinImageView>(R.id.addImage).setImageResource(R.drawable.jl_ic_add_big)
        } else {
            view.findViewById<CallalinImageView>(R.id.addImage).loadUrl(viewModel!!.url, 0)
        }

    }

    private fun setupListeners() {
        view.findViewById<CallalinImageView>(R.id.addImage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PicSelectManager.getInstance().selectPic(view.context, viewModel!!.id,
                        PicSelectActivity.ChooseType.SELECT_PHOTO, VerifyDefaultDataUtils.createDefaultCropModel())
            }
        })
        // Removing before adding keeps a single registration when bindViewModel runs more than
        // once.
        PicSelectManager.getInstance().removeOnPicSelectListener(picSelectListener)
        PicSelectManager.getInstance().addOnPicSelectListener(picSelectListener)
    }

    /**
     * The runnable reads imageFile when it runs, so a newer pick made before then is the file
     * uploaded.
     */
    private fun uploadImageFile() {
        // The upload runs through CallalinConfig.execute. On failure uploadUrl keeps its old value,
        // so isValid stays false until a later upload succeeds.
        CallalinConfig.execute(object : Runnable {
            override fun run() {
                try {
                    val result = MarsCoreImageUploader.getInstance(MarsCoreImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(imageFile)
                    viewModel!!.uploadUrl = result.getUrl()
                } catch (e: Exception) {
                    // Any exception from the uploader only shows a toast; the model's uploadUrl is
                    // left unchanged.
                    ToastUtils.showToast(R.string.verify_upload_failed)
                }

            }
        })
    }

    /**
     * Example: an approved, hidden slot yields true with no URL; a visible slot with an empty
     * uploadUrl yields false.
     */
    val isValid: Boolean
        get() = view.visibility == View.GONE || StringUtils.isNotEmpty(viewModel!!.uploadUrl)

    val uploadUrl: String?
        get() = viewModel!!.uploadUrl

}
