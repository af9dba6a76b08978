/*
 * Presents a driving school's detail page. requestSchoolDetail fetches the school record, its
 * comment preview, its Q&A home data and recommended schools in one background request, and stores
 * each result in a field of this presenter. initView then reads those fields to build an ordered
 * list of typed rows for SchoolDetailAdapter. A LoadFragmentViewManager, created in the
 * constructor, switches between loading, content and error states and shows the share button only
 * with content. Callers must call initSchool to start loading, and the retry button calls it
 * again.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.presenter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger

import android.support.annotation.WorkerThread
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.api.ApiResponse
import cn.callalin.android.core.api.exception.ApiException
import cn.callalin.android.core.api.exception.HttpException
import cn.callalin.android.core.api.exception.InternalException
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.LoadFragmentViewManager
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.SchoolDetailAdapter
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.http.DianPingPreviewListApi
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.http.SaturnApi
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.WendaJsonData
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.NetErrorView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment.SchoolDetailFragment
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.fragment.SchoolDetailLabelBottomDialogFragment
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.FavourableModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.SchoolListItemModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.FragmentSchoolDetailView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view.JiaXiaoDetailList.JiaXiaoDetailType
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.shareSchool
import cn.callalin.android.mars.coach.business.tools.comment.activity.CommentSendActivity
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken
import cn.callalin.android.mars.coach.business.tools.comment.http.ExtraCommentData
import cn.callalin.android.mars.coach.business.tools.comment.model.DetailInfo
import cn.callalin.android.mars.coach.business.tools.comment.model.SchoolDetailInfo
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.mars.core.http.HttpApiHelper
import cn.callalin.android.mars.core.http.HttpCallback
import cn.callalin.android.mars.school.business.http.SchoolApi
import ui.ViewClickBinder

/**
 * The view supplies the recycler view, container, share button and context; the fragment supplies
 * its fragment manager and title presenter.
 */
