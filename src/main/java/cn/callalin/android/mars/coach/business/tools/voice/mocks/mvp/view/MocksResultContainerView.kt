/*
 * Shows the deductions of a mock exam result as a vertical list, with a no-data label while the
 * list is empty. The companion's newInstance methods inflate the layout, and onFinishInflate then
 * looks up the item container and the label, so addDeductItem and clearItems work only on an
 * inflated instance. Each added DeductionItemModel gets its own DeductMarksItemView, bound by a
 * new DeductMarksItemPresenter and placed below a spacer. clearItems empties the container and
 * shows the label again.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view

import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter.DeductMarksItemPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel

class MocksResultContainerView : RelativeLayout, PresenterView {

    private lateinit var container: LinearLayout
    private lateinit var noDataView: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
    }

    private fun initView() {
        container = findViewById<View>(R.id.deduct_items_container) as LinearLayout
        noDataView = findViewById<View>(R.id.tv_no_data) as TextView
    }

    companion object {
        fun newInstance(parent: ViewGroup): MocksResultContainerView {
            return ViewInflater.fromParent(parent, R.layout.mars__voice_mocks_result_container) as MocksResultContainerView
        }

        fun newInstance(context: Context): MocksResultContainerView {
            return ViewInflater.fromContext(context, R.layout.mars__voice_mocks_result_container) as MocksResultContainerView
        }
    }

    fun addDeductItem(itemData: DeductionItemModel) {
        // The label is made INVISIBLE rather than GONE, so it keeps its place in the
        // RelativeLayout while items are listed.
        if (noDataView.getVisibility() == View.VISIBLE) {
            noDataView.setVisibility(View.INVISIBLE)
        }

        val itemView = DeductMarksItemView.newInstance(container.getContext())
        val presenter = DeductMarksItemPresenter(itemView)
        // The spacer is 3 dp tall, converted to pixels, and as wide as the container.
        val dividerLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(3f))
        val divider = View(container.getContext())

        presenter.bind(itemData)
        // The spacer goes in before its item, so even the first item has a gap above it.
        container.addView(divider, dividerLp)
        container.addView(itemView)
    }

    fun clearItems() {
        // This also removes the spacers, because they are children of the same container.
        container.removeAllViews()
        noDataView.setVisibility(View.VISIBLE)
    }

}
