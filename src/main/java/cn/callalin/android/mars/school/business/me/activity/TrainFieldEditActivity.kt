/*
 * Hosts the training-field editor fragment in create or edit mode, chosen by the key_is_create
 * extra, and routes the title bar's Save button to the fragment's submit. The two companion
 * starters build the intent this activity reads: startCreate sets only the create flag, while
 * startEdit sets it to false and adds key_id. The whole extras bundle goes to the fragment as its
 * arguments.
 */
package cn.callalin.android.mars.school.business.me.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.school.business.me.fragment.TrainFieldEditFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class TrainFieldEditActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "添加训练场"

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both starters always put key_is_create, so extras exist when they are used, but any
        // other launch without extras throws here.
        val b: Bundle? = this.getIntent().getExtras()!!
        setTitle(if (b!!.getBoolean("key_is_create")) "添加训练场" else "编辑训练场")
        val fragment = Fragment.instantiate(this, TrainFieldEditFragment::class.java.getName(), this.getIntent().getExtras()) as TrainFieldEditFragment
        this.fragment = fragment
        replaceFragment(this.fragment)
        this.getTitleView().setRightView(TextViewUtils.createTextButton(this, "保存", View.OnClickListener({ v -> (this@TrainFieldEditActivity.fragment as TrainFieldEditFragment).submit() })), null)
    }

    companion object {
        fun startCreate(context: Context) {
            val intent = Intent(context, TrainFieldEditActivity::class.java)
            // A context outside an activity needs a new task to start one
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("key_is_create", true)
            context.startActivity(intent)
        }

        fun startEdit(context: Context, id: Long) {
            val intent = Intent(context, TrainFieldEditActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // For example, startEdit(context, 42) yields key_is_create=false and key_id=42, so
            // onCreate picks the edit title.
            intent.putExtra("key_is_create", false)
            intent.putExtra("key_id", id)
            context.startActivity(intent)
        }
    }
}
