/*
 * Fills one voice list row from a VoiceModel: it either loads the icon image or shows a short text
 * icon cut from the title, then sets the title and content and wires the row and share-button
 * clicks. Call setSubject before bind, because the subject at bind time decides whether the share
 * button is shown. The row click reads the field only when it fires, so a later setSubject also
 * changes what the edit screen receives. A share click builds ShareManager params and hands them,
 * together with the one shared callback, to ShareManager.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.presenter

import android.net.Uri
import android.view.View
import android.widget.ImageView

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.activity.EditVoiceActivity
import cn.callalin.android.mars.refactor.business.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.refactor.business.voice.mvp.view.EditVoiceItemView
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import cn.callalin.android.ui.framework.mvp.BasePresenter

import imageloader.ImageLoader2

import org.jetbrains.anko.onClick

class EditVoiceItemPresenter(view: EditVoiceItemView) : BasePresenter<EditVoiceItemView, VoiceModel>(view) {

    /**
     * One instance serves every share started from this presenter.
     */
    private val callback = EditVoiceItemCallback()

    /**
     * Starts at 0; the presenter only compares it against Subject.LIGHT.id.
     */
    private var subject = 0

    override fun bind(model: VoiceModel?) {
        populateView(model)
    }

    /**
     * A null model changes nothing, so the view keeps whatever an earlier bind put there.
     */
    fun populateView(model: VoiceModel?) {
        if (model != null) {
            var voiceText = ""
            if (StringUtils.isNotEmpty(model.iconUrl)) {
                ImageLoader2.displayImage(view.voiceIcon as ImageView, model.iconUrl, 0)
                view.voiceTextIcon.visibility = View.GONE
            } else {
                // Without an icon, the last two characters of the title serve as a text icon
                voiceText = if (StringUtils.isNotEmpty(model.title) && model.title.length > 2) {
                    // For a five-character title, substring(3, 5) keeps the last two characters; a
                    // title of length two or less is shown whole.
                    model.title.substring(model.title.length - 2, model.title.length)
                } else model.title
                view.voiceTextIcon.visibility = View.VISIBLE
                view.voiceTextIcon.text = voiceText
            }
            view.voiceTitle.text = model.title
            view.voiceContent.text = model.content

            // Each bind replaces the earlier listener, so a click opens the model bound last.
            view.onClick {
                EditVoiceActivity.start(view.context, model, subject, false)
            }

            if (subject == Subject.LIGHT.id) {
                view.shareButton.visibility = View.VISIBLE
                view.shareButton.onClick {
                    val params = ShareManager.Params()
                    // The link carries the user's coachId and the voice's builtInCode; with no
                    // user, the ?. call yields null, which toString turns into the text "null".
                    val url = Uri.parse("http://share.app.example/activity/voice-share").buildUpon()
                            .appendQueryParameter("coachId", MarsUserManager.getInstance().getUser()?.coachId.toString())
                            .appendQueryParameter("builtInCode", model.builtInCode.toString())
                            .toString()
                    // With no user, string concatenation puts "null" where the coach name would
                    // be.
                    params.setShareTitle("教练" + MarsUserManager.getInstance().getUser()?.name + "帮你精选科三灯光语音")
                    params.setShareContent("自学练习，教学授课都不容错过，快来点击试听！")
                    params.setShareType(ShareType.SHARE_WEBPAGE)
                    params.setShareUrl(url)

                    ShareManager.getInstance().share(params, callback)
                }
            } else {
                view.shareButton.visibility = View.GONE
            }
        }
    }

    fun setSubject(subject: Int) {
        this.subject = subject
    }
}
