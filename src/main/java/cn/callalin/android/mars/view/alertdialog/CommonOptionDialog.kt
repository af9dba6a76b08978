/*
 * Shows a title, a cancel button and a list of option rows from a BaseAdapter in a full-window
 * dialog. Callers set the title, adapter and listeners through the setters, then call showDialog.
 * onCreateDialog reads these values only while it builds the dialog, so later setter calls do not
 * change a dialog already built. It inflates the layout given by getContentLayout, which
 * subclasses override, and then runs initView, initListeners and initData in that order, because
 * the last two use the views initView looks up. A tap on the root view dismisses the dialog, while
 * option and cancel clicks go only to the caller's listeners.
 */
package cn.callalin.android.mars.view.alertdialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.R

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.onClick

open class CommonOptionDialog : DialogFragment() {

    private lateinit var contentView: View
    private lateinit var dialogTitle: TextView
    private lateinit var dialogOptionContainer: LinearLayout
    private lateinit var dialogCancelButton: TextView
    private var itemClickListener: (OnItemClickListener)? = null
    private var cancelClickListener: View.OnClickListener? = null
    private var adapter: BaseAdapter? = null
    private lateinit var rootView: View

    private var title: String? = null

    /**
     * Anchors the window to the bottom, clears decor padding and makes it fill the screen; the
     * fresh LayoutParams object replaces the window's whole attribute set.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        contentView = LayoutInflater.from(context).inflate(getContentLayout(), null)
        dialog.setContentView(contentView)

        val window = dialog.window

        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.windowAnimations = 0
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT

        window.attributes = params

        initView()
        initListeners()
        initData()

        return dialog
    }

    protected open fun getContentLayout(): Int {
        return R.layout.mars__dialog_single_choose_dialog_center
    }

    private fun initView() {
        dialogTitle = contentView.findViewById<View>(R.id.dialog_title) as TextView
        dialogOptionContainer = contentView.findViewById<View>(R.id.option_container) as LinearLayout
        dialogCancelButton = contentView.findViewById<View>(R.id.cancel_button) as TextView
        rootView = contentView.findViewById<View>(R.id.root_view) as View
    }

    private fun initListeners() {
        dialogCancelButton.setOnClickListener(cancelClickListener)

        rootView.onClick {
            dismiss()
        }

    }

    /**
     * With an adapter, the container is cleared and refilled, and each item gets a 1px #DEDEDE
     * divider added before it, so three items give six children: line, item0, line, item1, line,
     * item2. getView always receives a null convertView, so every row is built new. Without an
     * adapter, the container keeps whatever the layout put in it.
     */
    private fun initData() {
        if (adapter != null) {
            dialogOptionContainer.removeAllViews()

            for (i in 0 until adapter!!.count) {
                val view = adapter!!.getView(i, null, dialogOptionContainer)

                val lineView = View(dialogOptionContainer.context)
                lineView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                lineView.backgroundColor = Color.parseColor("#DEDEDE")
                dialogOptionContainer.addView(lineView)

                dialogOptionContainer.addView(view)

                // The captured loop index is the position reported to the listener; the dialog is
                // not dismissed here, so the listener must dismiss it if that is wanted.
                view.onClick {
                    itemClickListener?.onClick(i)
                }
            }
        }

        dialogTitle.text = title
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setOnItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setCancelClickListener(cancelClickListener: View.OnClickListener?) {
        this.cancelClickListener = cancelClickListener
    }

    fun setAdapter(adapter: BaseAdapter?) {
        this.adapter = adapter
    }

    /**
     * The current activity must be a FragmentActivity; any exception thrown by show is logged and
     * not rethrown.
     */
    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            Logger.d("e", e)
        }

    }

    interface OnItemClickListener {
        fun onClick(position: Int)
    }

}
