/*
 * Lets the user reorder the light voice package by pinning one voice to the top, then saving the
 * order. onStartLoading fetches the list in the background and gives it to StickLightVoiceAdapter,
 * which reports pin taps to stickListener. The listener moves the voice to the front of the
 * adapter's own list and sets dataChanged. saveOrderedVoice uploads that order and finishes the
 * activity.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.core.utils.ToastUtils
import android.os.Bundle
import android.view.View
import android.widget.ListView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.adapter.StickLightVoiceAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.coach.business.tools.voice.listener.StickLightVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

/**
 * 灯光语音置顶页面
 */
class StickLightVoiceFragment : MarsNoneLoadFragment() {

    private lateinit var voiceList: ListView
    private lateinit var voiceAdapter: StickLightVoiceAdapter
    /**
     * Set on the first pin and never cleared here, so it means "pinned at least once", even if the
     * order matches the loaded one.
     */
    private var dataChanged = false

    private val stickListener = object : StickLightVoiceListener {

        // Example: with [A, B, C], pinning C gives index 2 and makes A pinnable. The insert gives
        // [C, A, B, C], and removeAt(3) leaves [C, A, B].
        override fun onLightVoiceStuck(model: VoiceModel?) {
            model?.let {
                val data = voiceAdapter.data
                if (data != null) {
                    dataChanged = true
                    // 原来的第0个语音恢复为可置顶
                    val index = data.indexOf(model)
                    val firstModel = data[0]
                    firstModel?.isStickAble = true
                    // 将被置顶的那个语音放首位
                    data.add(0, model)
                    data.removeAt(index + 1)
                    // 置顶语音不能再次置顶
                    it.isStickAble = false
                    data[0] = it
                    voiceAdapter.notifyDataSetChanged()
                }
            }

        }

    }

    private fun loadVoiceData() {
        runInBackgroundFragment(
            inBackground = {
                VoiceApi().getVoiceList(Subject.LIGHT.getVoicePackageId())
            },
            onFinish = {
                it?.let {
                    // The first voice is already on top, so it starts unpinnable, as the listener
                    // sets for each pinned voice.
                    it.firstOrNull()?.isStickAble = false
                    voiceAdapter.setData(it)
                }
            }
        )
    }

    fun saveOrderedVoice() {
        runInBackgroundFragment(
            {
                val data = voiceAdapter.data
                // Ids are joined with a trailing comma, e.g. ids 7 and 3 give "7,3,"; a null list
                // sends an empty string.
                var orderVoiceIds = ""
                if (data != null) {
                    for (model in data) {
                        orderVoiceIds += "${model?.voiceId},"
                    }
                }
                VoiceApi().updateOrder(Subject.LIGHT.getVoicePackageId(), orderVoiceIds)
            },
            {
                ToastUtils.showToast("保存成功")
                activity?.finish()
            },
            true,
            false
        )
    }

    fun hasDataChanged(): Boolean {
        return dataChanged
    }

    override fun getContentLayout(): Int = R.layout.mars__fragment_voice_stick_light

    override fun onStartLoading() {
        loadVoiceData()
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        voiceList = view?.findViewById<View>(R.id.voice_list_FSVLF) as ListView
        voiceAdapter = StickLightVoiceAdapter(stickListener)
        voiceList.adapter = voiceAdapter
    }

}
