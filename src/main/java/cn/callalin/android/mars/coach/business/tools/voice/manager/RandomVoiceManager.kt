/*
 * Runs one shared session that reads light-subject voice prompts aloud through TextReaderManager,
 * in one of two modes. In ORDER mode it shuffles the flat item list, keeps up to five items, wraps
 * them in the stored start and end items and hands the result to the reader. In GROUP mode it
 * picks a group index and reads that group's content list. Each data set is fetched over HTTP the
 * first time a mode needs it and then cached in voiceRandomData. Reader callbacks update the
 * reading flag and are passed on to weakly held listeners, and startRead only plays what a build
 * through loadRandomData or readRandomVoice has already prepared.
 */
package cn.callalin.android.mars.coach.business.tools.voice.manager

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.ToastUtils

import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.VoiceType
import cn.callalin.android.mars.coach.business.tools.voice.data.VoiceRandomData
import cn.callalin.android.mars.coach.business.tools.voice.http.SingleInstructionApi
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceTextUtils
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.Random

object RandomVoiceManager {

    /**
     * START, STOP and CHANGED are event codes given to notifyListeners to pick which listener
     * callback runs.
     */
    private const val START = 0
    private const val STOP = 1
    private const val CHANGED = 2
    /**
     * Caps how many shuffled items go into one ORDER play list; the start item, the end item and
     * any entries added by addDeadLockItem are not counted.
     */
    private const val MAX_PLAY_LIST_SIZE: Int = 5

    /**
     * Set after speakList is called and cleared by the reader callbacks; playCurrent checks it to
     * stop a read that is still going.
     */
    private var reading: Boolean = false
    /**
     * Filled by filterSpecialItems from items whose pattern is FIRST or END; since those items are
     * then removed from the source list, the stored values are what later rebuilds reuse.
     */
    private var firstModel: LightVoiceItemModel? = null
    private var endModel: LightVoiceItemModel? = null

    private var voiceRandomData = VoiceRandomData()

    /**
     * Written only by switchRandomType; every read of the mode goes through getRandomType, which
     * asks TextReaderManager instead.
     */
    private var randomType: VoiceRandomType = VoiceRandomType.ORDER

    /**
     * Index into the group list of the group GROUP mode reads; starts at 0 and is changed only by
     * chooseRandomGroupIndex.
     */
    private var currentGroupIndex = 0

    /**
     * Weak references let registered listeners be collected; cleared entries are pruned during
     * notifyListeners.
     */
    private val listeners: MutableList<WeakReference<RandomVoiceListener>> = arrayListOf()

    private val playList: ArrayList<LightVoiceItemModel> = arrayListOf()

    /**
     * Passes reader events on to listeners; stop, finish and error all count as STOP and clear
     * reading.
     */
    private var readerListener: TextReader.SimpleReaderListener = object : TextReader.SimpleReaderListener() {

        override fun onStart(type: TextReader.TTSType?, content: String?) {
            notifyListeners(START)
        }

        override fun onStop() {
            notifyListeners(STOP)
            reading = false
        }

        override fun finish() {
            notifyListeners(STOP)
            reading = false
        }

        override fun onError(type: TextReader.TTSType?, content: String?, detail: String?) {
            notifyListeners(STOP)
            reading = false
        }
    }

    /**
     * Stores the new mode in TextReaderManager so getRandomType reports it, then tells listeners;
     * callers load the target mode's data before calling this.
     */
    private fun switchRandomType() {
        randomType = if (getRandomType() == VoiceRandomType.ORDER)
            VoiceRandomType.GROUP
        else
            VoiceRandomType.ORDER

        TextReaderManager.setRandomType(randomType)
        notifyListeners(CHANGED)

        ToastUtils.show("随机方式切换成功")
    }

    private fun getGroupData2(): List<VoiceModel> {
        return voiceRandomData.voiceModels
    }

    private fun getOrderData(): List<LightVoiceItemModel> {
        return voiceRandomData.lightVoiceItems
    }

    private fun selectRandomGroup() {
        chooseRandomGroupIndex()
    }

    /**
     * 打乱语音列表，取最多 MAX_PLAY_LIST_SIZE 条组成播放列表，首尾加入开始和结束语音
     */
    private fun buildOrderList() {
        // Stops any current read before the play list it may be reading is cleared.
        TextReaderManager.stopReading()
        // Removes start, end and dead-lock type items from the source list in place, so the
        // shuffle only mixes ordinary items.
        filterSpecialItems(voiceRandomData.lightVoiceItems)
        playList.clear()
        Collections.shuffle(voiceRandomData.lightVoiceItems)
        if (firstModel != null) {
            playList.add(0, firstModel!!)
            // addDeadLockItem runs after the start item and after each chosen item, so whatever it
            // appends follows each of them.
            VoiceTextUtils.addDeadLockItem(playList)
        }
        // Example: with 8 items, size becomes 5, so the list is start, the first 5 shuffled items
        // with their added entries, then end; with 3 items all 3 are taken.
        var size = voiceRandomData.lightVoiceItems.size
        if (size >= MAX_PLAY_LIST_SIZE)
            size = MAX_PLAY_LIST_SIZE
        voiceRandomData.lightVoiceItems.forEachIndexed { index, model ->
            if (index < size) {
                playList.add(model)
                VoiceTextUtils.addDeadLockItem(playList)
            }
        }
        if (endModel != null)
            playList.add(endModel!!)
    }

