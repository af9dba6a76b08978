/*
 * Shows a bottom dialog with a grid of single-choice items, taken from a SingleChoiceModel stored
 * in the fragment arguments by `newInstance`. `onCreateDialog` inflates the layout and then runs
 * `initView`, `setupListeners` and `initData` in that order, because the later steps use the
 * lateinit views bound by `initView`. Tapping an item passes its grid position to
 * `onItemClickListener` and then dismisses the dialog. The cancel button or a tap on the root view
 * only dismisses. `showDialog` shows the dialog on the current activity and logs any exception
 * instead of throwing it.
 */
package cn.callalin.android.mars.common.dialog.singlechoice

import cn.callalin.android.core.utils.DisplayUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import org.jetbrains.anko.onClick

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.ranking.adapter.SingleChoiceDialogAdapter
import cn.callalin.android.mars.coach.common.view.BogusGridView

/**
 * 单项选择框，项目目录为九宫格形式
 */
class GridSingleChoiceDialog : DialogFragment() {

    lateinit var itemGridView: BogusGridView
    lateinit var cancelButton: TextView
    lateinit var title: TextView
    lateinit var subTitle: TextView
    lateinit var guideLayout: View
    lateinit var guideWords: TextView

    /**
     * This value is read in `initView`, so it has to be set before the dialog is created. It
     * divides the available width, so it must be at least 1.
     */
    var column = DEFAULT_COLUMNS

    var onItemClickListener: OnItemClickListener? = null

    private lateinit var rootView: View

    /***
     * 处理操作按钮的点击事件
     */
    private fun setupListeners() {
        cancelButton.onClick {
            dismiss()
        }

        itemGridView.setOnItemClickListener { adapterView, view, i, l ->

            onItemClickListener?.onItemClicked(i)
            dismiss()
        }
    }

    /***
     * 显示选择的数据对像
     */
    private fun initData() {
        // When the argument is missing, the cast gives null and the else branch hides both titles.
        val model = arguments?.getSerializable(EXTRA_ITEM_LIST) as SingleChoiceModel?

        if (null != model) {
            // Each item's flag is reset by equality with the current item, so at most the equal
            // items end up selected. With no current item, the existing flags are kept.
            if (model.currentSelectItem != null) {
                model.itemList.forEach {
                    it.selected = (it == model.currentSelectItem)
                }
            }

            val adapter = SingleChoiceDialogAdapter()
            adapter.setData(model.itemList)
            itemGridView.adapter = adapter

            // 顶部标题，副标题
            if (StringUtils.isNotEmpty(model.title)) {
                title.visibility = View.VISIBLE
                subTitle.visibility = View.VISIBLE
                title.text = model.title
                subTitle.text = model.subTitle
            } else {
                title.visibility = View.GONE
                subTitle.visibility = View.GONE
            }

            // 顶部的文字介绍
            if (StringUtils.isNotEmpty(model.guideWords)) {
                guideLayout.visibility = View.VISIBLE
                guideWords.text = model.guideWords
            }
        } else {
            title.visibility = View.GONE
            subTitle.visibility = View.GONE
        }
    }

    /***
     * 获取View
     */
    private fun initView() {
        // The width is the screen width minus 25dp on each side and 15dp between adjacent columns,
        // split evenly. Example: at 1080px with 1dp = 3px and 2 columns, (1080 − 150 − 45) / 2 =
        // 442px per item.
        val itemWidth = (DisplayUtils.getDisplayMetrics().widthPixels - DensityUtils.dip2px(25f) * 2 - DensityUtils.dip2px(15f) * (column - 1)) / column
        itemGridView = rootView.findViewById(R.id.item_list) as BogusGridView
        cancelButton = rootView.findViewById(R.id.cancel_button) as TextView
        title = rootView.findViewById(R.id.single_choice_dialog_title) as TextView
        guideLayout = rootView.findViewById(R.id.guide_layout) as View
        subTitle = rootView.findViewById(R.id.single_choice_dialog_sub_title) as TextView
        guideWords = rootView.findViewById(R.id.guide_words) as TextView

        itemGridView.numColumns = this.column
        itemGridView.itemWidth = itemWidth
        itemGridView.itemHeight = DensityUtils.dip2px(32f)
        itemGridView.horizontalSpacing = DensityUtils.dip2px(10f)
        itemGridView.verticalSpacing = DensityUtils.dip2px(15f)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.common__dialog_base)
        // The root view must exist before `initView` runs, because every lateinit view is found
        // inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.common__grid_single_choice, null)
        dialog.setContentView(rootView)
        rootView.onClick {
            dialog.dismiss()
        }

        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes.windowAnimations = R.style.common__dialog_anim_detail_bottom_in_out_fade

        // The same attributes object is changed in place here rather than assigned back to the
        // window.
        val params = window.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT

        initView()
        setupListeners()
        initData()

        return dialog
    }

    fun showDialog() {
        val activity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            // The tag is an empty string, so the dialog cannot be told apart from others by tag.
            show(activity.supportFragmentManager, "")
        } catch (e: Exception) {
            Logger.logException("e", e)
        }
    }

    /**
     * The default does nothing, so callers override only the method they need.
     */
    open class OnItemClickListener {
        open fun onItemClicked(position: Int) {}
    }

    companion object {

        const val DEFAULT_COLUMNS = 2
        const val EXTRA_ITEM_LIST = "extra|item_list"

        @JvmStatic
        fun newInstance(data: SingleChoiceModel): GridSingleChoiceDialog {
            val dialog = GridSingleChoiceDialog()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_ITEM_LIST, data)
            dialog.arguments = bundle
            return dialog
        }
    }

    private val viewCache: HashMap<Int, View> by lazy { HashMap<Int, View>() }

    /**
     * Only views that were found are cached, so a missing id is searched for again on the next
     * call.
     */
    fun findCachedView(viewId: Int): View? {
        var result: View? = viewCache[viewId]
        if (result == null) {
            result = view?.findViewById(viewId)
            result?.apply {
                viewCache[viewId] = this
            }
        }
        return result
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared with the view tree so that old views are not returned later.
        clearViewCache()
    }
}
