/*
 * Screen titled with class-type information that hosts a single ClassTypeFragment and forwards
 * activity results to it. Other code opens it through start, which works from any Context.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.classtype

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class ClassTypeActivity : MarsBaseTitleActivity() {

    /**
     * Assigned in onCreate; a result arriving before that would throw on the uninitialized
     * property.
     */
    private lateinit var fragment: ClassTypeFragment

    override fun getTitleText(): String {
        return "班型信息"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from screens launched with CallalinConfig.getCurrentActivity() arrive here, so
        // they are passed on to the fragment, which is created in onCreate.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = ClassTypeFragment()
        showFragment(fragment)
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ClassTypeActivity::class.java)
            // A non-Activity context has no task to join, so startActivity needs
            // FLAG_ACTIVITY_NEW_TASK to launch from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
