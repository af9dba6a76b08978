/*
 * Shows a randomly chosen set of light voice instructions and drives their playback through
 * RandomVoiceManager. onInflated binds the views and click handlers, registers a listener on the
 * manager and requests random data. Each load callback rebuilds the list and starts reading. The
 * listener keeps the play button label in step with the reading state and loads a new set when the
 * random type changes. onDestroy stops reading and unregisters the listener.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.mars.R
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.mars.coach.business.tools.voice.activity.RandomLightVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.manager.RandomVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.manager.RandomVoiceManager
import cn.callalin.android.mars.coach.business.tools.voice.manager.VoiceRandomType
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.RandomHeaderModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.RandomHeaderPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.RandomVoiceItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.EditVoiceItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.RandomHeaderView
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

import ui.onClick

class RandomLightVoiceFragment : MarsNoneLoadFragment() {

    companion object {
        fun newInstance() = RandomLightVoiceFragment()
    }

    private lateinit var voiceContainer: LinearLayout
    private lateinit var btnChangeVoice: TextView
    private lateinit var btnPlay: TextView

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Registered in onInflated and removed in onDestroy, so the manager can call it at any point
     * in between, including while the fragment is not active.
     */
    private val voiceListener = object : RandomVoiceListener {
        override fun onRandomTypeChanged(voiceRandomType: VoiceRandomType) {
            // Does nothing without an attached activity. Otherwise it treats the host as
            // RandomLightVoiceActivity, sets a title that names the mode, and loads and reads a
            // fresh set.
            activity?.apply {
                (this as RandomLightVoiceActivity).setTitleText(if (voiceRandomType == VoiceRandomType.ORDER) "按指令随机播放" else "按组随机播放")
                reRandomVoices()
            }
        }

        override fun onStart() {
            // Skips the label update when the fragment is not active, so a late callback never
            // writes to the play button.
            if (!isFragmentActive(this@RandomLightVoiceFragment)) {
                return
            }

            btnPlay.text = "停止"
        }

        override fun onStop() {
            if (!isFragmentActive(this@RandomLightVoiceFragment)) {
                return
            }

            btnPlay.text = "开始"
        }
    }

    private fun buildVoiceList() {
        // Clearing first makes each rebuild replace the header and items instead of appending them
        // to the previous set.
        voiceContainer.removeAllViews()

        val headerView = RandomHeaderView.newInstance(voiceContainer)
        voiceContainer.addView(headerView)

        val headPresenter = RandomHeaderPresenter(headerView)
        headPresenter.bind(createHeaderModel())

        // In GROUP mode every item is shown; in any other mode, items whose pattern VoiceUtils
        // reports as a dead lock type are left out.
        RandomVoiceManager.getCurrentContentList().forEach {
            if (RandomVoiceManager.getRandomType() == VoiceRandomType.GROUP) {
                addVoiceItem(it)
            } else {
                if (!VoiceUtils.isDeadLockType(it.pattern)) {
                    addVoiceItem(it)
                }
            }
        }
    }

    /**
     * The header follows the random type: ORDER mode gets a fixed title and description, while the
     * other mode takes its title from the current group.
     */
    private fun createHeaderModel(): RandomHeaderModel {
        val model = RandomHeaderModel()

        if (RandomVoiceManager.getRandomType() == VoiceRandomType.ORDER) {
            model.apply {
                iconResId = R.drawable.mars__icon_sound_light
                title = "随机播放"
                desc = "从灯光语音单项指令中随机播放5条"
            }
        } else {
            model.apply {
                iconResId = R.drawable.mars__ic_zuhe
                title = RandomVoiceManager.getCurrentGroupTitle()
                desc = "从灯光语音组合指令中随机抽取1组播报"
            }
        }

        return model
    }

    private fun reRandomVoices() {
        // The list is rebuilt and reading starts only inside the load callback, once
        // getCurrentContentList holds the new content.
        RandomVoiceManager.loadRandomData {
            buildVoiceList()
            RandomVoiceManager.startRead()
        }
    }

    private fun addVoiceItem(model: LightVoiceItemModel) {
        val voiceItemView = EditVoiceItemView.newInstance(voiceContainer)
        val presenter = RandomVoiceItemPresenter(voiceItemView, null)
        presenter.bind(model)
        voiceContainer.addView(voiceItemView)
    }

    private fun initView() {
        voiceContainer = view?.findViewById<View>(R.id.voice_container) as LinearLayout
        btnChangeVoice = view?.findViewById<View>(R.id.change_voice_button) as TextView
        btnPlay = view?.findViewById<View>(R.id.play_button) as TextView
    }

    private fun initListeners() {
        btnChangeVoice.onClick {
            reRandomVoices()
            MarsUtils.onEvent("灯光语音-换一组-科三单项随机播放列表")
        }

        btnPlay.onClick {
            // Toggles playback: it stops if reading and starts otherwise. The label changes
            // through the listener's onStart and onStop, not here.
            if (RandomVoiceManager.isReading()) {
                RandomVoiceManager.stopReading()
            } else {
                RandomVoiceManager.startRead()
            }

            MarsUtils.onEvent("灯光语音-停止-科三单项随机播放列表")
        }
    }

    override fun getContentLayout() = R.layout.mars__fragment_light_voice_random_voice

    override fun onDestroy() {
        super.onDestroy()

        // Stops reading before unregistering; TextReaderManager.updateRandomType runs last, after
        // this fragment no longer listens.
        RandomVoiceManager.stopReading()
        RandomVoiceManager.removeListener(voiceListener)

        TextReaderManager.updateRandomType()
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        super.onInflated(contentView, bundle)

        initView()
        initListeners()

        RandomVoiceManager.addListener(voiceListener)
        // Runs after addListener, so the listener is in place when startRead in the load callback
        // begins playback.
        reRandomVoices()
    }

    override fun findCachedView(i: Int): View? {
        // Same lazy id-to-view cache: a miss searches the root view and stores the result.
        val containerView = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return containerView[i] ?: view?.findViewById<View>(i)?.apply {
            containerView[i] = this
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
