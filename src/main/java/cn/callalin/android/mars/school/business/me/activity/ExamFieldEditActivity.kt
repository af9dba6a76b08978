/*
 * Hosts the exam-field editor fragment and passes the intent extras to it as arguments. The
 * key_is_create flag picks a create or edit title, and a Save button in the title bar calls the
 * fragment's submit.
 */
package cn.callalin.android.mars.school.business.me.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.school.business.me.fragment.ExamFieldEditFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class ExamFieldEditActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "添加考场"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras must be present, since a missing bundle throws here before the fragment is
        // created.
        val b: Bundle? = this.getIntent().getExtras()!!
        setTitle(if (b!!.getBoolean("key_is_create")) "添加考场" else "编辑考场")
        val fragment = Fragment.instantiate(this, ExamFieldEditFragment::class.java.getName(), this.getIntent().getExtras()) as ExamFieldEditFragment
        this.fragment = fragment
        replaceFragment(this.fragment)
        this.getTitleView().setRightView(TextViewUtils.createTextButton(this, "保存", View.OnClickListener({ v -> (this@ExamFieldEditActivity.fragment as ExamFieldEditFragment).submit() })), null)
    }
}
