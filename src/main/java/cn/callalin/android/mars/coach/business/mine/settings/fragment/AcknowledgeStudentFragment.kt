/*
 * Shows a gift a student sent to the coach and lets the coach thank the student, either by typing
 * a reply or by filling in a random template, then share an image of it. onInflated binds the
 * views, reads the gift id and wires the two buttons. onStartLoading then starts three independent
 * requests: the gift details, the reply templates and the coach's share QR code. bindGiftReward
 * sets the `replied` flag, which decides whether the main button submits a reply or only shares.
 * The share presenter collects the gift, the reply text and the QR code, and shareImage captures
 * its view as a bitmap.
 */
package cn.callalin.android.mars.coach.business.mine.settings.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.mine.settings.http.GiftApi
import cn.callalin.android.mars.coach.business.mine.settings.mvp.model.GiftRewardModel
import cn.callalin.android.mars.coach.business.mine.settings.mvp.presenter.ShareCoachAcknowledgeImagePresenter
import cn.callalin.android.mars.coach.business.mine.settings.mvp.view.ShareCoachAcknowledgeImageView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.MyScreenShotUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.common.util.ShareUtils
import cn.callalin.android.mars.core.kt.httpDo
import cn.callalin.android.mars.core.kt.httpDoSuccessOnly
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

import image.ImageUtils

import org.jetbrains.anko.onClick

/**
 * 教练感谢学员页面
 * */
class AcknowledgeStudentFragment : MarsNoneLoadFragment() {
    /**
     * Stays 0 when the argument is missing. loadGiftReward only sends its request for a positive
     * id, so with 0 the page is never filled in.
     */
    private var giftId: Long = 0
    lateinit var tvCoachName: TextView
        private set
    lateinit var tvThanksCoachContent: TextView
        private set
    lateinit var ivGiftIcon: ImageView
        private set
    lateinit var tvGiftName: TextView
        private set
    lateinit var tvStudentName: TextView
        private set
    lateinit var tvUseAcknowledgeTemplate: TextView
        private set
    lateinit var etAcknowledgeStudent: EditText
        private set
    lateinit var tvAcknowledgedStudent: TextView
        private set
    lateinit var tvAcknowledgeAndShare: TextView
        private set

    private lateinit var shareImageView: ShareCoachAcknowledgeImageView
    private lateinit var shareImagePresenter: ShareCoachAcknowledgeImagePresenter

