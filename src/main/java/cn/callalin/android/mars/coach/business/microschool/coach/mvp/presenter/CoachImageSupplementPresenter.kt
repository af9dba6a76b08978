/*
 * Drives a coach verification form made of four image items (work contract, driver licence, ID
 * card, coach photo), each run by its own CoachSupplementItemPresenter built in init from the
 * matching view. restoreFromModel fills the items from a status model plus the verify status, then
 * lays any locally cached unsaved images over them. uploadVerifySource sends the four upload URLs,
 * plus submitId as refer, on a background dispatcher. On a non-null result it resets the items,
 * marks the status as verifying, clears the cache and finishes the host activity. The local cache
 * is written by saveVerifyCache or wiped by clearVerifyCache, chosen through showUnsavedDialog.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.webview.core.JsBridge
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.MarsPreferences
import cn.callalin.android.mars.coach.MarsVariableCollection
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.bridge.MarsBridgeManager
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.CoachImageSupplementView
import cn.callalin.android.mars.coach.business.microschool.coach.register.CoachVerifyFragment
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog.TwoOptionDialog
import cn.callalin.android.mars.coach.business.my.verify.VerifyLogHelper
import cn.callalin.android.mars.coach.business.my.verify.http.request.CoachSubmitVerifyRequestBuilder
import cn.callalin.android.mars.coach.business.my.verify.model.CoachVerifyLocalCacheModel
import cn.callalin.android.mars.coach.business.my.verify.model.CoachVerifyStatusModel
import cn.callalin.android.mars.coach.business.my.verify.model.CoachVerifyStatusModel.VerifyType
import cn.callalin.android.mars.coach.business.my.verify.utils.VerifyDefaultDataUtils
import cn.callalin.android.mars.coach.common.jifen.JifenDialogUtils
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager.VerifyStatus
import cn.callalin.android.ui.framework.http.exception.RequestException
import cn.callalin.android.ui.framework.http.model.BaseErrorModel
import cn.callalin.android.mars.uicore.view.CustomColorProgressDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoachImageSupplementPresenter(val fragment: CoachVerifyFragment, view: CoachImageSupplementView) : BasePresenter2<CoachImageSupplementView, CoachVerifyStatusModel>(view) {
    private var loadingDialog: CustomColorProgressDialog? = null
    /**
     * The four item presenters are created once in init and hold each image's model, upload URL
     * and state; the validity checks, cache and submission all read from them.
     */
    var coachPhotoPresenter: CoachSupplementItemPresenter
    var driverLicensePresenter: CoachSupplementItemPresenter
    var idCardPresenter: CoachSupplementItemPresenter
    var workContractPresenter: CoachSupplementItemPresenter
    /**
     * Passed as the request's refer value on submit; it stays null unless a caller sets it.
     */
    var submitId: String? = null

    init {
        workContractPresenter = CoachSupplementItemPresenter(fragment, view.workContract)
        driverLicensePresenter = CoachSupplementItemPresenter(fragment, view.driverLicense)
        idCardPresenter = CoachSupplementItemPresenter(fragment, view.idCard)
        coachPhotoPresenter = CoachSupplementItemPresenter(fragment, view.coachPhoto)
    }

    /**
     * Calls onExit on every item; it runs only after a successful submit, before the activity is
     * finished.
     */
    private fun resetItems() {
        workContractPresenter.onExit()
        driverLicensePresenter.onExit()
        idCardPresenter.onExit()
        coachPhotoPresenter.onExit()
    }

    /**
     * The dialog is created lazily once and reused by later calls, which only update cancelability
     * and message. If no dialog exists yet and the fragment has no activity, the call returns
     * without showing anything.
     */
    fun showLoading(message: String = StringUtils.getString(R.string.mars__loading), cancelable: Boolean = true) {
        if (loadingDialog == null) {
            if (fragment.activity == null) {
                return
            }
            loadingDialog = CustomColorProgressDialog(fragment.activity)
        }
        loadingDialog?.setCancelable(cancelable)
        loadingDialog?.setCanceledOnTouchOutside(cancelable)
        loadingDialog?.setMessage(message)
        loadingDialog?.show()
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling it when nothing was shown is
     * harmless.
     */
    fun dismissLoading() {
        val dialog = loadingDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun bind(model: CoachVerifyStatusModel?) {
        // do nothing
    }

    /**
     * True only when every one of the four items reports isValid; the && chain stops at the first
     * invalid item.
     */
    val isAllValid: Boolean
        get() = workContractPresenter.isValid() && driverLicensePresenter.isValid()
                && idCardPresenter.isValid() && coachPhotoPresenter.isValid()

    /**
     * Only items with a model are copied; the others keep the cache model's defaults. callalinId is
     * set only when a user is logged in.
     */
    fun saveVerifyCache() {
        val cacheModel = CoachVerifyLocalCacheModel()
        val driverCardModel = driverLicensePresenter.model
        if (driverCardModel != null) {
            cacheModel.driveLicence = driverCardModel.getUploadUrl()
        }
        val idCardModel = idCardPresenter.model
        if (idCardModel != null) {
            cacheModel.identityCard = idCardModel.getUploadUrl()
        }
        val workContractModel = workContractPresenter.model
        if (workContractModel != null) {
            cacheModel.certificateImg = workContractModel.getUploadUrl()
        }
        val coachPhotoModel = coachPhotoPresenter.model
        if (coachPhotoModel != null) {
            cacheModel.coachPhoto = coachPhotoModel.getUploadUrl()
        }
        val user = AccountManager.getInstance().getCurrentUser()
        if (user != null) {
            cacheModel.callalinId = user.callalinId
        }
        // Replaces any earlier cached entry with this model; clearVerifyCache stores null in the
        // same preference.
        MarsPreferences.setUnsavedVerifyInfo(cacheModel)
    }

    fun clearVerifyCache() {
        MarsPreferences.setUnsavedVerifyInfo(null)
    }

    /**
     * Returns true as soon as any one of the four items has isUploaded set.
     */
    public fun hasAnyError(): Boolean {
        return workContractPresenter.isUploaded
                || driverLicensePresenter.isUploaded
                || idCardPresenter.isUploaded
                || coachPhotoPresenter.isUploaded
    }

    /**
     * Sets isAllowReplace on every item, regardless of each item's passed state.
     */
    public fun setAllEditable() {
        workContractPresenter.isAllowReplace = true
        driverLicensePresenter.isAllowReplace = true
        idCardPresenter.isAllowReplace = true
        coachPhotoPresenter.isAllowReplace = true
    }

    /**
     * Both buttons finish the activity. The left one first wipes the cache, and the right one
     * first saves the current items through saveVerifyCache.
     */
    public fun showUnsavedDialog() {
        val dialog = TwoOptionDialog()
        dialog.setLeftButton("不保存", View.OnClickListener {
            clearVerifyCache()
            fragment.activity?.finish()
        })
        dialog.setRightButton("保存", View.OnClickListener {
            saveVerifyCache()
            fragment.activity?.finish()
        })
        dialog.setTitle("为避免重复操作，建议保存已填写的信息？")
        dialog.showDialog()
    }

    /**
     * Runs on the main dispatcher inside GlobalScope, so the job is not tied to the fragment's
     * lifecycle. Any exception thrown in the body goes to this handler instead of crashing.
     */
    public fun uploadVerifySource(): Job = GlobalScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, exception ->
        // 异常处理
        dismissLoading()
        // A RequestException with a non-empty message shows that message. Every other failure,
        // including one with an empty message, shows the generic upload error string.
        if (exception is RequestException && StringUtils.isNotEmpty(exception.message)) {
            ToastUtils.showToast(exception.message)
        } else {
            ToastUtils.showToastRes(R.string.upload_verify_source_exception)
        }
    }) {
        // This loading dialog uses the default cancelable = true, so the user can dismiss it while
        // the request runs.
        showLoading(StringUtils.getString(R.string.verify_submit_waiting))
        VerifyLogHelper.logVerifySuccess()

        // Only the network call runs on IO. The coroutine then resumes on Main, so the UI work
        // below is done on the main thread.
        val result: BaseErrorModel? = withContext(Dispatchers.IO) {
            CoachSubmitVerifyRequestBuilder()
                .setCertificateImg(workContractPresenter.getUploadUrl())
                .setDriveLicence(driverLicensePresenter.getUploadUrl())
                .setIdentityCard(idCardPresenter.getUploadUrl())
                .setCoachPhoto(coachPhotoPresenter.getUploadUrl())
                .setRefer(submitId)
                .build().execute()
        }

        // A null result skips all success handling and only reaches dismissLoading, leaving the
        // items and the cache untouched.
        if (result != null) {
            MarsVariableCollection.setShowVerifyDialog(true)
            resetItems()
            VerifyStatusManager.getInstance().markVerifying()
            fragment.activity?.finish()
            // The cache is cleared after finish is requested; finish does not stop this coroutine,
            // so the clear still runs.
            clearVerifyCache()
            // 弹窗
            JifenDialogUtils.showRealNameDialog(CallalinConfig.getContext())
            // Any exception from the JS bridge call is swallowed, so a bridge failure cannot reach
            // the coroutine handler and show an error toast after a successful submit.
            try {
                MarsBridgeManager.getInstance().getVerifyBridge().callJs("marsVerify", JsBridge.result("verified", ""))
            } catch (ignore: Exception) {
            }
        }

        // Reached on both the success and the null-result path; the exception path dismisses
        // inside the handler.
        dismissLoading()
    }

    /**
     * Returns false for a null list; otherwise returns true when verifyType is absent. Example:
     * with a list of [IDENTITY_CARD], CERTIFICATE_IMG gives true and IDENTITY_CARD gives false.
     */
    private fun isUnpassed(noPassList: List<VerifyType>?,
                           verifyType: VerifyType): Boolean {
        return if (noPassList == null) {
            false
        } else !noPassList.contains(verifyType)
    }

    fun restoreFromModel(model: CoachVerifyStatusModel?) {
        // A null model still produces four default item models with null URLs, so every item is
        // bound either way.
        val verifyStatus = VerifyStatusManager.getInstance().currentStatus

        val workContractModel = VerifyDefaultDataUtils.createCertificateImgModel()
        workContractModel.setUrl(model?.certificateImg)

        val idCardModel = VerifyDefaultDataUtils.createIdentityCardModel()
        idCardModel.setUrl(model?.identityCard)

        val driverCardModel = VerifyDefaultDataUtils.createDriveCardModel()
        driverCardModel.setUrl(model?.driveLicence)

        val peoplePhotoModel = VerifyDefaultDataUtils.createPeoplePhotoModel()
        peoplePhotoModel.setUrl(model?.coachPhoto)

        // Read from the status manager's coach model, not from the model parameter.
        val noPassList = VerifyStatusManager.getInstance().getCoachModel()?.getNoPassList()

        // If the no-pass list is non-empty, each item's passed flag comes from isUnpassed, so only
        // listed items get false. An empty or null list falls back to a single flag for all four
        // items.
        if (CollectionUtils.isNotEmpty(noPassList)) {
            workContractModel.setPassed(isUnpassed(noPassList, VerifyType.CERTIFICATE_IMG))
            idCardModel.setPassed(isUnpassed(noPassList, VerifyType.IDENTITY_CARD))
            driverCardModel.setPassed(isUnpassed(noPassList, VerifyType.DRIVE_LICENCE))
            peoplePhotoModel.setPassed(isUnpassed(noPassList, VerifyType.COACH_PHOTO))
        } else {
            // NO_VERIFY marks all four items not passed; any other status marks all four passed.
            if (verifyStatus == VerifyStatus.NO_VERIFY) {
                workContractModel.setPassed(false)
                idCardModel.setPassed(false)
                driverCardModel.setPassed(false)
                peoplePhotoModel.setPassed(false)
            } else {
                workContractModel.setPassed(true)
                idCardModel.setPassed(true)
                driverCardModel.setPassed(true)
                peoplePhotoModel.setPassed(true)
            }
        }

        // Binding happens before the cache overlay, so cached unsaved images shown next replace
        // what the bound models display.
        workContractPresenter.bindModel(workContractModel, verifyStatus)
        driverLicensePresenter.bindModel(driverCardModel, verifyStatus)
        idCardPresenter.bindModel(idCardModel, verifyStatus)
        coachPhotoPresenter.bindModel(peoplePhotoModel, verifyStatus)

        // With no cached entry the method stops here, leaving the bound models as they are.
        val unsaved = MarsPreferences.getUnsavedVerifyInfo() ?: return

        workContractPresenter.showUploadedImage(unsaved.certificateImg)
        driverLicensePresenter.showUploadedImage(unsaved.driveLicence)
        idCardPresenter.showUploadedImage(unsaved.identityCard)
        coachPhotoPresenter.showUploadedImage(unsaved.coachPhoto)
    }
}
