/*
 * Loads one driving school's detail by keyword and turns it into the typed rows of a RecyclerView
 * adapter. reloadWithKeyword stores the keyword and asks LoadFragmentViewManager to start loading,
 * then loadData runs one HttpApiHelper call. That call's request step, using methods marked
 * @WorkerThread, fills the shared fields jiaxiaoDetail, detailList, wendaData and recommendList
 * one after another. Its callbacks then pass the fetched detail to initView, which reads those
 * fields to build the row list. The share button follows the load state, and the label dialog and
 * the comment screen are opened from row or fragment actions.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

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
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.mars.refactor.business.comment.activity.CommentSendActivity
import cn.callalin.android.mars.refactor.business.comment.http.ConfigPlaceToken
import cn.callalin.android.mars.refactor.business.comment.http.ExtraCommentData
import cn.callalin.android.mars.refactor.business.comment.model.DetailInfo
import cn.callalin.android.mars.refactor.business.comment.model.SchoolDetailInfo
import cn.callalin.android.mars.refactor.business.jiaxiao.LoadFragmentViewManager
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.SchoolDetailAdapter
import cn.callalin.android.mars.refactor.business.jiaxiao.http.DianPingPreviewListApi
import cn.callalin.android.mars.refactor.business.jiaxiao.http.SaturnApi
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.WendaJsonData
import cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment.SchoolDetailFragment
import cn.callalin.android.mars.refactor.business.jiaxiao.school.fragment.SchoolDetailLabelBottomDialogFragment
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.FavourableModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.SchoolListItemModel
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.FragmentSchoolDetailView
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.shareJiaXiaoDetail
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.http.HttpApiHelper
import cn.callalin.android.mars.refactor.http.HttpCallback
import cn.callalin.android.mars.school.business.http.SchoolApi
import org.jetbrains.anko.onClick

/**
 * The view supplies the list, container, share button and context, and the fragment is used only
 * for its fragmentManager when showing the label dialog.
 */
