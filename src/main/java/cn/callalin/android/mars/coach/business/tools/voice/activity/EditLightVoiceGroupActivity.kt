/*
 * Hosts the light voice combination editor fragment, passes it the intent extras, and adds a
 * title-bar save button that hands saving to the fragment. A back press asks the fragment whether
 * data changed. If it did, a discard dialog appears, and analytics events are logged when the
 * dialog is shown, cancelled or confirmed. Activity results are passed on to the fragment, and a
 * static starter packs an optional VoiceModel into the intent.
 */
package cn.callalin.android.mars.coach.business.tools.voice.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.tools.voice.fragment.EditLightVoiceGroupFragment
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.VoiceModel
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

/**
 * @Description 编辑灯光语音组合Activity
 */
class EditLightVoiceGroupActivity : MarsBaseTitleActivity() {
    override fun getTitleText(): String = "编辑灯光组合"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = EditLightVoiceGroupFragment()
        val data = intent?.extras
        if (data != null) {
            // The extras, including the group model under its key when one was given, become the
            // fragment's arguments.
            fragment.arguments = data
        }
        replaceFragment(fragment)

        getTitleView().setRightView(TextViewUtils.createTextButton(this, "保存", View.OnClickListener {
            (fragment as EditLightVoiceGroupFragment).saveLightVoiceGroup()
            MarsUtils.onEvent("灯光语音-保存-编辑灯光组合页")
        }), null)
    }

    override fun onBackPressed() {
        // The cast relies on the fragment set in onCreate still being the hosted fragment.
        val isChanged = (fragment as EditLightVoiceGroupFragment).isDataChanged()
        if (isChanged) {
            MarsAlertDialog.Builder()
                .setContent("您要放弃这次编辑吗？")
                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                .setNegativeButtonText2("取消")
                .setCancelListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        MarsUtils.onEvent("灯光语音-取消-放弃编辑灯光语音弹窗")
                    }
                })
                .setPositiveButtonText("确定")
                .setPositiveListener(object : MarsAlertDialog.ButtonClickListener {
                    override fun onClick() {
                        this@EditLightVoiceGroupActivity.finish()
                        MarsUtils.onEvent("灯光语音-确定-放弃编辑灯光语音弹窗")
                    }
                })
                .build()
                .showDialog()
            // Logged right after the dialog is shown, before the user picks either button.
            MarsUtils.onEvent("灯光语音-放弃编辑灯光语音弹窗呼出")
        } else {
            super.onBackPressed()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result received here is also handed to the hosted fragment.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun start(context: Context?, model: VoiceModel?) {
            val intent = Intent(context, EditLightVoiceGroupActivity::class.java)
            // A non-Activity context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // For a null model no extra is added, so the editor's arguments carry no group data.
            if (model != null) {
                intent.putExtra("__extra_light_voice_group_data_", model)
            }
            context?.startActivity(intent)
        }
    }
}
