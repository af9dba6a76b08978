/*
 * Collects a title and body for a new text-message template, checks them, sends them through
 * MessageTemplateApi, and hands the new template's id back to the hosting activity as its result.
 * initContentView binds the views first and then attaches the listeners. The save button runs
 * saveTemplate, which checks the fields before it makes the request through
 * runWithErrorCallbackFragment. A watcher on the content field keeps a length counter label in
 * step with what is typed.
 */
package cn.callalin.android.mars.coach.business.tools.student.fragment

import cn.callalin.android.core.utils.ToastUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.student.http.MessageTemplateApi
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.MessageTemplateItemModel
import cn.callalin.android.mars.common.listeners.SimpleTextWatcher
import cn.callalin.android.mars.core.kt.getTextLength
import cn.callalin.android.mars.core.kt.isTextEmpty
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import ui.onClick

/**
 * @Description 添加短信模板
 */
class AddMessageTemplateFragment : MarsNoneLoadFragment() {

    companion object {
        /**
         * Key under which saveTemplate puts the created template's id into the result Intent.
         */
        const val EXTRA_MESSAGE_TEMPLATE_ID = "__extra_message_template_id__"
    }

    /**
     * These fields are assigned in initView, so reading any of them before initContentView runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var templateTitle: EditText
    private lateinit var templateContent: EditText
    private lateinit var templateContentSizeListenerView: TextView
    private lateinit var saveButton: TextView

    /**
     * 保存短信模板
     */
    private fun saveTemplate() {
        // The checks run in order, and each one shows a toast and returns at the first failure, so
        // only one message appears. For example, a one-character title passes the empty check but
        // stops at the length check.
        if (templateTitle.isTextEmpty()){
            ToastUtils.showToast("标题不能为空")
            return
        }
        if (templateTitle.getTextLength() < 2){
            ToastUtils.showToast("标题不能少于2个字")
            return
        }
        if (templateContent.isTextEmpty()){
            ToastUtils.showToast("内容不能为空")
            return
        }
        if (templateContent.getTextLength() < 4){
            ToastUtils.showToast("模板内容不能少于4个字")
            return
        }
        // runWithErrorCallbackFragment gets the create request, a handler for the returned model,
        // and a handler for an error code and message.
        runWithErrorCallbackFragment(this,{
            MessageTemplateApi().createTemplate(MessageTemplateItemModel(templateTitle.text.toString(), templateContent.text.toString()))
        },{ messageTemplate: MessageTemplateItemModel? ->
            if (messageTemplate == null){
                ToastUtils.showToast("")
                return@runWithErrorCallbackFragment
            }
            val intent = Intent()
            // The id comes from the server's returned model, not from the typed input.
            intent.putExtra(EXTRA_MESSAGE_TEMPLATE_ID, messageTemplate.id)
            // The result is set on the hosting activity before finishing so that it is delivered
            // with the finish.
            activity!!.setResult(Activity.RESULT_OK, intent)
            // This finishes whichever activity CallalinConfig reports as current.
            CallalinConfig.getCurrentActivity().finish()
            ToastUtils.showToast("")
        },{ code: Int, message: String? ->
            ToastUtils.showToast(message)
        })

    }

    /**
     * 初始化所有View的Listener
     */
    private fun initListener(){
        templateContent.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val length = s?.length
                // For example, typing 12 characters sets the label to "12/280".
                templateContentSizeListenerView.text = length.toString() + "/280"
            }
        })
        saveButton.onClick {
            saveTemplate()
        }
    }

    private fun initView() {
        // Run this only after the content view exists; the non-null casts throw if the view or a
        // found widget is missing.
        templateTitle = view?.findViewById<View>(2131366413) as EditText
        templateContent = view?.findViewById<View>(2131364718) as EditText
        templateContentSizeListenerView = view?.findViewById<View>(2131366441) as TextView
        saveButton = view?.findViewById<View>(2131365760) as TextView
    }

    override fun getContentLayout(): Int {
        return 2131558893
    }

    override fun initContentView(contentView: View, bundle: Bundle?) {
        super.initContentView(contentView, bundle)
        // initView must run before initListener, because the listeners use the lateinit fields.
        initView()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
