/*
 * Drives an edit panel for one message template. Binding a model puts its content into the text
 * field. A text watcher then shows or hides the edit container, picks the save or update button
 * from the current edit state, and updates a character counter. The update and save clicks check
 * the text and pass valid edits to the EditMessageListener. Call applyEditState to set the state
 * the watcher reads. Binding a null model clears the field but keeps the previously bound model.
 */
package cn.callalin.android.mars.refactor.business.student.mvp.presenter

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.refactor.business.student.listener.EditMessageListener
import cn.callalin.android.mars.refactor.business.student.mvp.model.MessageTemplateItemModel
import cn.callalin.android.mars.refactor.business.student.mvp.view.EditMessageTemplateView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.onClick

class EditMessageTemplatePresenter(
        view: EditMessageTemplateView,
        val listener: EditMessageListener): BasePresenter<EditMessageTemplateView, BaseModel>(view) {

    companion object {
        enum class EditState {
            COMMON_UNSELECTED,// 编辑消息模板——短信模板未选中
            COMMON_SELECTED,// 编辑消息模板——短信模板已选中
            DEFAULT_SELECTED,// 编辑消息模板——默认短信模板已选中

        }
    }

    /**
     * Last non-null template bound. A later bind with null leaves it in place, so update still
     * compares against and reports this template.
     */
    private var model: MessageTemplateItemModel? = null
    /**
     * Read by the watcher on every text change to decide between the save and update buttons.
     */
    private var editState: EditState = EditState.COMMON_UNSELECTED
    /**
     * Kept so the next bind can remove the previous watcher; otherwise each rebind would add
     * another watcher to the same field.
     */
    private var textWatcher: TextWatcher? = null

    override fun bind(model: BaseModel?) {
        bindModel(model as MessageTemplateItemModel?)
    }

    fun bindModel(model: MessageTemplateItemModel?) {
        textWatcher?.let { view.messageContent.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Empty text hides the whole edit container and resets the counter. Otherwise the
            // counter shows the current length, e.g. "hello" gives "5/280".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (StringUtils.isEmpty(s.toString())) {
                    view.editTemplateContainer.visibility = View.GONE
                    view.textCountListener.text = "0/280"
                } else {
                    view.editTemplateContainer.visibility = View.VISIBLE
                    // Only COMMON_SELECTED shows update. Both other states show save, matching
                    // applyEditState.
                    if (editState == EditState.COMMON_SELECTED) {
                        view.saveTemplate.visibility = View.GONE
                        view.updateTemplate.visibility = View.VISIBLE
                    } else {
                        view.saveTemplate.visibility = View.VISIBLE
                        view.updateTemplate.visibility = View.GONE
                    }
                    view.textCountListener.text = "${s.toString().length}/280"
                }

            }
        }
        textWatcher = watcher
        // The watcher is attached before setText below, so loading the content fires onTextChanged
        // and sets visibility and the counter right away.
        view.messageContent.addTextChangedListener(watcher)
        // Click handlers are set again on every bind.
        initListeners()
        if (model == null) {
            view.messageContent.setText("")
        } else {
            this.model = model
            view.messageContent.setText(model.content)
        }
    }

    private fun initListeners() {

        view.updateTemplate.onClick {
            if (view.messageContent.getText() == null) {
                // 请输入短信内容
                ToastUtils.showToast("短信内容不能为空")
                return@onClick
            }
            // With no model ever bound, an update click does nothing.
            if (model != null) {
                // 编辑短信模板
                val newContent = view.messageContent.getText().toString()
                // Checks run in order: unchanged content first, then minimum length. Changing
                // "hello" to "abc" shows the minimum-length message.
                if (newContent == model!!.content) {
                    ToastUtils.showToast("短信内容没有任何修改")
                } else if (view.messageContent.getText()!!.toString().length < 4) {
                    ToastUtils.showToast("短信内容不能少于4个字")
                }else {
                    listener.onTemplateContentChanged(model!!, view.messageContent.getText().toString())
                }
            }
        }

        view.saveTemplate.onClick {
            // 保存短信模板
            if (view.messageContent.getText() == null) {
                // 请输入短信内容
                ToastUtils.showToast("短信内容不能为空")
            } else if (view.messageContent.getText()!!.toString().length < 4) {
                ToastUtils.showToast("短信内容不能少于4个字")
            } else {
                // Save forwards the text whether or not a model is bound.
                listener.onKeywordChanged(view.messageContent.getText().toString())
            }
        }

    }

    /**
     * 将编辑状态设置一下
     */
    fun applyEditState(selectState: EditState) {
        editState = selectState

        // Sets the buttons directly. The container is shown in every state, even for empty text,
        // until the next text change hides it again.
        when (editState) {
            EditState.COMMON_UNSELECTED -> {
                view.editTemplateContainer.visibility = View.VISIBLE
                view.saveTemplate.visibility = View.VISIBLE
                view.updateTemplate.visibility = View.GONE
            }
            EditState.COMMON_SELECTED -> {
                view.editTemplateContainer.visibility = View.VISIBLE
                view.saveTemplate.visibility = View.GONE
                view.updateTemplate.visibility = View.VISIBLE
            }
            EditState.DEFAULT_SELECTED -> {
                view.editTemplateContainer.visibility = View.VISIBLE
                view.saveTemplate.visibility = View.VISIBLE
                view.updateTemplate.visibility = View.GONE
            }

        }
    }

    /**
     * Returns the field's text as a String, or null when the field reports null text.
     */
    fun getMessageContent(): String? {
        return if (view.messageContent.text == null) {
            null
        } else {
            view.messageContent.text.toString()
        }
    }


}
