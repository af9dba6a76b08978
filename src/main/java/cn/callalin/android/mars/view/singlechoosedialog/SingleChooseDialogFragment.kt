/*
 * Shows a bottom-anchored list of single-choice rows built from SingleChooseItemModel entries and
 * reports the chosen row to a ChargeModeClickedListener. newInstance puts the item list into the
 * fragment arguments, and onCreateDialog reads it back and passes it to addItems, so the list is
 * rebuilt from the arguments whenever the dialog is created. A row click reports the row index and
 * title and then dismisses the dialog. The cancel button and a tap on the content view also
 * dismiss it.
 */
package cn.callalin.android.mars.view.singlechoosedialog

import cn.callalin.android.mars.common.dialog.singlechoosedialog.SingleChooseItemModel
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.exam.listener.ChargeModeClickedListener

import org.jetbrains.anko.onClick

class SingleChooseDialogFragment : DialogFragment() {

    private lateinit var contentView: View
    private lateinit var modeContainerView: LinearLayout
    private lateinit var cancelButton: TextView
    private var chargeModeClickedListener: ChargeModeClickedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        contentView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_charge_mode, null)
        dialog.setContentView(contentView)

        val window = dialog.window!!

        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.windowAnimations = R.style.bottom_to_top_in_anim

        // Edits the window's current attributes in place and assigns them back so that the new
        // width and height take effect.
        val params = window.attributes
        params.width = MATCH_PARENT
        params.height = MATCH_PARENT

        window.attributes = params
        initView()
        initListeners()
        // The arguments hold no list when newInstance got a null or empty one, and in that case no
        // rows are added.
        if (arguments != null) {
            val list = arguments!!.getParcelableArrayList<SingleChooseItemModel>(EXTRA_DIALOG_LIST)
            if (CollectionUtils.isNotEmpty(list)) {
                addItems(list)
            }
        }

        dialog.setContentView(contentView)

        return dialog
    }

    private fun initView() {
        modeContainerView = contentView.findViewById<View>(R.id.mode_container) as LinearLayout
        cancelButton = contentView.findViewById<View>(R.id.cancel) as TextView
    }

    private fun initListeners() {
        cancelButton?.onClick {
            dismiss()
        }

        contentView.onClick {
            dismiss()
        }
    }

    private fun addItems(items: ArrayList<SingleChooseItemModel>?) {
        if (!CollectionUtils.isEmpty(items)) {
            for (i in items!!.indices) {
                val item = items[i]
                val singleChooseItemView = SingleChooseItemView.createInContext(context!!, item)

                val parament = LinearLayout.LayoutParams(MATCH_PARENT, DimenUtils.dip2px(1f))
                val view = View(context)

                // The tag stores the row index that the click handler reports.
                singleChooseItemView.tag = i
                // A divider goes before every row except the first, 1dp high and #D8D8D8, so two
                // items give row0, divider, row1.
                if (i != 0) {
                    view.setBackgroundColor(Color.parseColor("#D8D8D8"))
                    modeContainerView.addView(view, parament)
                }

                modeContainerView.addView(singleChooseItemView)
                // The listener is read at click time, so it can be set after the dialog is shown;
                // the dialog is dismissed on click whether or not a listener is set.
                singleChooseItemView.onClick {
                    if (chargeModeClickedListener != null) {
                        chargeModeClickedListener!!.onChargeTypeClicked(singleChooseItemView.tag as Int)
                        if (item != null) {
                            chargeModeClickedListener!!.onChargeModeTitleClicked(item.title)
                        }
                    }

                    dismiss()
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setChargeModeClickedListener(listener: ChargeModeClickedListener): SingleChooseDialogFragment {
        this.chargeModeClickedListener = listener
        return this
    }

    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        show(activity.supportFragmentManager, "")
    }

    companion object {

        /**
         * Bundle key that newInstance and onCreateDialog share for the item list.
         */
        private val EXTRA_DIALOG_LIST = "__extra_dialog_list"

        fun newInstance(items: ArrayList<SingleChooseItemModel>?): SingleChooseDialogFragment {
            val dialog = SingleChooseDialogFragment()
            val args = Bundle()
            if (CollectionUtils.isNotEmpty(items)) {
                args.putParcelableArrayList(EXTRA_DIALOG_LIST, items)
            }

            dialog.arguments = args
            return dialog
        }
    }
}
