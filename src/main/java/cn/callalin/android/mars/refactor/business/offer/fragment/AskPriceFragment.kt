/*
 * Shows a paged list of ask-price offers for one category and hands each page to an OfferAdapter.
 * On the first page it can add a header row of filter labels. The fetcher asks for city-wide
 * offers when logged out (new category only), or for offers by category and label when logged in.
 * Each fetch copies SMS-only settings and the cancel-display limit into fields and into the
 * adapter. Picking a header label sets `label` and reloads. `resetAndReload` sets `label` to -100,
 * so `onLoadEmpty` resets only once before showing empty tips. A receiver registered in onCreate
 * and removed in onDestroy reloads on delete or student-info success, and on pay success polls
 * payment status for the static `payPresenter`.
 */
package cn.callalin.android.mars.refactor.business.offer.fragment

import adapter.BaseListAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.core.utils.UiUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment
import cn.callalin.android.mars.manager.vo.CertificationStatus
import cn.callalin.android.mars.manager.vo.UserRole
import cn.callalin.android.mars.refactor.MarsVariableCollection
import cn.callalin.android.mars.refactor.business.offer.http.CheckPayStatusApi
import cn.callalin.android.mars.refactor.business.offer.http.OfferItemHttpHelper
import cn.callalin.android.mars.refactor.business.offer.model.OfferItemModel
import cn.callalin.android.mars.refactor.business.offer.model.OfferListItemModel
import cn.callalin.android.mars.refactor.business.offer.mvp.adapter.OfferAdapter
import cn.callalin.android.mars.refactor.business.offer.mvp.presenter.OfferHeaderPresenter
import cn.callalin.android.mars.refactor.business.offer.mvp.presenter.OfferItemPresenter
import cn.callalin.android.mars.refactor.business.offer.mvp.view.OfferItemView
import cn.callalin.android.mars.refactor.business.verify.activity.VerifyActivity
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager
import cn.callalin.android.mars.refactor.common.model.MarsUser
import cn.callalin.android.mars.refactor.common.view.TipsViewWithActionButton
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog
import cn.callalin.android.mars.view.guide.GuideView
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import cn.callalin.android.ui.framework.http.exception.RequestException
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher
import java.io.Serializable
import listener.RefreshListener
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

class AskPriceFragment : MarsAsyncLoadListFragment(),RefreshListener{
    /**
     * Any external refresh request reloads the list; the bundle is not read.
     */
    override fun onRefresh(bundle: Bundle?) {
        reloadData()
    }

