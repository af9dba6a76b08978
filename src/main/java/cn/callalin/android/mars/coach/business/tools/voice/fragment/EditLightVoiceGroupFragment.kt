/*
 * Lets the user build, preview and save an ordered list of light voice items under a title. The
 * list starts either from the VoiceModel passed in the arguments or, when that model is missing or
 * empty, from fetched templates whose pattern is FIRST. Adapter callbacks in editVoiceListener
 * change lightGroupList directly or open template dialogs, and templateListener applies the chosen
 * template at clickedIndex. After each change the list is renumbered and the adapter is notified.
 * saveLightVoiceGroup joins every item's orderContent and either updates the existing voice or
 * creates a new one.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.timetable.utils.EditTextUtils
import cn.callalin.android.mars.coach.business.tools.voice.TemplateControlType
import cn.callalin.android.mars.coach.business.tools.voice.VoiceType
import cn.callalin.android.mars.coach.business.tools.voice.activity.CreateUserDefinedVoiceActivity
import cn.callalin.android.mars.coach.business.tools.voice.adapter.LightVoiceGroupAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.SingleInstructionApi
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceApi
import cn.callalin.android.mars.coach.business.tools.voice.listener.EditVoiceListener
import cn.callalin.android.mars.coach.business.tools.voice.listener.VoiceTemplateListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReader
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceTextUtils
import cn.callalin.android.mars.coach.common.inputfilter.EmojiExcludeFilter
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.isFragmentActive
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import ui.onClick

/**
 * fragment for creating/edit light voice group
 */
class EditLightVoiceGroupFragment : MarsNoneLoadFragment() {

    private lateinit var titleEdit: EditText
    private lateinit var lightVoiceContainer: RecyclerView
    private lateinit var lightVoiceAdapter: LightVoiceGroupAdapter
    private lateinit var listeningTestButton: TextView
    private lateinit var userDefinedButton: TextView

    /**
     * Each dialog is kept so templateListener can dismiss the one it answers before changing the
     * list.
     */
    private var insertTemplateDialog: LightVoiceTemplateDialogFragment? = null
    private var changeTemplateDialog: LightVoiceTemplateDialogFragment? = null

    /**
     * Null means a new group; a non-null model whose voiceId is above zero makes saving call the
     * update API instead of the create API.
     */
    private var voiceModel: VoiceModel? = null
    /**
     * Holds the 1-based voice number from the last adapter callback: templateListener replaces
     * item clickedIndex - 1 and inserts a new item at clickedIndex, directly after it.
     */
    private var clickedIndex: Int = 0
    private val readerListener: TextReader.SimpleReaderListener
    /**
     * Set only after a non-empty template fetch, and the insert and change dialogs open only when
     * it is true.
     */
    private var templateLoaded: Boolean = false
    private var templateList: List<LightVoiceItemModel>? = null
    /**
     * Set to true by an edit, insert, delete or replace; no shown code sets it back to false.
     */
    private var dataChanged: Boolean = false
    /**
     * True when there is no existing content to show, so the first fetch that returns two or more
     * templates fills the list.
     */
    private var autoFillTemplates: Boolean = false

    /**
     * Title captured from the model in initData and compared with the edit text to tell whether
     * the name changed.
     */
    private var title: String? = null

    private val editVoiceListener: EditVoiceListener
    private val templateListener: VoiceTemplateListener

    private val lightGroupList = ArrayList<LightVoiceItemModel>()

    /**
     * Maps reused across events: str1 holds the clicked item's code before the change and str2 the
     * code after it.
     */
    private val changeStatParams: HashMap<String, Any?> = HashMap()
    private val insertStatParams: HashMap<String, Any?> = HashMap()

    /**
     * Without the argument the cast yields null, which initData treats as a new group.
     */
    private fun readArguments() {
        voiceModel = arguments?.getSerializable(ARG_VOICE_GROUP_DATA) as VoiceModel?
    }

