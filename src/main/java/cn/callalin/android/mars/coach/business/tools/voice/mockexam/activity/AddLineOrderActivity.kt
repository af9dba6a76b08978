/*
 * Hosts a PickLineMapFragment for one route model passed in the intent, where the user moves
 * positions and adds instructions. The title bar gets a save text button and the back key opens a
 * confirm dialog; both paths end in the fragment's saveLine, so the activity itself holds no route
 * state. start writes the model under a key that onCreate reads back, so the two must keep the
 * same string.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.coach.business.tools.voice.route.fragment.PickLineMapFragment
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.common.utils.TextViewUtils
import cn.callalin.android.mars.common.util.showConfirmDialog
import cn.callalin.android.mars.core.kt.startActivityCompat
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

class AddLineOrderActivity : BaseTitleActivity() {
    private lateinit var mapFragment: PickLineMapFragment

    companion object {
        fun start(context: Context?, model: UploadRouteModel?) {
            val intent = Intent(context, AddLineOrderActivity::class.java)
            // A null model is stored as given, but onCreate casts it to a non-null type, so
            // callers must pass a real model.
            intent.putExtra("__extra_route_model__", model)
            context?.startActivityCompat(intent)
        }
    }

    override fun getTitleText(): String = "移动位置并添加指令"

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)
        getTitleShadowView().visibility = View.GONE
        // The cast throws if the extra is missing or null, which makes a non-null route model a
        // precondition of this page.
        mapFragment = PickLineMapFragment.newInstance(intent.getSerializableExtra("__extra_route_model__") as UploadRouteModel)
        replaceFragment(mapFragment)
        // The click reaches mapFragment, which is assigned just above, so the listener never sees
        // an uninitialised field.
        getTitleView().addRightView(TextViewUtils.buildRightTextView(this, "保存", View.OnClickListener { mapFragment.saveLine() }), null)
    }

    /**
     * super.onBackPressed is never called. One dialog listener saves through the fragment and the
     * other finishes without saving, so back only closes the page through the dialog.
     */
    override fun onBackPressed() {
        showConfirmDialog(this,
                "温馨提示",
                "确定保存线路吗？",
                "取消",
                "确定",
                true, DialogInterface.OnClickListener { dialog, _ ->
            mapFragment.saveLine()
            dialog.dismiss()
        }, DialogInterface.OnClickListener { dialog, _ ->
            finish()
            dialog.dismiss()
        })
    }
}