    /**
     * Assigned in onInflated; onResume and onDataLoaded read it, so inflation must happen before
     * either runs.
     */
    private lateinit var verifyContainer:View
    private var offerAdapter: OfferAdapter?=null
    // 是否被点击了立即认证
    private var verifyClicked = false
    /**
     * Defaults to CATEGORY_NEW and is replaced from the fragment arguments in onCreate; it is
     * passed to the adapter, to the logged-in request and to every list item.
     */
    private var category:Int=CATEGORY_NEW
    /**
     * Follows the checked state of a header label and is consumed once by showOfferGuide after the
     * next load.
     */
    private var shouldShowGuide:Boolean=false
    /**
     * Index of the checked header label sent with the logged-in request; -100 marks that a reset
     * already happened, which onLoadEmpty checks.
     */
    private var label = 0
    private var smsContactOnly: Boolean = false
    private var sendSmsMessage: String? = null
    /**
     * Stays -1 until a fetch supplies a value; the bottom tips are added only when it is above
     * zero.
     */
    private var showCancelMaxCount = -1
    override fun onResume() {
        super.onResume()
        val marsUser = MarsUserManager.getInstance().getUser()
        // Hides the verification banner once the cached user is certified, for example after
        // returning from verification.
        if (marsUser != null && marsUser.getCertificationStatus() == CertificationStatus.CERT_SUCCESS.ordinal) {
            verifyContainer.visibility = View.GONE
        }
        if (verifyClicked) {
            // The user is refreshed in the background so that later loads see the new
            // certification status.
            MarsUserManager.getInstance().refreshUserAsync()
            verifyClicked = false
        }
        // Hides the status dialog of the presenter stored in the companion and drops the
        // reference, so this happens only on the first resume after it was set.
        resumePresenter?.showStatusDialog(false)
        resumePresenter = null
    }
    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        // The cast throws if the layout has no verify_container view.
        verifyContainer = view?.findViewById<View>(R.id.verify_container) as View
        // Removed again in onDestroy; the listener starts loading when a login completes.
        MarsUserManager.getInstance().addListener(listener)
        verifyContainer.visibility = View.GONE
    }

    override fun resetAndReload() {
        // Marks this as a reset so that an empty result afterwards shows the tips instead of
        // resetting again.
        label = -100
        offerAdapter?.refreshHeader()
        super.resetAndReload()
    }

    override fun onDataLoaded(pageModel: PageModel, list: MutableList<*>?) {
        super.onDataLoaded(pageModel, list)
        // Loading finishes asynchronously, so the fragment may be detached by now; without this
        // check view lookups would fail.
        if (!isAdded) {
            return
        }
        if (MarsUserManager.getInstance().isLoggedIn()) {
            MarsUtils.onEvent("学员询价-询价页面为空")
            // The banner appears only when the first page is empty and the user is neither of the
            // JIAXIAO role nor certified.
            if (pageModel.page == 1 && CollectionUtils.isEmpty(list)) {
                var marsUser = MarsUserManager.getInstance().getUser()
                if (marsUser != null && marsUser.role != UserRole.JIAXIAO && marsUser.certificationStatus != CertificationStatus.CERT_SUCCESS.ordinal) {
                    verifyContainer.visibility = View.VISIBLE
                    val btnVerify = view?.findViewById<View>(R.id.verify) as TextView
                    // While certification is in progress the button is relabelled and disabled, so
                    // its click listener cannot fire.
                    if (marsUser.certificationStatus == CertificationStatus.CERT_ING.ordinal) {
                        btnVerify.setText("认证中")
                        btnVerify.isEnabled = false
                    }
                    btnVerify.setOnClickListener {
                        VerifyActivity.launch(activity, "certicif_inquire")
                        MarsUtils.onEvent("学员询价-立即认证")
                        verifyClicked = true
                    }
                }
            }
        } else {
            MarsUtils.onEvent("学员询价-有询价学员")
        }
        // Runs after every load and shows the guide only if a label check requested it.
        showOfferGuide()
    }

    override fun onNoMoreData() {
        super.onNoMoreData()
        // Once the last page is reached, a note about the cancelled-offer limit is added below the
        // list.
        addCancelLimitTips()
    }

    private fun  addCancelLimitTips() {
        if (showCancelMaxCount > 0 && isAdded && context != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the height is then overridden to a
            // fixed 44dp.
            val layoutParams = ViewGroup.LayoutParams(-1, -2)
            layoutParams.height = UiUtils.dip2px(44.0f)
            layoutParams.width = -1
            val textView = TextView(context!!)
            textView.layoutParams = layoutParams
            textView.textColor = Color.parseColor("#333333")
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, giving 13sp text.
            textView.setTextSize(2, 13.0f)
            textView.setText("只展现最近" + showCancelMaxCount + "条学员取消的询价，去兑换新询价吧！")
            textView.backgroundColor = Color.parseColor("#F4F7F7")
            textView.setGravity(Gravity.CENTER)
            // The text view is appended to bottomView, which is then made visible.
            bottomView.addView(textView)
            bottomView.setVisibility(View.VISIBLE)
        }
    }
    private  fun showOfferGuide(){
        if (shouldShowGuide) {
            // The 50 ms delay gives the list time to lay out its children for the new data before
            // they are searched.
            ToastUtils.postDelayed(Runnable { // 在第一个可见的询价条目上引导标记学员状态
                var offerItemView: OfferItemView? = null
                // Scans child indices from firstVisiblePosition up to childCount and keeps the
                // first child that is an OfferItemView; the result is null when none matches.
                val findViewPosition: Int? = (listView.firstVisiblePosition until listView.childCount).firstOrNull {
                    listView.getChildAt(it) is OfferItemView
                }
                if (findViewPosition != null) {
                    offerItemView = listView.getChildAt(findViewPosition) as OfferItemView
                }
                if (offerItemView != null) {
                    GuideView(context).show(
                        activity, offerItemView!!.statusButton, "在此处标记该学员状态"
                    )
                }
            }, 50L)
            // Cleared at once, so each label check produces at most one guide.
            shouldShowGuide=false
        }
    }

    override fun newFetcher(): PageFetcher<OfferListItemModel> {
        return object: PageFetcher<OfferListItemModel>() {
            /**
             * Returning null marks a failed load and an empty list marks no data. Null is returned
             * when there is no model while offline, or when the fragment is detached. An empty
             * list is returned when there is no model while online, or when a logged-out user
             * views a category other than new.
             */
            override fun fetch(model: PageModel): List<OfferListItemModel>? {
                var offerItemModel: OfferItemModel?
                val modelList = ArrayList<OfferListItemModel>()
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    // Logged-out users see only city-wide offers, and only in the new category.
                    if (category != CATEGORY_NEW) {
                        return emptyList()
                    }
                    offerItemModel = OfferItemHttpHelper.getCityOfferItemModel(model.page, model.pageSize)
                } else {
                    try{
                        offerItemModel = OfferItemHttpHelper.getOfferItemModel(model.page, model.pageSize, category, label)
                    }catch (e:RequestException){
                        // Error code 19021 opens the banned-account dialog; any RequestException
                        // leaves the model null, which is then handled like a missing response.
                        if (e.errorCode==19021){
                            showAccountBannedDialog()
                        }
                        offerItemModel = null
                    }
                }
                if (null == offerItemModel) {
                    if (NetworkUtils.isNetworkConnected()) {
                        return emptyList()
                    }
                    return null
                }
                if (!isAdded || context == null) {
                    return null
                }

                val itemList = offerItemModel.getItemList()
                // Stores the SMS-only mode and the cancel limit from every page and pushes them to
                // the adapter so items render in the matching mode.
                smsContactOnly = offerItemModel.isSmsContactOnly
                sendSmsMessage = offerItemModel.getSmsContactMessage()?.getSendSmsMessage()
                showCancelMaxCount = offerItemModel.getShowCancelMaxCount()
                offerAdapter?.setSmsContactOnly(smsContactOnly)
                offerAdapter?.sendSmsMessage = sendSmsMessage
                // Sent only for the first page in SMS-only mode when the companion flag
                // inopportuneTimeTips is unset; nothing is broadcast if the message is null.
                if (model.page == getFirstPage() && offerItemModel.isSmsContactOnly && !MarsVariableCollection.inopportuneTimeTips) {
                    val intent = Intent("com.zenranix.jiakao.android.kehuo.ACTION_SHOW_SMS_ONLY_TIPS")
                    intent.putExtra("__extra_message__", offerItemModel.getSmsContactMessage() as Serializable?)
                    if (offerItemModel.getSmsContactMessage() != null) {
                        LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
                    }
                }
                // A header row comes first only when both labels and items are present; for
                // example, page 1 with 3 labels and 10 items yields 11 entries with the header at
                // index 0.
                if(model.page == getFirstPage() &&
                        CollectionUtils.isNotEmpty(offerItemModel.getLabelList()) &&
                        CollectionUtils.isNotEmpty(itemList))
                {
                    val itemModel = OfferListItemModel()
                    itemModel.setItemType(OfferListItemModel.ItemType.HEADER)
                    itemModel.setHeaderModelList(offerItemModel.getLabelList())
                    modelList.add(itemModel)
                }
                // Every offer is wrapped as an ITEM row tagged with the current category.
                for (offerInfo  in itemList){
                    val itemModel = OfferListItemModel()
                    itemModel.setCategory(category)
                    itemModel.setOfferInfo(offerInfo)
                    itemModel.setItemType(OfferListItemModel.ItemType.ITEM)
                    modelList.add(itemModel)
                }
                return modelList
            }

        }
    }
    private fun  showAccountBannedDialog(){
        // The static flag makes the dialog appear once across instances until onDestroy clears it.
        if (!accountBanned) {
            accountBanned = true
            // The negative button closes the activity. The positive button places a call and keeps
            // the dialog open, because dismiss-on-positive is off and touches outside do not
            // cancel it.
            CommonAlertDialog.Builder()
                .setImageResId(R.drawable.jl_bg_tanchuang_gantanh)
                .setContent2("警告！您的账号，因违规操作学员询价，被系统封号，不可使用学员询价功能！请联系客服处理！")
                .setShowCloseButton(false)
                .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                .setCancelOnTouchOutside(false)
                .setNegativeButtonText("返回")
                .setDismissOnPositive(false)
                .setNegativeListener { activity?.finish() }
                .setPositiveButtonText("联系客服")
                .setPositiveListener {
                    MarsUtils.callPhone(context!!, "010-55500000")
                    MarsUtils.onEvent("学员询价-联系客服-禁止询价弹窗")
                }
                .build()
                .showDialog()
            MarsUtils.onEvent("学员询价-禁止询价弹窗呼出")
        }
    }

    override fun newContentAdapter(): BaseListAdapter<OfferListItemModel> {
        // The adapter is created once and reused, so its listeners are attached only once.
        if (offerAdapter == null) {
            offerAdapter = OfferAdapter(category)
            offerAdapter!!.setStatusChangeListener(
                object : OfferItemPresenter.StatusChangeListener {
                    override fun onStatusChanged() {
                        // Sent as a global broadcast, which this fragment's own receiver also
                        // handles by reloading.
                        val intent = Intent("DELETE_OFFER_SUCCESS")
                        CallalinConfig.getContext().sendBroadcast(intent)
                    }
                }
            )
            this.offerAdapter!!.setOnCheckListener(
                object : OfferHeaderPresenter.OnCheckListener {
                    override fun onItemChecked(v: View, index: Int, isChecked: Boolean) {
                        // The checked index becomes the request label; unchecking also stores the
                        // index but requests no guide.
                        shouldShowGuide = isChecked;
                        this@AskPriceFragment.label = index;
                        if (isChecked) {
                            // Scrolls to the top first and reloads after 100 ms, so the guide can
                            // find the first visible item after the reload.
                            listView.setSelection(0);
                            ToastUtils.postDelayed(Runnable {
                                reloadData();
                            }, 100L);
                        } else {
                            reloadData();
                        }
                    }
                }
            )
        }
        return this.offerAdapter as OfferAdapter
    }

    override fun onLoadEmpty() {
        // Example: label 2 loads empty, so resetAndReload sets label to -100 and reloads; if that
        // result is also empty, this branch shows the tips instead of looping.
        if (label != -100) {
            resetAndReload()
        }else{
            showEmptyTips(R.drawable.jiaolian_bj_xueyuanxunjia_bengkui,emptyText(),null)
        }
    }

    override fun showEmptyTips(imageResId: Int, message: String?, onClickListener: View.OnClickListener?) {
        // Returns without doing anything if the views are gone or the fragment is not attached.
        if (loadingContainer == null || contentListView == null || !isAdded() || isDetached) {
            return
        }
        // Hides the list and shows loadingContainer with a tips view built from fixed image and
        // text.
        contentListView.setVisibility(View.INVISIBLE)
        loadingContainer.setVisibility(View.VISIBLE)

        val tipsView =  TipsViewWithActionButton.createWithTitle(context,R.drawable.jl_bg_quesheng_dingdan,
            emptyText(),"在右上角询价设置中扩大询价范围或者修改训练场地址可以获取更远地区的询价")
        loadingContainer.addView(tipsView)
    }


    override fun mergeData(tList: MutableList<*>?, tObject: MutableList<*>?, model: PageModel?): MutableList<*>? {
        // Gives the insert position for a page: 0 for page 1, otherwise 1 + pageSize × (page − 1),
        // where the 1 skips the header row. For example, pageSize 20 and page 3 give 41.
        val start = if (model != null && model.page == getFirstPage()) 0 else 1
        return if (model != null && model.pageMode == PageModel.PageMode.PAGE) {
            CollectionUtils.insertAll(tList, tObject, start + model.pageSize * (model.page - getFirstPage()))
        } else{
            super.mergeData(tList, tObject, model)
        }

    }
    private fun  emptyText ():String {
        var msg =""
        when(category){
            CATEGORY_NEW->{
                msg = "您还没收到新的的询价"
            }
            CATEGORY_COMMUNICATING->{
                msg = "您还没有沟通中的询价"
            }
            CATEGORY_PROCESSED->{
                msg = "您还没有已处理的询价"
            }
        }
        return msg
    }

    /**
     * Pages are 1-based, which the arithmetic in mergeData and the first-page checks in the
     * fetcher rely on.
     */
    override fun getFirstPage(): Int {
        return 1
    }

    override fun getPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun isLoadMoreEnabled(): Boolean {
        // Logged-out users load only one page of city offers.
        return MarsUserManager.getInstance().isLoggedIn()
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_offer_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // The key matches newInstance; a missing key yields 0, which is CATEGORY_NEW.
            category = bundle.getInt("ASK_PRICE_CATEGORY")
        }
        // Paired with unregisterPayReceiver in onDestroy.
        registerPayReceiver();
    }
    override fun onDestroy() {
        super.onDestroy()
        unregisterPayReceiver()
        MarsUserManager.getInstance().removeListener(listener)
        // Clears the static flag so that a later instance can show the banned dialog again.
        accountBanned = false
    }

    private  val listener = object : MarsUserListener(){
        override fun onUserLoggedIn(user: MarsUser) {
            if (user.role == UserRole.JIAXIAO) {
                // JIAXIAO users see the school_info view after login.
                val schoolInfo = contentView.findViewById<View>(R.id.school_info) as View
                schoolInfo.visibility = View.VISIBLE
            }
            // Loading starts only while the fragment is attached and its activity is not
            // finishing.
            if (isAdded && activity != null && !activity!!.isFinishing) {
                startLoading()
            }
        }
        override fun onUserChanged(user: MarsUser) {}
        override fun onUserUpdated(user: MarsUser?) {}
        override fun onLoginCancelled() {}
    }
    private fun registerPayReceiver(){
        // Registered on the application context for global broadcasts, which matches the global
        // sendBroadcast in the adapter's status listener.
        val filter = IntentFilter("com.zenranix.jiakao.android.kehuo.ACTION_PAY_SUCCESS")
        filter.addAction("DELETE_OFFER_SUCCESS")
        filter.addAction("com.zenranix.jiakao.android.kehuo.ACTION_PAY_STUDENT_INFO_SUCCESS")
        CallalinConfig.getContext().registerReceiver(receiver, filter)
    }
    private fun unregisterPayReceiver() {
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }
    private val receiver = object :BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }
            if (intent!!.action == "DELETE_OFFER_SUCCESS") {
                reloadData()
            }
            if (intent.action == "com.zenranix.jiakao.android.kehuo.ACTION_PAY_SUCCESS") {
                // Runs only if another component stored a presenter for the payment being made.
                if (payPresenter != null) {
                    runInBackground ({
                        var success = false
                        // Checks up to 5 times and waits one second after every unsuccessful
                        // check, so a payment never confirmed costs about 5 seconds.
                        for (i in 0 until 5) { // 尝试查询5次支付信息
                            success = CheckPayStatusApi().isPaid(payPresenter!!.getBaomingId())
                            if (success) { // 尝试查询到一次，就结束
                                break
                            }
                            Thread.sleep(1000) // 休眠，继续查询
                        }
                        success
                    },{  success:Boolean ->
                        if (success) { // 查询到支付成功，获取联系方式
                            if (payPresenter != null) {
                                payPresenter!!.requestContactInfo()
                            }
                        } else { // 查询不到支付情况
                           ToastUtils.showToast("获取支付信息失败，可能是网络原因，请稍后刷新列表获取最新状态")
                        }
                        // Cleared in both cases, so each pay broadcast is handled for one
                        // presenter only.
                        payPresenter = null
                    }, true,false,"正在查询支付状态...")
                }
            }
            if (intent.action == "com.zenranix.jiakao.android.kehuo.ACTION_PAY_STUDENT_INFO_SUCCESS"){
                reloadData()
            }
        }

    }
    /**
     * Clears the loaded data and refreshes the adapter without starting a new fetch.
     */
    fun refresh() {
        resetData()
        offerAdapter?.refresh()
    }

    companion object {
        /**
         * These values equal the literal action strings registered and compared in the receiver.
         */
        public const val ACTION_PAY_SUCCESS = "com.zenranix.jiakao.android.kehuo.ACTION_PAY_SUCCESS"
        public const val ACTION_PAY_STUDENT_INFO_SUCCESS = "com.zenranix.jiakao.android.kehuo.ACTION_PAY_STUDENT_INFO_SUCCESS"

        /**
         * Values stored under ASK_PRICE_CATEGORY; emptyText maps each one to its message.
         */
        public const val CATEGORY_NEW = 0
        public const val CATEGORY_COMMUNICATING = 1
        public const val CATEGORY_PROCESSED = 2

        /**
         * Static fields outlive any single fragment instance; resumePresenter is consumed in
         * onResume and payPresenter by the pay-success handler.
         */
        var resumePresenter: OfferItemPresenter? = null
        var payPresenter:OfferItemPresenter?=null
        var accountBanned = false
        /**
         * The position argument becomes the category that onCreate reads back.
         */
        fun newInstance(position: Int): AskPriceFragment {
            val bundle = Bundle()
            bundle.putInt("ASK_PRICE_CATEGORY", position)
            val askPriceFragment = AskPriceFragment()
            askPriceFragment.arguments = bundle
            return askPriceFragment
        }
    }
}