    /**
     * Looks views up through view, so it must run after the content view exists, as
     * onContentViewCreated ensures.
     */
    private fun initViews() {
        titleEdit = view?.findViewById<View>(R.id.voice_title) as EditText
        EditTextUtils.appendFilters(titleEdit, arrayOf(EmojiExcludeFilter()))
        listeningTestButton = view?.findViewById<View>(R.id.listening) as TextView
        userDefinedButton = view?.findViewById<View>(R.id.text_user_defined) as TextView
        lightVoiceContainer = view?.findViewById<View>(R.id.light_voice_list) as RecyclerView
        lightVoiceContainer.layoutManager = LinearLayoutManager(context)
        lightVoiceAdapter = LightVoiceGroupAdapter(editVoiceListener).apply {
            setData(lightGroupList)
        }
        lightVoiceContainer.adapter = lightVoiceAdapter
    }

    /**
     * Example: a model with three items copies them into the list, numbers them 1 to 3 and turns
     * auto-fill off; a null model or an empty contentList leaves the list untouched and turns
     * auto-fill on.
     */
    private fun initData() {
        val voiceModel = voiceModel
        voiceModel?.let {
            titleEdit.setText(it.title)
            title = it.title
            var fill = true
            if (it.contentList.isNotEmpty()) {
                lightGroupList.clear()
                lightGroupList.addAll(it.contentList)
                reindexGroupList(lightGroupList)
                lightVoiceAdapter.notifyDataSetChanged()
                fill = false
            }
            autoFillTemplates = fill
        } ?: run {
            autoFillTemplates = true
        }
    }

    /**
     * Numbers are 1-based and follow list order; after the second of three items is removed, the
     * remaining two become 1 and 2.
     */
    private fun reindexGroupList(dataList: List<LightVoiceItemModel>) {
        dataList.forEachIndexed { i, item ->
            item.index = i + 1
        }
    }

    /**
     * A new object is built, so later count or content edits to the list item do not touch the
     * template in templateList; index is left for reindexGroupList to assign.
     */
    private fun copyTemplate(template: LightVoiceItemModel): LightVoiceItemModel {
        val item = LightVoiceItemModel()
        item.title = template.title
        item.orderContent = template.orderContent
        item.count = template.count
        item.code = template.code
        item.isDefaultInstruction = template.isDefaultInstruction
        item.pattern = template.pattern
        return item
    }

    private fun initListeners() {
        // Acts as a toggle: while the reader is busy a click stops it, otherwise the whole list is
        // spoken. An empty list shows a toast and returns before the event is logged.
        listeningTestButton.onClick {
            when {
                CollectionUtils.isEmpty(lightGroupList) -> {
                    ToastUtils.showToast("没有语音可以试听~")
                    return@onClick
                }
                TextReaderManager.isReaderBusy() -> TextReaderManager.stopReading()
                else -> TextReaderManager.speakList(lightGroupList, readerListener)
            }
            MarsUtils.onEvent("灯光语音-试听-编辑灯光组合页")
        }

        userDefinedButton.onClick {
            // The result comes back in onActivityResult, which reloads the templates so the new
            // voice can be picked.
            CreateUserDefinedVoiceActivity.start(activity, REQUEST_CODE_USER_DEFINED_VOICE)
        }
    }

    /**
     * A null or empty result leaves templateLoaded, templateList and the current list unchanged.
     */
    private fun loadTemplates() {
        runInBackgroundFragment({
            SingleInstructionApi().fetchOriginSingleOrders()
        }, { originSingles ->
            if (!originSingles.isNullOrEmpty()) {
                templateLoaded = true
                templateList = originSingles
                if (autoFillTemplates) {
                    rebuildGroupList(originSingles)
                }
            }
        }, true, false)
    }

    /**
     * For a new group title is null, so this returns true for any text, including an empty one.
     */
    private fun isTitleChanged(): Boolean {
        return title != titleEdit.text.toString()
    }

    fun isDataChanged(): Boolean {
        return dataChanged
    }

    private fun stopReading() {
        TextReaderManager.stopReading()
    }

