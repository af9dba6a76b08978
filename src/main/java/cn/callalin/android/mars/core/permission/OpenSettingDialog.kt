/*
 * Dialog that shows a message from the caller, with a button that opens the app settings through
 * PermissionHelper and a close icon; each of these closes the dialog.
 */
package cn.callalin.android.mars.core.permission

import util.PermissionHelper
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import cn.callalin.android.mars.R

internal class OpenSettingDialog(context: Context, private val msg: String) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mars_core__recall_dialog)
        // These lookups only work after setContentView has inflated the layout, so they must come
        // after it.
        findViewById<TextView>(R.id.goSet).let {
            it.setOnClickListener {
                PermissionHelper.openSettings(context)
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.cancel).let {
            it.setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.message).let {
            it.text = msg
        }
    }
}
