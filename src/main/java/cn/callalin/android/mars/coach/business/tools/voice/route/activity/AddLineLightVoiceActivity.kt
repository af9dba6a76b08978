/*
 * Opens the route-naming page and picks the fragment from two extras, a route model and an edit
 * flag. The plain start sends no model, so a blank fragment is built. The context overload with a
 * model leaves the flag at its false default and builds from that model. The activity overload
 * sets the flag from isVoiceMode and starts for a result, so its caller can match REQUEST_CODE in
 * onActivityResult. When the flag is true the model must be non-null, because the edit branch
 * casts it without a null check.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.mars.coach.business.tools.voice.route.fragment.AddLineLightVoiceFragment
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity

class AddLineLightVoiceActivity : MarsBaseTitleActivity() {
    companion object {
        /**
         * Only the activity overload of start uses this code; the other two overloads return no
         * result.
         */
        const val REQUEST_CODE = 777

        fun start(context: Context?) {
            val intent = Intent(context, AddLineLightVoiceActivity::class.java)
            intent.putExtra("__extra_from_edit_mode__", false)
            context?.startActivityCompat(intent)
        }

        /** A new route that already has its name (the name step of the older version's line pages). */
        fun start(context: Context, routeModel: UploadRouteModel?) {
            val intent = Intent(context, AddLineLightVoiceActivity::class.java)
            intent.putExtra("__extra_route_model__", routeModel)
            context.startActivityCompat(intent)
        }

        /**
         * A null activity makes this a no-op, since the launch is a safe call.
         */
        fun start(activity: Activity?, routeModel: UploadRouteModel?, isVoiceMode: Boolean) {
            val intent = Intent(activity, AddLineLightVoiceActivity::class.java)
            intent.putExtra("__extra_route_model__", routeModel)
            intent.putExtra("__extra_from_edit_mode__", isVoiceMode)
            activity?.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun getTitleText(): String = "设置路线名称"

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        // A missing extra counts as false, which is why the overload that sets only a model still
        // takes the create branch.
        val isEditMode = intent.getBooleanExtra("__extra_from_edit_mode__", false)
        if (isEditMode) {
            // The non-null cast throws if a true flag arrives without a model.
            val routeModel = intent.getSerializableExtra("__extra_route_model__") as UploadRouteModel
            replaceFragment(AddLineLightVoiceFragment.createWithModel(routeModel, true))
        } else {
            // The nullable cast lets a missing model fall back to newInstance instead of throwing.
            val routeModel = intent.getSerializableExtra("__extra_route_model__") as UploadRouteModel?
            replaceFragment(if (routeModel != null) AddLineLightVoiceFragment.createWithModel(routeModel) else AddLineLightVoiceFragment.newInstance())
        }
    }
}
