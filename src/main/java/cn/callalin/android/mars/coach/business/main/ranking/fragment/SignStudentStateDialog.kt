/*
 * Shows a full-screen dialog anchored to the bottom, listing an OfferLabelModel's items in a
 * two-column grid plus an optional description text. newInstance stores the model in the
 * arguments. onCreateDialog builds the window and then runs view binding, listeners and data
 * loading in that order, and initData reads the model back. Picking an item reports its position
 * to the registered listener and closes the dialog; tapping the root view or the cancel button
 * just closes it. showDialog displays the dialog on the current activity.
 */
package cn.callalin.android.mars.coach.business.main.ranking.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.ScreenUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.main.offer.model.OfferLabelModel
import cn.callalin.android.mars.coach.business.main.ranking.adapter.AskPriceStateAdapter
import cn.callalin.android.mars.coach.common.view.BogusGridView
import org.jetbrains.anko.onClick
import java.util.HashMap

class SignStudentStateDialog : DialogFragment() {
    companion object {
        private const val EXTRA_INQUIRY_LABEL_MODEL = "extra|inquiry_label_model"

        fun newInstance(model: OfferLabelModel?): SignStudentStateDialog {
            return SignStudentStateDialog().apply {
                // With a null model no arguments are set, and initData then hides the description.
                model?.let {
                    val bundle = Bundle()
                    bundle.putSerializable(EXTRA_INQUIRY_LABEL_MODEL, it)
                    arguments = bundle
                }
            }
        }
    }

    private lateinit var rootView: View
    private lateinit var optionContainer: BogusGridView
    private lateinit var cancelButton: TextView
    private lateinit var llLabelDesc: LinearLayout
    private lateinit var tvLabelDesc: TextView
    private var itemClickListener: SignStudentStateDialog.OnItemClickListener? = null

    /**
     * Open with an empty default, so a caller may subclass it and override onItemClicked only when
     * needed.
     */
    open class OnItemClickListener {
        open fun onItemClicked(position: Int) {}
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        rootView = LayoutInflater.from(context).inflate(R.layout.mars__dialog_ask_price_sign_student_state, null)
        dialog.setContentView(rootView)
        rootView.onClick {
            dialog.dismiss()
        }

        val window = dialog.window
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)

        window.attributes.windowAnimations = 0 // 去掉动画
        val lp = WindowManager.LayoutParams()
        // -1 is the platform's MATCH_PARENT value, so the window fills the screen in both
        // directions.
        lp.width = -1
        lp.height = -1
        window.attributes = lp

        // initView must run first, since initListener and initData use the lateinit views it
        // assigns.
        initView()
        initListener()
        initData()
        return dialog
    }

    private fun initView() {
        // Two columns split what remains of the screen width after subtracting dip2px(25F) twice
        // and dip2px(15F) once; e.g. on a 1080 px screen where these give 75 and 45 px, each item
        // is (1080 - 150 - 45) / 2 = 442 px wide.
        val itemWidth = (ScreenUtils.getDisplayMetrics().widthPixels - DimenUtils.dip2px(25F) * 2 - DimenUtils.dip2px(15F)) / 2
        optionContainer = rootView.findViewById(R.id.option_container) as BogusGridView
        cancelButton = rootView.findViewById(R.id.tv_cancel_button) as TextView
        llLabelDesc = rootView.findViewById(R.id.ll_label_desc) as LinearLayout
        tvLabelDesc = rootView.findViewById(R.id.tv_label_desc) as TextView
        optionContainer.setNumColumns(2)
        optionContainer.setItemWidth(itemWidth)
        optionContainer.setItemHeight(DimenUtils.dip2px(32F))
        optionContainer.setHorizontalSpacing(DimenUtils.dip2px(10F))
        optionContainer.setVerticalSpacing(DimenUtils.dip2px(15F))
    }

    private fun initListener() {
        cancelButton.onClick {
            dismiss()
        }
        // The listener may be null; the dialog is dismissed after a pick either way.
        optionContainer.setOnItemClickListener(AdapterView.OnItemClickListener {
            _, _, position, _ ->
            itemClickListener?.onItemClicked(position)
            dismiss()
        })
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    private fun initData() {
        var inquiryLabelModel: OfferLabelModel? = null
        // The as? cast leaves the model null if the argument is missing or of another type.
        arguments?.let {
            (it.getSerializable(EXTRA_INQUIRY_LABEL_MODEL) as? OfferLabelModel)?.let {
                inquiryLabelModel = it
            }
        }
        inquiryLabelModel?.let {
            val adapter = AskPriceStateAdapter()
            adapter.setData(it.getItemList())
            optionContainer.setAdapter(adapter)
            if (StringUtils.isNotEmpty(it.getLabelDesc())) {
                llLabelDesc.visibility = View.VISIBLE
                tvLabelDesc.text = it.getLabelDesc()
            } else {
                // INVISIBLE keeps the description's space in the layout, unlike GONE.
                llLabelDesc.visibility = View.INVISIBLE
            }
        } ?: let {
            llLabelDesc.visibility = View.INVISIBLE
        }
    }

    fun showDialog() {
        // Exceptions thrown by show are logged at debug level and not rethrown.
        val currentActivity = CallalinConfig.getCurrentActivity() as FragmentActivity
        try {
            show(currentActivity.supportFragmentManager, "")
        } catch (e: Exception) {
            LogUtils.d("e", e)
        }
    }

    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v: View? = viewCache!!.get(resId)
        if (v == null) {
            // Without a fragment view the method returns null and caches nothing; a null found by
            // findViewById is cached but still treated as a miss next time.
            var view = view
            if (view == null) {
                return null
            } else {
                v = view.findViewById(resId)
                viewCache?.put(resId, v)
            }
        }
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing on view teardown drops references to views of the destroyed hierarchy.
        clearCache()
    }

    fun clearCache() {
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

}
