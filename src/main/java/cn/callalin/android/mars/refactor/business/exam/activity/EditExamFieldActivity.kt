/*
 * Hosts EditExamFieldFragment in one of two modes, chosen by the launching intent. start puts a
 * ManageExamFieldItemModel under the fragment's extra key so an existing field is edited, while
 * startNew leaves that extra out so the fragment opens empty. onCreate reads the extra back to
 * pick which fragment to build, and any result delivered to the activity is passed on to that same
 * fragment.
 */
package cn.callalin.android.mars.refactor.business.exam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.refactor.business.exam.fragment.EditExamFieldFragment
import cn.callalin.android.mars.refactor.business.exam.mvp.model.ManageExamFieldItemModel
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditExamFieldActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "考试场地"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = intent.getSerializableExtra(EditExamFieldFragment.extraKey())
        if (model == null) {
            fragment = EditExamFieldFragment.newInstance()
        } else {
            val tempModel = model as ManageExamFieldItemModel
            fragment = EditExamFieldFragment.newInstance(tempModel)
        }
        replaceFragment(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun start(context: Context, field: ManageExamFieldItemModel) {
            val intent = Intent(context, EditExamFieldActivity::class.java)
            // A non-Activity context, such as the application context, has no task of its own to
            // launch into, so the new-task flag is added; an Activity context launches into its
            // own task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(EditExamFieldFragment.extraKey(), field)
            context.startActivity(intent)
        }

        fun startNew(context: Context) {
            val intent = Intent(context, EditExamFieldActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
