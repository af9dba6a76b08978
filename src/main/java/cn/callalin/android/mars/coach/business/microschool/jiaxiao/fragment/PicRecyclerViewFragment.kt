/*
 * Shows a paged, three-column grid of images for one id and id type, filtered by an upload type
 * that is picked in a classify header. onInflated reads the id, id type, report flag and title
 * from the arguments. It then puts a code-0 "全部" entry into the type list, turns off pull refresh,
 * and loads the upload types on a background executor before binding them to the header on the
 * main thread. Picking a header item clears the adapter, stores that item's code in uploadType and
 * reloads. Each page fetch sends uploadType to listImages, and only the first page can change the
 * no-data view.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.ToastUtils

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import base.BaseRecyclerFragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import cn.callalin.android.mars.coach.R
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PicRecyclerViewActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.PicRecyclerViewAdapter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.listener.OnItemSelectListener
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.SelectViewModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.PicRecyclerViewModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.UpLoadTypeModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter.PicRecyclerViewHeaderPresenter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.PicRecyclerViewClassifyHeaderView
import cn.callalin.android.mars.school.business.http.SchoolApi
import cn.callalin.android.ui.framework.fetcher.page.PageModel

class PicRecyclerViewFragment: BaseRecyclerFragment<PicRecyclerViewModel>() {

    /**
     * Number of columns per row in the grid built by getLayoutManager.
     */
    val spanCount = 3

    /**
     * Paging starts at PAGE, which is 1, and handlePageResult compares each page with startPage to
     * find the first one.
     */
    override fun getStartPage(): Int = PAGE

    private fun addAllTypeItem() {
        // This entry is added before the fetched types, so it sits at position 0. Selecting
        // position 0 in applyUploadType therefore sets uploadType to 0, the same as
        // UPLOAD_TYPE_ALL.
        upLoadTypeList.add(UpLoadTypeModel().apply {
            code = 0
            name = "全部"
        })
    }

    override fun getPageSize(): Int = defaultPageSize

    /**
     * A GridLayoutManager can be returned here because it extends LinearLayoutManager.
     */
    override fun getLayoutManager(): LinearLayoutManager {
        return GridLayoutManager(context, spanCount)
    }

    override fun getMode() = PageModel.PageMode.PAGE

    private fun disablePullRefresh() {
        xRecyclerView.setPullRefreshEnabled(false)
    }

    override fun createAdapter(): BaseItemAdapter<PicRecyclerViewModel> {
        return PicRecyclerViewAdapter(isSchoolMode,title)
    }

    override fun createDataFetcher(): PageFetcher<PicRecyclerViewModel> {
        return object : PageFetcher<PicRecyclerViewModel>() {
            /**
             * Any failure is logged and yields null. On the first page the no-data view is then
             * shown.
             */
            override fun fetch(pageModel: PageModel): MutableList<PicRecyclerViewModel>? {
                val api = SchoolApi()
                try {
                    val poc = api.listImages(fieldId, idType, uploadType, pageModel.page, pageModel.pageSize)
                    val list = mutableListOf<PicRecyclerViewModel>()
                    // On page 1, an empty result shows the no-data view.
                    handlePageResult(pageModel, poc)
                    list.addAll(poc)
                    return list
                } catch (e: Exception) {
                    Logger.d("默认替换", e.message)
                    // Passing null makes a failed first page count as empty, so the no-data view
                    // appears and fetch returns null.
                    handlePageResult(pageModel, null)
                }
                return null
            }
        }
    }

    private fun updateNoDataView(list: MutableList<PicRecyclerViewModel>?) {
        // Null or empty shows the placeholder and hides the footer. A non-empty list brings the
        // footer back only if the placeholder was showing, and otherwise leaves the footer as it
        // is.
        if (CollectionUtils.isEmpty(list)) {
            noDataLayout.visibility = View.VISIBLE
            xRecyclerView.getFootView().visibility = View.GONE
        } else {
            if (noDataLayout.visibility == View.VISIBLE) {
                noDataLayout.visibility = View.GONE
                xRecyclerView.getFootView().visibility = View.VISIBLE
            }
        }
    }

    private fun handlePageResult(model: PageModel, poc: MutableList<PicRecyclerViewModel>?) {
        if (model.page == startPage) {
            // fetch may run off the main thread, so the view change is posted to it.
            ToastUtils.post {
                updateNoDataView(poc)
            }
        }
    }

    private fun resetContent(model: SelectViewModel) {
        // Images of the previous type are removed first, so they do not stay on screen while the
        // new type loads.
        contentAdapter.data.clear()
        contentAdapter.notifyDataSetChanged()
        applyUploadType(model, upLoadTypeList)
    }

    private fun loadUpLoadTypes() {
        // listUploadTypes runs on the executor. Any exception is only logged, and this method then
        // neither binds the header nor sets its listener.
        CallalinConfig.execute {
            try {
                val api = SchoolApi()
                val list = api.listUploadTypes(fieldId, idType)
                // A null result adds nothing, which leaves only the "全部" entry.
                list?.let {
                    upLoadTypeList.addAll(list)
                }
                viewModel.upLoadTypeList = upLoadTypeList
                ToastUtils.post {
                    // Binding and the listener touch views, so they run inside the posted block,
                    // with the listener set after bind.
                    headerPresenter.bind(viewModel)
                    headerPresenter.onItemSelectListener = object :OnItemSelectListener{
                        override fun onItemSelect(model: SelectViewModel?) {
                            // model!! throws if the header reports a null selection.
                            resetContent(model!!)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.i("默认替换", e.message)
            }
        }
    }

    var idType = TYPE_ID_ONE

    /**
     * Sent to both listImages and listUploadTypes. It stays 0 until onInflated reads the
     * arguments.
     */
    var fieldId = 0

    /**
     * Current filter code sent with every page request. It starts at 0 and is replaced only by
     * applyUploadType.
     */
    var uploadType = UPLOAD_TYPE_ALL

    var title: String? = null

    var viewModel = PicRecyclerViewModel()

    var upLoadTypeList = ArrayList<UpLoadTypeModel>()

    lateinit var headerPresenter: PicRecyclerViewHeaderPresenter

    lateinit var noDataLayout: LinearLayout

    lateinit var headerView: PicRecyclerViewClassifyHeaderView

    /**
     * Read from EXTRA_CAN_REPORT and passed to the adapter together with title.
     */
    var isSchoolMode = false;

    override fun onStartLoading() {

    }

    override fun onStopLoading() {

    }

    override fun getLayoutResId(): Int = R.layout.mars_student__fragment_pic_recycler_view

    fun applyUploadType(selectViewModel: SelectViewModel, list: MutableList<UpLoadTypeModel>?) {
        // An unselected item changes nothing. Example: selecting position 2 takes the code of the
        // second fetched type, because position 0 is "全部".
        if (selectViewModel.isSelected() && list != null) {
            uploadType = list[selectViewModel.position].code
            // Clears the no-more flag so paging can run again for the new type after the previous
            // type reached its last page.
            xRecyclerView.setNoMore(false)
            reload()
        }
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // Arguments are read before super.onInflated, so fields such as isSchoolMode and title are
        // already set when the base class continues.
        arguments?.let {
            fieldId = it.getInt(PicRecyclerViewActivity.EXTRA_ID)
            idType = it.getInt(PicRecyclerViewActivity.EXTRA_ID_TYPE)
            isSchoolMode = it.getBoolean(PicRecyclerViewActivity.EXTRA_CAN_REPORT)
            title = it.getString(PicRecyclerViewActivity.EXTRA_TITLE)
        }
        super.onInflated(contentView, savedInstanceState)
        noDataLayout = findViewById(R.id.ll_no_data) as LinearLayout
        headerView = findViewById(R.id.header_view) as PicRecyclerViewClassifyHeaderView
        val allType = PicRecyclerViewHeaderPresenter.ALL
        headerPresenter = PicRecyclerViewHeaderPresenter(headerView)
        // The "全部" item must be added before loadUpLoadTypes appends the fetched types, or header
        // positions would no longer match list indexes.
        addAllTypeItem()
        disablePullRefresh()
        loadUpLoadTypes()
    }

    override fun getStatName(): String = "图片列表"

    companion object {
        val UPLOAD_TYPE_ALL = 0
        var TYPE_ID_ONE = 1
            private set
        var TYPE_ID_TWO = 2
            private set
        var TYPE_ID_THREE = 3
            private set
        var UPLOAD_TYPE_ONE = 1
            private set
        var UPLOAD_TYPE_TWO = 2
            private set
        var UPLOAD_TYPE_THREE = 3
            private set
        // the names the gallery reads them under: school uploads, then coach uploads
        val uploadTypeAll get() = UPLOAD_TYPE_ALL
        val uploadTypeSchool get() = UPLOAD_TYPE_ONE
        val uploadTypeCoach get() = UPLOAD_TYPE_TWO

        /**
         * Stores the values under PicRecyclerViewActivity's keys, which onInflated reads back.
         */
        fun newInstance(id: Int, idType: Int, canReport: Boolean, title: String): PicRecyclerViewFragment {
            val fragment = PicRecyclerViewFragment()
            val bundle = Bundle()
            bundle.putInt(PicRecyclerViewActivity.EXTRA_ID, id)
            bundle.putInt(PicRecyclerViewActivity.EXTRA_ID_TYPE, idType)
            bundle.putBoolean(PicRecyclerViewActivity.EXTRA_CAN_REPORT, canReport)
            bundle.putString(PicRecyclerViewActivity.EXTRA_TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Instance values behind getStartPage and getPageSize, so each request asks for 20 images
     * starting from page 1.
     */
    val PAGE = 1

    val defaultPageSize = 20

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
