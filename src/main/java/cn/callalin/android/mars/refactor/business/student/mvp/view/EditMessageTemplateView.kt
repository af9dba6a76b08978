/*
 * Holds the editing screen for a message template as a LinearLayout inflated from a layout
 * resource, and exposes its text field, counter, container and two action labels for a presenter
 * to drive. The companion functions inflate the layout and cast its root, then onFinishInflate
 * looks up the child views. The public properties may be read only after that step.
 */
package cn.callalin.android.mars.refactor.business.student.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 消息模板编辑页面
 *
 */
class EditMessageTemplateView : LinearLayout, MvpView {
    /**
     * These can be read from outside but are assigned only in initView, so reading any of them
     * before inflation finishes throws UninitializedPropertyAccessException.
     */
    lateinit var messageContent: EditText
        private set
    lateinit var textCountListener: TextView
        private set
    lateinit var editTemplateContainer: LinearLayout
        private set
    lateinit var updateTemplate: TextView
        private set
    lateinit var saveTemplate: TextView
        private set

    constructor(context: Context) : super(context) {}

    /**
     * Layout inflation calls this two-argument constructor for an XML tag, so it must be kept.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        messageContent = findViewById(R.id.message_content) as EditText
        textCountListener = findViewById(R.id.text_count_listener) as TextView
        editTemplateContainer = findViewById(R.id.edit_template_container) as LinearLayout
        updateTemplate = findViewById(R.id.update_template) as TextView
        saveTemplate = findViewById(R.id.save_template) as TextView
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflateFromParent(parent: ViewGroup): EditMessageTemplateView {
            // The cast succeeds only if the layout's root element is this class.
            return ViewUtils.inflateInParent(parent, R.layout.mars__view_send_messages_edit_message) as EditMessageTemplateView
        }

        fun inflateFromContext(context: Context): EditMessageTemplateView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__view_send_messages_edit_message) as EditMessageTemplateView
        }
    }
}
