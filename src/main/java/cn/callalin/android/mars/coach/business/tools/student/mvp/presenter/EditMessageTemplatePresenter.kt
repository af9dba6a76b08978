/*
 * Presenter for editing one message template's text. bind attaches a fresh TextWatcher that shows
 * or hides the edit bar, keeps an "n/280" counter and picks the save or update button according to
 * editState. applySelectState sets editState and the buttons right away. Both button clicks check
 * the text before calling the listener: update needs a bound model and changed text and passes the
 * model with the new text, while save passes only the text.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.presenter

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import ui.ViewClickBinder
import cn.callalin.android.mars.coach.business.tools.student.listener.EditMessageListener
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.MessageTemplateItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.EditMessageTemplateView

/**
 * 修改短信内容的展示器
 *
 */
class EditMessageTemplatePresenter : BasePresenter2<EditMessageTemplateView, MessageTemplateItemModel> {

    val listener: EditMessageListener
    private var model: MessageTemplateItemModel? = null
    /**
     * Until applySelectState is called, typing shows the save button rather than the update
     * button.
     */
    private var editState: EditState = EditState.COMMON_UNSELECTED
    /**
     * Kept so the next bind can detach it; without that, watchers would pile up and every
     * keystroke would run each of them.
     */
    private var textWatcher: TextWatcher? = null

    constructor(view : EditMessageTemplateView, listener : EditMessageListener) : super(view) {
        this.listener = listener
    }
    private fun initListeners() {
        // Update checks in order: text present, a model bound, text different from model.content,
        // at least 4 characters. For example, if the model holds "abcd" and the field still reads
        // "abcd", the "no change" toast is shown.
        ViewClickBinder.bindClick(view.updateTemplate) {
            if (view.messageContent.text == null) {
                ToastUtils.showToast("短信内容不能为空")
                return@bindClick
            }
            if (model == null) {
                return@bindClick
            }
            if (view.messageContent.text.toString().equals(model!!.content)) {
                ToastUtils.showToast("短信内容没有任何修改")
                return@bindClick
            }
            // The length counts characters, so "abc" is rejected and "abcd" is accepted.
            if (view.messageContent.text.toString().length < 4) {
                ToastUtils.showToast("短信内容不能少于4个字")
                return@bindClick
            }
            listener.onItemContentEdited(model, view.messageContent.text.toString())
        }

        // Save skips the model and unchanged-text checks, so it still works when no model was
        // bound.
        ViewClickBinder.bindClick(view.saveTemplate) {
            if (view.messageContent.text == null) {
                ToastUtils.showToast("短信内容不能为空")
                return@bindClick
            }
            if (view.messageContent.text.toString().length < 4) {
                ToastUtils.showToast("短信内容不能少于4个字")
                return@bindClick
            }
            listener.onContentChanged(view.messageContent.text.toString())
        }
    }

    val messageContent: String? get() {
        if (view.messageContent.text == null) {
            return null
        }
        return view.messageContent.text.toString()
    }

    override fun bind(model: MessageTemplateItemModel?) {
        textWatcher?.let { view.messageContent.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Empty text hides the edit bar and resets the counter to "0/280". Otherwise the bar
            // is shown and the counter reads the length, for example 12 characters gives "12/280".
            // The 280 only appears in the label and is not enforced here.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (StringUtils.isEmpty(s.toString())) {
                    view.editTemplateContainer.visibility = View.GONE
                    view.textCountListener.text = "0/280"
                } else {
                    view.editTemplateContainer.visibility = View.VISIBLE
                    if (editState == EditState.COMMON_SELECTED) {
                        view.saveTemplate.visibility = View.GONE
                        view.updateTemplate.visibility = View.VISIBLE
                    } else {
                        view.saveTemplate.visibility = View.VISIBLE
                        view.updateTemplate.visibility = View.GONE
                    }
                    view.textCountListener.text = s.toString().length.toString() + "/280"
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        }
        textWatcher = watcher
        view.messageContent.addTextChangedListener(watcher)
        initListeners()
        // The watcher is already attached, so the setText calls below fire onTextChanged and
        // refresh the bar and counter for the new content.
        if (model == null) {
            view.messageContent.setText("")
            return
        }
        this.model = model
        view.messageContent.setText(model.content)
    }

    /**
     * @param selectState 设置选中状态
     */
    fun applySelectState(selectState: EditState) {
        // Stored so later text changes keep the chosen button. DEFAULT_SELECTED gives the same
        // buttons as COMMON_UNSELECTED. The bar is forced visible even when the text is empty,
        // until the next text change hides it.
        editState = selectState
        when (selectState) {
            EditState.COMMON_SELECTED -> {
                view.editTemplateContainer.visibility = View.VISIBLE
                view.saveTemplate.visibility = View.GONE
                view.updateTemplate.visibility = View.VISIBLE
            }
            EditState.COMMON_UNSELECTED -> {
                view.editTemplateContainer.visibility = View.VISIBLE
                view.saveTemplate.visibility = View.VISIBLE
                view.updateTemplate.visibility = View.GONE
            }
            EditState.DEFAULT_SELECTED -> {
                view.editTemplateContainer.visibility = View.VISIBLE
                view.saveTemplate.visibility = View.VISIBLE
                view.updateTemplate.visibility = View.GONE
            }
        }
    }

    companion object {
        enum class EditState {
            COMMON_UNSELECTED,
            COMMON_SELECTED,
            DEFAULT_SELECTED
        }
    }

}
