/*
 * Shows a form with a title field and a content field and sends the entered text to the server as
 * a new custom instruction. onInflated binds the views and then attaches the listeners, so the
 * lateinit fields are set before any listener reads them. The button's look tracks whether the
 * content is non-empty. A tap either asks the user to accept an automatic title, shows a toast for
 * empty content, or uploads. A successful upload returns RESULT_OK to the hosting activity and
 * closes it, and the over-limit error code gets its own dialog.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.callalin.android.mars.coach.business.main.timetable.utils.EditTextUtils
import cn.callalin.android.mars.coach.business.tools.voice.http.SingleInstructionApi
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.mars.uicore.view.MarsFormEditText
import views.ViewBackgroundUtils
import ui.ViewClickBinder

/**
 * 灯光语音（自定义指令）fragment
 */
class CreateUserDefinedVoiceFragment : MarsNoneLoadFragment() {

    /**
     * Set in initViews; reading it before onInflated throws because it is lateinit.
     */
    private lateinit var etInstructTitle: MarsFormEditText
    private lateinit var etInstructContent: EditText
    private lateinit var tvAddInstructButton: TextView

    /**
     * Reads both fields at call time, so the automatic title set just before this call is what
     * gets sent. The first lambda does the request. The second handles its Boolean result: only
     * true closes the screen with RESULT_OK, and false only shows a retry toast. The third handles
     * error code and message.
     */
    private fun uploadInstruction() {
        runWithErrorCallbackFragment({
            val title = etInstructTitle.text.toString()
            val content = etInstructContent.text.toString()
            SingleInstructionApi().createInstruction(title, content)
        }, { status ->
            if (status) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
                ToastUtils.showToast("自定义指令添加成功")
            } else {
                ToastUtils.showToast("无法添加自定义指令，请稍后再试")
            }
        }, { code, message ->
            if (code == OVER_LIMIT_CODE) {
                MarsAlertDialog.Builder()
                        .setTitle("提示")
                        .setContent(message)
                        .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                        .setSingleButtonText("我知道了")
                        .build()
                        .showDialog()
                MarsUtils.onEvent("灯光语音-指令超标-单项指令tab-弹窗呼出")
            } else {
                ToastUtils.showToast(message)
            }
        }, true, false)
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_create_user_defined_voice
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        initViews()
        initListeners()
    }

    private fun initViews() {
        // Uses the fragment's view rather than contentView; if it were null, the cast to a
        // non-null type would throw.
        etInstructTitle = view?.findViewById<View>(R.id.et_instruct_title) as MarsFormEditText
        etInstructContent = view?.findViewById<View>(R.id.et_instruct_content) as EditText
        tvAddInstructButton = view?.findViewById<View>(R.id.tv_add_instruct_button) as TextView

        EditTextUtils.focusEditText(etInstructContent)
        // Starts in the empty-content look, because the content field is empty on first display.
        ViewBackgroundUtils.setBackgroundState(tvAddInstructButton, false)
    }

    private fun initListeners() {
        etInstructContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit, so the look follows emptiness, for example false again after
                // the user deletes the last character. The button stays clickable either way; the
                // click handler checks for empty content itself.
                ViewBackgroundUtils.setBackgroundState(tvAddInstructButton, s.toString().isNotEmpty())
            }
        })

        ViewClickBinder.bindClick(tvAddInstructButton) {
            // The automatic-title path is taken only when the title is empty and the content is
            // not; empty content always falls through to the toast below.
            if (StringUtils.isEmpty(etInstructTitle.text?.toString()) && !StringUtils.isEmpty(etInstructContent.text?.toString())) {
                val title = etInstructContent.text.toString()
                // The title is the first two characters of the content, or the whole content if
                // shorter. For example, "Turn on" becomes "Tu", and a one-character content "X"
                // stays "X".
                val subTitle = title.substring(0, Math.min(2, etInstructContent.text.toString().length))
                MarsAlertDialog.Builder()
                        .setTitle("提示")
                        .setContent("您的自定义单项指令标题未填写，我们已自动为您命名为“$subTitle”，您确定要修改吗？")
                        .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                        .setPositiveListener {
                            etInstructTitle.setText(subTitle)
                            uploadInstruction()
                            MarsUtils.onEvent("灯光语音-确定-单项指令tab-单项指令修改标题弹窗")
                        }
                        .build()
                        .showDialog()
            } else {
                if (StringUtils.isEmpty(etInstructContent.text?.toString())) {
                    ToastUtils.showToast("请输入自定义指令")
                } else {
                    uploadInstruction()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * OVER_LIMIT_CODE is matched against the error code in uploadInstruction's failure callback.
     */
    companion object {

        //超过上限
        const val OVER_LIMIT_CODE = 99009
    }
}
