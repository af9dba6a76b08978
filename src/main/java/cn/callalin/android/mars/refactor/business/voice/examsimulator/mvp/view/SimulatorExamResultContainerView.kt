/*
 * Holds the list of deduction items on the simulated exam result page, with a placeholder text
 * while the list is empty. addItem inflates a DeductMarksItemView for each model, binds it through
 * a new DeductMarksItemPresenter, and adds a spacer and then the item to the container. clearItems
 * empties the container and shows the placeholder again. Both views are looked up in
 * onFinishInflate, so these methods need an inflated instance.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.core.utils.DimenUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.presenter.DeductMarksItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view.DeductMarksItemView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * 模拟考试结果页 容器 View
 */
class SimulatorExamResultContainerView : RelativeLayout, MvpView {

    lateinit private var container: LinearLayout
    lateinit private var noDataView: TextView

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()

        initView()
    }

    private fun initView() {
        container = findViewById(R.id.container)
        noDataView = findViewById(R.id.no_data_view)
    }

    /**
     * 添加数据
     */
    fun addItem(itemData: LicenseExamScoreStandardItemModel) {
        // The first add hides the placeholder; INVISIBLE still keeps its layout space. Later adds
        // skip this step because the placeholder is already hidden.
        if (noDataView.visibility == View.VISIBLE) {
            noDataView.visibility = View.INVISIBLE
        }

        val itemView = DeductMarksItemView.inflate(container.context)
        // The presenter is not stored; it binds the data once, before the view is added.
        val itemPresenter = DeductMarksItemPresenter(itemView)
        // A plain View with these params is a full-width spacer 3dp tall.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DimenUtils.dip2px(3f))
        val horizontalDivider1 = View(container.context)
        itemPresenter.bind(itemData)

        // Each item comes after its own spacer, so n items give 2n children; two items give
        // spacer, item, spacer, item.
        container.addView(horizontalDivider1, layoutParams)
        container.addView(itemView)
    }

    fun clearItems() {
        // Removes the spacers as well as the items, so the next addItem starts from an empty
        // container.
        container.removeAllViews()
        noDataView.visibility = View.VISIBLE
    }

    override fun getView(): View {
        return this
    }

    companion object {
        fun inflateFromParent(parent: ViewGroup): SimulatorExamResultContainerView {
            return ViewUtils.inflateInParent(parent, R.layout.mars__exam_simulator_exam_result_container_view) as SimulatorExamResultContainerView
        }

        fun inflateFromContext(context: Context): SimulatorExamResultContainerView {
            return ViewUtils.inflateWithContext(context, R.layout.mars__exam_simulator_exam_result_container_view) as SimulatorExamResultContainerView
        }
    }
}
