/*
 * Hosts the mock-exam tab fragment under a title built from the current subject's name. It adds a
 * right-hand "line edit" button that logs a subject-specific event and opens MyLineEditActivity.
 * The button starts invisible; onLineListLoaded and onLineListEmpty toggle it, so the button shows
 * only while lines exist. Both methods touch a lateinit field, so they must run only after
 * onCreate.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.fragment.MockExamTabFragment
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class MockExamActivity : BaseTitleActivity() {
    private lateinit var mockExamTabFragment: MockExamTabFragment
    private lateinit var rightButton: TextView

    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, MockExamActivity::class.java)
            context?.startActivityCompat(intent)
        }
    }

    /**
     * The title comes from the stored subject when it is read, so a later subject change shows
     * only after the page is reopened.
     */
    override fun getTitleText(): String = SubjectManager.loadSubject().subjectName + "模拟考试"

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        getTitleShadowView().visibility = View.GONE
        mockExamTabFragment = MockExamTabFragment()
        replaceFragment(mockExamTabFragment)

        rightButton = TextViewUtils.buildRightTextView(this, "线路编辑", object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (SubjectManager.loadSubject() == Subject.TWO) {
                    LogHelper.logEvent("线路编辑-科二模拟考试")
                } else {
                    LogHelper.logEvent("线路编辑-科三模拟考试")
                }
                MyLineEditActivity.start(this@MockExamActivity)
            }
        })
        // INVISIBLE rather than GONE keeps the button's space in the title bar, so showing it
        // later does not shift the layout.
        rightButton.visibility = View.INVISIBLE
        getTitleView().addRightView(rightButton, null)
    }

    fun onLineListLoaded() {
        // Calling this before onCreate throws, because rightButton is still uninitialised.
        rightButton.visibility = View.VISIBLE
    }

    fun onLineListEmpty() {
        rightButton.visibility = View.INVISIBLE
    }
}
