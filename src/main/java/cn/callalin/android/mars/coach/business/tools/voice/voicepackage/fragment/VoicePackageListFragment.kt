/*
 * Shows the voice packages for one city, grouped into a nationwide section and a local section,
 * and lets the user switch the active package or pick another city. initViews binds the views and
 * listeners and then reads the cached city. The page fetcher builds the list for cityCode,
 * wrapping UI changes such as the loading dialog and the questionnaire link in ToastUtils.post. A
 * city returned by SelectCityStartupActivity replaces cityCode and cityName and calls lazyLoad to
 * refetch. useDefaultVoice is shared state: selectVoicePackage sets it true, and
 * showVoiceConfirmDialog reads it to decide whether leaving needs a confirmation prompt.
 */
package cn.callalin.android.mars.coach.business.tools.voice.voicepackage.fragment

import cn.callalin.android.mars.R
import cn.callalin.android.core.utils.CollectionUtils
import util.H5Launcher
import cn.callalin.android.core.utils.Logger
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.VoicePackageCacheManager
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.adapter.VoicePackageAdapter
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageBottomModel
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageItemModel
import cn.callalin.android.mars.coach.business.tools.voice.voicepackage.mvp.model.VoicePackageTitleModel
import cn.callalin.android.mars.common.dialog.MarsAlertDialog
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadRecyclerListFragment
import cn.callalin.android.selectcity.SelectCityStartupActivity
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import ui.ViewClickBinder

/**
 * 灯光语音播报，我的语音包列表Fragment
 */
class VoicePackageListFragment: MarsAsyncLoadRecyclerListFragment<VoicePackageItemModel>() {
    private lateinit var flSelectCityView: FrameLayout

    private var cityCode: String? = null
    private  var cityName: String? = null
    /**
     * Starts true, so the first showVoiceConfirmDialog call prompts. Choosing "重新选择" sets it
     * false, so the next call finishes at once. Any package selection sets it back to true.
     */
    private var useDefaultVoice: Boolean = true
    private lateinit var loadingDialog: ProgressDialog

    /**
     * Filled only when fetched data has a non-empty URL. While it is null, a click on the help
     * link does nothing.
     */
    private var questionnaireUrl:String? = null


    private lateinit var tvCurrentCity: TextView

    private lateinit var tvHelpImprove: TextView

    companion object{
        /**
         * Matched in onActivityResult to pick out the city picker's result from other results.
         */
        const val REQUEST_SELECT_CITY = 1231

        fun newInstance(): VoicePackageListFragment{
            return  VoicePackageListFragment()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_voice_package_list
    }

    /**
     * initView must run before initListener and loadCurrentCity, because both use the lateinit
     * views it assigns.
     */
    override fun initViews(view: View?, savedInstanceState: Bundle?) {
        super.initViews(view, savedInstanceState)
        initView()
        initListener()
        loadCurrentCity()

    }

    private fun initListener() {
        // The extras limit the picker to city-level choices with a location panel, without
        // whole-country or whole-province entries.
        ViewClickBinder.setOnClick(flSelectCityView){
            val intent = Intent(context, SelectCityStartupActivity::class.java)
            intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false)
            intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false)
            intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", false)
            intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", true)
            intent.putExtra("EXTRA_ONLY_SHOW_CITY", true)

            startActivityForResult(intent, REQUEST_SELECT_CITY)

            MarsUtils.onEvent("灯光语音-城市-我的语音包页")
        }

