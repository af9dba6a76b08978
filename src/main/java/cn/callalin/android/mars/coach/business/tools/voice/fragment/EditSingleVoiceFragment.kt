/*
 * Lets the user edit or delete one custom voice instruction passed in through the fragment
 * arguments as a LightVoiceItemModel. On inflation it binds the views, attaches the listeners, and
 * then fills the two fields from the model while remembering the original title and content. The
 * update button validates the input and asks for confirmation when the title is empty. It then
 * sends the change through SingleInstructionApi on a background task. The delete button confirms
 * and then calls the delete endpoint, and either call closes the hosting activity once it
 * succeeds.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.timetable.utils.EditTextUtils
import cn.callalin.android.mars.coach.business.tools.voice.http.SingleInstructionApi
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.listeners.SimpleTextWatcher
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.mars.uicore.view.MarsFormEditText
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import views.ViewBackgroundUtils
import ui.ViewClickBinder

class EditSingleVoiceFragment : MarsNoneLoadFragment() {

    private lateinit var etInstructTitle: MarsFormEditText
    private lateinit var etInstructContent: MarsFormEditText
    private lateinit var tvDeleteInstructButton: TextView
    private lateinit var tvUpdateInstructButton: TextView

    /**
     * Values loaded from the arguments, kept as the baseline for isModified; both stay null if no
     * model was passed.
     */
    private var title: String? = null
    private var content: String? = null

    /**
     * Stays -1 until loadArguments reads the model's code; updateInstruction and deleteInstruction
     * do nothing while it is not positive.
     */
    private var voiceId: Long = -1

    override fun getContentLayout(): Int {
        return R.layout.mars_coach__fragment_edit_single_voice
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // Views must be bound before listeners reference the lateinit fields. Arguments are loaded
        // last, so setText on the content already fires the watcher and sets the update button's
        // initial enabled state.
        initViews()
        initListeners()
        loadArguments()
    }

    private fun initViews() {
        // Each cast throws if the id is missing from the inflated layout.
        etInstructTitle = view?.findViewById<View>(R.id.et_instruct_title) as MarsFormEditText
        etInstructContent = view?.findViewById<View>(R.id.et_instruct_content) as MarsFormEditText
        tvDeleteInstructButton = view?.findViewById<View>(R.id.tv_delete_intruct) as TextView
        tvUpdateInstructButton = view?.findViewById<View>(R.id.tv_update_intruct) as TextView
    }

    private fun initListeners() {
        etInstructContent.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enabled only when the content has more than two characters, e.g. "abc" enables
                // the button and "ab" disables it.
                ViewBackgroundUtils.setEnabledState(tvUpdateInstructButton, s.toString().length > 2)
            }
        })
        ViewClickBinder.bindClick(tvUpdateInstructButton) {
            // Local variable that shadows the title field; the field is still read by isModified.
            var title: String? = null

            if (StringUtils.isEmpty(etInstructTitle.text?.toString())) {
                // No title entered: offer the first two characters of the content as the title
                val fakeTitle = etInstructContent.text.toString()
                // Takes at most the first two characters, e.g. "abcd" gives "ab", "a" gives "a",
                // and empty content gives an empty title.
                val substring = fakeTitle.substring(0, Math.min(2, fakeTitle.length))
                MarsAlertDialog.Builder()
                        .setTitle("提示")
                        .setContent("您的自定义单项指令标题未填写，我们已自动为您命名为“$substring”，您确定要修改吗？")
                        .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                        .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                            override fun onClick() {
                                // The content is read again when the dialog is confirmed, so it
                                // reflects any edits made in the meantime.
                                val contentText = etInstructContent.text?.toString()
                                updateInstruction(substring, contentText)
                                MarsUtils.onEvent("灯光语音-确定-单项指令tab-单项指令修改标题弹窗")
                            }
                        }).build().showDialog()
                // In this branch the update is sent only from the dialog, and the empty-content
                // and isModified checks below are not run.
                return@bindClick
            } else {
                title = etInstructTitle.text?.toString()
                if (StringUtils.isEmpty(etInstructContent.text?.toString())) {
                    ToastUtils.showToast("请输入自定义指令")
                    return@bindClick
                }
            }

            val content = etInstructContent.text?.toString()

            // When both fields still match the loaded values, the page just closes and no request
            // is made.
            if (!isModified()) {
                activity?.finish()
                return@bindClick
            }

            updateInstruction(title, content)
        }

        ViewClickBinder.bindClick(tvDeleteInstructButton) {
            MarsAlertDialog.Builder()
                    .setTitle("提示")
                    .setContent("是否删除该指令？")
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setNegativeButtonText2("取消")
                    .setPositiveButtonText("确定")
                    .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            deleteInstruction()
                        }
                    }).build().showDialog()
            // Logged as soon as the confirmation dialog is shown, whether or not the user
            // confirms.
            MarsUtils.onEvent("灯光语音-删除指令-单项指令tab-编辑单项指令页")
        }
    }

    private fun deleteInstruction() {
        if (voiceId <= 0) return

        runInBackgroundFragment(this,
                {
                    SingleInstructionApi().deleteInstruction(voiceId.toString())
                },
                { result ->
                    if (result == true) {
                        activity?.finish()
                    }
                }, true, false)
    }

    /**
     * Plain string comparison against the loaded values; when nothing was loaded, an empty field
     * ("" vs null) already counts as modified.
     */
    fun isModified(): Boolean {
        val title = etInstructTitle.text?.toString()
        val content = etInstructContent.text?.toString()

        return title != this.title || content != this.content
    }

    private fun loadArguments() {
        // Reads the model under a fixed key, which the caller must use when building the
        // arguments.
        val dataModel = arguments?.getSerializable("__extra_single_voice_date_")

        // If the entry is missing or of another type, the fields stay empty and voiceId stays -1.
        if (dataModel is LightVoiceItemModel) {
            title = dataModel.title
            content = dataModel.orderContent

            etInstructTitle.setText(title)
            etInstructContent.setText(content)
            // Focus is placed on the content field, which drives the update button's state.
            EditTextUtils.focusEditText(etInstructContent)
            voiceId = dataModel.code
        }
    }

    private fun updateInstruction(title: String?, content: String?) {
        if (voiceId <= 0) return

        runInBackgroundFragment(this,
                {
                    SingleInstructionApi().updateInstruction(this.voiceId.toString(), title, content)
                },
                { model ->
                    if (model != null) {
                        activity?.finish()
                    }
                }, true, false)
    }

}