    /**
     * ORDER reshuffles and rebuilds playList; GROUP only picks a new group index.
     */
    private fun buildPlayList() {
        if (getRandomType() == VoiceRandomType.ORDER)
            buildOrderList()
        else
            selectRandomGroup()
    }

    private fun buildAndPlay() {
        buildPlayList()
        playCurrent()
    }

    // 随机选一个与当前不同的分组
    private fun chooseRandomGroupIndex() {
        // With no groups the index is left unchanged.
        if (getGroupData2().size == 0) {
            return
        }
        // Draws again until the index differs from the current one. Example: 3 groups and current
        // 1, so draws of 1 are rejected until 0 or 2 comes up; with a single group the loop is
        // skipped and the index becomes 0.
        var nextInt = Random().nextInt(getGroupData2().size)
        while (nextInt == currentGroupIndex && getGroupData2().size > 1) {
            nextInt = Random().nextInt(getGroupData2().size)
        }
        currentGroupIndex = nextInt
    }

    /**
     * Locks on the object, the same monitor that stopReading uses.
     */
    @Synchronized
    private fun playCurrent() {
        if (reading) {
            stopReading()
        }

        if (getRandomType() == VoiceRandomType.ORDER) {
            TextReaderManager.speakList(playList, readerListener)
        } else {
            if (CollectionUtils.isNotEmpty(getGroupData2())) {
                val model: VoiceModel? = getGroupData2().get(currentGroupIndex)
                TextReaderManager.speakList(model?.contentList, readerListener)
            } else {
                // Group data is missing here, so it is fetched and spoken from the load callback,
                // and the early return keeps reading from being set before there is data.
                loadGroupData {
                    val model: VoiceModel? = getGroupData2().get(currentGroupIndex)
                    TextReaderManager.speakList(model?.contentList, readerListener)
                    reading = true
                }
                return
            }
        }
        // While group data is still loading, this is set only once the load succeeds. The reader
        // callbacks clear it on stop, finish or error.
        reading = true
    }

    /**
     * Fetches the group list with a progress indicator only while the cache is empty. On a
     * non-empty response it stores the list and passes it to l; on an empty one it shows a toast
     * and l is never called. With cached data, l runs at once.
     */
    private fun loadGroupData(l: (List<VoiceModel>) -> Unit) {
        if (CollectionUtils.isEmpty(voiceRandomData.voiceModels)) {
            HttpApiHelper.executeWithProgress(true, "正在加载语音数据...", object : HttpCallback<List<VoiceModel>?>() {
                override fun onSuccess(responseData: List<VoiceModel>?) {
                    if (CollectionUtils.isNotEmpty(responseData)) {
                        setGroupData(responseData!!)
                        l(voiceRandomData.voiceModels)
                    } else {
                        ToastUtils.show("加载数据失败，请稍后再试")
                    }
                }

                override fun request(): List<VoiceModel>? {
                    return VoiceApi().getVoiceList(Subject.LIGHT.voicePackageId)
                }
            })
        } else {
            l(voiceRandomData.voiceModels)
        }
    }

    /**
     * Works like loadGroupData, but for the flat item list fetched through SingleInstructionApi.
     */
    private fun loadOrderData(l: (List<LightVoiceItemModel>) -> Unit) {
        if (CollectionUtils.isEmpty(voiceRandomData.lightVoiceItems)) {
            HttpApiHelper.executeWithProgress(true, "正在加载语音数据...", object : HttpCallback<List<LightVoiceItemModel>?>() {
                override fun onSuccess(responseData: List<LightVoiceItemModel>?) {
                    if (CollectionUtils.isNotEmpty(responseData)) {
                        setInstructionData(responseData!!)
                        l(voiceRandomData.lightVoiceItems)
                    } else {
                        ToastUtils.show("加载数据失败，请稍后再试")
                    }
                }

                override fun request(): List<LightVoiceItemModel>? {
                    return SingleInstructionApi().fetchOriginSingleOrders()
                }
            })
        } else {
            l(voiceRandomData.lightVoiceItems)
        }
    }

    /**
     * Holds the listeners lock for the whole pass, and iterator.remove drops cleared references as
     * it goes; CHANGED passes the current mode to each listener.
     */
    private fun notifyListeners(type: Int) {
        synchronized(listeners) {
            val iterator: MutableIterator<WeakReference<RandomVoiceListener>> = listeners.iterator()
            while (iterator.hasNext()) {
                val listener: RandomVoiceListener? = iterator.next().get()
                if (listener == null) {
                    iterator.remove()
                } else {
                    when (type) {
                        START -> {
                            listener.onStart()
                        }
                        STOP -> {
                            listener.onStop()
                        }
                        CHANGED -> {
                            listener.onRandomTypeChanged(getRandomType())
                        }
                    }
                }
            }
        }
    }

