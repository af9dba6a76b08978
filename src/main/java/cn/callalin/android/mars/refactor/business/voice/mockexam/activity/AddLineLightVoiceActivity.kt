/*
 * Shows the light-voice editor for one route: each launcher packs an UploadRouteModel into the
 * intent, and onCreate unpacks it into a new AddLineLightVoiceFragment. start opens it plainly,
 * while startForResult also passes an edit-mode flag and uses requestCode so the caller can match
 * the result.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.mars.refactor.business.voice.mockexam.fragment.AddLineLightVoiceFragment
import cn.callalin.android.mars.refactor.business.voice.mockexam.fragment.PickLineMapFragment
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.UploadRouteModel
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

/**
 * 添加灯光语音
 */
class AddLineLightVoiceActivity : BaseTitleActivity() {

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        shadowView.visibility= View.GONE
        // The flag falls back to false when absent, which is always the case for launches through
        // start, so only startForResult can open edit mode.
        if (intent.getBooleanExtra(AddLineLightVoiceFragment.editModeKey, false)) {
            // The cast needs a non-null UploadRouteModel under routeModelKey; both launchers put
            // one there.
            val routeModel = intent.getSerializableExtra(PickLineMapFragment.routeModelKey) as UploadRouteModel
            replaceFragment(AddLineLightVoiceFragment.newInstance(routeModel, true))
        } else {
            val routeModel = intent.getSerializableExtra(PickLineMapFragment.routeModelKey) as UploadRouteModel
            replaceFragment(AddLineLightVoiceFragment.newInstance(routeModel))
        }
    }

    override fun getTitleText(): String {
        return "添加灯光语音"
    }

    companion object {

        /**
         * Callers can read this code to match results in onActivityResult, but only this class can
         * change it.
         */
        var requestCode = 777
            private set

        fun start(context: Context, routeModel: UploadRouteModel) {
            val intent = Intent(context, AddLineLightVoiceActivity::class.java)
            intent.putExtra(PickLineMapFragment.routeModelKey, routeModel)
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun startForResult(activity: Activity, routeModel: UploadRouteModel, editMode: Boolean) {
            val intent = Intent(activity, AddLineLightVoiceActivity::class.java)
            intent.putExtra(PickLineMapFragment.routeModelKey, routeModel)
            intent.putExtra(AddLineLightVoiceFragment.editModeKey, editMode)
            activity.startActivityForResult(intent, AddLineLightVoiceActivity.requestCode)
        }
    }
}
