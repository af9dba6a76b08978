/*
 * Shows a coach's verification screen, with basic info in one view and supplementary images in
 * another, each driven by its own presenter. Views are wired in initView, presenters are created
 * in initData, and then two main-thread coroutines load data. One refreshes the verification
 * status and sets up the submit button, rejection reason and image state; the other fetches basic
 * info and binds it. Once the status shows the coach is verified, the host's help button becomes a
 * button that reopens editing after a confirmation dialog. Both jobs are cancelled when the view
 * is destroyed.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.register

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.CoachBasicInfoModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.CoachBasicInfoViewPresenter
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter.CoachImageSupplementPresenter
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.CoachBasicInfoView
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.CoachImageSupplementView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.dialog.TwoOptionDialog
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyHelpActivity
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.core.utils.StringUtils
import fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoachVerifyFragment : BaseFragment() {
    lateinit var coachBasicInfoView: CoachBasicInfoView
    lateinit var tvErrorMessage: TextView
    lateinit var coachImgInfoView: CoachImageSupplementView
    lateinit var tvVerifyHelp: TextView
    var coachBasicInfoViewPresenter: CoachBasicInfoViewPresenter? = null
    var coachImageSupplementPresenter: CoachImageSupplementPresenter? = null
    lateinit var tvSubmit: TextView
    private var verifyStatusJob: Job? = null
    private var basicDataJob: Job? = null

    /**
     * Fetches the basic info on the IO dispatcher and binds it on the main thread. Any Throwable
     * from the request becomes null, and a null result leaves the view unbound.
     */
    fun loadBasicData(): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            var coachModel: CoachBasicInfoModel? = withContext(Dispatchers.IO) {
                try {
                    return@withContext CoachApi().adminCoachBasicInfo
                } catch (e: Throwable) {
                    return@withContext null
                }
            }
            coachModel?.let {
                coachBasicInfoViewPresenter?.bind(it)
            }
        }
    }

    /**
     * The refresh runs on IO, but the UI updates and the later read of the manager's coachModel
     * happen on the main thread after the refresh returns.
     */
    private fun loadVerifyStatus(): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val state = withContext(Dispatchers.IO) {
                return@withContext VerifyStatusManager.getInstance().refreshStatus()
            }
            // The button is shown before the state is checked, so a null state still leaves it
            // visible with whatever text it already had.
            tvSubmit.visibility = View.VISIBLE
            state?.let {
                when (it) {
                    VerifyStatusManager.VerifyStatus.VERIFY_PROCESS -> {
                        tvSubmit.text = "审核中，预计1～2个工作日内完成"
                        tvSubmit.isEnabled = false
                    }
                    VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS -> {
                        tvSubmit.text = "认证通过"
                        tvSubmit.isEnabled = false
                        // Only the verified state switches the host's right button into the edit
                        // flow.
                        change2ModifyPassedState()
                    }
                    VerifyStatusManager.VerifyStatus.VERIFY_FAILED -> {
                        tvSubmit.text = "提交认证"
                        tvSubmit.isEnabled = true
                    }
                    VerifyStatusManager.VerifyStatus.NO_VERIFY -> {
                        tvSubmit.text = "提交认证"
                        tvSubmit.isEnabled = true
                    }
                    else -> {}
                }
            }

            val model = VerifyStatusManager.getInstance().coachModel
            model?.let {
                // The stored status is an Int, so it is compared with the enum ordinal. The reason
                // is shown only when that ordinal matches the failed state and the message is
                // non-empty; otherwise the error view is left as it was.
                if (model.certificationStatus == VerifyStatusManager.VerifyStatus.VERIFY_FAILED.ordinal
                    && StringUtils.isNotEmpty(model.certificationMessage)) {
                    tvErrorMessage.text = "审核驳回原因：${model.certificationMessage}"
                    tvErrorMessage.visibility = View.VISIBLE
                }
                // The model is passed to the image presenter whatever its status, so images are
                // restored for every state.
                coachImageSupplementPresenter?.restoreFromModel(it)
            }
        }
    }

    /**
     * Does nothing unless the host is a VerifyActivity. Confirming the dialog re-enables submit,
     * makes all image fields editable, and turns the same button back into a help link, so the
     * dialog can only be reached once per edit.
     */
    private fun change2ModifyPassedState() {
        (activity as? VerifyActivity)?.let {
            val rightButton = it.helpButton
            setTextAndClickListener(
                    rightButton,
                    "修改",
                    View.OnClickListener {
                        val twoOptionDialog = TwoOptionDialog()
                        // A null listener means the left button has no extra action.
                        twoOptionDialog.setLeftButton("不修改", null)
                        twoOptionDialog.setRightButton("修改", View.OnClickListener {
                            tvSubmit.text = "提交认证"
                            tvSubmit.isEnabled = true
                            coachImageSupplementPresenter?.setAllEditable()
                            setTextAndClickListener(
                                    rightButton,
                                    "认证帮助",
                                    View.OnClickListener {
                                        VerifyHelpActivity.start(activity)
                                    }
                            )
                        })
                        twoOptionDialog.title = "您的教练认证已通过审核，如果需要更新资料，需要重新审核，可能会影响您的招生，确认修改么？"
                        twoOptionDialog.showDialog()
                    }
            )
        }
    }

    /**
     * Both calls are skipped when the host's button is null.
     */
    private fun setTextAndClickListener(textView: TextView?, text: String, clickListener: View.OnClickListener) {
        textView?.text = text
        textView?.setOnClickListener(clickListener)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_verify
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // initView must run first, because the presenters built in initData take the lateinit
        // views it assigns.
        initView()
        initData()
    }

    fun initView() {
        coachBasicInfoView = findViewById(R.id.view_basic_info) as CoachBasicInfoView
        coachImgInfoView = findViewById(R.id.view_img_supplement) as CoachImageSupplementView
        tvErrorMessage = findViewById(R.id.tv_error_message) as TextView
        tvVerifyHelp = findViewById(R.id.tv_verify_help) as TextView
        tvVerifyHelp.setOnClickListener {
            VerifyHelpActivity.start(activity)
        }
        tvSubmit = findViewById(R.id.btn_ok) as TextView
        tvSubmit.setOnClickListener {
            // A missing presenter makes its check non-true, so the upload is skipped unless both
            // presenters exist and report complete, valid data.
            if (coachBasicInfoViewPresenter?.isInfoComplete() == true && coachImageSupplementPresenter?.isAllValid == true) {
                coachImageSupplementPresenter?.uploadVerifySource()
                MarsUtils.onEvent("教练认证-提交认证")
            }
        }
    }

    fun initData() {
        // The presenters are created before the loads start, since both coroutines write into
        // them.
        coachBasicInfoViewPresenter = CoachBasicInfoViewPresenter(this, coachBasicInfoView)
        coachImageSupplementPresenter = CoachImageSupplementPresenter(this, coachImgInfoView)
        arguments?.let {
            // The string from this argument key is handed to the image presenter as its submitId.
            coachImageSupplementPresenter?.submitId = it.getString("__extra_refer__")
        }
        verifyStatusJob = loadVerifyStatus()
        basicDataJob = loadBasicData()
    }


    override fun onResume() {
        super.onResume()
        // Each resume hands control to the basic-info presenter's runPendingAction.
        coachBasicInfoViewPresenter?.runPendingAction()
    }

    /**
     * Returns true when it consumes the back press: if any image field reports an error, the
     * unsaved-changes dialog is shown instead of leaving.
     */
    fun onBackPressed(): Boolean {
        coachImageSupplementPresenter?.let {
            if (it.hasAnyError()) {
                it.showUnsavedDialog()
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {
        // Cancelling here keeps the coroutines from touching views or presenters after the view is
        // gone.
        verifyStatusJob?.cancel()
        basicDataJob?.cancel()
        super.onDestroyView()
    }
}
