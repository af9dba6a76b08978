/*
 * Shows a bottom-anchored dialog with an optional title and description header, then one tappable
 * row for each item passed to newInstance, and reports the chosen row's index to a listener.
 * newInstance stores the item list in the fragment arguments, while setTitleInfo and setListener
 * are kept on the instance. When the dialog is built, onCreateDialog finds the views, wires the
 * dismiss handlers, lays out the header and only then adds the item rows. Tapping a row passes its
 * list index to the listener and closes the dialog.
 */
package cn.callalin.android.mars.common.dialog.singlechoice

import cn.callalin.android.mars.R
import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.tools.exam.listener.SingleChoiceWithDescClickedListener
import cn.callalin.android.mars.common.dialog.SafeDialogFragment
import ui.onClick as onViewClick

/**
 * 单项选择对话框: 可配置固定item
 */
class SingleChooseDialog internal constructor() : SafeDialogFragment() {

    private var listener: SingleChoiceWithDescClickedListener? = null

    private lateinit var contentView: View
    private lateinit var modeContainerView: LinearLayout
    private lateinit var cancelButton: TextView
    private lateinit var titleContainer : LinearLayout
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private var titleText: String? = null
    private var descText: String? = null

    private fun initListeners() {
        cancelButton.onViewClick {
            dismiss()
        }
        contentView.onViewClick {
            dismiss()
        }
    }

    /**
     * Hides the whole header only when both texts are null. If only desc is set, the container
     * shows but titleView keeps the text from its layout. desc alone decides whether descView is
     * shown.
     */
    private fun updateTitleViews(title: String?, desc: String?) {
        if (title == null && desc == null) {
            titleContainer.setVisibility(View.GONE)
            return
        }
        titleContainer.setVisibility(View.VISIBLE)
        if (title != null) {
            titleView.setText(title)
        }
        if (desc != null) {
            descView.setVisibility(View.VISIBLE)
            descView.setText(desc)
        } else {
            descView.setVisibility(View.GONE)
        }
    }

    private fun initView() {
        modeContainerView = contentView.findViewById<View>(R.id.mode_container) as LinearLayout
        cancelButton = contentView.findViewById<View>(R.id.cancel) as TextView
        titleContainer = contentView.findViewById<View>(R.id.title_container) as LinearLayout
        titleView = contentView.findViewById<View>(R.id.title) as TextView
        descView = contentView.findViewById<View>(R.id.desc) as TextView
    }

    /**
     * Adds, for each item, a half-dp grey divider followed by the row view. With the header
     * visible, every row gets a divider, the first one included, so three items give three lines.
     * Without the header the first divider is skipped, so three items give two lines between the
     * rows.
     */
    private fun addItemViews(list: ArrayList<SingleChooseItemModel>?) {
        if (CollectionUtils.isEmpty(list)) {
            return
        }

        for (i in list!!.indices) {
            val model = list!![i]
            val view = SingleChooseItemView.inflate(context!!, model)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(0.5f))
            val lineView = View(context)
            lineView.setBackgroundColor(Color.parseColor("#D8D8D8"));
            // The header's visibility is read here, so updateTitleViews must have run before this
            // method.
            if (titleContainer.getVisibility() == View.VISIBLE) {
                modeContainerView.addView(lineView, params)
            } else {
                if (i != 0) {
                    modeContainerView.addView(lineView, params)
                }
            }
            modeContainerView.addView(view)

            // The index i is the item's position in the argument list, so callers can map it
            // straight back to their own list.
            view.onViewClick {
                listener?.onChoiceClicked(i)
                dismiss()
            }
        }
    }

    /**
     * The steps run in a fixed order. initView fills the lateinit views that the next calls use,
     * and updateTitleViews sets the header visibility that addItemViews checks. Title, description
     * and listener are read when the dialog is built, so they must be set before it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.mars_common__dialog)

        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_single_choice, null)
        dialog.setContentView(contentView)

        val window = dialog.window!!
        // The window is pinned to the bottom with no decor padding and uses a slide-from-bottom
        // animation style.
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.windowAnimations = R.style.mars__PopupWindow_Animation_Bottom

        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT

        initView()
        initListeners()
        updateTitleViews(titleText, descText)

        if (arguments != null) {
            // the list is absent when newInstance got an empty one
            val itemList: ArrayList<SingleChooseItemModel>? = arguments!!.getParcelableArrayList<SingleChooseItemModel>(EXTRA_DIALOG_LIST)
            if (CollectionUtils.isNotEmpty(itemList)) {
                addItemViews(itemList)
            }
        }

        dialog.setContentView(contentView)
        return dialog
    }

    /**
     * Shows the dialog on whichever activity CallalinConfig reports as current. That activity is
     * cast to FragmentActivity, and the cast throws if it is any other type.
     */
    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        show(activity.supportFragmentManager, "")
    }

    /**
     * Returns this so the setters can be chained after newInstance and before showDialog.
     */
    fun setTitleInfo(title : String?, desc : String?) : SingleChooseDialog {
        this.titleText = title
        this.descText = desc
        return this
    }

    fun setListener(listener: SingleChoiceWithDescClickedListener): SingleChooseDialog {
        this.listener = listener
        return this
    }

    companion object {

        private val EXTRA_DIALOG_LIST = "__extra_dialog_list"

        /**
         * An empty list is not put into the bundle, so the dialog then shows only its header and
         * cancel button.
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
