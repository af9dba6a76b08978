/*
 * Abstract base that adds nothing to BaseItemAdapter and fixes its item type to VoiceModel.
 */
package cn.callalin.android.mars.coach.business.tools.voice.adapter

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel

abstract class CommonVoiceAdapter : BaseItemAdapter<VoiceModel>() {
}