class FragmentSchoolDetailPresenter(
    private val view: FragmentSchoolDetailView,
    private val fragment: SchoolDetailFragment,
    private val isFromSearch: Boolean
) {

    /**
     * Assigned in initLoadState from the init block, so it is set before initSchool or any load
     * callback can use it.
     */
    private lateinit var loadFragmentViewManager: LoadFragmentViewManager

    /**
     * Null until fetchDetail returns a school; the rows, share actions and label dialog all read
     * it.
     */
    private var detail: JiaXiaoDetail? = null
    /**
     * Written on the request thread by getComment, and read later by appendComment when the rows
     * are built.
     */
    private var comment: JiaXiaoDetailList? = null
    private var schoolId: String? = null
    private var wendaData: WendaJsonData? = null
    /**
     * Filled by fetchRecommendList; null when one of the caught exceptions occurred.
     */
    private var recommendList: List<SchoolListItemModel>? = null

    var adapter = SchoolDetailAdapter()

    /**
     * The adapter and layout manager are attached before the load manager is created.
     */
    init {
        view.recyclerView.adapter = this.adapter
        view.recyclerView.layoutManager = LinearLayoutManager(view.context)
        initLoadState(view)
    }

    /**
     * Only reachable from the LABEL row, which initView adds only for a non-null detail that has
     * labels. The fragmentManager check skips the dialog while the fragment has no manager.
     */
    private fun showLabelBottomDialog() {
        if (fragment.fragmentManager != null) {
            // This local shadows the presenter's fragment field, so the next line needs
            // this.fragment to reach the host's manager.
            val fragment = SchoolDetailLabelBottomDialogFragment.newInstance(detail!!)
            fragment.show(this.fragment.fragmentManager!!, "")
            fragment.isCancelable = true
        }
    }

    /**
     * Runs on every initSchool, including retries. Assigning shareClickListener replaces the
     * previous listener.
     */
    private fun initListener() {
        // detail is read when the button is clicked, not when the listener is bound, so a click
        // before loading finishes passes null.
        ViewClickBinder.setClickListener(this.view.shareButton) { shareSchool(detail) }
        // the title bar's share icon shares the school as well
        fragment.titlePresenter?.shareClickListener = View.OnClickListener { shareSchool(detail) }
    }

    /**
     * Blocking call made inside request(). Any exception from api.request() is not caught here, so
     * it ends the whole request and goes to onRequestException.
     */
    @WorkerThread
    private fun getComment(): JiaXiaoDetailList {
        val api = DianPingPreviewListApi()
        api.setTopic(detail!!.jiaxiaoId)
        api.placeToken = ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN
        api.setStudentDianping(false)
        val data = api.request()
        return JiaXiaoDetailList().apply {
            this.type = JiaXiaoDetailType.COMMENT
            this.pageModuleData = data
            this.jiaxiaoDetail = detail
        }
    }

    /**
     * Only these three exception types are logged and turned into a null result; any other
     * exception propagates to the request callback.
     */
    @WorkerThread
    private fun fetchRecommendList(detail: JiaXiaoDetail): List<SchoolListItemModel>? {
        val api = SchoolApi()
        try {
            return api.listRecommendedSchools(detail.cityCode, schoolId)
        } catch (e: InternalException) {
            Logger.error("Exception", e)
        } catch (e: ApiException) {
            Logger.error("Exception", e)
        } catch (e: HttpException) {
            Logger.error("Exception", e)
        }

        return null
    }

    fun getDetail(): JiaXiaoDetail? {
        return detail
    }

    /**
     * Catches every exception, so a Q&A failure leaves wendaData unchanged (null on a first load)
     * and the Q&A rows are simply left out.
     */
    @WorkerThread
    private fun loadWendaData(detail: JiaXiaoDetail) {
        try {
            this.wendaData = SaturnApi().getWendaHome(detail.code)
        } catch (e: Exception) {
            Log.d("Exception", e.toString())
        }
    }

    /**
     * The school id is stored first so that retry can reuse it. The request starts only when
     * startLoading returns true, but the listeners are bound either way.
     */
    fun initSchool(schoolId: String?) {
        this.schoolId = schoolId
        if (loadFragmentViewManager.startLoading()) {
            requestSchoolDetail(schoolId)
        }
        initListener()
    }

    /**
     * Builds the rows in a fixed order. For example, a school with labels, no activities, comment
     * data and two Q&A items gives 12 rows: LOGO, NAME, LABEL, DIVIDER, TAB, COMMENT,
     * WEN_DA_TITLE, two WEN_DA_ITEM, WEN_DA_ASK, ENTER, REMIND.
     */
    private fun initView(detail: JiaXiaoDetail?) {
        if (detail == null) return

        // Switching to content fires onContentShown, which makes the share button visible.
        loadFragmentViewManager.showContent()

        val dataList = ArrayList<JiaXiaoDetailList>()
        dataList.add(createListItem(JiaXiaoDetailType.LOGO))
        dataList.add(createListItem(JiaXiaoDetailType.NAME))
        if (CollectionUtils.isNotEmpty(detail.allLabels)) {
            val labelItem = createListItem(JiaXiaoDetailType.LABEL)
            // The bound method reference opens the label dialog from the row using the detail held
            // at tap time.
            labelItem.showLabel = this::showLabelBottomDialog // 显示标签
            dataList.add(labelItem)
        }
        // Unlike rows from createListItem, the DIVIDER and REMIND rows carry no jiaxiaoDetail.
        dataList.add(JiaXiaoDetailList().apply {
            this.type = JiaXiaoDetailType.DIVIDER
        })
        // The FAVOURABLE row carries its data in favourableModel, marked as belonging to a school,
        // and has no jiaxiaoDetail.
        if (CollectionUtils.isNotEmpty(detail.marketingActivityList)) {
            val activityItem = JiaXiaoDetailList()
            activityItem.type = JiaXiaoDetailType.FAVOURABLE
            val schoolFavourableModel = FavourableModel()
            schoolFavourableModel.marketCampaignList = detail.marketingActivityList
            schoolFavourableModel.setSchool(true)
            activityItem.favourableModel = schoolFavourableModel
            dataList.add(activityItem)
        }
        dataList.add(createListItem(JiaXiaoDetailType.TAB))
        appendComment(dataList)
        appendWenda(dataList)
        dataList.add(createListItem(JiaXiaoDetailType.ENTER))
        dataList.add(JiaXiaoDetailList().apply {
            this.type = JiaXiaoDetailType.REMIND  // 提示
        })

        // Replaces the whole row list on each call.
        adapter.data = dataList
    }

    /**
     * Writes the field directly; if this call throws, detail keeps its previous value.
     */
    private fun fetchDetail(schoolId: String?) {
        detail = SchoolApi().getJiaxiaoDetail(schoolId, "JKBD_SEARCH")
    }

    /**
     * 请求驾校详情，成功后再加载评论、问答和推荐驾校
     */
    private fun requestSchoolDetail(schoolId: String?) {
        // request() runs the blocking calls. The callbacks then decide the UI from the detail
        // field, not from responseData.
        HttpApiHelper.executeAsync(object : HttpCallback<Any>() {
            @Throws(Exception::class)
            override fun request(): Any? {
                fetchDetail(schoolId)
                // The secondary loads run only for a fetched school. The let passes the non-null
                // value to loadWendaData and fetchRecommendList.
                this@FragmentSchoolDetailPresenter.detail?.let { detail ->
                    this@FragmentSchoolDetailPresenter.comment = getComment()
                    loadWendaData(detail)
                    recommendList = fetchRecommendList(detail)
                }
                return detail
            }

            // A null detail here leaves the current view state unchanged.
            override fun onSuccess(responseData: Any?) {
                detail?.let { initView(it) }
            }

            // When the school was fetched but a later step failed, the page is still shown with
            // the sections that did load. Without a school, the error view with retry is shown.
            override fun onRequestError(code: Int, message: String, apiResponse: ApiResponse) {
                if (detail != null) {
                    initView(detail)
                } else {
                    loadFragmentViewManager.showError()
                }
            }

            // Also handles exceptions that getComment lets through after detail was set.
            override fun onRequestException(e: Exception) {
                if (detail != null) {
                    initView(detail)
                } else {
                    loadFragmentViewManager.showError()
                }
            }
        })
    }

    /**
     * Adds at most one COMMENT row, and only when the preview's data list is non-empty. The row
     * wraps the page data in a new item that also carries the current detail.
     */
    private fun appendComment(dataList: ArrayList<JiaXiaoDetailList>) {
        comment?.let { comment ->
            comment.pageModuleData?.let { detailListPageModuleData ->
                if (CollectionUtils.isNotEmpty(
                        detailListPageModuleData.data
                    )
                ) {
                    val item = JiaXiaoDetailList().apply {
                        this.type = JiaXiaoDetailType.COMMENT  // 评论区域
                        this.pageModuleData = detailListPageModuleData
                        this.jiaxiaoDetail = detail
                    }
                    dataList.add(item)
                }
            }
        }
    }

    /**
     * A null or empty item list adds nothing. Otherwise it adds one title row, one WEN_DA_ITEM row
     * per item and a closing WEN_DA_ASK row, so two items give four rows.
     */
    private fun appendWenda(dataList: ArrayList<JiaXiaoDetailList>) {
        wendaData?.let { wendaData ->
            if (CollectionUtils.isNotEmpty(wendaData.itemList)) {
                val item = JiaXiaoDetailList().apply {
                    this.type = JiaXiaoDetailType.WEN_DA_TITLE // 问答区域 title
                    this.topicListJsonDatas = wendaData.itemList
                    this.jiaxiaoDetail = detail
                }
                dataList.add(item)

                wendaData.itemList?.forEach {
                    val jiaXiaoDetailList = JiaXiaoDetailList()
                    jiaXiaoDetailList.type = JiaXiaoDetailType.WEN_DA_ITEM    // 问答区域 item(多个)
                    jiaXiaoDetailList.topicListJsonData = it
                    jiaXiaoDetailList.jiaxiaoDetail = detail
                    dataList.add(jiaXiaoDetailList)
                }

                dataList.add(JiaXiaoDetailList().apply {
                    this.type = JiaXiaoDetailType.WEN_DA_ASK     // 我要提问
                })
            }
        }
    }

    /**
     * A logged-out user is sent to login and the method returns. Nothing here reopens the comment
     * screen afterwards, so the user must tap again.
     */
    fun openCommentSend(jiaXiaoDetail: JiaXiaoDetail) {
        val am = AccountManager.getInstance()
        if (!am.isLogin()) {
            MarsUserManager.getInstance().login()
            return
        }

        val detailInfo = DetailInfo().apply {
            this.schoolDetailInfo = SchoolDetailInfo().apply {
                this.schoolName = jiaXiaoDetail.name
                // A certificationStatus of 1 sets the authenticator flag. A cooperationType of 1
                // or 3 sets the cooperation flag, so a value of 2 gives false.
                this.setIsAuthenticator(jiaXiaoDetail.certificationStatus == 1)
                this.setIsCooperation(
                        jiaXiaoDetail.cooperationType == 1 || jiaXiaoDetail.cooperationType == 3)
                this.logo = jiaXiaoDetail.logo
                this.cityCode = jiaXiaoDetail.cityCode
                this.cityName = jiaXiaoDetail.cityName
                this.schoolCode = jiaXiaoDetail.code
                this.schoolId = jiaXiaoDetail.jiaxiaoId
            }
        }

        val extraCommentData = ExtraCommentData().apply {
            this.placeToken = ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN
            this.topicId = jiaXiaoDetail.jiaxiaoId
            this.name = jiaXiaoDetail.name
            this.setScoreAble(true)
        }

        // Started from CallalinConfig.getCurrentActivity() rather than from the fragment's own
        // activity.
        CommentSendActivity.start(
            CallalinConfig.getCurrentActivity(),
            extraCommentData,
            detailInfo
        )
    }

    /**
     * Every state except content hides the share button, so sharing is offered only while the
     * detail page is displayed.
     */
    private fun initLoadState(view: FragmentSchoolDetailView) {
        this.loadFragmentViewManager = LoadFragmentViewManager(
            view.context, view.flContainer, view.recyclerView
        )
        this.loadFragmentViewManager.onLoadListener = object : LoadFragmentViewManager.OnLoadListener {
            override fun onLoading() {
                view.shareButton.visibility = View.GONE
            }

            override fun onContentShown() {
                view.shareButton.visibility = View.VISIBLE
            }

            override fun onNoNetwork() {
                view.shareButton.visibility = View.GONE
            }

            override fun onError() {
                view.shareButton.visibility = View.GONE
            }
        }
        // Retry goes back through initSchool with the stored schoolId, so the load gate and the
        // listener binding both run again.
        this.loadFragmentViewManager.netErrorView.setOnButtonClickListener(object : NetErrorView.OnButtonClickListener {
            override fun onRetry() {
                initSchool(schoolId)
            }
        })
    }

    /**
     * Attaches whatever detail holds at the time of the call; initView calls this only after
     * checking that detail is non-null.
     */
    private fun createListItem(type: JiaXiaoDetailType): JiaXiaoDetailList {
        return JiaXiaoDetailList().apply {
            this.type = type
            this.jiaxiaoDetail = detail
        }
    }
}
