/*
 * Holds the template-editing screen's widgets. A factory inflates the layout, and onFinishInflate
 * looks up the message box, the character-count text, the container and the update and save
 * buttons. A presenter then reads them through the public fields, which are usable only after
 * inflation finishes.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.view

import cn.callalin.android.mars.R

import cn.callalin.android.core.utils.ViewInflater
import app.presenter.PresenterView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 编辑模板内容页面
 */
class EditMessageTemplateView : LinearLayout, PresenterView {

    /**
     * Each lateinit field throws if it is read before onFinishInflate has run.
     */
    lateinit var messageContent: EditText
    lateinit var textCountListener: TextView
    lateinit var editTemplateContainer: LinearLayout
    lateinit var updateTemplate: TextView
    lateinit var saveTemplate: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    /**
     * The casts assume these IDs exist in the layout with these widget types; a missing ID gives
     * null and the cast then fails.
     */
    private fun initView() {
        messageContent = findViewById(R.id.message_content) as EditText
        textCountListener = findViewById(R.id.tv_text_count_listener) as TextView
        editTemplateContainer = findViewById(R.id.edit_template_container) as LinearLayout
        updateTemplate = findViewById(R.id.tv_update_template) as TextView
        saveTemplate = findViewById(R.id.tv_save_template) as TextView
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    companion object {

        /**
         * The layout's root must be this class, or the cast throws ClassCastException.
         */
        fun newInstance(parent: ViewGroup): EditMessageTemplateView {
            return ViewInflater.inflateFromParent(parent, R.layout.mars_tools_edit_message_template_view) as EditMessageTemplateView
        }

        fun newInstance(context: Context): EditMessageTemplateView {
            return ViewInflater.inflateFromContext(context, R.layout.mars_tools_edit_message_template_view) as EditMessageTemplateView
        }
    }
}
