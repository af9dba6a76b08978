/*
 * Hosts the mock exam screen for the current subject, titled with that subject's name. A title-bar
 * button toggles editMode. Entering edit mode relabels the button "取消" and hides the fragment's
 * add buttons; leaving restores "线路编辑" and shows them. onBackPressed shares this state, so the
 * back key leaves edit mode first and only closes the screen when edit mode is already off.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.fragment.MockExamFragment
import cn.callalin.android.mars.refactor.common.LogHelper
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

/**
 * 模拟考试
 */
class MockExamActivity : BaseTitleActivity() {

    private lateinit var rightButton: android.widget.TextView
    private lateinit var mockExamFragment: MockExamFragment
    /**
     * Shared by the button listener and onBackPressed; both must change it together with the label
     * and the add buttons to keep them in step.
     */
    private var editMode: Boolean = false

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        shadowView.visibility= View.GONE

        mockExamFragment = MockExamFragment.newInstance()
        replaceFragment(mockExamFragment)

        rightButton = TextViewUtils.createTextView(this, "线路编辑", View.OnClickListener {
            // Flipped before the check, so the branches test the new state: false becomes true,
            // giving the label "取消" and hidden add buttons.
            editMode = !editMode
            if (editMode) {
                rightButton.text = "取消"
                mockExamFragment.hideAddButtons()
            } else {
                rightButton.text = "线路编辑"
                mockExamFragment.showAddButtons()

                // The log is written only when edit mode is left through the button; leaving it
                // with the back key writes none.
                if (SubjectManager.instance.currentSubject == Subject.TWO) {
                    LogHelper.logWithDefaultGroup("线路编辑-科二模拟考试")
                } else {
                    LogHelper.logWithDefaultGroup("线路编辑-科三模拟考试")
                }
            }
        })
        titleView.setRightView(rightButton, null)
    }

    public override fun onBackPressed() {
        // Undoes edit mode in the same way as the button's "off" branch, setting editMode from
        // true back to false.
        if (editMode) {
            rightButton.text = "线路编辑"
            mockExamFragment.showAddButtons()
            editMode = !editMode
        } else {
            super.onBackPressed()
        }
    }

    override fun getTitleText(): String {
        // Built on each call from the current subject, so the title follows whichever subject
        // SubjectManager holds.
        return "${SubjectManager.instance.currentSubject.subjectName}模拟考试"
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, MockExamActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
