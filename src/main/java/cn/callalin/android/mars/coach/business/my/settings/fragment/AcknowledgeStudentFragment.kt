/*
 * Shows a gift a student sent to the coach, lets the coach write or pick a thank-you reply, and
 * shares an image of it. onInflated binds the views, reads the gift id from the arguments and
 * attaches the click handlers, and onStartLoading fetches the gift details, the reply templates
 * and the coach's QR code. bindView copies the gift into the screen and into the presenter that
 * builds the off-screen share image, and sets isReplied. That flag decides whether the bottom
 * button replies and then shares, or only shares.
 */
package cn.callalin.android.mars.coach.business.my.settings.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.my.settings.http.GiftApi
import cn.callalin.android.mars.coach.business.my.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.my.settings.mvp.presenter.ShareCoachAcknowledgeImagePresenter
import cn.callalin.android.mars.coach.business.my.settings.mvp.view.ShareCoachAcknowledgeImageView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.getDrawingCacheBitmap
import cn.callalin.android.mars.coach.common.utils.layoutToScreen
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.shareBitmap
import cn.callalin.android.mars.core.kt.requestForSimpleDataFragment
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import image.ImageLoader
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import org.jetbrains.anko.onClick

/**
 * 教练答谢学员/分享炫耀页
 */
class AcknowledgeStudentFragment : MarsNoneLoadFragment() {
    override fun getContentLayout(): Int {
        return R.layout.mars_none_load_fragment
    }

    lateinit var tvCoachName: TextView
    lateinit var tvThanksCoachContent: TextView

    lateinit var ivGiftIcon: ImageView
    lateinit var tvGiftName: TextView

    lateinit var tvStudentName: TextView
    lateinit var tvUseAcknowledgeTemplate: TextView //使用模板
    lateinit var etAcknowledgeStudent: EditText
    lateinit var tvAcknowledgedStudent: TextView
    lateinit var tvAcknowledgeAndShare: TextView


    /**
     * Created in initView and never added to this fragment's layout, so shareImage must lay it out
     * before capturing it.
     */
    private lateinit var shareImageView: ShareCoachAcknowledgeImageView
    private lateinit var shareImagePresenter: ShareCoachAcknowledgeImagePresenter

    /**
     * Guards loadReplayTemplate against overlapping requests.
     */
    private var loadingTemplate: Boolean = false
    /**
     * Stays false until bindView runs, so a tap before the gift loads takes the reply path.
     */
    private var isReplied = false

    /**
     * Keeps 0 when the argument is missing, because Bundle.getLong returns 0, and
     * loadGiftRewardData then skips the request.
     */
    private var giftId: Long = 0;//教练获得赠送礼物id
    /**
     * Filled only by loadReplayTemplate; a null answer leaves the previous entries in place.
     */
    private val replyTemplates = ArrayList<String>()

