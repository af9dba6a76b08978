/*
 * Shows a single text field that is prefilled and labelled from the fragment arguments, and
 * exposes its current text through getContent for the host to read.
 */
package cn.callalin.android.mars.refactor.business.coach.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadFragment
import cn.callalin.android.mars.refactor.business.coach.activity.EditIntroActivity

/**
 * 编辑简介Fragment
 */
class EditIntroFragment : MarsAsyncLoadFragment() {

    private lateinit var contentEditView: EditText

    override

    fun getLayoutResId(): Int {
        return R.layout.mars__fragment_edit_intro
    }

    override

    fun onInflated(view: View?, savedInstanceState: Bundle?) {
        // Bound on inflation; getContent relies on this lateinit field, so it must not be called
        // before then.
        contentEditView = this.view?.findViewById<View>(R.id.content_view) as EditText
        if (arguments != null) {
            // The hint is the title string from the arguments after a fixed prefix. Saved content
            // is filled in only when it is non-empty, so an empty value leaves the hint visible.
            contentEditView.hint = "请输入您的" + arguments!!.getString(EditIntroActivity.TOOL_BAR_TITLE_KEY)
            if (StringUtils.isNotEmpty(arguments!!.getString(EditIntroActivity.CONTENT_KEY))) {
                contentEditView.setText(arguments!!.getString(EditIntroActivity.CONTENT_KEY))
            }
        }
    }

    fun getContent(): String? {
        // Returns the field's current text, or null if the field has no text.
        return if (contentEditView.text == null) null else contentEditView.text.toString()
    }
}
