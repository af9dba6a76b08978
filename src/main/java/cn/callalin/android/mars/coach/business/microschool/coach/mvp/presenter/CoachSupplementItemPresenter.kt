/*
 * Drives one image slot of a coach verification form: it shows an existing or placeholder picture,
 * lets the user pick and crop a new photo, uploads it and keeps the resulting URL on the bound
 * UploadVerifyViewModel. bindModel must run first, because it stores the model and status, sets up
 * the slot and registers the click and pick listeners. A photo delivered through the shared
 * PicSelectManager is shown at once and uploaded in a coroutine, and the returned URL then feeds
 * getUploadUrl and isValid. onExit unregisters the pick listener and deletes the picked file.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import cn.callalin.android.core.utils.FileUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import app.presenter.BasePresenter2

import android.app.Activity
import android.view.View
import android.widget.ImageView

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.CoachSupplementImgView
import cn.callalin.android.mars.coach.business.microschool.coach.register.CoachVerifyFragment
import cn.callalin.android.mars.coach.business.my.verify.activity.WorkContractTemplateActivity
import cn.callalin.android.mars.coach.business.my.verify.mvp.model.UploadVerifyViewModel
import cn.callalin.android.mars.coach.business.my.verify.utils.VerifyDefaultDataUtils
import cn.callalin.android.mars.coach.common.activity.PicSelectActivity
import cn.callalin.android.mars.coach.common.manager.PicSelectManager
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.ui.framework.http.exception.RequestException
import cn.callalin.android.mars.core.util.MarsImageUploader
import cn.callalin.android.ui.framework.mvp.BaseModel

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler

class CoachSupplementItemPresenter(val ownerFragment: CoachVerifyFragment, view: CoachSupplementImgView) : BasePresenter2<CoachSupplementImgView, BaseModel>(view) {

    /**
     * Stays null until bindModel receives a non-null model, and the pick listener dereferences it
     * with !!.
     */
    var model: UploadVerifyViewModel? = null
    /**
     * The last picked local file, which onExit deletes.
     */
    private var imageFile: File? = null
    var currentStatus: VerifyStatusManager.VerifyStatus? = null
    var isUploaded = false
    /**
     * When true, the slot can be tapped to pick again even after VERIFY_SUCCESS.
     */
    var isAllowReplace = false


    /**
     * Registered with the PicSelectManager singleton, so it hears every pick, not only the ones
     * this slot started.
     */
    private val picSelectListener = object : PicSelectManager.OnPicSelectListener {
        override fun onPicSelected(id: String?, image: File?) {
            // Only reacts when the pick id equals this model's id, the same id the click handler
            // passes to startPicSelect.
            if (!StringUtils.isEmpty(model!!.id) && model!!.id == id) {
                imageFile = image
                if (view.context is Activity && !(view.context as Activity).isFinishing) {
                    view.ivSupplement.scaleType = ImageView.ScaleType.CENTER_CROP
                    view.ivSupplement.displayFile(imageFile, -1)
                    view.ivCoverShadow.setImageResource(2131231799)
                    view.ivCoverShadow.visibility = View.VISIBLE
                }
                uploadImage()
            }

        }
    }
    /**
     * Runs on the main dispatcher and moves only the upload itself to IO, so the view updates
     * afterwards happen on the main thread.
     */
    private fun uploadImage() = GlobalScope.launch(exceptionHandler + Dispatchers.Main) {
        val result = withContext(Dispatchers.IO) {
            MarsImageUploader.getInstance(MarsImageUploader.Bucket.DEFAULT_BUCKET).uploadFile(imageFile)
        }
        // A null result leaves uploadUrl unchanged, so isValid still asks for an upload if none
        // was stored before.
        if (result != null) {
            view.tvRepick.visibility = View.GONE
            model?.apply {
                uploadUrl = result.url
                isUploaded = true
            }
        }
    }

    /**
     * Handles failures of the upload coroutine: a RequestException with a non-empty message is
     * shown as is, and any other failure shows a fixed failure text.
     */
    val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            if (exception is RequestException && StringUtils.isNotEmpty(exception.message)) {
                ToastUtils.showToast(exception.message)
            } else {
                ToastUtils.showToast("上传图片失败")
            }

        }
    }

    private fun initListeners() {
        view.ivSupplement.setOnClickListener {
            // For example, status null opens the picker, VERIFY_PROCESS never does, and
            // VERIFY_SUCCESS does only when isAllowReplace is true.
            if (currentStatus != VerifyStatusManager.VerifyStatus.VERIFY_PROCESS
                    && (currentStatus != VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS || isAllowReplace)) {
                PicSelectManager.getInstance().startPicSelect(view.context, model?.id, PicSelectActivity.ChooseType.SELECT_PHOTO, VerifyDefaultDataUtils.createCropModel())
            }
        }

        // Removing before adding keeps a single registration when bindModel is called more than
        // once.
        PicSelectManager.getInstance().removeListener(picSelectListener)
        PicSelectManager.getInstance().addListener(picSelectListener)
    }

    override fun onExit() {
        super.onExit()
        PicSelectManager.getInstance().removeListener(picSelectListener)
        // The picked file is deleted whether or not its upload finished.
        imageFile?.let {
            FileUtils.deleteFile(it)
        }
    }

    override fun bind(model: BaseModel?) {

    }


    /**
     * A fresh upload URL takes precedence; a passed item falls back to its existing url, and
     * otherwise an empty string is returned, also when no model is bound.
     */
    fun getUploadUrl():String?{
        model?.apply {
            if(StringUtils.isNotEmpty(uploadUrl)){
                return uploadUrl
            }else if(this.isPassed){
                return this.url
            }
        }
        return ""
    }

    /**
     * Returns true with no model bound or when the item is already passed; otherwise a missing
     * uploadUrl shows a toast naming the item type and returns false.
     */
    fun isValid():Boolean {
        model?.apply {
            if(this.isPassed){
                return true
            }else if (StringUtils.isEmpty(uploadUrl)) {
                val typeName = getTypeDescription(id)
                ToastUtils.showToast("请上传" + typeName)
                return false
            }
        }
        return true
    }


    /**
     * Unknown types yield -1, which bindModel still hands to setImageResource.
     */
    fun getPlaceholderRes(type: String): Int {
        return when (type) {
            "people-photo" -> {
                2131231914
            }
            "identity-card" -> {
                2131231970
            }
            "drive-card" -> {
                2131231919
            }
            "certificateImg" -> {
                2131232086
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Unknown types yield an empty string, so the isValid toast then shows only its fixed prefix.
     */
    fun getTypeDescription(type: String): String {
        return when (type) {
            "people-photo" -> {
                "个人照片（正面半身照）"
            }
            "identity-card" -> {
                "身份证头像面"
            }
            "drive-card" -> {
                "驾驶证（正面）"
            }
            "certificateImg" -> {
                "工作证明"
            }
            else -> ""
        }
    }

    /**
     * Empty URLs are ignored; otherwise the URL is displayed and stored as uploadUrl, so
     * getUploadUrl and isValid treat the slot as uploaded.
     */
    fun showUploadedImage(url: String?) {
        if(StringUtils.isEmpty(url)){
            return
        }
        view.ivSupplement.scaleType = ImageView.ScaleType.CENTER_CROP
        view.ivSupplement.displayImage(url, -1)
        view.ivCoverShadow.setImageResource(2131231799)
        view.ivCoverShadow.visibility = View.VISIBLE
        view.tvRepick.visibility = View.GONE
        model?.apply {
            uploadUrl = url
        }
    }

    fun bindModel(model: UploadVerifyViewModel?, status:VerifyStatusManager.VerifyStatus?) {
        // A null model returns early, leaving the previous model, status and view state in place.
        if (model == null) {
            return
        }
        this.model = model
        this.currentStatus = status
        // Only the certificateImg item shows the template link, and the link opens only while the
        // fragment is attached to an activity.
        if (model.id == "certificateImg") {
            with(view.tvSupplementTemplate) {
                visibility = View.VISIBLE
                setOnClickListener {
                    ownerFragment.activity?.let {
                        WorkContractTemplateActivity.launch(it)
                    }
                }
            }
        } else {
            view.tvSupplementTemplate.visibility = View.GONE
        }

        // With an existing url, the overlays depend on status; without one, the slot shows the
        // type placeholder stretched with FIT_XY.
        if (StringUtils.isNotEmpty(model.url)) {
            view.ivSupplement.scaleType = ImageView.ScaleType.CENTER_CROP
            view.ivSupplement.displayImage(model.url, 2131231971)
            // While in review or after success, the camera icon, shadow and repick hint are
            // hidden.
            if (status == VerifyStatusManager.VerifyStatus.VERIFY_PROCESS ||
                    status == VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
                view.ivCoverShadow.visibility = View.GONE
                view.ivCameraIc.visibility = View.GONE
                view.tvRepick.visibility = View.GONE
            } else {
                // A passed item gets one shadow and no repick hint, and an item that did not pass
                // gets the other shadow plus the repick hint.
                if (model.isPassed) {
                    view.ivCoverShadow.setImageResource(2131231799)
                    view.ivCoverShadow.visibility = View.VISIBLE
                    view.ivCameraIc.visibility = View.VISIBLE
                    view.tvRepick.visibility = View.GONE
                }else{
                    view.ivCoverShadow.setImageResource(2131231800)
                    view.ivCoverShadow.visibility = View.VISIBLE
                    view.ivCameraIc.visibility = View.VISIBLE
                    view.tvRepick.visibility = View.VISIBLE
                }
            }
        } else {
            // The camera icon shows unless the status is VERIFY_PROCESS or VERIFY_SUCCESS,
            // matching the click gate in initListeners.
            if (status != VerifyStatusManager.VerifyStatus.VERIFY_PROCESS &&
                    status != VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
                view.ivCameraIc.visibility = View.VISIBLE
            } else {
                view.ivCameraIc.visibility = View.GONE
            }
            view.ivSupplement.scaleType = ImageView.ScaleType.FIT_XY
            view.ivSupplement.setImageResource(getPlaceholderRes(model.id))
            view.ivCoverShadow.visibility = View.GONE
            view.tvRepick.visibility = View.GONE
        }
        view.tvSupplementDesc.text = getTypeDescription(model.id)
        // Listeners are attached last, after model and currentStatus are set, because the click
        // gate and the pick filter read them.
        initListeners()
    }

}