    private fun filterSpecialItems(list: MutableList<LightVoiceItemModel>) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.pattern == VoiceType.FIRST.type) {
                firstModel = item
                iterator.remove()
            }
            if (item.pattern == VoiceType.END.type) {
                endModel = item
                iterator.remove()
            }
            if (VoiceUtils.isDeadLockType(item.pattern)) iterator.remove()
        }
    }

    fun setGroupData(voiceModelList: List<VoiceModel>) {
        synchronized(voiceModelList) {
            voiceRandomData.voiceModels = voiceModelList
        }
    }

    /**
     * Returns an empty string when currentGroupIndex falls outside the group list, for example
     * before any groups are loaded.
     */
    fun getCurrentGroupTitle(): String {
        return if (currentGroupIndex in 0 until getGroupData2().size) {
            getGroupData2().get(
                currentGroupIndex
            ).title
        } else ""
    }

    /**
     * The mode comes from TextReaderManager, not from the randomType field.
     */
    fun getRandomType(): VoiceRandomType {
        return TextReaderManager.getRandomTypeValue()
    }

    /**
     * In ORDER mode this returns the live playList object, so a later build changes what the
     * caller holds.
     */
    fun getCurrentContentList(): List<LightVoiceItemModel> {
        return if (getRandomType() == VoiceRandomType.ORDER) {
            playList
        } else {
            getGroupData2()[currentGroupIndex].contentList
        }
    }

    fun isReading() = reading

    /**
     * If the current mode has no data yet, it is loaded and this method calls itself again from
     * the callback, which then finds data and builds and plays; a failed load makes no retry.
     */
    fun readRandomVoice() {
        if (getRandomType() == VoiceRandomType.ORDER) {
            if (CollectionUtils.isEmpty(voiceRandomData.lightVoiceItems)) {
                loadOrderData { readRandomVoice() }
            } else {
                buildAndPlay()
            }
        } else {
            if (CollectionUtils.isEmpty(voiceRandomData.voiceModels)) {
                loadGroupData { readRandomVoice() }
            } else {
                buildAndPlay()
            }
        }
    }

    /**
     * Clears the cached lists and the play list; the mode, group index and start and end items are
     * kept.
     */
    fun destroy() {
        voiceRandomData.voiceModels?.clear()
        voiceRandomData.lightVoiceItems?.clear()
        playList.clear()
    }

    /**
     * Plays the last built list or group without rebuilding it.
     */
    fun startRead() {
        playCurrent()
    }

    @Synchronized
    fun stopReading() {
        TextReaderManager.stopReading()
    }

    /**
     * Loads the data of the mode being switched to before switching, so that mode has content to
     * read.
     */
    fun toggleRandomType() {
        if (getRandomType() == VoiceRandomType.ORDER) {
            if (CollectionUtils.isEmpty(getGroupData2())) {
                loadGroupData { switchRandomType() }
            } else {
                switchRandomType()
            }
        } else {
            if (CollectionUtils.isEmpty(getOrderData())) {
                loadOrderData { switchRandomType() }
            } else {
                switchRandomType()
            }
        }
    }

    fun setInstructionData(instructionModelList: List<LightVoiceItemModel>) {
        synchronized(instructionModelList) {
            voiceRandomData.lightVoiceItems = instructionModelList
        }
    }

    /**
     * Builds the list without playing it, then calls onLoadSuccess; if the fetch comes back empty,
     * onLoadSuccess is not called.
     */
    fun loadRandomData(onLoadSuccess: () -> Unit) {
        if (getRandomType() == VoiceRandomType.ORDER) {
            if (CollectionUtils.isEmpty(voiceRandomData.lightVoiceItems)) {
                loadOrderData {
                    buildPlayList()
                    onLoadSuccess()
                }
            } else {
                buildPlayList()
                onLoadSuccess()
            }
        } else {
            if (CollectionUtils.isEmpty(voiceRandomData.voiceModels)) {
                loadGroupData {
                    buildPlayList()
                    onLoadSuccess()
                }
            } else {
                buildPlayList()
                onLoadSuccess()
            }
        }
    }

    /**
     * Removes only the first entry whose referent equals listener.
     */
    fun removeListener(listener: RandomVoiceListener?) {
        listener ?: return
        synchronized(listeners) {
            val iterator: MutableIterator<WeakReference<RandomVoiceListener>> = listeners.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (listener == item.get()) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice makes two entries and two
     * calls per event.
     */
    fun addListener(listener: RandomVoiceListener?) {
        listener ?: return
        synchronized(listeners) {
            listeners.add(WeakReference(listener))
        }
    }
}