class FragmentSchoolDetailPresenter(private val view: FragmentSchoolDetailView,
                                    private val fragment: SchoolDetailFragment,
                                    private val fromSearch: Boolean) {
    /**
     * Written only by searchSchool inside the request step. It is null until a load finds a
     * school, and callers outside can read it but not set it.
     */
    var jiaxiaoDetail: JiaXiaoDetail? = null
        private set
    var adapter: SchoolDetailAdapter
    /**
     * Set by initLoadState from init, so it is ready before any public method can run.
     */
    private lateinit var loadFragmentViewManager: LoadFragmentViewManager
    /**
     * Holds the comment preview page, fetched only when a school detail was found.
     */
    private var detailList: JiaXiaoDetailList? = null
    /**
     * Left unchanged when getWendaHome throws, because loadWendaData swallows the exception.
     */
    private var wendaData: WendaJsonData? = null
    /**
     * Kept so the net-error retry button can repeat the last search with the same keyword.
     */
    private var keyword: String? = null
    private var recommendList: List<SchoolListItemModel>? = null


    /**
     * The adapter and layout manager are attached before the load state is set up, so the manager
     * wraps a list that is already configured.
     */
    init {
        this.adapter = SchoolDetailAdapter()
        view.recyclerView.adapter = this.adapter
        view.recyclerView.layoutManager = LinearLayoutManager(view.context)
        initLoadState(view)
    }

    private fun initLoadState(view: FragmentSchoolDetailView) {
        loadFragmentViewManager = LoadFragmentViewManager(view.context, view.flContainer, view.recyclerView)
        // The share button is visible only in the content state; loading, error and net-error
        // states all hide it.
        loadFragmentViewManager.setListener(object : LoadFragmentViewManager.OnLoadListener {
            override fun onLoading() {
                view.shareButton.visibility = View.GONE
            }

            override fun onContentShown() {
                view.shareButton.visibility = View.VISIBLE
            }

            override fun onError() {
                view.shareButton.visibility = View.GONE
            }

            override fun onNetError() {
                view.shareButton.visibility = View.GONE
            }
        })

        loadFragmentViewManager.netErrorView.setOnButtonClickListener {
            reloadWithKeyword(keyword)
        }
    }

    /**
     * Loading starts only when startLoading returns true. initListener runs on every call, whether
     * or not a load started, and its click handler reads jiaxiaoDetail at click time.
     */
    fun reloadWithKeyword(keyword: String?) {
        this.keyword = keyword
        if (loadFragmentViewManager.startLoading()) {
            loadData(keyword)
        }
        initListener()
    }

    /**
     * The three follow-up fetches run only after a detail is found, and each reads that detail.
     * onError and onException still render the page when the detail arrived before the failure,
     * and show the error state only when no detail exists. The callbacks read the field rather
     * than responseData.
     */
    private fun loadData(keyword: String?) {
        HttpApiHelper.execute(object : HttpCallback<Any>() {
            override fun request(): Any? {
                searchSchool(keyword)
                if (jiaxiaoDetail != null) {
                    detailList = loadDianPingList()

                    loadWendaData(jiaxiaoDetail!!)

                    recommendList = searchRecommendList(jiaxiaoDetail!!)
                }
                return jiaxiaoDetail
            }

            override fun onSuccess(responseData: Any?) {
                if (jiaxiaoDetail != null) {
                    initView(jiaxiaoDetail)

                }
            }

            override fun onError(code: Int, message: String, apiResponse: ApiResponse) {
                if (jiaxiaoDetail != null) {
                    initView(jiaxiaoDetail)
                } else
                    loadFragmentViewManager.showError()
            }

            override fun onException(e: Exception) {
                if (jiaxiaoDetail != null) {
                    initView(jiaxiaoDetail)

                } else
                    loadFragmentViewManager.showError()
            }
        })
    }

    private fun searchSchool(keyword: String?) {
        // Passes the keyword with a fixed source tag. A failure here propagates out of request to
        // onError or onException.
        jiaxiaoDetail = SchoolApi().getSchoolDetail(keyword, "JKBD_SEARCH")
    }

    @WorkerThread
    private fun loadDianPingList(): JiaXiaoDetailList {
        val api = DianPingPreviewListApi()
        api.topic = jiaxiaoDetail!!.jiaxiaoId
        api.placeToken = ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN
        api.studentDianping = false
        val data = api.loadPage()
        val jiaXiaoDetailList = JiaXiaoDetailList()
        jiaXiaoDetailList.type = JiaXiaoDetailList.JiaXiaoDetailType.COMMENT
        jiaXiaoDetailList.pageModuleData = data
        jiaXiaoDetailList.jiaxiaoDetail = jiaxiaoDetail
        return jiaXiaoDetailList
    }

    @WorkerThread
    private fun loadWendaData(detail: JiaXiaoDetail) {
        try {
            wendaData = SaturnApi().getWendaHome(detail.code)
        } catch (e: Exception) {
            Log.d("Exception", e.toString())
        }

    }

    @WorkerThread
    private fun searchRecommendList(detail: JiaXiaoDetail): List<SchoolListItemModel>? {
        val api = SchoolApi()
        try {
            return api.getRecommendSchoolList(detail.cityCode, keyword)
        } catch (e: InternalException) {
            Logger.d("Exception", e)
        } catch (e: ApiException) {
            Logger.d("Exception", e)
        } catch (e: HttpException) {
            Logger.d("Exception", e)
        }

        return null
    }

    /**
     * Rows are built in a fixed order: LOGO, NAME, optional LABEL, DIVIDER, optional FAVOURABLE,
     * TAB, comments, wenda rows, ENTER and REMIND. For example, a school with no labels, no
     * marketing activities, no comments and no wenda data gets six rows: LOGO, NAME, DIVIDER, TAB,
     * ENTER and REMIND.
     */
    private fun initView(detail: JiaXiaoDetail?) {
        if (detail != null) {
            loadFragmentViewManager.showContent()
            val list = ArrayList<JiaXiaoDetailList>()
            list.add(createItem(JiaXiaoDetailList.JiaXiaoDetailType.LOGO))
            list.add(createItem(JiaXiaoDetailList.JiaXiaoDetailType.NAME))
            if (CollectionUtils.isNotEmpty(detail.labels)) {
                val labelList= createItem(JiaXiaoDetailList.JiaXiaoDetailType.LABEL)
                // Tapping the label row opens the bottom dialog listing the school's labels.
                labelList.setShowLabel  {showLabelBottomDialog()}
                list.add(labelList)
            }

            // The DIVIDER, FAVOURABLE and REMIND rows are built directly, so unlike createItem
            // rows they carry no JiaXiaoDetail.
            val item = JiaXiaoDetailList()
            item.setType(JiaXiaoDetailList.JiaXiaoDetailType.DIVIDER)
            list.add(item)
            if (CollectionUtils.isNotEmpty(detail.marketingActivityList)) {
                val favourableItem = JiaXiaoDetailList()
                favourableItem.setType(JiaXiaoDetailList.JiaXiaoDetailType.FAVOURABLE)
                val model = FavourableModel()
                model.setMarketCampaignList(detail.marketingActivityList)
                model.setSchool(true)
                favourableItem.setFavourableModel(model)
                list.add(favourableItem)
            }

            list.add(createItem(JiaXiaoDetailList.JiaXiaoDetailType.TAB))
            addCommentItems(list)
            addWendaItems(list)

            list.add(createItem(JiaXiaoDetailList.JiaXiaoDetailType.ENTER))

            val listObj: JiaXiaoDetailList=JiaXiaoDetailList()
            listObj.setType(JiaXiaoDetailList.JiaXiaoDetailType.REMIND)
            list.add(listObj)

            // Replaces the adapter's whole list, so a reload never appends to rows from an earlier
            // load.
            adapter.data = list
        }
    }

    /**
     * Adds a single COMMENT row only when the fetched page has at least one entry. It builds a
     * fresh row that copies the page data rather than reusing detailList itself.
     */
    private fun addCommentItems(list: ArrayList<JiaXiaoDetailList>) {
        if (detailList != null) {
            val data = detailList!!.pageModuleData
            if (data != null && CollectionUtils.isNotEmpty(data.data)) {
                val item = JiaXiaoDetailList()
                item.setType(JiaXiaoDetailList.JiaXiaoDetailType.COMMENT)
                item.setPageModuleData(data)
                item.setJiaxiaoDetail(jiaxiaoDetail)
                list.add(item)
            }
        }
    }

    /**
     * Adds one title row, one WEN_DA_ITEM row for each entry, then one ask row. For example, three
     * entries give five rows, and an empty or null item list adds nothing.
     */
    private fun addWendaItems(list: ArrayList<JiaXiaoDetailList>) {
        val data = wendaData
        if (data != null) {
             if (CollectionUtils.isNotEmpty(data.getItemList())) {
                 val titleItem = JiaXiaoDetailList()
                 titleItem.setType(JiaXiaoDetailList.JiaXiaoDetailType.WEN_DA_TITLE)
                 titleItem.setTopicListJsonDatas(data.getItemList())
                 titleItem.setJiaxiaoDetail(jiaxiaoDetail)
                 list.add(titleItem)
                 data.itemList?.forEach { jsonData ->
                     val itemData= JiaXiaoDetailList()
                     itemData.setType(JiaXiaoDetailList.JiaXiaoDetailType.WEN_DA_ITEM)
                     itemData.setTopicListJsonData(jsonData)
                     itemData.setJiaxiaoDetail(jiaxiaoDetail)
                     list.add(itemData)
                 }
                 val askItem = JiaXiaoDetailList()
                 askItem.setType(JiaXiaoDetailList.JiaXiaoDetailType.WEN_DA_ASK)
                 list.add(askItem)
             }
        }
    }

    /**
     * Every row built here carries the current jiaxiaoDetail, so its adapter cell can read the
     * school's fields.
     */
    private fun createItem(type: JiaXiaoDetailList.JiaXiaoDetailType): JiaXiaoDetailList {
        val item = JiaXiaoDetailList()
        item.setType(type)
        item.setJiaxiaoDetail(jiaxiaoDetail)
        return item
    }

    private fun showLabelBottomDialog() {
        // Shows the dialog only while the fragment has a fragmentManager. The label row that
        // triggers this exists only after a detail was loaded, which is why jiaxiaoDetail is
        // asserted non-null.
        if(fragment.fragmentManager!=null){
            val dialogFragment = SchoolDetailLabelBottomDialogFragment.newInstance(jiaxiaoDetail!!)
            dialogFragment.show(fragment.fragmentManager!!,"")
            dialogFragment.isCancelable = true
        }
    }

    /**
     * If no user is logged in, this only requests login and does not open the comment screen.
     */
    fun startComment(jiaXiaoDetail: JiaXiaoDetail) {
        val accountManager: AccountManager = AccountManager.getInstance()
        if (!accountManager.isLogin()) {
            MarsUserManager.getInstance().login()

        } else {
            val detailInfo = DetailInfo()
            val schoolDetailInfo = SchoolDetailInfo()
            schoolDetailInfo.setSchoolName(jiaXiaoDetail.getName())
            // A certificationStatus of 1 marks the school as authenticated. A cooperationType of 1
            // or 3 counts as cooperation, so 3 gives true and 2 gives false.
            schoolDetailInfo.setIsAuthenticator(jiaXiaoDetail.getCertificationStatus() == 1)
            schoolDetailInfo.setIsCooperation(jiaXiaoDetail.getCooperationType() == 1 || jiaXiaoDetail.getCooperationType() == 3)
            schoolDetailInfo.setLogo(jiaXiaoDetail.getLogo())
            schoolDetailInfo.setCityCode(jiaXiaoDetail.getCityCode())
            schoolDetailInfo.setCityName(jiaXiaoDetail.getCityName())
            schoolDetailInfo.setSchoolCode(jiaXiaoDetail.getCode())
            schoolDetailInfo.setSchoolId(jiaXiaoDetail.getJiaxiaoId())
            detailInfo.setSchoolDetailInfo(schoolDetailInfo)
            val extraCommentData = ExtraCommentData()
            // The comment is posted to the school's id under the same place token used to load the
            // comment previews, and scoring is enabled.
            extraCommentData.setPlaceToken(ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN)
            extraCommentData.setTopicId(jiaXiaoDetail.getJiaxiaoId())
            extraCommentData.setName(jiaXiaoDetail.getName())
            extraCommentData.setScoreAble(true)
            // Starts from the current activity held by CallalinConfig, not from this fragment.
            CommentSendActivity.start(CallalinConfig.getCurrentActivity(), extraCommentData, detailInfo)
        }
    }

    private fun initListener() {
        // The click handler shares whatever jiaxiaoDetail holds when the button is tapped,
        // including null before any load succeeds.
        view.shareButton.onClick { shareJiaXiaoDetail(jiaxiaoDetail) }
    }
}
