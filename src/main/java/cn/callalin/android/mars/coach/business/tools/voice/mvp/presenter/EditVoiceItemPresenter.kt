/*
 * Binds one VoiceModel row into an EditVoiceItemView by choosing an image or text icon, showing or
 * hiding the row, filling title and content, and wiring clicks. The subject field, set through
 * setSubject before bind, switches between light-voice package behaviour and the general editor.
 * For the light package, a click opens the light group editor and the share button builds a web
 * link for ShareManager, with one callback instance reused for every share.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import cn.callalin.android.core.utils.StringUtils

import app.presenter.BasePresenter2

import android.net.Uri
import android.view.View

import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditLightVoiceGroupActivity
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType

import image.ImageLoader

import ui.ViewClickBinder

class EditVoiceItemPresenter(view: EditVoiceItemView) : BasePresenter2<EditVoiceItemView, VoiceModel>(view) {

    private val callback = EditVoiceItemPresenterCallback()
    /**
     * Defaults to 0, so bind takes the non-light branches until setSubject is called. The row
     * click reads this field when the click happens, but the button container visibility is fixed
     * at bind time, so calling setSubject after bind changes only the click target.
     */
    private var subject = 0

    fun setSubject(subject: Int) {
        this.subject = subject
    }

    override fun bind(model: VoiceModel?) {
        if (model == null) {
            return
        }

        // An icon URL wins and shows the image view. The unused view is set INVISIBLE, which keeps
        // its layout space. With no URL, the text icon shows the last two characters of the title.
        if (StringUtils.isNotEmpty(model.iconUrl)) {
            view.voiceTextIcon.visibility = View.INVISIBLE
            view.voiceIcon.visibility = View.VISIBLE
            VoiceUtils.setBackgroundState(view.voiceIcon, model.isDefaultInstruction)
            ImageLoader.displayImage(view.voiceIcon, model.iconUrl, 0)
        } else {
            view.voiceTextIcon.visibility = View.VISIBLE
            view.voiceIcon.visibility = View.INVISIBLE

            VoiceUtils.setBackgroundState(view.voiceTextIcon, model.isDefaultInstruction)
            val lastTwoChars = VoiceUtils.getLastTwoChars(model.title)
            view.voiceTextIcon.text = lastTwoChars
        }
        // The row's visibility follows isHidden on every bind, so a recycled view is reset either
        // way.
        if (model.isHidden) {
            view.hide()
        } else {
            view.show()
        }
        // 声音名
        view.voiceTitle.text = model.title
        view.voiceContent.text = model.content

        // 编辑声音
        ViewClickBinder.onClick(view) {
            if (subject == Subject.LIGHT.voicePackageId) {
                EditLightVoiceGroupActivity.start(view.context, model)
                MarsUtils.onEvent("灯光语音-编辑-科三灯光语音")
            } else {
                EditVoiceActivity.start(view.context, model, subject, false)
            }
        }

        if (subject == Subject.LIGHT.voicePackageId) {
            view.buttonContainer.visibility = View.VISIBLE

            // 分享
            ViewClickBinder.onClick(view.shareButton) { share(model) }
        } else {
            view.buttonContainer.visibility = View.GONE
        }
    }

    private fun share(model: VoiceModel) {
        val params = ShareManager.Params()
        // The coach id, built-in code and voice id are read when the share happens and appended as
        // query parameters.
        params.shareUrl = Uri.parse("https://share.example/activity/voice-share")
                .buildUpon()
                .appendQueryParameter("coachId", "" + MarsUserManager.getInstance().marsUser?.coachId)
                .appendQueryParameter("builtInCode", "${model.builtInCode}")
                .appendQueryParameter("voiceId", "${model.voiceId}")
                .toString()
        params.setShareTitle("教练${MarsUserManager.getInstance().marsUser?.name}帮你精选科三灯光语音")
        params.setShareContent("自学练习，教学授课都不容错过，快来点击试听！")
        params.setShareType(ShareType.SHARE_WEBPAGE)
        ShareManager.getInstance().shareWithCallback(params, callback)

        MarsUtils.onEvent("灯光语音-分享-科三灯光语音")
    }
}
