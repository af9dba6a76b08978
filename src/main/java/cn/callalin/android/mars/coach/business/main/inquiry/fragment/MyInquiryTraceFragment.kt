/*
 * Shows the user's own traced inquiries in three date tabs, with an optional label filter. Each
 * fetch loads every trace item for the current label, keeps only those with trace group 1..3, and
 * sorts them into a fresh map of per-tab lists. It then posts a main-thread refresh of the tab
 * titles and returns the list for the selected tab. Label choices are fetched once in the
 * background and grouped by display group for the category and tag views. Confirming a tag calls
 * close(), which passes the label to onLabelChanged and reloads.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DensityUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.ViewInflater

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import listview.InquiryListView

import kotlin.collections.first

import android.os.Bundle
import android.support.annotation.MainThread
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.inquiry.FilterAction
import cn.callalin.android.mars.coach.business.main.inquiry.UserBaoMingLabel
import cn.callalin.android.mars.coach.business.main.inquiry.adapter.MyInquiryAdapter
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryHttpHelper
import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.LabelModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.LabelModelByGroup
import cn.callalin.android.mars.coach.common.view.InquiryTagCategorySelectAbleView
import cn.callalin.android.mars.coach.common.view.TagsView
import cn.callalin.android.mars.coach.common.view.TagsView.TagsViewItemModel
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

import views.ViewBackgroundUtils
import ui.ViewClickBinder

class MyInquiryTraceFragment : BaseInquiryFragment(), InquiryListView {

    companion object {
        /**
         * Tab indices are also the keys of inquiryGroups and the child positions in tabContainer.
         */
        const val TAB_TODAY = 0
        const val TAB_LATER = 1
        const val TAB_OVERDUE = 2

        const val DEFAULT_TAB = TAB_TODAY
        /**
         * Argument holding a trace group (1..3), not a tab index; it is translated with
         * mapGroupToTab.
         */
        const val GROUP_INDEX_KEY = "ex|group_index"
    }

    var categorySelectView: InquiryTagCategorySelectAbleView? = null
    var resetView: TextView? = null
    var confirmView: TextView? = null
    var tagsView: TagsView? = null
    var filterPanel: View? = null
    var tabContainer: LinearLayout? = null

    /**
     * Label id sent to getMyTrace; it returns to the ALL label whenever the selection is cleared.
     */
    private var label: Int? = UserBaoMingLabel.ALL.label

    private val adapter = MyInquiryAdapter()

    @Volatile
    var inquiryGroups = SparseArray<LinkedList<BaseInquiryItemMode>>()
    /**
     * Display group id to its label group, filled by buildLabelGroup; an empty map means labels
     * are still to be loaded.
     */
    var labelCategoryDict = HashMap<Int, LabelModelByGroup>()
    private var selectedTab = DEFAULT_TAB

    /**
     * Rebuilds the category map from scratch and returns the entry with the first key, or null
     * when there are no labels.
     */
    private fun buildLabelGroup(model: List<LabelModel>?): LabelModelByGroup? {
        // Example: labels A and B in group 1 and C in group 2, with B selected, give group 1
        // holding [A, B] marked selected and group 2 holding [C] unselected.
        var groupSelected: LabelModelByGroup? = null
        labelCategoryDict.clear()

        model?.forEach { data ->
            val groupIndex = data.labelDisplayGroup
            if (!labelCategoryDict.containsKey(groupIndex)) {
                labelCategoryDict[groupIndex] = LabelModelByGroup(groupIndex, data.labelDisplayGroupName)
            }
            var isSelect = false
            selectedLabel?.let {
                isSelect = data.labelName == it.labelName
            }
            labelCategoryDict[groupIndex]?.let {
                it.list.add(TagsViewItemModel(data.labelName, data, isSelect))
                it.isSelect = it.isSelect || isSelect
            }
        }

        if (labelCategoryDict.isNotEmpty()) {
            // Takes the first key in HashMap iteration order, which is not necessarily the first
            // group seen in the response.
            groupSelected = labelCategoryDict[labelCategoryDict.keys.first()]
        }
        return groupSelected
    }

    private fun loadLabelsIfEmpty() {
        // Labels are requested only while the map is empty, so an empty response leads to a new
        // request on the next load.
        if (!labelCategoryDict.isEmpty()) {
            return
        }

        runInBackgroundFragment(this,
                {
                    InquiryApi().getLabels()
                },
                { model: List<LabelModel>? ->
                    val group = buildLabelGroup(model)
                    // With no labels, the tag view keeps whatever list it already shows.
                    if (group != null) {
                        tagsView?.setTagList(group.list)
                    }

                    val selectView = categorySelectView
                    if (selectView != null) {
                        // Choosing a category replaces the visible tags with that group's list.
                        selectView.setLabelGroups(labelCategoryDict, object : InquiryTagCategorySelectAbleView.OnLabelGroupSelectCallback {
                            override fun onLabelGroupSelected(groupModel: LabelModelByGroup) {
                                tagsView?.setTagList(groupModel.list)
                            }
                        })
                    }
                })
    }

    private fun groupTraceItems(source: List<InquiryInfo>) {
        // All three tabs get a list even when empty, because fillTabTitles reads .size on each
        // entry without a null check.
        val groups = SparseArray<LinkedList<BaseInquiryItemMode>>()
        groups.put(TAB_TODAY, LinkedList())
        groups.put(TAB_LATER, LinkedList())
        groups.put(TAB_OVERDUE, LinkedList())

        val filtered = ArrayList<InquiryInfo>()
        source.forEach { item ->
            if (item.traceGroup in 1..3) {
                filtered.add(item)
            }
        }

        filtered.forEach { item ->
            groups[mapGroupToTab(item.traceGroup)]?.add(item)
        }
        // The map is assigned only after it is fully built, so readers never see a partly filled
        // map.
        inquiryGroups = groups
    }

    private fun initView() {
        tabContainer = findViewById(R.id.ll_date_category)
        categorySelectView = findViewById(R.id.catetory_select_label_layout)
        tagsView = findViewById(R.id.tags_view)
        confirmView = findViewById(R.id.tv_confirm)
        resetView = findViewById(R.id.tv_reset)
        filterPanel = findViewById(R.id.filter)

        // Empty listener: consumes clicks on the category area
        categorySelectView?.setOnClickListener { }

        tagsView?.setOnItemSelectListener(object : TagsView.OnItemSelectListener {
            override fun onItemSelected(data: TagsViewItemModel) {
                // Tapping an already selected tag deselects it and clears the label. Confirm looks
                // active only while a label is chosen.
                val selected = if (data.isSelected) data.tag as LabelModel else null
                selectedLabel = selected
                confirmView?.let {
                    ViewBackgroundUtils.setActive(it, selectedLabel != null)
                }
            }
        })

        filterPanel?.let {
            ViewClickBinder.setOnClick(it) { view ->
                filterPanel?.takeIf { panel -> panel.visibility == View.VISIBLE }?.let {
                    reset()
                    selectedLabel = null
                    getListener()?.onFilterClosed(false)
                }
            }
        }

        resetView?.let {
            ViewClickBinder.setOnClick(it) { view ->
                open()
                MarsUtils.onEvent("学员询价-重置-筛选条框-我的询价")
                getListener()?.onFilterClosed(false)
            }
        }

        confirmView?.let {
            ViewClickBinder.setOnClick(it) { view ->
                close()
                reset()
                getListener()?.onFilterClosed(true)
            }
        }
    }

    @MainThread
    private fun setDateCategoryTitles(dates: ArrayList<String>) {
        // Tabs are rebuilt from scratch on each call, so click handlers always capture the current
        // index.
        tabContainer?.removeAllViews()
        dates.indices.forEach { index ->
            val tv = ViewInflater.inflate(tabContainer, R.layout.mars__view_line_common_2_tab) as TextView
            tv.text = dates[index]
            tabContainer?.addView(tv)

            val lp = tv.layoutParams as ViewGroup.MarginLayoutParams
            lp.rightMargin = DensityUtils.dip2px(10f)
            tv.layoutParams = lp

            tv.setOnClickListener {
                // Stored so the next fetch returns this tab's list.
                selectedTab = index

                if (index < inquiryGroups.size()) {
                    selectedTab = index
                    // The adapter gets a copy, so replacing inquiryGroups later does not change
                    // the list on screen.
                    val newList = ArrayList(inquiryGroups[index])

                    adapter.setData(newList)
                    if (newList.isEmpty()) {
                        // Shows the empty view with a click listener that does nothing.
                        showEmptyView(-1, StringUtils.getString(emptyTextResId), View.OnClickListener {
                        })
                    } else {
                        hideLoadingView()
                    }
                }

                updateTabSelection(index)
            }
        }
    }

    override fun reset() {
        // INVISIBLE hides the panel but keeps its layout space.
        filterPanel?.visibility = View.INVISIBLE
    }

    override fun isExpanded(): Boolean {
        return filterPanel?.visibility == View.VISIBLE
    }

    override fun open() {
        selectedLabel = null
        confirmView?.let { ViewBackgroundUtils.setActive(it, false) }
        tagsView?.clear()
        categorySelectView?.setCurrentSelect(0)
        reset()
        // After clearing selectedLabel, close() reloads with the ALL label.
        close()
    }

    override fun isClosable(): Boolean {
        return isFilterActive()
    }

    override fun close() {
        onLabelChanged(selectedLabel)
    }

    override fun createAdapter(): BaseItemAdapter<BaseInquiryItemMode> {
        return adapter
    }

    override fun createDataSource(): PageFetcher<BaseInquiryItemMode> {
        return object : PageFetcher<BaseInquiryItemMode>() {
            /**
             * pageModel is ignored. Every call reloads the full trace list and splits it again.
             */
            override fun fetch(pageModel: PageModel?): MutableList<BaseInquiryItemMode>? {
                val model = InquiryHttpHelper.getMyTrace(label)
                val source = model?.itemList ?: emptyList()

                source.forEach { info ->
                    info.isMyInquiry = true
                    // Every item gets TAB_TODAY whatever its trace group.
                    info.tabIndex = TAB_TODAY
                    model?.let {
                        // The response-level SMS and popup flags are copied onto each item.
                        info.isSmsContactOnly = it.isSmsContactOnly
                        info.smsContactMessage = it.smsContactMessage
                        info.isAutoPopupTrace = it.isAutoPopupTrace
                    }
                }

                groupTraceItems(source)

                // fillTabTitles and updateTabSelection are marked @MainThread, so they are posted
                // instead of called directly from fetch.
                ToastUtils.post(Runnable {
                    fillTabTitles()
                    updateTabSelection(selectedTab)
                })

                // Returns the live list for the selected tab, not a copy. If the response is null,
                // all three tabs are empty.
                return inquiryGroups[selectedTab]
            }
        }
    }

    @MainThread
    fun fillTabTitles() {
        val titles = ArrayList<String>()
        // Each title ends with its tab's item count in parentheses.
        titles.add("今日待跟进(${inquiryGroups[TAB_TODAY].size})")
        titles.add("之后待跟进(${inquiryGroups[TAB_LATER].size})")
        titles.add("过期待跟进(${inquiryGroups[TAB_OVERDUE].size})")
        setDateCategoryTitles(titles)
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun onArgumentsChanged(args: Bundle?) {
        args?.takeIf { bundle ->
            val index = bundle.getInt(GROUP_INDEX_KEY)
            if (index in 1..3) {
                selectedTab = mapGroupToTab(index)
            }
            reload()
            true
        }
    }

    override fun onStartLoading() {
        super.onStartLoading()
        // Label loading is tied to each loading start, and loadLabelsIfEmpty skips it once labels
        // exist.
        loadLabelsIfEmpty()
    }

    @MainThread
    fun updateTabSelection(index: Int) {
        tabContainer?.let {
            for (i in 0 until it.childCount) {
                val tv = it.getChildAt(i)
                // Only the child at index is selected. An index outside the children leaves all
                // tabs unselected.
                tv.isSelected = i == index
            }
        }
    }

    override fun onLabelChanged(label: LabelModel?) {
        super.onLabelChanged(label)
        // A null label means no filter, so the ALL label is used for the reload.
        if (label == null) {
            this.label = UserBaoMingLabel.ALL.label
            reload()
            return
        }

        this.label = label.label
        reload()
    }

    override fun initViews(view: View?, args: Bundle?) {
        super.initViews(view, args)
        initView()
        // Pull-to-refresh is off. Reloads come from label changes, arguments and the filter
        // buttons.
        setRefreshEnabled(false)
    }

    override fun handlePageResult(pageModel: PageModel?, data: List<BaseInquiryItemMode>?) {
        super.handlePageResult(pageModel, data)
        // Logs only when the list is empty with no filter active, meaning the user has no traced
        // inquiries at all.
        if (CollectionUtils.isEmpty(data) && !isFilterActive()) {
            MarsUtils.onEvent("学员询价-无询价信息-全部询价tab-我的询价")
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_my_inquiry_trace
    }

    override fun setOnFilterCloseListener(listener: FilterAction.OnFilterCloseListener) {
        // Registering the listener also shows the filter panel.
        filterPanel?.visibility = View.VISIBLE
        setListener(listener)
    }

    // Maps a trace group (1..3) to its tab index
    private fun mapGroupToTab(traceGroup: Int): Int {
        return when (traceGroup) {
            // Group 1 goes to overdue, 3 to later, and 2 or any other value to today.
            1 -> TAB_OVERDUE
            3 -> TAB_LATER
            else -> TAB_TODAY
        }
    }
}
