/*
 * Shows a full-screen dialog, anchored at the bottom, that guides the coach toward class
 * registration. onCreateDialog inflates the layout into contentView and then wires its two image
 * buttons: one opens an H5 page in the current activity, and the other only closes the dialog.
 * showDialog attaches the fragment to the current activity and records an analytics event.
 * getCachedView memoizes view lookups until onDestroyView clears them.
 */
package cn.callalin.android.mars.coach.business.home.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.H5PageLauncher
import cn.callalin.android.mars.common.util.MarsUtils

import org.jetbrains.anko.onClick

class RegisterClassGuideDialog : DialogFragment() {

    private var viewCache: HashMap<Int, View?>? = null

    lateinit var contentView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = Dialog(context, R.style.core__base_dialog)
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_register_class_guide, null)
        dlg.setContentView(contentView)
        val win = dlg.window
        win.setGravity(Gravity.BOTTOM)
        win.decorView.setPadding(0, 0, 0, 0)
        win.attributes.windowAnimations = 0
        win.attributes = WindowManager.LayoutParams().apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        // This must run after contentView is inflated, since the click listeners are bound through
        // it.
        initView()
        return dlg
    }

    private fun initView() {
        (contentView.findViewById(R.id.get_button) as ImageView).onClick {
            H5PageLauncher.launch(CallalinConfig.getCurrentActivity())
            dismiss()
            MarsUtils.onEvent("约课设置-立即领取-预约练车排课弹窗")
        }
        (contentView.findViewById(R.id.close_button) as ImageView).onClick {
            dismiss()
        }
    }

    fun showDialog() {
        // The current activity must be a FragmentActivity; this cast sits outside the try, so a
        // mismatch is not caught.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            LogUtils.d("e", e)
        }
        // The event is recorded even when show throws and the exception is logged and swallowed
        // above.
        MarsUtils.onEvent("约课设置-预约练车排课弹窗呼出")
    }

    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![id]
        if (view == null) {
            // Without a root view nothing is cached, so a later call retries the lookup.
            val root = this.getView() ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
