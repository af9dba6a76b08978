/*
 * Shows the route map editor: the UploadRouteModel from the intent goes into a
 * PickLineMapFragment, held in mapFragment, so that the title bar's save button and the back key
 * both act on the same fragment. Back never closes the screen directly; it opens a confirm dialog
 * whose first listener saves the line and whose second finishes without saving.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.app.Activity
import android.view.View

import cn.callalin.android.mars.refactor.business.voice.mockexam.fragment.PickLineMapFragment
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.UploadRouteModel
import cn.callalin.android.mars.refactor.common.utils.TextViewUtils
import cn.callalin.android.mars.util.DialogHelper
import cn.callalin.android.ui.framework.activity.BaseTitleActivity

/**
 * 地图编辑
 */
class AddLineOrderActivity : BaseTitleActivity() {

    override fun getTitleText(): String {
        return "移动位置并添加指令"
    }

    /**
     * Set in onCreate before the save button exists, so the button and back handler can use it
     * without a null check.
     */
    private lateinit var mapFragment: PickLineMapFragment

    override fun onCreate(onSaveInstanceState: Bundle?) {
        super.onCreate(onSaveInstanceState)

        shadowView.visibility= View.GONE
        // The cast needs a non-null serializable UploadRouteModel in the intent; start always
        // supplies one.
        mapFragment = PickLineMapFragment.newInstance(intent.getSerializableExtra(PickLineMapFragment.routeModelKey) as UploadRouteModel)
        replaceFragment(mapFragment)

        titleView.setRightView(TextViewUtils.createTextView(this, "保存", View.OnClickListener {
            mapFragment.saveLine()
        }), null)
    }

    /**
     * Replaces the default back behaviour entirely, so the activity closes only through the
     * dialog's finish listener or whatever saveLine does.
     */
    override fun onBackPressed() {
        DialogHelper.showConfirmDialog(this, "温馨提示", "确定保存线路吗？",
                "取消", "确定", true,
                DialogInterface.OnClickListener { dialog, which ->
                    mapFragment.saveLine()
                    dialog.dismiss()
                },
                DialogInterface.OnClickListener { dialog, which ->
                    this@AddLineOrderActivity.finish()
                    dialog.dismiss()
                })
    }

    companion object {

        fun start(context: Context, routeModel: UploadRouteModel) {
            val intent = Intent(context, AddLineOrderActivity::class.java)
            intent.putExtra(PickLineMapFragment.routeModelKey, routeModel)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
