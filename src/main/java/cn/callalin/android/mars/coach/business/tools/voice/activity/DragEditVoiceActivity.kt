/*
 * Hosts one of three reordering fragments, chosen by the voice package id passed in the intent,
 * and connects a title-bar done button and the back key to that fragment. The id is read once in
 * onCreate and drives both the choice of fragment and the later casts in the click and back
 * handlers, so those casts line up with the fragment created. A back press asks the fragment
 * whether anything changed, and a discard dialog appears only when it reports true.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.fragment.DragEditSingleInstructFragment
import cn.callalin.android.mars.coach.business.tools.voice.fragment.DragEditVoiceFragment
import cn.callalin.android.mars.coach.business.tools.voice.fragment.StickLightVoiceFragment
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.startActivitySafely
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class DragEditVoiceActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "排序"
    /**
     * This default holds only when the intent has no extras; if extras exist but lack the key,
     * getInt returns 0 instead.
     */
    private var subjectId = Subject.TWO.getVoicePackageId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                subjectId = extras.getInt(EXTRA_SUBJECT_ID)
            }
        }

        // Example: an id equal to the LIGHT package id gives StickLightVoiceFragment, the
        // LIGHT_SINGLE_ORDER id gives DragEditSingleInstructFragment, and any other id falls
        // through to DragEditVoiceFragment.
        fragment = if (subjectId == Subject.LIGHT.getVoicePackageId()) StickLightVoiceFragment()
        else if (subjectId == Subject.LIGHT_SINGLE_ORDER.getVoicePackageId()) DragEditSingleInstructFragment()
        else DragEditVoiceFragment()

        val data = intent?.extras
        if (data != null) {
            // The whole extras bundle, subject id included, is handed to the fragment as its
            // arguments.
            fragment.arguments = data
        }

        titleView.setRightView(TextViewUtils.createTextButton(this, "完成", View.OnClickListener { v ->
            if (!MarsUserManager.getInstance().isLoggedIn) {
                MarsUserManager.getInstance().login()
                return@OnClickListener
            }
            if (subjectId == Subject.LIGHT.getVoicePackageId()) {
                (fragment as StickLightVoiceFragment).saveOrderedVoice()
                MarsUtils.onEvent("灯光语音-保存-科三灯光排序页")
            } else if (subjectId == Subject.LIGHT_SINGLE_ORDER.getVoicePackageId()) {
                (fragment as DragEditSingleInstructFragment).saveOrderedVoice()
            } else {
                (fragment as DragEditVoiceFragment).saveOrder()
            }
        }), null)

        replaceFragment(fragment)
    }

    override fun onBackPressed() {
        when (fragment) {
            is StickLightVoiceFragment -> {
                confirmExit((fragment as StickLightVoiceFragment).hasDataChanged())
            }
            is DragEditSingleInstructFragment -> {
                // For the single-instruct list the prompt depends on isDragging rather than on a
                // change flag.
                confirmExit((fragment as DragEditSingleInstructFragment).isDragging())
            }
            is DragEditVoiceFragment -> {
                confirmExit((fragment as DragEditVoiceFragment).isOrderChanged())
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * Shows a two-button discard dialog when dataChanged is true; confirming finishes the
     * activity, and cancelling leaves it open. With no change, the normal back handling runs.
     */
    private fun confirmExit(dataChanged: Boolean) {
        if (dataChanged) {
            MarsAlertDialog.Builder()
                    .setTitle("提示")
                    .setContent("您要放弃这次编辑吗？")
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setNegativeButtonText2("取消")
                    .setPositiveButtonText("确认")
                    .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            finish()
                        }
                    })
                    .build()
                    .showDialog()
        } else {
            // Calls the base implementation directly; calling onBackPressed here would re-enter
            // the override above and loop back into confirmExit.
            super@DragEditVoiceActivity.onBackPressed()
        }
    }

    companion object {
        const val EXTRA_SUBJECT_ID = "__extra_subject_id_"

        /**
         * With a null context the intent is built but nothing starts, because of the safe call.
         */
        fun start(context: Context?, subjectId: Int) {
            val intent = Intent(context, DragEditVoiceActivity::class.java)
            intent.putExtra(EXTRA_SUBJECT_ID, subjectId)
            context?.startActivitySafely(intent)
        }
    }
}
