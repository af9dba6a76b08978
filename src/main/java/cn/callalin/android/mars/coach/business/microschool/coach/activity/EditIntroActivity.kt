/*
 * Screen for editing a free-text introduction and returning it to the caller as an activity
 * result. start packs an optional source label and the current text as extras, and onCreate copies
 * them into the fragment's arguments, using the label as the title. The save button checks the
 * fragment's content and, if it is non-empty, sets RESULT_OK with the text under EXTRA_EDIT_INTRO
 * and finishes.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.microschool.coach.fragment.EditIntroFragment
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditIntroActivity : MarsBaseTitleActivity() {

    companion object {
        const val EXTRA_EDIT_INTRO = "__extra_edit_intro"
        const val EXTRA_EDIT_INTRO_FROM = "__extra_edit_intro_from"

        fun start(activity: Activity, requestCode: Int, from: String, s: String?) {
            val intent = Intent(activity, EditIntroActivity::class.java)
            if (StringUtils.isNotEmpty(from)) {
                intent.putExtra(EXTRA_EDIT_INTRO_FROM, from)
            }
            if (StringUtils.isNotEmpty(from)) {
                intent.putExtra(EXTRA_EDIT_INTRO, s)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Replaced by the from extra whenever that extra is present, even if it is empty.
     */
    private var title: String = "简介"

    override fun getTitleText(): String {
        return title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = EditIntroFragment()

        if (intent != null) {
            val bundle = Bundle()
            val from: String? = intent.getStringExtra(EXTRA_EDIT_INTRO_FROM)
            if (from != null) {
                title = from
            }
            bundle.putString(EXTRA_EDIT_INTRO_FROM, from)
            // Empty or missing text leaves the key out of the fragment arguments entirely.
            if (StringUtils.isNotEmpty(intent.getStringExtra(EXTRA_EDIT_INTRO))) {
                bundle.putString(EXTRA_EDIT_INTRO,
                        intent.getStringExtra(EXTRA_EDIT_INTRO))
            }
            fragment.setArguments(bundle)
            setTitle(title)
        }

        val view = TextViewUtils.createTextButton(this, "保存", View.OnClickListener {
            // Empty content shows a toast and keeps the screen open with no result set.
            if (StringUtils.isEmpty((fragment as EditIntroFragment).content)) {
                ToastUtils.showToast("简介内容不能为空")
            } else {
                val intent = Intent()
                intent.putExtra(EXTRA_EDIT_INTRO, (fragment as EditIntroFragment).content)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
        titleView.setRightView(view, null)

        showFragment(fragment)
    }

}
