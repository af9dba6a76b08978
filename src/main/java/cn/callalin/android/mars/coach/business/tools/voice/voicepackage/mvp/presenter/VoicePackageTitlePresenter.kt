/*
 * Fills a title row from its model, showing the description line only when it has text; a null
 * model leaves the view untouched.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.presenter

import android.view.View
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageTitleModel
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.view.VoicePackageTitleView
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils

class VoicePackageTitlePresenter(view:VoicePackageTitleView):BasePresenter2<VoicePackageTitleView,VoicePackageTitleModel>(view){

    override fun bind(model: VoicePackageTitleModel?) {
        model?.let {
            view.tvTitleName.text = it.titleName

            // GONE removes the line's space, and the old text stays hidden, which matters when a
            // view is reused for a model with no description.
            if(StringUtils.isNotEmpty(it.desc)){
                view.desc.text = it.desc
                view.desc.visibility = View.VISIBLE
            }else {
                view.desc.visibility = View.GONE
            }
        }
    }
}
