/*
 * Shows a grid of voice prompts for one Subject, plays the tapped prompt through a TextReader, and
 * collects exam deduction items that arrive as local broadcasts. onCreate reads the subject from
 * the arguments and registers the broadcast receiver, onInflated builds the views, reader and
 * adapter and wires the listeners, and onResume stops playback and reloads both the voice setting
 * and the voice list. Playback state is held in currentPlayId and in each item's isPlaying flag,
 * and reset clears both. For subjects other than LIGHT the last grid cell is an "add voice" entry
 * rather than a playable item, so loops over items stop one short of adapter.count.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditSubject3VoiceListActivity
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.fragment.LicenseExamScoreStandardDialogFragment
import cn.callalin.android.mars.refactor.business.voice.adapter.VoiceAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter.VoiceExamResultPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.VoiceExamResultView
import cn.callalin.android.mars.refactor.business.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.refactor.business.voice.setting.model.VoiceSettingModel
import cn.callalin.android.mars.refactor.business.voice.utils.TextReader
import cn.callalin.android.mars.refactor.business.voice.utils.VoiceTextUtils
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.view.DragGridView

import org.jetbrains.anko.onClick

class SubjectVoiceFragment : MarsAsyncLoadFragment() {

    /**
     * Keeps the screen on only while speech is running; on error or completion it also calls reset
     * so the highlighted item is cleared, and onStop only releases the screen.
     */
    private val readerListener = object : TextReader.ReaderListener {
        override fun onSpeakStart(type: TextReader.TTSType, content: String) {
            gvVoice.keepScreenOn = true // 播放的时候保持屏幕常亮
        }

        override fun onError(type: TextReader.TTSType, content: String, message: String) {
            gvVoice.keepScreenOn = false
            ToastUtils.showToast("发音错误：$message")
            reset()
        }

        override fun onComplete(type: TextReader.TTSType, content: String) {
            gvVoice.keepScreenOn = false
            reset()
            // Only online playback is handed on to synthesizeToFile after it completes; other TTS
            // types end here.
            if (type == TextReader.TTSType.ON_LINE) {
                textReader.synthesizeToFile(content)
            }
        }

        override fun onStop() {
            gvVoice.keepScreenOn = false
        }
    }

    /**
     * Reloads the setting and list on any user change while attached; a login by a user whose role
     * is not COACH finishes the host activity, yet loadData still runs if the fragment is still
     * added.
     */
    private val userListener = object : MarsUserListener {
        override fun onUserUpdated(user: MarsUser) {
            if (isAdded) {
                loadData()
            }
        }

        override fun onLoginSucceed(user: MarsUser) {
            if (user.role != UserRole.COACH && isAdded) {
                activity?.finish()
            }
            if (isAdded) {
                loadData()
            }
        }

        override fun onLoginFailed() {
        }

        override fun onLogout(user: MarsUser?) {
            if (isAdded) {
                loadData()
            }
        }
    }

    private val initErrorListener = TextReader.InitErrorListener {
        ToastUtils.showToast("语音播放器初始化错误")
    }

    /**
     * Number of items from the last loaded list with isDeleteAble set; it is compared with the cap
     * of 20 before opening the add-voice screen.
     */
    private var deletableCount: Int = 0
    /**
     * Adapter position of the item now playing, or -1 when nothing is; tapping that same position
     * again stops playback instead of replaying.
     */
    private var currentPlayId = -1

    private lateinit var textReader: TextReader
    private var subject = Subject.TWO
    private lateinit var adapter: VoiceAdapter // 语音列表的adpter
    private lateinit var showButton: TextView
    private lateinit var shareLightVoice: TextView
    private lateinit var examResultContainer: VoiceExamResultView
    private lateinit var gvVoice: DragGridView
    private lateinit var voiceExamResultPresenter: VoiceExamResultPresenter

    /**
     * Registered in onCreate and unregistered in onDestroy, so it can fire while no view exists;
     * the isAdded check and the action match guard it, and the extra is cast directly to
     * LicenseExamScoreStandardItemModel before its title, content and score become a deduction
     * item.
     */
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (isAdded && intent.action == broadcastExamSubtractScoreAction) {
                val model = intent.getSerializableExtra(extraExamSubtractScore) as LicenseExamScoreStandardItemModel
                examResultContainer.visibility = View.VISIBLE
                voiceExamResultPresenter.addDeductionItem(DeductionItemModel(model.title, model.standardContent, model.score))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments or the key is absent, subject keeps its default of TWO.
        arguments?.let { arg ->
            arg.getSerializable("__extra_voice_subject_type__")?.let {
                subject = it as Subject
            }
        }
        registerExamScoreReceiver()
    }

    override fun onResume() {
        super.onResume()
        // 页面重新可见时重置状态
        reset()
        // Reloading on every resume makes voices added or edited in another screen appear when the
        // user comes back.
        loadData()
    }

    override fun getLayoutResId(): Int = R.layout.mars__fragment_subject_voice_grid

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        initView()
        bindListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with addListener in bindListeners, which runs on each inflation, so each view
        // registers exactly one user listener and drops it here.
        MarsUserManager.getInstance().removeListener(userListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        textReader.destroy() // 页面销毁时释放tts播放器
        unregisterExamScoreReceiver()
    }

    private fun initView() {
        showButton = view?.findViewById(R.id.show) as TextView
        shareLightVoice = view?.findViewById(R.id.share_light_voice) as TextView
        examResultContainer = view?.findViewById(R.id.result_windows_view) as VoiceExamResultView
        gvVoice = view?.findViewById(R.id.gv_voice) as DragGridView

        // reset calls textReader.stop, so this must run before onResume reaches reset.
        textReader = TextReader.create(readerListener, initErrorListener)
        adapter = VoiceAdapter(activity)

        // 是否是“分享语音包”功能
        shareLightVoice.visibility = if (subject == Subject.LIGHT) View.VISIBLE else View.GONE
        // 如果是“分享语音包”功能，不显示编辑图标
        adapter.mode = if (subject == Subject.LIGHT) VoiceAdapter.Mode.UNEDITABLE else VoiceAdapter.Mode.NORMAL

        gvVoice.adapter = adapter
        // The grid is shown in a fixed order; dragging to reorder is turned off.
        gvVoice.setDraggable(false)

        // The presenter starts with no model; deduction items are added later from the broadcast
        // receiver.
        voiceExamResultPresenter = VoiceExamResultPresenter(examResultContainer, null)
        voiceExamResultPresenter.bind(null)
    }

    // 绑定事件
    private fun bindListeners() {
        MarsUserManager.getInstance().addListener(userListener)

        shareLightVoice.onClick { EditSubject3VoiceListActivity.start(CallalinConfig.getContext()) }

        // A tap counts as "add voice" only in NORMAL mode, on the last position and when the
        // subject is not LIGHT; for example with five voices plus the add cell, count is 6 and
        // tapping position 5 opens the editor. LIGHT also uses UNEDITABLE mode, so it always takes
        // the play branch.
        gvVoice.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, pos, _ -> if (adapter.mode == VoiceAdapter.Mode.NORMAL && pos >= adapter.count - 1 && subject != Subject.LIGHT) {
            // adapter处于正常模式，且选中了最后一个，并且不是分享语音包的语音，说明点击的是“新增语音”，打开编辑语音页面
            val manager = MarsUserManager.getInstance()
            // Not logged in only triggers login; after a successful login the user listener
            // reloads the data.
            if (!manager.isLoggedIn) {
                MarsUserManager.getInstance().login()   // 检测登录
            } else {
                // 检测可删除数量是否超过最大数目
                if (deletableCount >= 20) ToastUtils.showToast("您最多新增20个语音指令")
                else EditVoiceActivity.start(context, null, subject.voicePackageId, true)

                // The add event is logged even when the 20-voice cap blocked opening the editor,
                // and any subject other than THREE logs the subject-two event.
                when (subject) {
                    Subject.TWO -> MarsUtils.onEvent("新增-科二手动播报")
                    Subject.THREE -> MarsUtils.onEvent("新增-科三手动播报")
                    else -> MarsUtils.onEvent("新增-科二手动播报")
                }
            }

        } else {
            // 记录当前选中的语音播报
            val item = adapter.getItem(pos)
            // Items with empty content do nothing when tapped.
            if (!StringUtils.isEmpty(item.content)) {
                if (pos != currentPlayId) {
                    // The add cell is excluded from the flag loop except for LIGHT; with count 6
                    // on subject TWO, indices 0 to 4 are updated and only the tapped one is marked
                    // playing.
                    val size = if (subject != Subject.LIGHT) adapter.count -1 else adapter.count
                    for (index in 0 until size) {
                        // 只有选中的数据处于播放状态，其他状态都重置
                        adapter.getItem(index).isPlaying = index == pos
                    }
                    currentPlayId = pos
                    val item = adapter.getItem(currentPlayId)
                    // Item content is converted to SSML before being spoken.
                    textReader.play(VoiceTextUtils.toSsml(item.content))
                    adapter.notifyDataSetChanged()

                    when (subject) {
                        Subject.TWO -> {
                            MarsUtils.onEvent("播放操作-科二手动播报")
                            MarsUtils.onEvent(item.title + "-科二手动播报")
                        }
                        Subject.THREE -> {
                            MarsUtils.onEvent("播放操作-科三手动播报")
                            MarsUtils.onEvent(item.title + "-科三手动播报")
                        }
                        Subject.LIGHT -> {
                            MarsUtils.onEvent("播放操作-科三灯光播报")
                            MarsUtils.onEvent(item.title + "-科三灯光播报")
                        }
                        else -> {
                        }
                    }
                } else {
                    // 点击的选中的那个条目就重置状态
                    reset()
                }
            }

        }})

        // 语音评判标准对话框
        showButton.onClick {
            // reset runs before the dialog appears so any running prompt is stopped while the
            // standard is read.
            val dialog = LicenseExamScoreStandardDialogFragment.newInstance(subject)
            reset()
            dialog.show()

            when (subject) {
                Subject.TWO -> MarsUtils.onEvent("手动评判-科二手动播报")
                Subject.THREE -> MarsUtils.onEvent("手动评判-科三手动播报")
                Subject.LIGHT -> MarsUtils.onEvent("手动评判-科三灯光语音")
                else -> {
                }
            }
        }
    }

    /**
     * The setting and list loads are independent; the setting request is skipped when nobody is
     * logged in.
     */
    private fun loadData() {
        loadVoiceSetting()
        loadVoiceList()
    }

    // 停止播放并重置状态
    private fun reset() {
        textReader.stop()
        // 重置语音选中状态
        val size = if (subject != Subject.LIGHT) adapter.count - 1 else adapter.count
        for (index in 0 until size) {
            adapter.getItem(index).isPlaying = false
        }
        currentPlayId = -1
        adapter.notifyDataSetChanged()
    }

    private fun loadVoiceSetting() {
        if (MarsUserManager.getInstance().isLoggedIn) {
            HttpApiHelper.execute(object : HttpCallback<VoiceSettingModel>() {
                override fun request(): VoiceSettingModel = VoiceSettingApi().getSettings()

                override fun onSuccess(responseData: VoiceSettingModel) {
                    // The finish-tone setting from the server is passed to the reader as its local
                    // fallback flag.
                    textReader.setLocalFallback(responseData.isFinishToneEnabled)
                }
            })
        }
    }

    private fun loadVoiceList() {
        // Fetches the subject's voice package in the background; on success it recounts deletable
        // items and replaces the adapter's data in place, and on failure it only shows the error
        // message, leaving the old list.
        runInBackgroundWithError({
            VoiceApi().getVoiceList(subject.voicePackageId)
        }, { data ->
            deletableCount = data.count { it.isDeleteAble }
            adapter.data.clear()
            adapter.data.addAll(data)
            adapter.notifyDataSetChanged()
        }, { _, message ->
            ToastUtils.showToast(message)
        })
    }

    private fun registerExamScoreReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(broadcastExamSubtractScoreAction)
        // Uses the app's local broadcast manager, so only broadcasts sent through it inside this
        // process reach the receiver.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, intentFilter)
    }

    private fun unregisterExamScoreReceiver() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }

    companion object {
        /**
         * A null subject leaves the arguments unset, so onCreate keeps the TWO default.
         */
        fun newInstance(subject: Subject?): SubjectVoiceFragment {
            return SubjectVoiceFragment().apply {
                subject?.let {
                    val bundle = Bundle()
                    bundle.putSerializable("__extra_voice_subject_type__", subject)
                    arguments = bundle
                }
            }
        }

        /**
         * The action and extra keys must match those used by whoever sends the deduction
         * broadcast.
         */
        const val broadcastExamSubtractScoreAction: String = "__broadcast_exam_subtract_score__"
        const val extraExamSubtractScore: String = "__extra_exam_subtract_score__"
    }
}
