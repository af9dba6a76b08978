/*
 * Shows the light-voice instruction group for the LIGHT subject and offers random playback of it.
 * After the base data load, it fetches the original single instructions and drops one block-voice
 * entry. It then binds the rest to the random voice view, and a click on that view opens
 * RandomReadLightActivity with the list serialized to a JSON string.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.SingleInstructVoice
import cn.callalin.android.mars.coach.business.tools.voice.activity.RandomReadLightActivity
import cn.callalin.android.mars.coach.business.tools.voice.http.SingleInstructionApi
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel as SingleInstructionModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.RandomVoiceInstructionView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.asyncRequest
import com.alibaba.fastjson.JSON
import org.jetbrains.anko.onClick

/**
 * 科三，灯光语音
 */
class SubjectLightVoiceFragment : BaseSubjectVoiceFragment() {

    private lateinit var randomVoiceView: RandomVoiceInstructionView

    override fun getSubject(): Subject = Subject.LIGHT

    override fun getLayoutId(): Int = R.layout.mars__fragment_light_voice_group_instrucation

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        randomVoiceView = view?.findViewById<View>(R.id.random_voice_view) as RandomVoiceInstructionView
        randomVoiceView.setSubject(Subject.LIGHT)
    }

    override fun loadData() {
        // Base loading runs first; the light voice request is issued after it.
        super.loadData()
        loadLightVoice()
    }

    private fun loadLightVoice() {
        // A null or empty response makes filterBlockVoice return null, so the view is neither
        // bound nor made clickable.
        asyncRequest({ SingleInstructionApi().fetchOriginSingleOrders() }, { list ->
            filterBlockVoice(list)?.let { voiceList ->
                randomVoiceView.bindVoiceList(voiceList)
                randomVoiceView.onClick {
                    // The filtered list is passed, so the removed block-voice entry does not reach
                    // the random player.
                    RandomReadLightActivity.launch(context,
                            JSON.toJSONString(voiceList))
                    MarsUtils.onEvent("灯光语音-随机播放-科三组合指令")
                }
            }
        })
    }

    /**
     * 过滤掉非播语音
     */
    private fun filterBlockVoice(list: MutableList<SingleInstructionModel?>?): MutableList<SingleInstructionModel?>? {
        if (CollectionUtils.isEmpty(list)) return null
        // Only the last entry matching the block pattern is removed, and the list passed in is
        // changed in place; earlier matches stay in it.
        val index = list?.indexOfLast { it?.pattern == SingleInstructVoice.BLOCK_VOICE.pattern }
                ?: -1
        if (index >= 0) {
            list?.removeAt(index)
        }
        return list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
