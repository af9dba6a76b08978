/*
 * Hosts an EditCourseInfoFragment under a titled screen and passes activity results on to that
 * fragment. start launches the screen from any Context and adds the new-task flag when the caller
 * is not an Activity.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import cn.callalin.android.mars.coach.business.microschool.coach.fragment.EditCourseInfoFragment
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditCourseInfoActivity : MarsBaseTitleActivity() {

    override fun getTitleText(): String {
        return "班型信息"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onActivityResult forwards to contentFragment, so it must be this instance before any
        // result can arrive.
        contentFragment=EditCourseInfoFragment()
        showFragment(contentFragment as Fragment)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The activity handles the result first, then hands it to the fragment.
        contentFragment.onActivityResult(requestCode, resultCode, data)
    }
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, EditCourseInfoActivity::class.java)
            // Android throws when an activity is started from a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }





}
