/*
 * Shows a paged list of the user's own inquiries, fetched for one numeric label, with a filter
 * panel of label tags grouped by display group. When loading starts, labels are fetched in the
 * background once, grouped by buildGroups and handed to the category and tag views. Picking a tag
 * stores selectedLabel and enables confirm; confirm and reset both end in onLabelChanged, which
 * sets the private label used by the page fetcher and reloads the list. Panel visibility is the
 * only expanded/collapsed state, and the listener is told whether each close was confirmed.
 */
package cn.callalin.android.mars.coach.business.main.inquiry.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import ui.bindClick
import viewext.setEnabledState

import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.main.inquiry.FilterAction
import cn.callalin.android.mars.coach.business.main.inquiry.UserBaoMingLabel
import cn.callalin.android.mars.coach.business.main.inquiry.adapter.MyInquiryAdapter
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryApi
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryHttpHelper
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryItemModel
import cn.callalin.android.mars.coach.business.main.inquiry.model.BaseInquiryItemMode
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.LabelModel
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.LabelModelByGroup
import cn.callalin.android.mars.coach.common.view.InquiryTagCategorySelectAbleView
import cn.callalin.android.mars.coach.common.view.TagsView
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import java.util.Collections

/**
 * 我的询价 Fragment
 *
 */
class MyInquiryListFragment : BaseInquiryFragment() {

    var labelCategoryView: InquiryTagCategorySelectAbleView? = null
    var resetView: TextView? = null
    var filterPanel: View? = null
    var tagsView: TagsView? = null
    var confirmView: TextView? = null

    private fun initView() {
        labelCategoryView = findViewById(R.id.category_view) as InquiryTagCategorySelectAbleView?
        tagsView = findViewById(R.id.tags_view) as TagsView?
        confirmView = findViewById(R.id.confirm_tv) as TextView?
        resetView = findViewById(R.id.reset_tv) as TextView?
        filterPanel = findViewById(R.id.filter_panel)

        // 空的点击监听，仅用于消费点击事件
        labelCategoryView?.setOnClickListener { }

        // A deselected tag clears selectedLabel, so confirm is enabled only while some tag is
        // selected.
        tagsView?.setOnItemSelectListener { viewModel ->
            selectedLabel = if (viewModel.isSelected) viewModel.tag as LabelModel else null
            confirmView?.setEnabledState(selectedLabel != null)
        }

        // Tapping the panel while it is visible hides it and drops the pending selection without
        // reloading, so the list keeps its previous label and the listener gets an unconfirmed
        // close.
        filterPanel?.bindClick {
            if (filterPanel?.visibility == View.VISIBLE) {
                reset()
                selectedLabel = null
                getListener()?.onFilterClosed(false)
            }
        }

        // open() clears the selection, resets the category view to index 0, hides the panel and
        // reloads with the all label, and then the listener gets an unconfirmed close.
        resetView?.bindClick {
            open()
            MarsUtils.onEvent("学员询价-重置-筛选条框-我的询价")
            getListener()?.onFilterClosed(false)
        }

        // close() reloads with the current selectedLabel before the panel is hidden; the listener
        // then gets a confirmed close.
        confirmView?.let {
            it.bindClick {
                close()
                reset()
                getListener()?.onFilterClosed(true)
            }
        }
    }

    override fun reset() {
        // INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
        filterPanel?.visibility = View.INVISIBLE
    }

    override fun isExpanded(): Boolean {
        return filterPanel?.visibility == View.VISIBLE
    }

    override fun open() {
        selectedLabel = null
        confirmView?.setEnabledState(false)
        tagsView?.clear()
        labelCategoryView?.setCurrentSelect(0)
        reset()
        close()
    }

