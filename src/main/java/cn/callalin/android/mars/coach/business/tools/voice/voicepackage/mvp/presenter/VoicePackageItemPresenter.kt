/*
 * Binds one voice package row to its model: it shows the package name, and it enables the select
 * button unless this row's type equals the broadcast package type stored in
 * VoicePackageCacheManager. The stored type is read only at bind time, so a row reflects it only
 * as of its last bind. Tapping the row hands the model to VoicePackageListActivity and logs an
 * event, but only when that activity is the current one.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.presenter

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.VoicePackageCacheManager
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.activity.VoicePackageListActivity
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageItemModel
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.view.VoicePackageItemView
import cn.callalin.android.mars.common.util.MarsUtils
import ui.onClick as bindOnClick
import app.presenter.BasePresenter2

class VoicePackageItemPresenter(view:VoicePackageItemView):BasePresenter2<VoicePackageItemView,VoicePackageItemModel>(view){

    override fun bind(model: VoicePackageItemModel?) {
        model?.let{
            view.tvVoicePackageName.text = it.typeName
            // Disabled exactly when this row is the package already in use.
            view.tvSelectPackage.isEnabled = it.type != VoicePackageCacheManager.getVoiceBroadcastPackageType()
            // The label reads the enabled flag set on the line above, so these two lines must stay
            // in this order.
            view.tvSelectPackage.text = if(view.tvSelectPackage.isEnabled) TEXT_USE else TEXT_IN_USE

            view.bindOnClick { _ ->
                (CallalinConfig.getCurrentActivity()?.let {
                    currentActivity ->
                    if(currentActivity is VoicePackageListActivity){
                        // Here it is still the bound model, because the inner lambda names its
                        // parameter currentActivity.
                        currentActivity.selectItem(it)

                        MarsUtils.onEvent("灯光语音-使用-${it.typeName}-我的语音包页")
                    }
                })

            }
        }
    }

    companion object{
        const val TEXT_USE = "使用"
        const val TEXT_IN_USE = "使用中"
    }
}