    /**
     * With fewer than two templates it returns early and auto-fill stays on for a later load.
     * Example: templates A (FIRST), B (other), C (FIRST) give the list A with index 1 and C with
     * index 2, both with count 0 and no pattern copied.
     */
    private fun rebuildGroupList(originSingles: List<LightVoiceItemModel>) {
        if (originSingles.isNullOrEmpty() || originSingles.size < 2) {
            return
        }
        autoFillTemplates = false
        lightGroupList.clear()
        originSingles
            .filter { it.pattern == VoiceType.FIRST.type }
            .forEach {
                val item = LightVoiceItemModel()
                item.title = it.title
                item.orderContent = it.orderContent
                item.count = 0
                item.code = it.code
                item.index = lightGroupList.size + 1
                item.isDefaultInstruction = it.isDefaultInstruction
                lightGroupList.add(item)
            }
        lightVoiceAdapter.notifyDataSetChanged()
    }

    /**
     * Only successful results are handled, and only the user-defined voice request code triggers a
     * reload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_USER_DEFINED_VOICE -> {
                loadTemplates()
            }
        }
    }

    /**
     * Stops any speech still running when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopReading()
    }

    override fun onStartLoading() {
        loadTemplates()
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__tools_voice_edit_light_voice_group
    }

    /**
     * The order matters: initData reads voiceModel set by readArguments and writes to the views
     * and adapter made in initViews.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)

        readArguments()
        initViews()
        initListeners()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * ARG_VOICE_GROUP_DATA is the key readArguments reads; the request code pairs startup of the
     * user-defined screen with onActivityResult.
     */
    companion object {
        const val ARG_VOICE_GROUP_DATA = "__extra_light_voice_group_data_"
        const val REQUEST_CODE_USER_DEFINED_VOICE = 1234
        const val ERROR_CODE_INSTRUCTION_OVERLIMIT = 99009
    }

    /**
     * The listeners are built at construction, so editVoiceListener already exists when initViews
     * hands it to the adapter.
     */
    init {
        readerListener = object : TextReader.SimpleReaderListener() {
            override fun onStart(type: TextReader.TTSType?, text: String?) {
                // These checks skip button text updates once the fragment is no longer active.
                if (!isFragmentActive(this@EditLightVoiceGroupFragment)) return
                listeningTestButton.text = "结束"
            }

            override fun onFinished() {
                if (!isFragmentActive(this@EditLightVoiceGroupFragment)) return
                listeningTestButton.text = "试听"
            }
        }

        editVoiceListener = object : EditVoiceListener {
            // Opens the insert dialog with the full template list; the choice arrives in
            // onTemplateSelected.
            override fun onVoiceSelected(voiceNumber: Int) {
                clickedIndex = voiceNumber
                stopReading()
                if (templateLoaded) {
                    // insert voice template
                    insertTemplateDialog = LightVoiceTemplateDialogFragment
                            .newInstance(TemplateControlType.INSERT_TEMPLATE, templateListener)
                            .withVoiceItems(templateList)
                    insertTemplateDialog?.showDialog()
                }
            }

            override fun onVoiceOrderChanged(voiceNumber: Int, pauseCount: Int) {
                stopReading()
                if (lightGroupList.isNullOrEmpty()) return

                // Content starts empty and gets one pause per count, so pauseCount 0 stores an
                // empty string and 3 stores three appended pauses.
                var voiceContent = ""
                for (i in 0 until pauseCount) {
                    voiceContent = VoiceTextUtils.appendPause(voiceContent)
                }
                lightGroupList[voiceNumber - 1].count = pauseCount
                lightGroupList[voiceNumber - 1].orderContent = voiceContent
                lightVoiceAdapter.notifyDataSetChanged()

                if (!isDataChanged()) {
                    dataChanged = true
                }
            }

            override fun onVoiceDeleted(voiceNumber: Int) {
                stopReading()
                // Deletion is refused while one item or fewer remains, so deleting never empties
                // the list.
                if (lightGroupList.size <= 1) {
                    ToastUtils.showToast("请至少保留一个指令")
                    return
                }
                lightGroupList.removeAt(voiceNumber - 1)
                reindexGroupList(lightGroupList)
                lightVoiceAdapter.notifyDataSetChanged()

                if (!isDataChanged()) {
                    dataChanged = true
                }
            }

            override fun onVoiceEdited(voiceNumber: Int, orderContent: String?) {
                clickedIndex = voiceNumber
                stopReading()
                if (templateLoaded) {
                    // change voice template
                    val filterValues = ArrayList<LightVoiceItemModel>()
                    templateList?.filter {
                        it?.orderContent != orderContent
                    }?.forEach {
                        it?.let { filterValues.add(it) }
                    }
                    changeTemplateDialog = LightVoiceTemplateDialogFragment
                            .newInstance(TemplateControlType.CHANGE_TEMPLATE, templateListener)
                            .withVoiceItems(filterValues)
                    changeTemplateDialog?.showDialog()
                }
            }
        }

        templateListener = object : VoiceTemplateListener {
            override fun onTemplateChanged(voiceItem: LightVoiceItemModel?) {
                if (lightGroupList.isEmpty()) return
                // str1 is recorded before the null check, so a null choice sets only str1 and
                // leaves the dialog open and the list unchanged.
                changeStatParams["str1"] = lightGroupList[clickedIndex - 1].code
                voiceItem?.let {
                    changeTemplateDialog?.dismissSelf()
                    lightGroupList[clickedIndex - 1] = copyTemplate(it)
                    reindexGroupList(lightGroupList)
                    lightVoiceAdapter.notifyDataSetChanged()
                    if (!isDataChanged()) {
                        dataChanged = true
                    }
                    changeStatParams["str2"] = lightGroupList[clickedIndex - 1].code
                    MarsUtils.logEventWithParams("灯光语音-更换-编辑灯光组合页", changeStatParams)
                }
            }

            override fun onTemplateSelected(voiceItem: LightVoiceItemModel?) {
                if (lightGroupList.isEmpty()) {
                    return
                }
                // Example: with three items and clickedIndex 2, the copy goes in at 0-based
                // position 2 and becomes the third item with index 3; lightGroupList[clickedIndex]
                // then reads the new item for str2.
                insertStatParams["str1"] = lightGroupList[clickedIndex - 1].code
                voiceItem?.let {
                    insertTemplateDialog?.dismissSelf()
                    lightGroupList.add(clickedIndex, copyTemplate(it))
                    reindexGroupList(lightGroupList)
                    lightVoiceAdapter.notifyDataSetChanged()
                    if (!isDataChanged()) {
                        dataChanged = true
                    }
                    insertStatParams["str2"] = lightGroupList[clickedIndex].code
                    MarsUtils.logEventWithParams("灯光语音-下方插入-编辑灯光组合页", insertStatParams)
                }
                // Runs even when no template was chosen, so a later template reload never
                // overwrites the user's list.
                autoFillTemplates = false
            }
        }
    }

