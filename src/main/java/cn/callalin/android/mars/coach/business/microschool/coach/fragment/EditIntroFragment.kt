/*
 * Shows an editable text field whose hint and starting text come from the fragment arguments, and
 * exposes the typed text through content so the host can read it. The arguments are read once,
 * when the content view is created.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import cn.callalin.android.mars.R
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.core.utils.StringUtils

/**
 * 介绍编辑页
 */
class EditIntroFragment : MarsNoneLoadFragment() {
    private lateinit var contentEditView: EditText

    override fun getContentLayout(): Int = R.layout.mars__fragment_edit_intro

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        // Looked up after super has created the content view. content depends on this assignment,
        // because reading the lateinit field earlier throws.
        contentEditView = view?.findViewById<View>(R.id.contentEditView) as EditText
        if (arguments != null) {
            // The hint is built by appending the value under "__extra_edit_intro_from" to a fixed
            // prompt.
            contentEditView.hint = "请输入您的" + arguments!!.getString("__extra_edit_intro_from")
            // The field is prefilled only when the passed introduction is non-empty, so otherwise
            // the hint stays visible.
            if (StringUtils.isNotEmpty(arguments!!.getString("__extra_edit_intro"))) {
                contentEditView.setText(arguments!!.getString("__extra_edit_intro"))
            }
        }
    }

    /**
     * Reflects the live field text at the moment it is read.
     */
    val content: String?
        get() = contentEditView.text?.toString()
}
