/*
 * A dialog fragment anchored at the bottom and filling the screen, which lists single-choice items
 * and reports the tapped one to a listener. Callers build it with newInstance, which stores the
 * item list in the arguments bundle, then chain setTitleAndDesc and withClickListener, which only
 * set fields, and finally call showDialog. onCreateDialog inflates the layout, binds views, wires
 * dismissal, applies the title and then adds one row per item. That order matters because row
 * dividers depend on whether the title block is visible. An item tap, the cancel button or a tap
 * on the background each dismiss the dialog.
 */
package cn.callalin.android.mars.common.dialog.singlechoosedialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.exam.listener.ChargeModeClickedListener

import org.jetbrains.anko.onClick

class SingleChooseDialog : DialogFragment() {

    /**
     * The title and description are held in fields, not in the arguments bundle, so they must be
     * set before the dialog is created.
     */
    private var titleText: String? = null
    private var descText: String? = null
    private var clickListener: ChargeModeClickedListener? = null
    private lateinit var modeContainerView: LinearLayout
    private lateinit var cancelButton: TextView
    private lateinit var titleContainer: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var contentView: View
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(getContext(), R.style.core__base_dialog)
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.mars__dialog_single_choice, null)
        dialog.setContentView(contentView)

        val dialogWindow = dialog.window
        // Anchors the window at the bottom and clears the decor padding so the content can span
        // the full screen.
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        dialogWindow.getAttributes().windowAnimations = R.style.bottom_to_top_in_anim

        val wl = dialogWindow.attributes
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT

        // initView must run before the click wiring and the title update, since both use the
        // lateinit views it assigns.
        initView()

        initClickListeners()

        // Must come before populateItems, which reads the title container's visibility to decide
        // where dividers go.
        updateTitle(titleText, descText)

        if (this.arguments != null) {
            // The list is absent when the dialog was created with an empty list
            val list = this.arguments!!.getParcelableArrayList<SingleChooseItemModel>(EXTRA_DIALOG_LIST)
            if (CollectionUtils.isNotEmpty(list)) {
                populateItems(list!!)
            }
        }

        dialog.setContentView(contentView)
        return dialog
    }

    private fun initView() {
        modeContainerView = contentView.findViewById(R.id.mode_container) as LinearLayout
        cancelButton = contentView.findViewById(cn.callalin.android.pay.R.id.cancel) as TextView
        titleContainer = contentView.findViewById(R.id.title_container) as LinearLayout
        titleView = contentView.findViewById(R.id.title) as TextView
        descView = contentView.findViewById(com.zenranix.jiakao.android.kehuo.R.id.desc) as TextView
    }

    private fun initClickListeners() {
        cancelButton.onClick {
            dismiss()
        }
        // The root view fills the window, so taps on its empty area close the dialog.
        contentView.onClick {
            dismiss()
        }
    }

    /**
     * Hides the whole title block only when both texts are null; a null title with a description
     * keeps the block visible and leaves the title view's inflated text unchanged.
     */
    private fun updateTitle(title: String?, desc: String?) {
        if (title == null && desc == null) {
            titleContainer.visibility = View.GONE
        } else {
            titleContainer.visibility = View.VISIBLE

            if (title != null) {
                titleView.text = title
            }

            if (desc != null) {
                descView.visibility = View.VISIBLE
                descView.text = desc
            } else {
                descView.visibility = View.GONE
            }
        }
    }

    /**
     * Dividers are 0.5dp grey lines. With the title visible, each item gets a divider above it,
     * which also separates the first item from the title. Without the title, the first divider is
     * skipped, so three items give three dividers or two.
     */
    private fun populateItems(list: ArrayList<SingleChooseItemModel>) {
        if (CollectionUtils.isEmpty(list))
            return

        for (i in list.indices) {
            val data = list[i]

            val child = SingleChooseItemView.createFromContext(context!!, data)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(0.5f))
            val divider = View(getContext()).apply {
                this.setBackgroundColor(Color.parseColor("#D8D8D8"))
            }
            // The tag carries the item's index for the click handler below.
            child.tag = i

            if (titleContainer.visibility == View.VISIBLE) {
                modeContainerView.addView(divider, lp)
            } else {
                if (i != 0) {
                    modeContainerView.addView(divider, lp)
                }
            }

            modeContainerView.addView(child)

            // Reports the index and then the item's title, both only when a listener is set; the
            // dialog closes either way.
            child.onClick {
                clickListener?.let {
                    it.onModeChanged(child.tag as Int)
                    if (data != null)
                        clickListener?.let {
                            it.onModeNameSelected(data.title)
                        }
                }
                dismiss()
            }
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setTitleAndDesc(title: String?, desc: String?): SingleChooseDialog {
        this.titleText = title
        this.descText = desc
        return this
    }

    fun withClickListener(listener: ChargeModeClickedListener): SingleChooseDialog {
        clickListener = listener
        return this
    }

    /**
     * Throws ClassCastException if the current activity is not a FragmentActivity.
     */
    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity

        show(activity.supportFragmentManager, "")
    }

    companion object {

        private const val EXTRA_DIALOG_LIST = "__extra_dialog_list"

        /**
         * An empty list is left out of the bundle, so onCreateDialog adds no rows.
         */
        fun newInstance(dataList: ArrayList<SingleChooseItemModel>): SingleChooseDialog {
            val dialog = SingleChooseDialog()
            val bundle = Bundle()
            if (CollectionUtils.isNotEmpty(dataList)) {
                bundle.putParcelableArrayList(EXTRA_DIALOG_LIST, dataList)
            }
            dialog.arguments = bundle

            return dialog
        }
    }
}