    /**
     * Called from outside the fragment. An empty name stops with a toast before any request is
     * made.
     */
    fun saveLightVoiceGroup() {
        if (isTitleChanged()) {
            MarsUtils.onEvent("灯光语音-语音名称编辑-编辑灯光组合页")
        }
        val voiceGroupName = titleEdit.text?.toString()
        if (StringUtils.isEmpty(voiceGroupName)) {
            ToastUtils.showToast("灯光语音名称不能为空")
            return
        }
        runWithErrorCallbackFragment({
            var voiceContent = ""
            // Content is every item's orderContent joined in list order.
            lightGroupList.forEach {
                voiceContent += (it.orderContent)
            }
            if (voiceModel != null && voiceModel!!.voiceId > 0L) {
                voiceModel?.let {
                    VoiceApi().updateVoice(it.voiceId.toString(), voiceGroupName,
                            voiceContent, false, false, lightGroupList)
                }
            } else {
                VoiceApi().createLightVoice(voiceGroupName, voiceContent, lightGroupList)
            }
        }, { data ->
            data?.let {
                ToastUtils.showToast("保存成功")
                activity?.finish()
            }
        }, { code, message ->
            if (code == ERROR_CODE_INSTRUCTION_OVERLIMIT) {
                MarsAlertDialog.Builder()
                        .setTitle("提示")
                        .setContent(message)
                        .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                        .setSingleButtonText("我知道了")
                        .build()
                        .showDialog()
                MarsUtils.onEvent("灯光语音-指令超标-组合指令tab-弹窗呼出")
            } else {
                ToastUtils.showToast(message)
            }
        })
    }
}
