/*
 * Two-pane picker: the left list holds judging labels, and the right list holds the deduction
 * items for the selected label. On inflation it binds both lists and adapters, then loads the
 * labels asynchronously. When they arrive, the first label is checked and its deductions are
 * fetched. Clicking another label moves the check mark and fetches that label's deductions.
 * selectedLabel is the shared state: it marks the one checked row and lets late deduction replies
 * for an earlier label be thrown away.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view

import cn.callalin.android.core.utils.ViewInflater
import android.content.Context
import cn.callalin.android.mars.R
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.voice.HandJudgeDataProvider
import cn.callalin.android.mars.coach.business.tools.voice.adapter.HandJudgeDeductionAdapter
import cn.callalin.android.mars.coach.business.tools.voice.adapter.HandJudgeLabelAdapter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.HandJudgeLabelModel
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback

class MocksHandJudgeView : LinearLayout, PresenterView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private lateinit var labelListView: ListView
    private lateinit var deductionListView: ListView

    private lateinit var handJudgeLabelAdapter: HandJudgeLabelAdapter //标签列表
    private lateinit var deductionAdapter: HandJudgeDeductionAdapter //评价列表

    /**
     * The label whose deductions should be shown; null until labels load. The click handler and
     * initData clear or set its checked flag so that one label at most stays checked.
     */
    private var selectedLabel: HandJudgeLabelModel? = null

    companion object {
        fun newInstance(parent: ViewGroup): MocksHandJudgeView = ViewInflater.inflate(parent, R.layout.tools_view_mocks_hand_judge) as MocksHandJudgeView
        fun newInstance(context: Context): MocksHandJudgeView = ViewInflater.inflate(context, R.layout.tools_view_mocks_hand_judge) as MocksHandJudgeView
    }

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        // initView must run first, because initData's callback and initListener both use the
        // adapters and list views it assigns.
        initData()
        initListener()
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        labelListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Scrolls the deduction list back to the top, so a new label's items do not open
                // at the previous scroll position.
                deductionListView.setSelection(0)
                loadDeductions(handJudgeLabelAdapter.data[position])
                // Clearing the old flag before setting the new one keeps a single row checked;
                // clicking the already selected label clears and then re-sets the same flag.
                selectedLabel?.checked = false
                handJudgeLabelAdapter.data[position].checked = true
                selectedLabel = handJudgeLabelAdapter.data[position]
                // The checked flags live on the models, so the adapter must be told to redraw its
                // rows.
                handJudgeLabelAdapter.notifyDataSetChanged()
            }
        })

    }

    /**
     * 加载数据
     */
    private fun loadDeductions(labelModel: HandJudgeLabelModel) {
        HttpApiHelper.executeAsync(object : HttpCallback<List<DeductionItemModel>>() {
            override fun request(): List<DeductionItemModel>? {
                return HandJudgeDataProvider.getDeductionItems(labelModel)
            }

            override fun onSuccess(responseData: List<DeductionItemModel>?) {
                // Reference identity check: a reply for a label that is no longer selected is
                // dropped. Clicking A and then B quickly cannot let A's slower result replace B's
                // items.
                if (labelModel !== selectedLabel) return
                deductionAdapter.data = responseData
            }
        })
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        HttpApiHelper.executeAsync(object : HttpCallback<List<HandJudgeLabelModel>>() {
            override fun request(): List<HandJudgeLabelModel>? = HandJudgeDataProvider.getLabelModels()

            override fun onSuccess(responseData: List<HandJudgeLabelModel>?) {
                handJudgeLabelAdapter.data = responseData
                // With no labels, nothing is selected and no deductions are requested.
                if (handJudgeLabelAdapter.data.size > 0) {
                    // Same steps as a click on row 0, minus the scroll reset.
                    loadDeductions(handJudgeLabelAdapter.data.first())
                    handJudgeLabelAdapter.data.first().checked = true
                    selectedLabel = handJudgeLabelAdapter.data.first()
                    handJudgeLabelAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        labelListView = findViewById<View>(R.id.label_list_view) as ListView
        deductionListView = findViewById<View>(R.id.deduction_list_view) as ListView
        handJudgeLabelAdapter = HandJudgeLabelAdapter()
        deductionAdapter = HandJudgeDeductionAdapter()
        labelListView.adapter = handJudgeLabelAdapter
        deductionListView.adapter = deductionAdapter

    }
}
