/*
 * Shows a paged three-column grid of pictures for one field and subject, topped by a header of
 * upload-type filters. onInflated copies the launch arguments into fields before the base setup,
 * wires the empty view and header, turns off pull-to-refresh and starts loading the upload types
 * in the background. The page loader requests each page from SchoolApi with the current
 * uploadType. Picking a header item clears the grid, stores that type's code and refreshes. On the
 * start page, the fetched result decides whether the no-data view or the list footer is visible.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.jiaxiao.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.PicRecyclerViewAdapter
import cn.callalin.android.mars.refactor.business.jiaxiao.listener.OnItemSelectListener
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.SelectViewModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.PicRecyclerViewModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.UpLoadTypeModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter.PicRecyclerViewHeaderPresenter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.PicRecyclerViewClassifyHeaderView
import cn.callalin.android.mars.school.business.http.SchoolApi
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import adapter.BaseAdapter

import cn.callalin.android.ui.framework.fetcher.page.PageLoader

import pagefragment.BasePageFragment

class PicRecyclerViewFragment: BasePageFragment<PicRecyclerViewModel>() {

    val spanCount = 3
    val firstPage = 1
    val defaultPageSize = 20

    var canReport = false//传递进来的变量
    var fieldId = 0
    var title: String? = null
    /**
     * Starts as subjectOne but is overwritten in onInflated; Bundle.getInt gives 0 if the key is
     * absent.
     */
    var subjectId: Int = subjectOne
    /**
     * Read on every fetch, so changing it and calling refresh() reloads the grid with the new
     * filter.
     */
    var uploadType = uploadTypeAll

    /**
     * Passed to the header presenter, which renders the upload-type list held in it.
     */
    var recyclerModel: PicRecyclerViewModel = PicRecyclerViewModel()
    /**
     * Header item positions index straight into this list. Element 0 is the "全部" entry with code
     * 0, and server types are appended after it; e.g. two server types give size 3, and position 2
     * picks the second one.
     */
    var uploadTypes: ArrayList<UpLoadTypeModel> = ArrayList()

    lateinit var headerPresenter: PicRecyclerViewHeaderPresenter
    lateinit var headerView: PicRecyclerViewClassifyHeaderView
    lateinit var llNoData: LinearLayout

    override fun onInflated(view: View?, savedInstanceState: Bundle?) {
        // Arguments are copied before super.onInflated so canReport, title and the ids are set
        // before the base class setup runs.
        arguments?.apply {
            fieldId = getInt(PicRecyclerViewActivity.getFieldIdKey())
            subjectId = getInt(PicRecyclerViewActivity.getSubjectIdKey())
            canReport = getBoolean(PicRecyclerViewActivity.getCanReportKey())
            title = getString(PicRecyclerViewActivity.getTitleKey())
        }
        super.onInflated(view, savedInstanceState)
        llNoData = findViewById(R.id.ll_no_data) as LinearLayout//无数据页面
        headerView = findViewById(R.id.header_view) as PicRecyclerViewClassifyHeaderView
        headerPresenter = PicRecyclerViewHeaderPresenter(headerView)
        // Must run before loadUpLoadTypes so the "全部" option keeps index 0 ahead of the server
        // types.
        addAllOption()
        disablePullRefresh()//关闭下拉刷新
        loadUpLoadTypes()//上传模型
    }

    private fun addAllOption() {
        val model = UpLoadTypeModel()
        model.code = 0
        model.name = "全部"
        uploadTypes.add(model)
    }

    private fun disablePullRefresh() {
        xRecyclerView.setPullRefreshEnabled(false)//关闭下拉刷新
    }

    override fun onInitLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(context, spanCount)
    }

    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun createAdapter(): BaseAdapter<PicRecyclerViewModel> {
        return PicRecyclerViewAdapter(canReport, title)
    }

    override fun createPageLoader(): PageLoader<PicRecyclerViewModel> {
        return object : PageLoader<PicRecyclerViewModel>() {
            override fun fetchPage(pageModel: PageModel): List<PicRecyclerViewModel>? {
                val api = SchoolApi()
                try {
                    // pageModel.page starts at getStartPage() (1) and pageSize is getPageSize()
                    // (20).
                    val modelsPage = api.getPictures(fieldId, subjectId, uploadType, pageModel.page, pageModel.pageSize)
                    val recyclerModels = mutableListOf<PicRecyclerViewModel>()

                    // Checked on the raw page before copying, so an empty first page is detected
                    // at once.
                    onPageLoaded(pageModel, modelsPage)
                    recyclerModels.addAll(modelsPage)
                    return recyclerModels
                } catch (e: Exception) {
                    // Any failure is logged and the loader returns null for that page.
                    Logger.d("默认替换", e.message)
                }
                return null
            }
        }
    }

    // 处理请求回来的图片数据是否为空
    private fun onPageLoaded(pageModel: PageModel, modelsPage: List<PicRecyclerViewModel>?) {
        // Only the first page toggles the empty view; later pages never change it.
        if (pageModel.page == getStartPage()) {
            ToastUtils.post {
                updateNoDataView(modelsPage)
            }
        }
    }

    private fun loadUpLoadTypes() {
        // Runs on CallalinConfig.execute, and the view work is posted back through ToastUtils.post.
        // If getUpLoadTypes returns null, the header shows only "全部". If it throws, the header is
        // never rendered and no selection listener is attached.
        CallalinConfig.execute {
            try {
                val upLoadTypes = SchoolApi().getUpLoadTypes(fieldId, subjectId)
                if (upLoadTypes != null) {
                    uploadTypes.addAll(upLoadTypes)
                }
                // Shares the same list instance that applySelection indexes, keeping header
                // positions and codes aligned.
                recyclerModel.upLoadTypeList = uploadTypes
                ToastUtils.post {
                    headerPresenter.renderClassify(recyclerModel)
                    headerPresenter.setOnItemSelectListener(object : OnItemSelectListener {
                        override fun onItemSelect(model: SelectViewModel) {
                            resetWithSelection(model)
                        }
                    })
                }
            } catch (e: java.lang.Exception) {
                Logger.i("默认替换", e.message)
            }
        }
    }

    private fun resetWithSelection(model: SelectViewModel) {
        // Old pictures are cleared before the reload so the grid never mixes two filters.
        contentAdapter.data.clear()
        contentAdapter.notifyDataSetChanged()
        applySelection(model, uploadTypes)
    }

    /**
     * 重置
     */
    fun applySelection(selectViewModel: SelectViewModel, uploadTypes: List<UpLoadTypeModel>?) {
        // Only a selected item with a list available changes the filter and reloads.
        if (selectViewModel.isSelected && uploadTypes != null) {
            // Example: position 0 gives code 0, which matches uploadTypeAll and shows every type.
            uploadType = uploadTypes!![selectViewModel.position].code
            // Re-enables load-more, since the previous filter may have reached its last page.
            xRecyclerView.setNoMore(false)
            refresh()
        }
    }

    private fun updateNoDataView(modelsPage: List<PicRecyclerViewModel>?) {
        // An empty first page shows the no-data view and hides the list footer.
        if (CollectionUtils.isEmpty(modelsPage)) {
            llNoData.visibility = View.VISIBLE
            val footView = xRecyclerView.footView
            footView.visibility = View.GONE
        } else {
            // The footer is restored only when the no-data view was showing, so ordinary non-empty
            // pages leave it alone.
            if (llNoData.visibility == View.VISIBLE) {
                llNoData.visibility = View.GONE
                val footView = xRecyclerView.footView
                footView.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_pic_recycler_view
    }

    override fun initViews() {

    }

    override fun initListeners() {

    }

    override fun getStartPage(): Int {
        return firstPage
    }

    override fun getPageSize(): Int {
        return defaultPageSize
    }

    override fun getStatName(): String {
        return "图片列表"
    }

    companion object {
        var subjectOne = 1
            private set
        var subjectTwo = 2
            private set
        var subjectThree = 3
            private set
        /**
         * Equals the code given to the "全部" option, so the initial uploadType requests all types.
         */
        val uploadTypeAll = 0
        var uploadTypeOne = 1
            private set
        var uploadTypeTwo = 2
            private set
        var uploadTypeThree = 3
            private set

        /**
         * Stores the values under the PicRecyclerViewActivity keys that onInflated reads back.
         */
        fun newInstance(
            fieldId: Int, subjectId: Int,
            canReport: Boolean, title: String
        ): PicRecyclerViewFragment {
            val fragment = PicRecyclerViewFragment()
            val bundle = Bundle()
            bundle.putInt(PicRecyclerViewActivity.getFieldIdKey(), fieldId)
            bundle.putInt(PicRecyclerViewActivity.getSubjectIdKey(), subjectId)
            bundle.putBoolean(PicRecyclerViewActivity.getCanReportKey(), canReport)
            bundle.putString(PicRecyclerViewActivity.getTitleKey(), title)
            fragment.arguments = bundle
            return fragment
        }
    }

}
