/*
 * Shows a four-column grid of voice commands for one subject, reloaded from VoiceApi on every
 * resume, and reads them aloud through TextReaderManager. A tap goes through playVoiceListener:
 * tapping the item already playing stops it and resets state, while any other item starts reading.
 * LIGHT items are read as a chain of sub-voices, one dispatched per onComplete callback and
 * tracked by playIndex. The tap listener, the readerListener callbacks and updatePlayingState all
 * share the fields playingVoiceId, playIndex, playAllMode, reading and lightVoiceList. The user
 * listener is registered in onInflated and removed in onDestroyView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.adapter.VoiceAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.coach.business.tools.voice.listener.PlayVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.AddNewVoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceTextUtils
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.httpRequest
import cn.callalin.android.mars.core.kt.isFragmentAlive
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment

/**
* 操作单词即可修改：
*              Light:科三灯光
*
*              Two:科二手动
*
*              Three:科三手动
*/
open class BaseSubjectVoiceFragment : MarsNoneLoadFragment() {

    companion object {

        /**
         * Means nothing is playing; passing it to updatePlayingState resets every playback field.
         */
        private const val NO_VOICE_ID: Long = -1

        // 停止当前条目但不重置播放状态
        private const val ZERO_VOICE_ID: Long = 0

        // item间距 dp
        const val ITEM_SPACING = 0.5f
    }


    private lateinit var voiceAdapter: VoiceAdapter
    /**
     * Id of the tapped item being read; a second tap on the same id stops playback.
     */
    private var playingVoiceId: Long = NO_VOICE_ID

    // 控制科三灯光下一条的索引
    private var playIndex: Int = 0
    // 是否在播放过程中（用来标记当前播放的内容）
    private var reading: Boolean = false
    // 是否处于播放全部状态
    private var playAllMode: Boolean = false

    /**
     * Number of loaded items with isDeleteAble set; at 20 or more the add button only shows a
     * toast.
     */
    private var deletableCount = 0

    // 记录科三灯光全部的语音
    private var lightVoiceList: List<LightVoiceItemModel>? = null
    private lateinit var recyclerVoice: RecyclerView

    /**
     * Reloads on each resume, so the list reflects changes made elsewhere, such as in
     * EditVoiceActivity.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    /**
     * Stops reading once the fragment is no longer visible.
     */
    override fun onStop() {
        TextReaderManager.getController().stop()
        super.onStop()
    }

    override fun onDestroy() {
        TextReaderManager.release()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.mars__fragment_subject_voice
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initView()
        registerUserListener()
        TextReaderManager.update()
    }

