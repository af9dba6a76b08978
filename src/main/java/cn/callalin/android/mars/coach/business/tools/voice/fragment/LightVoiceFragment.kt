/*
 * Plays the combined light-voice instructions and links them to the shared RandomVoiceManager,
 * which reads random groups or orders of those instructions. It also shows the score deductions
 * that arrive as local broadcasts. onInflated registers the broadcast receiver and wires up the
 * random-play view and its manager listener. It then builds the exam-result presenter over its
 * container. onDestroy undoes the listener and receiver registrations, and the voice list prepared
 * by the base class is handed to the manager as its group data.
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
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.VoiceExamResultPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.RandomVoiceInstructionView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.VoiceExamResultView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.isFragmentActive
import ui.ViewClickBinder

/**
 * @description 科三灯光语音播放界面
 */
class LightVoiceFragment : CommonLightVoiceFragment() {

    /**
     * Built in onInflated on top of examResultContainer; every deduction model taken from a
     * broadcast is added through it.
     */
    private lateinit var voiceExamResultPresenter: VoiceExamResultPresenter

    private lateinit var randomVoiceView: RandomVoiceInstructionView
    private lateinit var examResultContainer: VoiceExamResultView

    /**
     * Keeps the random-play view in step with the manager: a type change rewrites the description
     * (ORDER gives the five-single-instruction text, any other type the one-group text), and
     * start/stop switch the loading indicator. It is added in initRandomVoiceView and removed in
     * onDestroy.
     */
    private val voiceListener = object : RandomVoiceListener {
        override fun onRandomTypeChanged(voiceRandomType: VoiceRandomType) {
            randomVoiceView.randomDesc.text = if (voiceRandomType == VoiceRandomType.ORDER) {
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

    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts are ignored unless this fragment is active and its user-visible hint is
            // true, so a hidden tab does not collect deductions.
            if (isFragmentActive(this@LightVoiceFragment) && userVisibleHint) {
                if (intent.action == "com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE") {
                    // Reads the deduction model from the intent extra, makes the result container
                    // visible and appends the item to the presenter.
                    val model = intent.getSerializableExtra("extra|exam_subtract_score") as DeductionItemModel
                    examResultContainer.visibility = View.VISIBLE
                    voiceExamResultPresenter.addDeductionItem(model)
                }
            }
        }
    }

    private fun registerReceiver3() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE")
        // Registered with the local broadcast manager, so only broadcasts sent through that same
        // manager reach the receiver.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, intentFilter)
    }

    private fun unregisterReceiver3() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }

    private fun initRandomVoiceView() {
        // Relies on the fragment view already existing, which holds because this runs from
        // onInflated.
        randomVoiceView = view?.findViewById<View>(R.id.random_voice_view) as RandomVoiceInstructionView

        // Tapping the whole view stops any random reading, opens the random light-voice screen,
        // resets the list's playing state and logs the event.
        ViewClickBinder.onClick(randomVoiceView) {
            RandomVoiceManager.stopReading()
            RandomLightVoiceActivity.start(getContext())
            resetPlayingState()
            MarsUtils.onEvent("灯光语音-随机播放-科三组合指令")
        }

        // The controller toggles the manager. Starting also resets this list's playing state so
        // two playback indicators are not shown, and the loading state is then read back from the
        // manager.
        ViewClickBinder.onClick(randomVoiceView.voiceController) {
            if (RandomVoiceManager.isReading()) {
                RandomVoiceManager.stopReading()
            } else {
                RandomVoiceManager.startRead()
                resetPlayingState()
            }
            randomVoiceView.setLoadingState(RandomVoiceManager.isReading())
        }

        RandomVoiceManager.addListener(voiceListener)

        // Sets the description for the type that is current at setup; the listener only covers
        // later type changes.
        randomVoiceView.randomDesc.text = if (RandomVoiceManager.getRandomType() == VoiceRandomType.ORDER) {
            "随机播放5条单项指令"
        } else {
            "随机播放1组灯光语音"
        }
    }

    override fun onVoiceListPrepared(voiceModelList: List<VoiceModel>) {
        // The random manager draws its groups from the same list this screen shows.
        RandomVoiceManager.setGroupData(voiceModelList)
    }

    override fun getSubject(): Subject {
        return Subject.LIGHT
    }

    override fun getContentLayout(): Int {
        return R.layout.fragment_light_voice
    }


    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed here because the manager is a shared object that would otherwise
        // keep calling into a destroyed fragment.
        RandomVoiceManager.removeListener(voiceListener)
        unregisterReceiver3()
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        registerReceiver3()
        initRandomVoiceView()
        examResultContainer = view?.findViewById<View>(R.id.exam_result_container) as VoiceExamResultView
        voiceExamResultPresenter = VoiceExamResultPresenter(examResultContainer, object : PlayCurrentScoreListener {
            override fun onPlayCurrentScore() {
                // Playing the current score resets the list's playing state, just as starting
                // random reading does.
                resetPlayingState()
            }
        })
        voiceExamResultPresenter.bind(null)
    }
}
