/*
 * Runs the voice broadcast screen for subject two or three and collects score deductions that
 * arrive by local broadcast. onCreate reads the subject from the arguments, keeping TWO when none
 * is given, and registers the receiver; onDestroy unregisters it and stops text reading.
 * onInflated finds the views and builds the presenter, whose play-score callback resets the
 * playing state. The receiver passes each deduction to that presenter and reveals the result
 * container. The hand-judge button stops reading, opens HandJudgeFragment for the current subject
 * and logs an event for TWO or THREE only.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.mars.R
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.listener.PlayCurrentScoreListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.VoiceExamResultPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.VoiceExamResultView
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.isFragmentActive
import org.jetbrains.anko.onClick

/**
 * 科二、科三语音播报页面
 */
class Subject23VoiceFragment : CommonLightVoiceFragment() {
    lateinit var voiceExamResultPresenter: VoiceExamResultPresenter

    lateinit var btnHandJudge: TextView

    /**
     * Delivered only while registered, from onCreate to onDestroy, so it outlives the view between
     * onDestroyView and a later re-inflation.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (!isFragmentActive(this@Subject23VoiceFragment)) {
                return
            }
            // The filter holds only this action, but the check keeps other intents from reaching
            // the cast.
            if (intent.action == "com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE") {
                val serializableExtra = intent.getSerializableExtra("extra|exam_subtract_score")
                // The extra must be a DeductionItemModel: if it is missing or of another type,
                // this cast throws inside onReceive.
                val deductionItemModel = serializableExtra as DeductionItemModel
                examResultContainer.visibility = View.VISIBLE
                voiceExamResultPresenter.addDeductionItem(deductionItemModel)
            }
        }
    }

    /**
     * 考试结果View
     */
    lateinit var examResultContainer: VoiceExamResultView

    /**
     * 科目类型
     */
    private var subjectType = Subject.TWO

    /**
     * Uses the app-wide local broadcast manager, so only in-process senders reach this receiver;
     * unregisterScoreReceiver must get the same receiver instance.
     */
    private fun registerScoreReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE")
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter)
    }

    private fun unregisterScoreReceiver() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }

    override fun getSubject(): Subject {
        return this.subjectType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            val item = it.getSerializable("__extra_voice_subject_type__")
            // The type check also rejects null, so a missing or foreign value leaves subjectType
            // at TWO.
            if (item != null && item is Subject) {
                this.subjectType = item
            }
        }

        // Registered in onCreate rather than with the view, so it pairs with the unregister call
        // in onDestroy.
        registerScoreReceiver()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterScoreReceiver()
        TextReaderManager.stopReading()
    }


    private var viewCache: HashMap<Int, View?>? = null

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)

        // Looks up through the fragment's view rather than the contentView parameter; a missing id
        // makes the cast throw.
        btnHandJudge = view?.findViewById<View>(R.id.btn_hand_judge) as TextView
        examResultContainer = view?.findViewById<View>(R.id.container_voice_result) as VoiceExamResultView

        voiceExamResultPresenter = VoiceExamResultPresenter(examResultContainer, object : PlayCurrentScoreListener {
            override fun onPlayCurrentScore() {
                resetPlayingState()
            }
        })
        voiceExamResultPresenter.bind(null)

        // The click handler reads getSubject() when the button is pressed, so the subject decided
        // in onCreate applies.
        this.btnHandJudge.onClick { view ->
            TextReaderManager.stopReading()
            HandJudgeFragment.newInstance(this.getSubject()).show()
            when (this.getSubject()) {
                Subject.TWO -> MarsUtils.onEvent("手动评判-科二手动播报")
                Subject.THREE -> MarsUtils.onEvent("手动评判-科三手动播报")
                else -> {}
            }
        }
    }

    /**
     * Stores whatever findViewById returns, including null, but a null entry reads as a miss, so
     * an absent id is searched again on each call.
     */
    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![resId]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(resId)
            viewCache!![resId] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_voice_two_or_three
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views of the destroyed hierarchy so a new inflation cannot hand out stale
        // ones.
        clearViewCache()
    }

    companion object {
        /**
         * A null subject adds no arguments, so onCreate falls back to TWO.
         */
        fun newInstance(subject: Subject?): Subject23VoiceFragment {
            val subject23VoiceFragment = Subject23VoiceFragment()
            subject?.let {
                val args = Bundle()
                args.putSerializable("__extra_voice_subject_type__", it)
                subject23VoiceFragment.arguments = args
            }
            return subject23VoiceFragment
        }
    }
}
