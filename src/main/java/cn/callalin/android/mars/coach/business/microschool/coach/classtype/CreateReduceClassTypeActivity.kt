/*
 * Screen that hosts the discount fragment for one reduce course, with a fixed title and a right
 * title button that opens an H5 help page. The course travels in the intent under the "ex|course"
 * key: start writes it and onCreate reads it back, so both must keep the same key.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.classtype

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity
import util.H5Launcher

class CreateReduceClassTypeActivity : MarsBaseTitleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is to a non-null type, so starting this screen without the extra throws here.
        val course = intent.getSerializableExtra("ex|course") as ReduceCourseModel
        setTitleView(CreateReduceClassTypeFragment.newInstance(course))

        // The button is built first and then placed as the title's right view.
        val rightTextView = TextViewUtils.createTextButton(this, "创建必读", View.OnClickListener {
            H5Launcher.openUrl(this@CreateReduceClassTypeActivity, "https://h5.example/static/discount.html")
        })

        titleView.setRightView(rightTextView, null)
    }

    override fun getTitleText(): String {
        return "班型优惠"
    }

    companion object {
        fun start(context: Context?, courseModel: ReduceCourseModel) {
            // A null context starts nothing.
            context?.apply {
                val intent = Intent(this, CreateReduceClassTypeActivity::class.java)
                intent.putExtra("ex|course", courseModel)
                this.startActivitySafely(intent)
            }
        }
    }
}