    /**
     * Filled by loadReplyTemplates. Each successful load replaces the whole list.
     */
    private val templates = ArrayList<String>()
    /**
     * Copied from the server's isReplied in bindGiftReward. It stays false until then, so the main
     * button submits a reply.
     */
    private var replied = false
    /**
     * Stops overlapping template requests when the template button is tapped while a load is still
     * running.
     */
    private var templateLoading = false

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_acknowledge_student_gift
    }

    /**
     * initView must run before initListeners because the listeners use the lateinit views. The
     * gift id is read here so it is ready when onStartLoading sends the requests.
     */
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        initView()
        readGiftIdArgument()
        initListeners()
    }

    override fun onStartLoading() {
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each `as` cast needs the fragment's view to exist. If `view` is null, casting null to a
     * non-null type throws.
     */
    private fun initView() {
        tvCoachName = view?.findViewById(R.id.tv_coach_name) as TextView
        tvThanksCoachContent = view?.findViewById(R.id.tv_thanks_coach_content) as TextView
        ivGiftIcon = view?.findViewById(R.id.iv_gift_icon) as ImageView
        tvGiftName = view?.findViewById(R.id.tv_gift_name) as TextView
        tvStudentName = view?.findViewById(R.id.tv_student_name) as TextView
        tvUseAcknowledgeTemplate = view?.findViewById(R.id.tv_use_acknowledge_template) as TextView
        etAcknowledgeStudent = view?.findViewById(R.id.et_acknowledge_student) as EditText
        tvAcknowledgedStudent = view?.findViewById(R.id.tv_acknowledged_student) as TextView
        tvAcknowledgeAndShare = view?.findViewById(R.id.tv_acknowledge_and_share) as TextView
        // The share view is separate from the fragment layout. The presenter keeps it and receives
        // the gift, the reply text and the QR code for the shared image.
        shareImageView = ShareCoachAcknowledgeImageView.newInstance(context)
        shareImagePresenter = ShareCoachAcknowledgeImagePresenter(shareImageView)
    }

    private fun readGiftIdArgument() {
        arguments?.let {
            // getLong returns 0 when this key is absent.
            giftId = it.getLong("__reward_gift_id_")
        }
    }

    private fun initListeners() {
        tvUseAcknowledgeTemplate.onClick {
            // With no templates yet, the tap starts a load and shows a toast. It does not fill in
            // text when the load finishes, so the user has to tap again.
            if (templates.isEmpty()) {
                loadReplyTemplates()
                ToastUtils.showToast("暂时没有可用的模板，正在获取.....")
                return@onClick
            }

            // pick a random template
            val index = (Math.random() * templates.size).toInt()
            etAcknowledgeStudent.setText(templates[index])
        }

        tvAcknowledgeAndShare.onClick {
            // Not replied yet: the reply is validated and submitted. Once replied, the same button
            // only shares the image again.
            if (!replied) {
                val replyMessage = etAcknowledgeStudent.text.toString()
                if (StringUtils.isEmpty(replyMessage)) {
                    ToastUtils.showToast("请输入您的答谢词~")
                    return@onClick
                }
                // The text goes to the share presenter before the request, so the image shared
                // after a successful reply already contains it.
                shareImagePresenter.setAcknowledgeContent(replyMessage)
                replyStudent(replyMessage)
                MarsUtils.onEvent("我的礼物-答谢并分享-答谢学员礼物页")
            } else {
                shareImage()
                MarsUtils.onEvent("我的礼物-分享炫耀-答谢学员礼物页")
            }
        }
    }

    /**
     * The three requests do not depend on each other and can finish in any order.
     */
    private fun initData() {
        loadGiftReward() // 获取礼物奖励信息
        loadReplyTemplates() // 加载可回复模板
        loadQrCode() // 获取分享新的二维码
    }

    private fun loadGiftReward() {
        if (giftId > 0) {
            httpDo(
                    {
                        GiftApi().getGiftReward(giftId)
                    },
                    {
                        bindGiftReward(it)
                    },
                    { _, _ -> },
                    true,
                    false
            )
        }
    }

    private fun loadReplyTemplates() {
        if (templateLoading) {
            return
        }

        httpDo(
                {
                    // The flag is set inside the request block, not before httpDo.
                    templateLoading = true
                    GiftApi().getReplyTemplates()
                },
                {
                    templateLoading = false
                    it?.let {
                        templates.clear()
                        templates.addAll(it)
                        templateLoading = false
                    }
                },
                { _, _ ->
                    templateLoading = false
                }
        )
    }

    private fun loadQrCode() {
        // The QR code is requested only when the current user has a coachId. Otherwise the share
        // image gets no QR code.
        MarsUserManager.getInstance().marsUser?.coachId?.let {
            httpDoSuccessOnly(
                    {
                        GiftApi().getShareQrCode(it)
                    },
                    {
                        it?.let { model ->
                            shareImagePresenter.loadQrCode(model.qrCodeUrl)
                        }
                    }
            )
        }
    }

    /**
     * A true result shows a toast, reloads the gift so bindGiftReward sets replied and switches
     * the UI, shares the image and marks the activity result OK. A false result does nothing, and
     * an error shows the message it carries.
     */
    private fun replyStudent(replyMessage: String) {
        httpDo(
                {
                    GiftApi().replyGift(giftId, replyMessage)
                },
                {
                    if (it) {
                        ToastUtils.showToast("答谢成功")
                        loadGiftReward()
                        shareImage()
                        activity?.setResult(Activity.RESULT_OK)
                    }
                },
                { _, message ->
                    ToastUtils.showToast(message)
                }
        )
    }

    private fun shareImage() {
        // The share view is measured first so that the captured view has a size.
        MyScreenShotUtils.measureViewToScreen(shareImageView)
        val bitmap = MyScreenShotUtils.captureViewWithCache(shareImagePresenter.shareView2)
        ShareUtils.shareBitmap(bitmap)
    }

    /**
     * A null model is ignored and the views keep their current content.
     */
    private fun bindGiftReward(giftRewardModel: GiftRewardModel?) {
        giftRewardModel?.let {
            tvCoachName.text = "尊敬的" + giftRewardModel.coachName + "教练："
            tvThanksCoachContent.text = "您辛苦了！感谢您的辛苦付出，送您一个" + giftRewardModel.giftName + "，仅表示我的感谢！"
            ImageUtils.displayImage(ivGiftIcon, giftRewardModel.shareImageUrl, 0)
            tvGiftName.text = giftRewardModel.giftName
            tvStudentName.text = giftRewardModel.studentName

            replied = giftRewardModel.isReplied

            // Once replied, the editor and template button are hidden, the stored reply is shown
            // read-only, and the button text changes to the share-only label.
            if (giftRewardModel.isReplied) {
                etAcknowledgeStudent.visibility = View.GONE
                tvUseAcknowledgeTemplate.visibility = View.GONE
                tvAcknowledgedStudent.visibility = View.VISIBLE
                tvAcknowledgedStudent.text = giftRewardModel.replyMessage
                tvAcknowledgeAndShare.text = "分享炫耀"
            } else {
                etAcknowledgeStudent.visibility = View.VISIBLE
                tvUseAcknowledgeTemplate.visibility = View.VISIBLE
                tvAcknowledgedStudent.visibility = View.GONE
                tvAcknowledgeAndShare.text = "答谢并分享"
            }

            // The presenter gets the same model so the share image matches the screen.
            shareImagePresenter.bindGiftReward(giftRewardModel)
        }
    }
}