    /**
     * initView must run first, since initListener and the load methods use the lateinit views and
     * the presenter it creates.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initView()
        readArguments()
        initListener()
    }

    private fun initListener() {
        tvUseAcknowledgeTemplate.onClick {
            // A tap on an empty list starts a fetch rather than filling the box, so the coach must
            // tap again once it arrives.
            if (replyTemplates.isEmpty()) {
                loadReplayTemplate()
                ToastUtils.showToast("暂时没有可用的模板，正在获取.....")
            } else {
                // Math.random() is in [0, 1), so the index is always below size; with 3 templates,
                // 0.72 gives 2.16, which becomes 2.
                etAcknowledgeStudent.setText(replyTemplates[(Math.random() * replyTemplates.size).toInt()])
            }
        }

        tvAcknowledgeAndShare.onClick {
            if (!isReplied) {
                //答谢学员 并分享
                val replyMessage = etAcknowledgeStudent.text.toString()

                if (StringUtils.isEmpty(replyMessage)) {
                    ToastUtils.showToast("请输入您的答谢词~")
                    return@onClick
                }

                // Gives the share image the typed text now, before the reload after a successful
                // reply rebinds the presenter.
                shareImagePresenter.setAcknowledgeContent(replyMessage)

                replyStudent(replyMessage)
                MarsUtils.onEvent("我的礼物-答谢并分享-答谢学员礼物页")
            } else {
                shareImage()
                MarsUtils.onEvent("我的礼物-分享炫耀-答谢学员礼物页")
            }
        }
    }

    override fun onStartLoading() {
        initData()
    }

    private fun initData() {
        loadGiftRewardData()
        loadReplayTemplate()
        loadQrCode()
    }

    private fun initView() {
        tvCoachName = view?.findViewById<View>(R.id.tv_coach_name) as TextView
        tvThanksCoachContent = view?.findViewById<View>(R.id.tv_thanks_coach_content) as TextView

        ivGiftIcon = view?.findViewById<View>(R.id.iv_gift_icon) as ImageView
        tvGiftName = view?.findViewById<View>(R.id.tv_gift_name) as TextView

        tvStudentName = view?.findViewById<View>(R.id.tv_student_name) as TextView

        tvUseAcknowledgeTemplate = view?.findViewById<View>(R.id.tv_use_acknowledge_template) as TextView
        etAcknowledgeStudent = view?.findViewById<View>(R.id.et_acknowledge_student) as EditText
        tvAcknowledgedStudent = view?.findViewById<View>(R.id.tv_acknowledged_student) as TextView
        tvAcknowledgeAndShare = view?.findViewById<View>(R.id.tv_acknowledge_and_share) as TextView

        shareImageView = ShareCoachAcknowledgeImageView.newInstance(context)
        shareImagePresenter = ShareCoachAcknowledgeImagePresenter(shareImageView)
    }

    private fun loadGiftRewardData() {
        if (giftId <= 0) return

        requestForSimpleDataFragment({ GiftApi().getGiftReward(giftId) },
                { data -> bindView(data) }, { _, _ ->
        }, true, false)
    }

    private fun loadQrCode() {
        // Does nothing when no user is signed in. A null answer leaves the QR code unset.
        MarsUserManager.getInstance().marsUser?.let {
            val coachId = it.coachId
            runInBackgroundFragment({
                GiftApi().getShareQrCode(coachId)
            }, {
                it?.let {
                    shareImagePresenter.loadQrCode(it.qrCodeUrl)
                }
            })
        }
    }

    private fun loadReplayTemplate() {
        // Skips a new request while one is in flight; the flag is cleared when the request
        // answers, with or without a list, or fails.
        if (loadingTemplate) {
            return
        }
        requestForSimpleDataFragment({
            loadingTemplate = true
            GiftApi().replyTemplates
        }, { result: List<String>? ->
            loadingTemplate = false
            result?.let { list ->
                replyTemplates.clear()
                replyTemplates.addAll(list)
            }
        }, { _, _ ->
            loadingTemplate = false
        })
    }

    private fun bindView(coachReward: GiftRewardModel?) {
        // A null model changes nothing, so the screen keeps its earlier state.
        coachReward?.let {
            tvCoachName.text = "${"尊敬的"}${coachReward.coachName}教练："
            tvThanksCoachContent.text = "${"您辛苦了！感谢您的辛苦付出，送您一个"}${coachReward.giftName}，仅表示我的感谢！"

            ImageLoader.displayImage(ivGiftIcon, coachReward.shareImageUrl, 0)
            tvGiftName.text = coachReward.giftName

            tvStudentName.text = coachReward.studentName

            isReplied = coachReward.isReplied

            // Replied mode hides the input and the template link and shows the stored reply as
            // plain text. The button then only shares.
            if (coachReward.isReplied) {
                etAcknowledgeStudent.visibility = View.GONE
                tvUseAcknowledgeTemplate.visibility = View.GONE
                tvAcknowledgedStudent.visibility = View.VISIBLE
                tvAcknowledgedStudent.text = coachReward.replyMessage
                tvAcknowledgeAndShare.text = "分享炫耀"
            } else {
                etAcknowledgeStudent.visibility = View.VISIBLE
                tvUseAcknowledgeTemplate.visibility = View.VISIBLE
                tvAcknowledgedStudent.visibility = View.GONE
                tvAcknowledgeAndShare.text = "答谢并分享"
            }

            shareImagePresenter.bind(coachReward)
        }
    }

    private fun replyStudent(replyMessage: String) {
        requestForSimpleDataFragment({
            GiftApi().replyGift(giftId, replyMessage)
        }, { success ->
            if (success) {
                ToastUtils.showToast("答谢成功")
                loadGiftRewardData()
                shareImage()
                activity?.setResult(Activity.RESULT_OK)
            }
        }, { _, message ->
            ToastUtils.showToast(message)
        })
    }

    private fun shareImage() {
        // Measures and lays out the detached view first, because a view that was never laid out
        // has no size for getDrawingCacheBitmap to capture.
        layoutToScreen(shareImageView)
        shareBitmap(getDrawingCacheBitmap(shareImagePresenter.shareView))//分享图片
    }

    private fun readArguments() {
        arguments?.let {
            // Runs after initView and before onStartLoading uses giftId in loadGiftRewardData and
            // replyStudent.
            giftId = it.getLong("__reward_gift_id_")
        }
    }
}
