/*
 * Loads a list of voice instructions, shows them in a RecyclerView as a grid or a single-column
 * list, and reads a tapped item aloud through TextReaderManager while marking that item as
 * playing. request() fetches the items for the current mode and subject, and onDataLoaded takes a
 * list of the same base-class type. It adds or drops entries per subject and hands the result to
 * the adapter. A tap goes through playVoiceListener, which moves lastReadIndex and
 * currentReadIndex and starts speech; readerListener callbacks then clear the playing flags
 * through updatePlayingState. initView must run before any data or tap reaches voiceAdapter, and
 * the user listener added in onContentViewCreated is removed in onDestroyView.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ToastUtils

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.activity.EditVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.adapter.CommonVoiceAdapter
import cn.callalin.android.mars.coach.business.tools.voice.adapter.SingleLightVoiceAdapter
import cn.callalin.android.mars.coach.business.tools.voice.adapter.VoiceAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.SingleInstructionApi
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.coach.business.tools.voice.listener.PlayVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.manager.RandomVoiceManager
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.AddNewVoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.statistics.VoiceCounter
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.coach.common.user.MarsUserListener
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.common.manager.vo.UserRole
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadFragment

open class CommonLightVoiceFragment : MarsAsyncLoadFragment<List<VoiceModel>>() {
    /**
     * Set when the add flow opens EditVoiceActivity or through markPendingRefresh, and consumed
     * once in onResume to reload the list.
     */
    private var pendingRefresh = false
    protected lateinit var recyclerVoice: RecyclerView
    protected lateinit var voiceAdapter: CommonVoiceAdapter
    /**
     * Number of isDeleteAble items in the last loaded result; the add button refuses to open the
     * editor once it reaches MAX_VOICE_COUNT (20).
     */
    protected var deletableCount = 0
    /**
     * Decides whether readerListener.onStop clears the playing state. It is lowered just before
     * stopping to start a new item, so an onStop raised by that stop leaves the new indices alone,
     * and it is raised in every other case.
     */
    private var reading: Boolean = false
    /**
     * Both indices are adapter positions or INVALID_INDEX (-1), the same value indexOf returns for
     * a model that is not in the adapter data.
     */
    private var lastReadIndex = INVALID_INDEX
    private var currentReadIndex = INVALID_INDEX

    /** 播放语音列表项点击事件 */
    private val playVoiceListener = PlayVoiceListener { voiceModel ->
        voiceModel?.let {
            lastReadIndex = currentReadIndex    //  缓存上一个Index
            // Example: with item 2 playing and item 5 tapped, last becomes 2 and current 5, so the
            // else branch runs; tapping 5 again gives last 5 and current 5, which stops playback.
            currentReadIndex = voiceAdapter.data.indexOf(voiceModel)    //  用户选中的Index

            // After any stop, updatePlayingState resets both indices, so tapping the same item
            // again after it finished counts as a new playback, not a cancel.
            if (lastReadIndex == currentReadIndex) {
                //  连点、取消播放处理
                reading = PLAYING
                // With reading raised, the onStop callback, if fired by this stop, runs
                // updatePlayingState(STOP) and clears the item's flag and both indices.
                TextReaderManager.stopReading()
            } else {
                //  开始新的播放
                reading = STOP
                TextReaderManager.stopReading()

                // Clears the previous item's flag and marks the tapped one as playing before
                // speech starts.
                updatePlayingState(PLAYING)
                when (getSubject()) {
                    // Light items are read as a sequence of texts; every other subject reads one
                    // content string.
                    Subject.LIGHT -> TextReaderManager.speakList(voiceModel.contentList, readerListener)
                    else -> TextReaderManager.speak(voiceModel.content, readerListener)
                }
                trackPlayEvent(voiceModel)
            }
        }
    }

    /** 新增语音点击监听 */
    private val addClickListener = View.OnClickListener {
        if (!MarsUserManager.getInstance().isLoggedIn) {
            MarsUserManager.getInstance().login()
            // Returning here also skips reportAddEvent, so only taps by logged-in users are
            // counted.
            return@OnClickListener
        } else {
            when {
                deletableCount >= MAX_VOICE_COUNT -> ToastUtils.showToast("您最多新增20个语音指令")
                else -> {
                    EditVoiceActivity.start(context, null, getSubject().getVoicePackageId(), true)
                    // 从 EditVoiceActivity 返回需要刷新
                    pendingRefresh = true
                }
            }
        }

        // 埋点
        reportAddEvent()
    }

    /** 语音播报状态监听 */
    private val readerListener: TextReader.SimpleReaderListener = object : TextReader.SimpleReaderListener() {
        override fun onStart(ttsType: TextReader.TTSType?, id: String?) {
            reading = PLAYING
        }

        override fun onComplete(ttsType: TextReader.TTSType, id: String?) {
            // Speech callbacks can arrive after the fragment is no longer active; the guard keeps
            // them from touching the adapter then.
            if (!isFragmentActive(this@CommonLightVoiceFragment)) {
                return
            }

            reading = PLAYING
            VoiceCounter.count()
            // For LIGHT the playing flag stays on here, since one item speaks several texts; it is
            // cleared by finish, onStop or onError.
            if (getSubject() !== Subject.LIGHT) {
                updatePlayingState(STOP)
            }
        }

        override fun finish() {
            if (!isFragmentActive(this@CommonLightVoiceFragment)) {
                return
            }

            reading = PLAYING
            updatePlayingState(STOP)
        }

        override fun onStop() {
            // Only clears state when reading is raised; see the reading field.
            if (reading == PLAYING) {
                updatePlayingState(STOP)
            }
        }

        override fun onError(ttsType: TextReader.TTSType?, id: String?, errorMessage: String?) {
            if (!isFragmentActive(this@CommonLightVoiceFragment)) {
                return
            }

            reading = PLAYING
            updatePlayingState(STOP)
        }
    }

    /** 用户登录状态变化监听 */
    val userListener = object : MarsUserListener {

        override fun onUserUpdated(marsUser: MarsUser) {
            if (isFragmentActive(this@CommonLightVoiceFragment)) {
                onStartLoading()
            }
        }

        override fun onLoginSucceed(marsUser: MarsUser) {
            if (!isFragmentActive(this@CommonLightVoiceFragment)) {
                return
            }

            // A login by any role other than COACH closes the hosting activity instead of
            // reloading.
            if (marsUser.role !== UserRole.COACH) {
                activity?.finish()
            } else {
                onStartLoading()
            }
        }

        override fun onLogout(marsUser: MarsUser?) {
            if (isFragmentActive(this@CommonLightVoiceFragment)) {
                onStartLoading()
            }
        }

        override fun onLoginFailed() {
            //do nothing
        }
    }

    /** 注册用户状态监听 */
    private fun registerUserListener() {
        MarsUserManager.getInstance().addListener(userListener)
    }

    /** 移除 VoiceUtils 判定需过滤的条目 */
    private fun removeInvalidItems(result: MutableList<LightVoiceItemModel>?) {
        result?.let {
            // Removing through the iterator avoids ConcurrentModificationException while the list
            // is walked; the local it shadows the lambda parameter.
            val it = result.iterator()
            while (it.hasNext()) {
                val item = it.next()
                if (VoiceUtils.isDeadLockType(item.getPattern())) {
                    it.remove()
                }
            }
        }
    }

    /** 转换为展示实体 */
    private fun convertToVoiceModels(lightVoiceItemModels: List<LightVoiceItemModel>?): List<VoiceModel>? {
        // A null input gives null; otherwise each item maps to a new VoiceModel with code as
        // voiceId and orderContent as content.
        return lightVoiceItemModels?.let {
            val voiceModels = ArrayList<VoiceModel>()
            lightVoiceItemModels.forEach {
                val voiceModel = VoiceModel()
                voiceModel.voiceId = it.code
                voiceModel.content = it.orderContent
                voiceModel.title = it.title
                voiceModel.isDefaultInstruction = it.isDefaultInstruction
                voiceModels.add(voiceModel)
            }
            voiceModels
        }
    }

    /** 埋点统计 */
    private fun reportAddEvent() {
        when (getSubject()) {
            Subject.TWO -> {
                MarsUtils.onEvent("新增-科二手动播报")
            }
            Subject.THREE -> {
                MarsUtils.onEvent("新增-科三手动播报")
            }
            else -> {
                // Subjects other than THREE log the same event as TWO.
                MarsUtils.onEvent("新增-科二手动播报")
            }
        }
    }

    /**
     * Overridable hooks: subclasses pick the grid column count, the list mode, the subject and
     * whether the add entry appears.
     */
    open fun getSpanCount(): Int {
        return 4
    }

    open fun getListMode(): Int {
        return MODE_GRID
    }

    open fun getSubject(): Subject {
        return Subject.TWO
    }

    open fun isAddNewEnabled(): Boolean {
        return true
    }

    fun markPendingRefresh() {
        pendingRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            // lazyLoad runs before the flag is lowered, so one pending request leads to a single
            // reload call on resume.
            lazyLoad()
            pendingRefresh = false
        }
    }

    /**
     * Clears every item's flag and both indices, then redraws the whole list rather than single
     * positions.
     */
    fun resetPlayingState() {
        lastReadIndex = INVALID_INDEX
        currentReadIndex = INVALID_INDEX
        voiceAdapter.data?.forEach {
            it.isPlaying = false
        }
        voiceAdapter.notifyDataSetChanged()
    }

    open fun trackPlayEvent(voiceModel: VoiceModel) {
        when (getSubject()) {
            Subject.LIGHT -> {
                MarsUtils.onEvent("播放操作-科三灯光播报")
                // The title is put into the event name; a null title becomes the text null through
                // the string template.
                MarsUtils.onEvent("${voiceModel.title}" + "-科三灯光播报")
            }
            Subject.TWO -> {
                MarsUtils.onEvent("播放操作-科二手动播报")
                MarsUtils.onEvent("${voiceModel.title}" + "-科二手动播报")
            }
            Subject.THREE -> {
                MarsUtils.onEvent("播放操作-科三手动播报")
                MarsUtils.onEvent("${voiceModel.title}" + "-科三手动播报")
            }
            else -> {
            }
        }
    }

    override fun request(): List<VoiceModel>? {
        // Grid mode asks VoiceApi for the subject's voice package; list mode fetches single orders
        // and filters and maps them locally.
        return if (getListMode() == MODE_GRID) {
            VoiceApi().getVoiceList(getSubject().getVoicePackageId())
        } else {
            val result = SingleInstructionApi().fetchOriginSingleOrders()
            result?.let {
                // RandomVoiceManager receives the list before removeInvalidItems runs on that same
                // list object.
                RandomVoiceManager.setInstructionData(it)
            }
            removeInvalidItems(result)
            convertToVoiceModels(result)
        }
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        // initView reads the root view and creates voiceAdapter, which later data loading and taps
        // rely on.
        initView()
        registerUserListener()
    }

    private fun initView() {
        recyclerVoice = view?.findViewById<View>(R.id.recycler_voice) as RecyclerView
        if (getListMode() == MODE_LIST) {
            recyclerVoice.layoutManager = LinearLayoutManager(context)
            voiceAdapter = SingleLightVoiceAdapter(playVoiceListener)
            recyclerVoice.adapter = voiceAdapter
        } else {
            voiceAdapter = VoiceAdapter(playVoiceListener, addClickListener)
            recyclerVoice.adapter = voiceAdapter
            // The column count comes from getSpanCount, which the decoration below also reads.
            recyclerVoice.layoutManager = GridLayoutManager(context, getSpanCount())
            recyclerVoice.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
                    // 第一个、最后一个、中间的分隔线
                    val lineSize = DensityUtils.dip2px(0.5f)

                    // Each item gets a half-dp gap on top and bottom, and on the sides except at
                    // row edges; with 4 spans, position 4 gets left 0 and position 7 gets right 0.
                    // Positions are taken as flat indices, so every item is assumed to fill one
                    // span.
                    outRect.set(
                            if (itemPosition % getSpanCount() == 0) 0 else lineSize,
                            lineSize,
                            if (itemPosition % getSpanCount() == getSpanCount() - 1) 0 else lineSize,
                            lineSize)
                }
            })
        }
    }

    private fun removeHiddenModels(voiceModels: ArrayList<VoiceModel>) {
        val it = voiceModels.iterator()
        while (it.hasNext()) {
            val item = it.next()
            // Hidden entries are dropped after the add entry is appended.
            if (item.isHidden) {
                it.remove()
            }
        }
    }

    open fun onVoiceListPrepared(voiceModelList: List<VoiceModel>) {

    }

    /** 更新上一个与当前播放项的播放状态 */
    private fun updatePlayingState(playing: Boolean) {
        // The previous item is switched off whatever playing is, and its index cleared.
        if (lastReadIndex != INVALID_INDEX) {
            voiceAdapter.data[lastReadIndex].isPlaying = STOP
            voiceAdapter.notifyItemChanged(lastReadIndex)
            lastReadIndex = INVALID_INDEX
        }
        // When lastReadIndex was valid it is -1 by now, so this in effect only requires a valid
        // current index.
        if (currentReadIndex != INVALID_INDEX && currentReadIndex != lastReadIndex) {
            voiceAdapter.data[currentReadIndex].isPlaying = playing
            voiceAdapter.notifyItemChanged(currentReadIndex)
        }
        //  停止播放时，重置所有状态
        if (playing != PLAYING) {
            lastReadIndex = INVALID_INDEX
            currentReadIndex = INVALID_INDEX
        }
    }

    override fun onDataLoaded(result: List<VoiceModel>?) {
        if (result == null) {
            return
        }

        // Counted from the raw result, before the add entry is appended and hidden entries are
        // removed.
        deletableCount = result.count { it.isDeleteAble }
        val voiceModels = ArrayList<VoiceModel>()
        // Copied into a new list so adding and removing entries leaves result unchanged.
        voiceModels.addAll(result)
        when (getSubject()) {
            Subject.TWO, Subject.THREE -> {
                if (isAddNewEnabled()) {
                    // The add entry goes last, after all loaded items.
                    voiceModels.add(AddNewVoiceModel())
                }
                removeHiddenModels(voiceModels)
            }
            else -> {
            }
        }

        if (getSubject() == Subject.LIGHT) {
            // Only the LIGHT subject gets the prepared-list hook.
            onVoiceListPrepared(voiceModels)
        }

        // Positions from the old data could point at other items in the new list, so playback
        // indices are reset before setData.
        lastReadIndex = INVALID_INDEX
        currentReadIndex = INVALID_INDEX
        voiceAdapter.setData(voiceModels)
    }

    companion object {
        private const val PLAYING = true
        private const val STOP = false

        const val MODE_LIST = 0
        const val MODE_GRID = 1

        private const val INVALID_INDEX = -1

        private const val MAX_VOICE_COUNT = 20
        private const val DEFAULT_SPAN_COUNT = 4
    }

    /**
     * Lazily created map from view id to the view found under the current root.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![resId]
        // A miss is looked up in the root view and stored; a stored null is looked up again next
        // time, since the map returns null for it too.
        if (view == null) {
            // Without a root view nothing is cached and null is returned.
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(resId)
            viewCache!![resId] = view
            return view
        }

        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_light_voice
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerUserListener so the manager stops calling into this fragment after
        // its view is gone.
        MarsUserManager.getInstance().removeListener(userListener)
        // Cached views belong to the destroyed hierarchy, so they are dropped before a new view is
        // made.
        clearViewCache()
    }
}