    // 初始化View
    protected open fun initView() {
        voiceAdapter = VoiceAdapter(playVoiceListener, addVoiceClickListener)
        recyclerVoice = view?.findViewById<View>(R.id.recycler_voice) as RecyclerView
        recyclerVoice.adapter = voiceAdapter
        recyclerVoice.layoutManager = GridLayoutManager(context, 4)
        recyclerVoice.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect?, itemPosition: Int, parent: RecyclerView?) {
                // The column is itemPosition % 4. Column 0 gets no left inset and column 3 no
                // right inset, and inner sides get 0.5dp. For example, position 5 is column 1 and
                // gets 0.5dp on both sides.
                outRect?.set(
                        if (itemPosition % 4 == 0) 0 else DimensionUtils.dip2px(ITEM_SPACING),
                        DimensionUtils.dip2px(ITEM_SPACING),
                        if (itemPosition % 4 != 3) DimensionUtils.dip2px(ITEM_SPACING) else 0,
                        DimensionUtils.dip2px(ITEM_SPACING))
            }
        })
    }

    protected open fun registerUserListener() {
        MarsUserManager.getInstance().addListener(userListener)
    }

    /**
     * Defaults to TWO; subclasses override it to choose the voice package and the subject-specific
     * behaviour.
     */
    protected open fun getSubject(): Subject {
        return Subject.TWO
    }

    open fun loadData() {
        loadVoiceData()
    }

    private fun loadVoiceData() {
        httpRequest({
            VoiceApi().getVoiceList(getSubject().voicePackageId)
        }, { data: List<VoiceModel>? ->
            data?.run {
                // Counted before the add item is appended, so the placeholder never counts toward
                // the limit of 20.
                deletableCount = data.count { it.isDeleteAble }
                if (getSubject() in arrayOf(Subject.THREE, Subject.TWO)) {
                    (data as MutableList).add(AddNewVoiceModel())// 科目三/二、末尾加"+"按钮
                }
                voiceAdapter.setData(data)
            }
        }, { _, message ->
            ToastUtils.showToast(message)
        }, true, false, "正在加载语音...")
    }

    // 修改 playing 的状态
    private fun updatePlayingState(voiceId: Long) {
        // The reset runs before the LIGHT early return below, so an ending LIGHT sequence still
        // clears its highlight.
        if (voiceId == NO_VOICE_ID) {// 播放结束，重置标记位
            playIndex = 0
            playAllMode = false
            playingVoiceId = NO_VOICE_ID
            lightVoiceList = null
        }
        // 全部播放，会依次播放子语音， 仅监听第一条开始与最后一条结束
        if (getSubject() == Subject.LIGHT && playIndex > 1) {
            return
        }
        // Sets isPlaying only on items whose id equals voiceId and clears it on all the rest.
        voiceAdapter.data?.run {
            for (voiceModel in this) {
                voiceModel.isPlaying = voiceModel.voiceId == voiceId
            }
        }
        voiceAdapter.notifyDataSetChanged()
    }

    private val playVoiceListener = object : PlayVoiceListener {
        override fun onVoicePlayed(voiceModel: VoiceModel?) {
            // Ids of zero or below are ignored and never start playback.
            if (voiceModel == null || voiceModel.voiceId <= 0) {
                return
            }

            // 停止播放
            if (voiceModel.voiceId == playingVoiceId) {
                TextReaderManager.getController().stop()
                updatePlayingState(NO_VOICE_ID)
                return
            }

            // 开始播放
            updatePlayingState(voiceModel.voiceId)
            // reading stays true only while the read call is dispatched. If onStop arrives during
            // that window, it passes ZERO_VOICE_ID instead of resetting the new playback.
            reading = true
            playingVoiceId = voiceModel.voiceId
            // LIGHT reads the item's contentList in sequence; other subjects read the single
            // content text.
            if (getSubject() == Subject.LIGHT) {
                lightVoiceList = voiceModel.contentList
                startPlayAll()
            } else {
                TextReaderManager.getController(readerListener).read(VoiceTextUtils.formatText(voiceModel.content))
            }
            reading = false
            when (getSubject()) {
                Subject.LIGHT -> {
                    MarsUtils.onEvent("播放操作-科三灯光播报")
                    MarsUtils.onEvent(voiceModel.title + "-科三灯光播报")
                }
                Subject.TWO -> {
                    MarsUtils.onEvent("播放操作-科二手动播报")
                    MarsUtils.onEvent(voiceModel.title + "-科二手动播报")
                }
                Subject.THREE -> {
                    MarsUtils.onEvent("播放操作-科三手动播报")
                    MarsUtils.onEvent(voiceModel.title + "-科三手动播报")
                }
                else -> {
                }
            }
        }
    }

    private val addVoiceClickListener = View.OnClickListener {
        // Logged-out users are sent to login first. The analytics event below is still sent when
        // the limit toast appears, and subjects other than TWO and THREE log the TWO event.
        if (!MarsUserManager.getInstance().isLogin()) {
            MarsUserManager.getInstance().login()
        } else {
            if (deletableCount >= 20) {
                ToastUtils.showToast("您最多新增20个语音指令")
            } else {
                EditVoiceActivity.start(context, null, getSubject().voicePackageId, true)
            }
            when (getSubject()) {
                Subject.TWO -> MarsUtils.onEvent("新增-科二手动播报")
                Subject.THREE -> MarsUtils.onEvent("新增-科三手动播报")
                else -> MarsUtils.onEvent("新增-科二手动播报")
            }
        }
    }

    private val readerListener = object : TextReader.ReaderListener {
        override fun onStart(type: TextReader.TTSType, content: String) {
            recyclerVoice.keepScreenOn = true
            updatePlayingState(playingVoiceId)
        }

        override fun onStop() {
            recyclerVoice.keepScreenOn = false
            // A stop raised while a new read is being dispatched keeps the playback fields;
            // otherwise everything is reset.
            updatePlayingState(if (reading) ZERO_VOICE_ID else NO_VOICE_ID)
        }

        override fun onComplete(type: TextReader.TTSType, content: String) {
            VoiceUtils.onReadComplete()
            // Online-engine completions are reported back to the controller with the text that was
            // read.
            if (type == TextReader.TTSType.ON_LINE) {
                TextReaderManager.getController().onOnlineComplete(content)
            }

            // For LIGHT, the chain continues only while play-all mode is on and sub-voices remain;
            // otherwise the screen may sleep again and state resets.
            if (getSubject() == Subject.LIGHT) {
                if (hasNextVoice() && playAllMode) {
                    playNext()
                } else {
                    recyclerVoice.keepScreenOn = false
                    updatePlayingState(NO_VOICE_ID)
                }
            } else {
                recyclerVoice.keepScreenOn = false
                updatePlayingState(NO_VOICE_ID)
            }

        }

        override fun onError(type: TextReader.TTSType, content: String, msg: String) {
            recyclerVoice.keepScreenOn = false
            updatePlayingState(NO_VOICE_ID)
            ToastUtils.showToast("发音错误：" + msg)
        }
    }

    // 全部播放
    private fun startPlayAll() {
        // Starts from the first sub-voice and arms the chain that onComplete continues.
        playIndex = 0
        playAllMode = true
        playNext()
    }

    private fun playNext() {
        // An empty or null list ends play-all mode without reading anything.
        if (CollectionUtils.isEmpty(lightVoiceList)) {
            lightVoiceList = null
            playAllMode = false
            return
        }

        reading = true
        // Earlier sub-voices are queued and the last one uses read. For a three-item list, index 0
        // (0 >= 2 is false) is queued and index 1 is queued, then index 2 (2 >= 2) uses read.
        // playIndex ends at 3, and hasNextVoice then stops the chain.
        if (isLastVoice()) {
            TextReaderManager
                    .getController(readerListener)
                    .read(VoiceTextUtils.formatText(lightVoiceList!![playIndex++].orderContent))
        } else {
            TextReaderManager
                    .getController(readerListener)
                    .readInQueue(VoiceTextUtils.formatText(lightVoiceList!![playIndex++].orderContent))
        }
        reading = false
    }

    private fun hasNextVoice(): Boolean {
        if (CollectionUtils.isEmpty(lightVoiceList)) {
            return false
        }
        // True while playIndex has not passed the last element; playIndex is already advanced past
        // the item just read.
        return playIndex < lightVoiceList!!.size
    }

    private fun isLastVoice(): Boolean {
        if (CollectionUtils.isEmpty(lightVoiceList)) {
            return true
        }
        // An empty list counts as the last voice, so playNext would use read rather than queueing.
        return playIndex >= lightVoiceList!!.size - 1
    }

    private val userListener = object : MarsUserListener {
        override fun onLoginSucceed(user: MarsUser) {
            // Login by a user whose role is not COACH closes the host activity; a coach triggers a
            // reload.
            if (isFragmentAlive(this@BaseSubjectVoiceFragment)) {
                if (user.role != UserRole.COACH) {
                    activity?.finish()
                } else {
                    loadData()
                }
            }
        }
        override fun onLogout(user: MarsUser?) {
            if (isFragmentAlive(this@BaseSubjectVoiceFragment)) {
                loadData()
            }
        }
        override fun onUserUpdated(user: MarsUser) {
            if (isFragmentAlive(this@BaseSubjectVoiceFragment)) {
                loadData()
            }
        }
        override fun onLoginFailed() {
        }
    }

    /**
     * Pairs with registerUserListener in onInflated, so callbacks stop once the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        MarsUserManager.getInstance().removeListener(userListener)
    }
}
