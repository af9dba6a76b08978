/*
 * Edits an intro text in a fragment and hands it back to the caller through setResult. The caller
 * passes a title in EXTRA_EDIT_INTRO_FROM and may pass an existing intro in EXTRA_EDIT_INTRO; both
 * are copied into the fragment's arguments. A 保存 button in the title bar refuses empty content.
 * Otherwise it finishes with RESULT_OK and returns the text under EXTRA_EDIT_INTRO.
 */
package cn.callalin.android.mars.refactor.business.coach.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.refactor.business.coach.fragment.EditIntroFragment
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditIntroActivity : MarsBaseTitleActivity() {
    private var title = "简介"

    override fun getTitleText() = title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = EditIntroFragment()
        intent?.also { intent ->
            val bundle = Bundle().apply {
                // This also sets the activity's title field; it falls back to 简介 when the extra is
                // absent, and the resolved title is always put into the arguments.
                title = intent.getStringExtra(EXTRA_EDIT_INTRO_FROM) ?: title
                putString(EXTRA_EDIT_INTRO_FROM, title)
                // Empty intros are not copied, so the fragment gets no key at all rather than an
                // empty string.
                if (StringUtils.isNotEmpty(intent.getStringExtra(EXTRA_EDIT_INTRO))) {
                    putString(EXTRA_EDIT_INTRO, intent.getStringExtra(EXTRA_EDIT_INTRO))
                }
            }
            fragment.arguments = bundle
            setTitle(title)
        }
        val textView = TextViewUtils.createTextView(this, "保存", View.OnClickListener {
            (fragment as EditIntroFragment).also { fragment ->
                if (StringUtils.isEmpty(fragment.getContent())) {
                    // For empty content only this toast appears; the screen stays open and no
                    // result is set.
                    ToastUtils.showToast("简介内容不能为空")
                } else {
                    val intent = Intent().apply { putExtra(EXTRA_EDIT_INTRO, fragment.getContent()) }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })
        titleView.setRightView(textView, null)
        replaceFragment(fragment)
    }

    companion object {
        val EXTRA_EDIT_INTRO_FROM = "__extra_edit_intro_from"
        val EXTRA_EDIT_INTRO = "__extra_edit_intro"

        /**
         * The from and intro extras are added only when not empty, so the receiving side falls
         * back to its default title and has no intro.
         */
        fun start(activity: Activity, requestCode: Int, from: String, intro: String?) {
            Intent(activity, EditIntroActivity::class.java).apply {
                if (StringUtils.isNotEmpty(from)) {
                    putExtra(EXTRA_EDIT_INTRO_FROM, from)
                }
                if (StringUtils.isNotEmpty(intro)) {
                    putExtra(EXTRA_EDIT_INTRO, intro)
                }
                activity.startActivityForResult(this, requestCode)
            }
        }
    }
}