    /**
     * 按组组装标签数据
     */
    var labelGroups: HashMap<Int, LabelModelByGroup> = HashMap()
    /**
     * Rebuilds labelGroups from scratch, creating a group the first time its display group id
     * appears and naming it from that first model. A tag is pre-selected when its labelName equals
     * selectedLabel's, and its group is marked selected too. For example, models in groups 1, 1, 2
     * give two groups, and group 1 holds two tags. A null or empty list leaves the map empty and
     * returns null.
     */
    fun buildGroups(models: List<LabelModel>?): LabelModelByGroup? {
        labelGroups.clear()
        models?.forEach { model ->
            val displayGroup = model.labelDisplayGroup
            if (!labelGroups.containsKey(displayGroup)) labelGroups[displayGroup] = LabelModelByGroup(displayGroup, model.labelDisplayGroupName)
            val selected = selectedLabel?.let { model.labelName == it.labelName } ?: false
            labelGroups[displayGroup]?.let {
                it.list.add(TagsView.TagsViewItemModel(model.labelName, model, selected))
                if (selected) it.isSelect = true
            }
        }
        var result: LabelModelByGroup? = null
        // The returned group is the one for the first key in HashMap iteration order, which need
        // not be the first group met in models.
        if (labelGroups.isNotEmpty()) {
            result = labelGroups.get(labelGroups.keys.first())
        }
        return result
    }

    override fun isClosable(): Boolean {
        return isFilterActive()
    }

    override fun close() {
        onLabelChanged(selectedLabel)
    }

    override fun createAdapter(): BaseItemAdapter<BaseInquiryItemMode> {
        return MyInquiryAdapter()
    }

    override fun createDataSource(): PageFetcher<BaseInquiryItemMode> {
        return object : PageFetcher<BaseInquiryItemMode>() {
            /**
             * Returns an empty list when the response is null but the network is connected, and
             * null when offline or when the fragment is no longer attached.
             */
            override fun fetch(pageModel: PageModel?): List<InquiryInfo>? {
                val itemModel: InquiryItemModel? = InquiryHttpHelper.getInquiryItem(true, label!!, pageModel!!.page)
                if (itemModel == null) {
                    return if (NetworkUtils.isConnected()) Collections.emptyList() else null
                }
                if (!isAdded || context == null) return null
                // Copies the response-level SMS and trace-popup settings onto every item and marks
                // each one as the user's own inquiry.
                for (item in itemModel.itemList) {
                    item.isMyInquiry = true
                    item.isSmsContactOnly = itemModel.isSmsContactOnly
                    item.smsContactMessage = itemModel.smsContactMessage
                    item.isAutoPopupTrace = itemModel.isAutoPopupTrace
                }
                return itemModel.itemList
            }
        }
    }

    /**
     * Label id sent with each page request; starts as the all label and is changed only by
     * onLabelChanged.
     */
    private var label: Int? = UserBaoMingLabel.ALL.label

    fun loadLabelsIfEmpty() {
        // 加载标签
        if (labelGroups.isEmpty()) {
            runInBackgroundFragment({
                        InquiryApi().getLabels()
                    },
                    { models ->
                        buildGroups(models)?.let { tagsView?.setTagList(it.list) }
                        labelCategoryView?.setLabelGroups(labelGroups, InquiryTagCategorySelectAbleView.OnLabelGroupSelectCallback { group ->
                            tagsView?.setTagList(group.list)
                        })
                    }
            )
        }
    }

    override fun onLabelChanged(label: LabelModel?) {
        super.onLabelChanged(label)
        // A null label means no filter and falls back to the all label; either way the list is
        // reloaded.
        if (label == null) {
            this.label = UserBaoMingLabel.ALL.label
            reload()
        } else {
            this.label = label.label
            reload()
        }
    }

    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun onStartLoading() {
        super.onStartLoading()
        loadLabelsIfEmpty()
    }

    override fun initViews(root: View?, savedInstanceState: Bundle?) {
        super.initViews(root, savedInstanceState)
        initView()
    }

    override fun handlePageResult(pageModel: PageModel?, dataList: MutableList<BaseInquiryItemMode>?) {
        super.handlePageResult(pageModel, dataList)
        // The empty-list event is logged only for an unfiltered list.
        if (CollectionUtils.isEmpty(dataList) && !isFilterActive()) {
            MarsUtils.onEvent("学员询价-无询价信息-全部询价tab-我的询价")
        }
    }

    override fun setOnFilterCloseListener(listener: FilterAction.OnFilterCloseListener) {
        // Registering a listener also makes the filter panel visible.
        filterPanel?.visibility = View.VISIBLE
        setListener(listener)
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_my_inquiry_list
    }
}
