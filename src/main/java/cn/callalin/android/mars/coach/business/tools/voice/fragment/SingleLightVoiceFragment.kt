/*
 * Adds a random-playback panel and an exam-deduction panel to the inherited light-voice page.
 * onInflated registers a local broadcast receiver, wires the random panel to RandomVoiceManager
 * and builds the deduction presenter. onDestroy removes the listener and unregisters the receiver.
 * Each deduction arrives only by broadcast: it reveals the result container and goes to
 * VoiceExamResultPresenter. Starting random playback or score playback calls the inherited
 * resetPlayingState.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.activity.RandomLightVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.listener.PlayCurrentScoreListener
import cn.callalin.android.mars.coach.business.tools.voice.manager.RandomVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.manager.RandomVoiceManager
import cn.callalin.android.mars.coach.business.tools.voice.manager.VoiceRandomType
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.VoiceExamResultPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.RandomVoiceInstructionView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.VoiceExamResultView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.isFragmentActive
import ui.ViewClickBinder

/**
 * 灯光语音单项指令页面
 */
class SingleLightVoiceFragment : CommonLightVoiceFragment() {

    /**
     * All three are assigned in onInflated and must not be read before it runs.
     */
    private lateinit var randomVoiceView: RandomVoiceInstructionView
    private lateinit var examResultContainer: VoiceExamResultView
    private lateinit var voiceExamResultPresenter: VoiceExamResultPresenter

    companion object {
        const val REQUEST_CODE = 2341
    }

    /**
     * Keeps the panel in step with RandomVoiceManager: the description follows type changes and
     * the loading state follows reading start and stop.
     */
    private val voiceListener = object : RandomVoiceListener {
        override fun onRandomTypeChanged(voiceRandomType: VoiceRandomType) {
            // Same mapping as initRandomVoiceView: ORDER shows "five random single instructions";
            // any other type shows "one random group of light voices".
            randomVoiceView.randomDesc.text =
                if (voiceRandomType == VoiceRandomType.ORDER) {
                    "随机播放5条单项指令"
                } else {
                    "随机播放1组灯光语音"
                }
        }

        override fun onStart() {
            randomVoiceView.setLoadingState(true)
        }

        override fun onStop() {
            randomVoiceView.setLoadingState(false)
        }
    }

    /**
     * Acts only on the deduction action, and only while the fragment is active and user-visible,
     * so broadcasts sent while hidden are dropped, not queued.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isFragmentActive
                && userVisibleHint
                && intent.action == "com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE"
            ) {
                // Senders must put a DeductionItemModel under this key; a missing or other-typed
                // extra makes the cast throw.
                val model = intent.getSerializableExtra("extra|exam_subtract_score") as DeductionItemModel
                examResultContainer.visibility = View.VISIBLE
                voiceExamResultPresenter.addDeductionItem(model)
            }
        }
    }

    /**
     * Uses the app's local broadcast manager, so only in-process broadcasts sent through it
     * arrive; undone in onDestroy.
     */
    private fun registerReceiver4() {
        val filter = IntentFilter()
        filter.addAction("com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE")
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter)
    }

    private fun unregisterReceiver4() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }

    private fun initRandomVoiceView() {
        randomVoiceView = view?.findViewById<View>(R.id.randomVoiceInstructionView) as RandomVoiceInstructionView
        randomVoiceView.randomDesc.text = if (RandomVoiceManager.getRandomType() == VoiceRandomType.ORDER) {
            "随机播放5条单项指令"
        } else {
            "随机播放1组灯光语音"
        }
        // Tapping the panel stops random reading, opens the random light-voice screen and resets
        // this page's playing state.
        ViewClickBinder.onClick(randomVoiceView) {
            RandomVoiceManager.stopReading()
            RandomLightVoiceActivity.start(context)
            resetPlayingState()
            MarsUtils.onEvent("灯光语音-随机播放-科三单项指令")
        }
        // The controller toggles playback; starting a new random read also resets this page's
        // playing state.
        ViewClickBinder.onClick(randomVoiceView.voiceController) {
            if (RandomVoiceManager.isReading()) {
                RandomVoiceManager.stopReading()
            } else {
                RandomVoiceManager.readRandomVoice()
                resetPlayingState()
            }
            // Takes the loading state from the manager after the toggle instead of assuming it, so
            // the panel shows idle if reading did not start.
            randomVoiceView.setLoadingState(RandomVoiceManager.isReading())
        }
        // Removed in onDestroy so the manager stops calling this listener after the fragment is
        // gone.
        RandomVoiceManager.addListener(voiceListener)
    }

    override fun getContentLayout(): Int = R.layout.mars__fragment_voice_single_light

    override fun getSubject(): Subject = Subject.LIGHT_SINGLE_ORDER

    override fun getListMode(): Int = 0

    override fun onDestroy() {
        super.onDestroy()
        RandomVoiceManager.removeListener(voiceListener)
        unregisterReceiver4()
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // 监听考试扣分
        registerReceiver4()
        // 随机语音播放视图
        initRandomVoiceView()
        // 考试扣分结果
        examResultContainer = view?.findViewById<View>(R.id.exam_lastResultContainer) as VoiceExamResultView
        // Score playback from the presenter resets this page's playing state, as random playback
        // does.
        voiceExamResultPresenter = VoiceExamResultPresenter(examResultContainer, object: PlayCurrentScoreListener {
            override fun onPlayCurrentScore() {
                resetPlayingState()
            }

        })
        voiceExamResultPresenter.bind(null)
    }
}
