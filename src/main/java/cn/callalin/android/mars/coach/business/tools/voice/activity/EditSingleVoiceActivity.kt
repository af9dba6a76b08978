/*
 * Hosts an EditSingleVoiceFragment that edits one voice item and hands it every extra from the
 * launching intent as its arguments. start() packs the optional LightVoiceItemModel under
 * extraSingleVoiceDate and launches for a result, so the caller gets the outcome through its
 * request code. A back press asks for confirmation whenever the fragment reports unsaved changes.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.callalin.android.mars.coach.business.tools.voice.fragment.EditSingleVoiceFragment
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LightVoiceItemModel
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class EditSingleVoiceActivity : MarsBaseTitleActivity() {

    override fun onBackPressed() {
        // The cast assumes onCreate has already set an EditSingleVoiceFragment; any other fragment
        // type throws ClassCastException here.
        val fragment = fragment as EditSingleVoiceFragment
        // When there are changes, the press is consumed. Only the positive button leaves the
        // screen; no negative listener is set, so cancelling keeps the user editing.
        if (fragment.isModified()) {
            MarsAlertDialog.Builder()
                    .setTitle("提示")
                    .setContent("您要放弃这次编辑吗？")
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setNegativeButtonText2("取消")
                    .setPositiveButtonText("确定")
                    .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                        override fun onClick() {
                            // Calls finish() directly rather than onBackPressed(), so the modified
                            // check does not run again and reopen the dialog.
                            finish()
                        }
                    })
                    .build()
                    .showDialog()
        } else {
            super.onBackPressed()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = EditSingleVoiceFragment()
        // The arguments must be set before showFragment attaches the fragment. With no extras, the
        // fragment gets no arguments at all.
        getIntent()?.let { intent ->
            intent.extras?.let { extras ->
                fragment.arguments = extras
            }
        }
        showFragment(fragment)
    }

    override fun getTitleText(): String = "自定义指令"

    companion object {
        const val extraSingleVoiceDate = "__extra_single_voice_date_"

        fun start(activity: Activity?, requestCode: Int, model: LightVoiceItemModel?) {
            val intent = Intent(activity, EditSingleVoiceActivity::class.java)
            // A null model adds no extra, so the fragment starts without an item to edit.
            model?.let { intent.putExtra(extraSingleVoiceDate, model) }
            // A null activity means nothing is launched and no error is raised.
            activity?.startActivityForResult(intent, requestCode)
        }
    }
}
