/*
 * Shows a titled list of options in a dialog, with rows taken from a caller-supplied BaseAdapter,
 * plus a cancel button. Callers set the title, adapter and listeners through the setters and then
 * call showDialog. These values are read only inside onCreateDialog, so they must be set before
 * the dialog is created. onCreateDialog inflates the layout from getContentLayout, which
 * subclasses may override, then binds views, listeners and data in that order. A row click reports
 * the row's index to OnItemClickListener, and a click on the root view dismisses the dialog.
 */
package cn.callalin.android.mars.common.dialog

import cn.callalin.android.core.utils.Logger
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.app.Dialog
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import views.ViewBackgroundUtils
import org.jetbrains.anko.onClick

open class CommonOptionDialog : SafeDialogFragment() {
    private var title: String? = null
    private var adapter: BaseAdapter? = null
    private var itemClickListener: OnItemClickListener? = null
    private var cancelClickListener: View.OnClickListener? = null
    /**
     * Outermost view of the inflated layout, looked up by id; clicking it dismisses the dialog.
     */
    private lateinit var rootView: View
    private lateinit var contentView: View

    private lateinit var dialogCancelButton: TextView
    private lateinit var dialogOptionContainer: LinearLayout
    private lateinit var dialogTitle: TextView

    fun setTitle(title: String?) {
        this.title = title
    }

    fun setAdapter(adapter: BaseAdapter?) {
        this.adapter = adapter
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setCancelClickListener(listener: View.OnClickListener?) {
        cancelClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClicked(optionIndex: Int)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.mars__Dialog)
        contentView = LayoutInflater.from(context).inflate(getContentLayout(), null)
        setupWindow(dialog)
        dialog.setContentView(contentView)
        // initView must run before initListener and initData because they use the lateinit views
        // it assigns; reordering these calls throws UninitializedPropertyAccessException.
        initView()
        initListener()
        initData()
        return dialog
    }

    open fun getContentLayout(): Int = R.layout.mars_common_option_dialog_layout

    private fun initListener() {
        // A null cancel listener leaves the cancel button with no click action.
        dialogCancelButton.setOnClickListener(cancelClickListener)
        rootView.onClick { dismiss() }
    }

    private fun initData() {
        // With no adapter, the container keeps what the layout holds. Otherwise it is cleared and
        // refilled, with a divider before every row including the first, so three rows give
        // divider, row, divider, row, divider, row.
        adapter?.let { listAdapter ->
            dialogOptionContainer.removeAllViews()
            (0 until listAdapter.count).forEachIndexed { index, _ ->
                val itemView = listAdapter.getView(index, null, dialogOptionContainer)
                //添加间隔线
                dialogOptionContainer.addView(View(dialogOptionContainer.context).apply {
                    layoutParams = ViewGroup.LayoutParams(-1, 1)
                    ViewBackgroundUtils.setBackgroundColor(this, Color.parseColor("#DEDEDE"))
                })
                dialogOptionContainer.addView(itemView)
                // Row clicks only notify the listener; they do not dismiss the dialog.
                itemView.onClick {
                    itemClickListener?.onItemClicked(index)
                }
            }
        }
        // The title is assigned even when null, which clears any text set in the layout.
        dialogTitle.text = title
    }

    private fun initView() {
        dialogTitle = contentView.findViewById(R.id.title) as TextView
        dialogOptionContainer = contentView.findViewById(R.id.option_container) as LinearLayout
        dialogCancelButton = contentView.findViewById(R.id.cancel) as TextView
        rootView = contentView.findViewById(R.id.root) as View
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showDialog() {
        // Only exceptions thrown by show are caught and logged; the cast to FragmentActivity is
        // outside the try.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            Logger.e("e", e)
        }
    }


}