        ViewClickBinder.setOnClick(tvHelpImprove){
           questionnaireUrl?.let {
               H5Launcher.openUrl(context, it)
               MarsUtils.onEvent("灯光语音-问卷调查-我的语音包页")
           }
        }
    }

    /**
     * Reads the cached city without fetching. A null cityName leaves the label empty.
     */
    private fun loadCurrentCity() {
        cityCode = VoicePackageCacheManager.getCityCode()
        cityName = VoicePackageCacheManager.getCityName()
        tvCurrentCity.text = cityName
    }

    private fun initView() {

        flSelectCityView = view?.findViewById<View>(R.id.fl_select_city) as FrameLayout
        tvCurrentCity = view?.findViewById<View>(R.id.tv_hint) as TextView
        tvHelpImprove = view?.findViewById<View>(R.id.tv_help_improve) as TextView


        // The list loads as one page with no pull-to-refresh or load-more. Reloads come only from
        // lazyLoad after a city change.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)

        // Not cancelable, so the user cannot dismiss it while a fetch runs. The fetcher shows it
        // and dismisses it.
        loadingDialog = ProgressDialog(context)
        loadingDialog.setMessage("正在获取语语音系统...")
        loadingDialog.setCancelable(false)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or another request code leaves the current city unchanged. If the
        // result lacks the extras, cityCode becomes null and the refetch passes null.
        if (requestCode == REQUEST_SELECT_CITY && resultCode == Activity.RESULT_OK){
            cityCode = data?.getStringExtra("RESULT_CITY_CODE")
            cityName = data?.getStringExtra("RESULT_CITY_NAME")
            tvCurrentCity.text = cityName
            lazyLoad()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createAdapter(): BaseItemAdapter<VoicePackageItemModel> {
        // Returns the existing adapter if there is one, so repeated calls share one instance. The
        // instance is kept in contentAdapter, which selectVoicePackage later refreshes.
        return contentAdapter ?: let {
            VoicePackageAdapter().also{
                contentAdapter = it
            }
        }
    }

    /**
     * PAGE mode works with the Int.MAX_VALUE page size below to treat the whole list as one page.
     */
    override fun getMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun newFetcher(): PageFetcher<VoicePackageItemModel> {
        return object : PageFetcher<VoicePackageItemModel>(){
            /**
             * Each non-empty group gets a title header, and one bottom placeholder is appended at
             * the end. For example, 2 nationwide and 3 local packages give 8 rows: title, 2 items,
             * title, 3 items, placeholder. Returns null when the data is null, when both lists are
             * empty, or when an exception occurs.
             */
            override fun fetch(pageModel: PageModel?): MutableList<VoicePackageItemModel>? {
                val mutableList = mutableListOf<VoicePackageItemModel>()
                try {
                    ToastUtils.post { loadingDialog.show() }
                    val voicePackageData = VoicePackageCacheManager.fetchVoicePackageData(cityCode)
                    // This early return sits inside try, so the finally block still dismisses the
                    // dialog.
                    voicePackageData?:return null
                    // This only ever shows the link. A later fetch without a URL keeps the old URL
                    // and leaves the link visible.
                    if (StringUtils.isNotEmpty(voicePackageData.questionnaireUrl)){
                        questionnaireUrl = voicePackageData.questionnaireUrl
                        ToastUtils.post{
                            tvHelpImprove.visibility = View.VISIBLE
                        }
                    }

                    if (CollectionUtils.isNotEmpty(voicePackageData.itemList)){
                        val voicePackageTitleModel: VoicePackageTitleModel =
                            with(VoicePackageTitleModel()){
                                this.titleName = "全国通用"
                                this.desc = "切换其他版本语音包，您之前的编辑的路线与指令将会保存"
                                this
                            }
                        mutableList.add(voicePackageTitleModel)
                        mutableList.addAll(voicePackageData.itemList)
                    }
                    if (CollectionUtils.isNotEmpty(voicePackageData.localVoiceList)){
                        val voicePackageTitleModel: VoicePackageTitleModel =
                                with(VoicePackageTitleModel()){
                                    this.titleName = "地方语音系统"
                                    this
                                }
                        mutableList.add(voicePackageTitleModel)
                        mutableList.addAll(voicePackageData.localVoiceList)
                    }

                    // When both groups are empty, null is returned instead of a list holding only
                    // the placeholder.
                    if (mutableList.isEmpty()){
                        return null
                    }
                    //加上最底部的占位view
                    mutableList.add(VoicePackageBottomModel())

                }catch (e: Exception){
                    Logger.e(this::class.java.name, e.message)
                    return null
                }finally {
                    // Runs on every exit path, including early returns and caught exceptions, so
                    // the dialog shown above is always dismissed.
                    ToastUtils.post { loadingDialog.dismiss() }
                }
                return mutableList
            }
        }
    }

    /**
     * When useDefaultVoice is false, the activity finishes without a prompt. Otherwise a
     * two-button dialog appears. Its cancel listener finishes the activity. Its positive listener
     * clears the flag and keeps the page open, so the user can pick another package.
     */
    fun showVoiceConfirmDialog() {
        if (!useDefaultVoice){
            activity?.finish()
            return
        }
        MarsAlertDialog.Builder()
            .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
            .setContent("确定继续使用全国通用-基础版语音系统？选择和您所在地考场相同的语音系统，模拟考试场景更真实。")
            .setNegativeButtonText2("继续使用")
            .setPositiveButtonText("重新选择")
            .setCancelListener(object : MarsAlertDialog.ButtonClickListener{
                // Logs the event after finish is requested. Both run within this click.
                override fun onClick() {
                    activity?.finish()
                    MarsUtils.onEvent("语音播报-继续使用-确定使用语音系统弹窗")
                }

            })
            .setPositiveListener(object : MarsAlertDialog.ButtonClickListener{
                override fun onClick() {
                    useDefaultVoice = false
                    MarsUtils.onEvent("语音播报-重新选择-确定使用语音系统弹窗")
                }

            })
            .build()
            .showDialog()

    }

    /**
     * A null item is ignored. The flag is set to true before loading starts, so it stays true even
     * when the load returns null. The load runs through runInBackgroundFragment with a cancelable
     * progress message. Only a non-null result refreshes the adapter and shows the success toast,
     * and a null result gives no feedback.
     */
    fun selectVoicePackage(voicePackageData: VoicePackageItemModel?){
        voicePackageData?:return
        useDefaultVoice = true
        runInBackgroundFragment(
            fragment = this,
            backgroundWork = {
                VoicePackageCacheManager.loadPackageEntity(cityCode, voicePackageData.type)
            },
            onFinish = {
                it?.let {
                    contentAdapter?.notifyDataSetChanged()
                    ToastUtils.showToast("语音系统切换成功")
                }
            },
            cancelable = true,
            cancelOnTouchOutside = false,
            message = "正在更新语音系统..."
        )
    }

    override fun isLoadMoreEnabled(): Boolean { return false }

    override fun canLoadMore(): Boolean { return false }

    /**
     * With PAGE mode and load-more disabled, this page size makes the single fetch hold the whole
     * list.
     */
    override fun getPageSize(): Int { return Int.MAX_VALUE
    }
}
