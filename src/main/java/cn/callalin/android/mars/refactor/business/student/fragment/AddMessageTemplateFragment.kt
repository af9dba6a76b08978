/*
 * Collects a template title and body, shows a live character count under the body, and on save
 * checks both lengths before calling MessageTemplateApi.createTemplate on a background thread.
 * When creation returns a non-null result, its id goes into a result intent on the host activity
 * with RESULT_OK, and the current activity is finished. Views are bound in initView before
 * initListener attaches handlers, since the handlers read those lateinit fields.
 */
package cn.callalin.android.mars.refactor.business.student.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.runInBackgroundWithError
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.student.http.MessageTemplateApi
import cn.callalin.android.mars.refactor.business.student.mvp.model.MessageTemplateItemModel

import org.jetbrains.anko.onClick

class AddMessageTemplateFragment : MarsAsyncLoadFragment() {

    /**
     * These four fields are assigned in initView, so touching them before onInflated runs throws
     * for an uninitialized lateinit property.
     */
    private lateinit var templateTitle: EditText
    private lateinit var templateContent: EditText
    private lateinit var templateContentSizeListenerView: TextView
    private lateinit var saveButton: TextView

    companion object {
        /**
         * Key of the Intent extra that carries the created template's id back to the caller of
         * this screen.
         */
        val templateIdExtraKey: String = "__extra_message_template_id__"
    }

    override fun getLayoutResId(): Int = R.layout.mars__fragment_add_new_message_template

    /**
     * Binding must come first because initListener dereferences templateContent and saveButton.
     */
    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        initView()
        initListener()
    }

    private fun initView() {
        templateTitle = view?.findViewById<View>(R.id.template_title) as EditText
        templateContent = view?.findViewById<View>(R.id.message_content) as EditText
        templateContentSizeListenerView = view?.findViewById<View>(R.id.text_count_listener) as TextView
        saveButton = view?.findViewById<View>(R.id.save_button) as TextView
    }

    private fun initListener() {
        templateContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The counter shows the current length over a fixed 280, e.g. 12 typed characters give
            // "12/280"; this watcher only displays the count and does not cut off longer input.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val currentTexLength = (s?.length ?: 0).toString()
                templateContentSizeListenerView.text = "$currentTexLength/280"
            }
        })
        saveButton.onClick { saveTemplate() }
    }

    private fun saveTemplate() {
        // Checks run in order and the first matching one shows a toast; a one-character title such
        // as "a" stops at the length check, and length counts spaces too.
        when {
            templateTitle.text == null -> {
                ToastUtils.showToast("\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a")
                return
            }
            templateTitle.text.toString().length < 2 -> {
                ToastUtils.showToast("\u6807\u9898\u4e0d\u80fd\u5c11\u4e8e2\u4e2a\u5b57")
                return
            }
            templateContent.text == null -> ToastUtils.showToast("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a")
            // A body shorter than four characters, e.g. "abc", ends the save here.
            templateContent.text.length < 4 -> {
                ToastUtils.showToast("\u6a21\u677f\u5185\u5bb9\u4e0d\u80fd\u5c11\u4e8e4\u4e2a\u5b57")
                return
            }
        }

        // The executor builds the model and runs the network call off the main thread; success
        // receives its return value, and error shows the message it is given.
        runInBackgroundWithError(this@AddMessageTemplateFragment, executor =
        {
            val templateModel = MessageTemplateItemModel(templateTitle.text.toString(), templateContent.text.toString())
            MessageTemplateApi().createTemplate(templateModel)
        }, success =
        {
            if (it == null) ToastUtils.showToast("\u521b\u5efa\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
            else {
                // The result is set before finish() so the calling activity receives the id.
                val intent = Intent()
                intent.putExtra(templateIdExtraKey, it.id)
                activity!!.setResult(Activity.RESULT_OK, intent)
                CallalinConfig.getCurrentActivity().finish()
                ToastUtils.showToast("\u521b\u5efa\u6210\u529f")
            }
        }, error = { i, s -> ToastUtils.showToast(s) })
    }
}
