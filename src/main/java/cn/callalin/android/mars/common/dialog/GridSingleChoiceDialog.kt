/*
 * Shows a bottom-anchored, full-screen dialog whose grid lets the user pick one item from the
 * SingleChoiceData passed in through the fragment arguments. onCreateDialog sets up the window and
 * then runs initView, initListeners and initData in that order, since each later step uses the
 * views the first one looks up. Tapping an item reports its position to the listener set through
 * setListener and then closes the dialog. Tapping the cancel button or the root view closes it
 * without a report.
 */
package cn.callalin.android.mars.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.ranking.adapter.SingleChoiceDialogAdapter
import cn.callalin.android.mars.coach.common.view.BogusGridView

import org.jetbrains.anko.onClick

class GridSingleChoiceDialog : DialogFragment() {
    private lateinit var rootView: View
    private lateinit var itemGridView: BogusGridView
    private lateinit var cancelButton: TextView
    private lateinit var title: TextView
    private lateinit var guideLayout: View
    private lateinit var subTitle: TextView
    private lateinit var guideWords: TextView

    /**
     * Nothing in this class reassigns it, so the grid always has defaultColumn (2) columns.
     */
    private var column = defaultColumn

    /**
     * Kept only in this field, not in the arguments bundle, so it is set through setListener on
     * this instance and is null until then.
     */
    private var listener: OnItemClickListener? = null


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mDialog = Dialog(context, R.style.core__base_dialog)
        rootView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_grid_single_choice, null)
        mDialog.setContentView(rootView)
        // The root fills the whole window, so a tap on it closes the dialog.
        rootView.onClick { mDialog.dismiss() }

        val win = mDialog.window
        win.setGravity(Gravity.BOTTOM)
        win.decorView.setPadding(0, 0, 0, 0)
        win.attributes.windowAnimations = R.style.bottom_to_top_in_anim
        win.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        win.attributes.height = WindowManager.LayoutParams.MATCH_PARENT

        initView()
        initListeners()
        initData()

        return mDialog
    }

    private fun initView() {
        // Screen width minus the side margins and the gaps between columns, shared by all columns
        val itemWidth = (ScreenUtils.getDisplayMetrics().widthPixels - DimenUtils.dip2px(25f) * 2 - DimenUtils.dip2px(15f) * (column - 1)) / column
        itemGridView = rootView.findViewById(R.id.option_container) as BogusGridView
        cancelButton = rootView.findViewById(R.id.tv_cancel_button) as TextView
        title = rootView.findViewById(R.id.title) as TextView
        guideLayout = rootView.findViewById(R.id.guide_layout) as View
        subTitle = rootView.findViewById(R.id.sub_title) as TextView
        guideWords = rootView.findViewById(R.id.guide_words) as TextView
        itemGridView.numColumns = column
        itemGridView.setItemWidth(itemWidth)
        itemGridView.setItemHeight(DimenUtils.dip2px(32f))
        itemGridView.setHorizontalSpacing(DimenUtils.dip2px(10f))
        itemGridView.setVerticalSpacing(DimenUtils.dip2px(15f))

    }

    private fun initListeners() {
        cancelButton.onClick { dismiss() }
        // The listener is called before dismiss, and a null listener just closes the dialog.
        itemGridView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            listener?.onItemClicked(position)
            dismiss()
        }
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }


    private fun initData() {
        // With no arguments or no data under itemListKey, this is null and the grid gets no
        // adapter.
        val data = arguments?.getSerializable(itemListKey) as SingleChoiceData?
        when (data) {
            null -> {
                title.visibility = View.GONE
                subTitle.visibility = View.GONE
            }
            else -> {
                // When a current item is given, each item's selected flag is set by equality with
                // it. When none is given, the flags stay as they arrived.
                data.currentSelectItem?.apply {
                    data.itemList.forEach { it.selected = it == this }
                }
                val adapter = SingleChoiceDialogAdapter().apply {
                    setData(data.itemList)
                }
                itemGridView.adapter = adapter
                // The subtitle is shown or hidden along with the title, so a subtitle without a
                // title never appears.
                when (StringUtils.isNotEmpty(data.title)) {
                    true -> {
                        title.visibility = View.VISIBLE
                        subTitle.visibility = View.VISIBLE
                        title.text = data.title
                        subTitle.text = data.subTitle
                    }
                    else -> {
                        title.visibility = View.GONE
                        subTitle.visibility = View.GONE
                    }
                }

                // With empty guide words the guide layout keeps the visibility it has in the
                // layout.
                when (StringUtils.isNotEmpty(data.guideWords)) {
                    true -> {
                        guideLayout.visibility = View.VISIBLE
                        guideWords.text = data.guideWords
                    }
                }
            }
        }
    }

    fun showDialog() {
        // The dialog attaches to whatever activity CallalinConfig reports as current, not to a
        // caller-given one.
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity

        try {
            // Any exception from show is logged and dropped, so the dialog may simply not appear.
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            LogUtils.d("e", e)
        }
    }

    /**
     * Callers subclass this and override onItemClicked. The default does nothing.
     */
    open class OnItemClickListener {
        open fun onItemClicked(position: Int) {
        }
    }

    companion object {
        private const val itemListKey = "extra|item_list"

        private const val defaultColumn = 2


        /**
         * The data is stored as a Serializable in the arguments, so it is read back in initData
         * even after the fragment is recreated.
         */
        @JvmStatic
        fun newInstance(data: SingleChoiceData): GridSingleChoiceDialog {
            val dialog = GridSingleChoiceDialog()
            val bundle = Bundle().apply {
                putSerializable(itemListKey, data)
            }

            dialog.arguments = bundle

            return dialog
        }
    }
}
