/*
 * Runs a timed mock driving-exam screen for one route, loaded from fragment arguments or fetched
 * by id, then bound to the title view and the route presenter. GPS updates from GpsManager feed
 * the GPS status view and the presenter, and local score-deduction broadcasts add result items,
 * lower the title score and may be spoken. The start/end button toggles `examStarted`, while
 * `onStart` auto-starts the first exam. `endExam` stops the timer, speech and presenter, uploads
 * the score only when a student was chosen, and logs events. Listeners and the receiver are added
 * and removed in paired lifecycle calls.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.fragment

import cn.callalin.android.core.utils.ToastUtils
import fragment.BaseFragment
import ui.ViewClickBinder
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.business.tools.voice.fragment.MockExamVoiceFragment
import cn.callalin.android.mars.coach.business.tools.voice.mocks.http.UploadExamResultApi
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.presenter.RouteContainerPresenter
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view.GpsStateView
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view.MocksResultContainerView
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view.MocksTitleView
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view.RouteContainerView
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.coach.business.tools.voice.route.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.route.location.listener.LocationListener
import cn.callalin.android.mars.coach.business.tools.voice.setting.listener.TitleLightListener
import cn.callalin.android.mars.coach.business.tools.voice.statistics.VoiceReporter
import cn.callalin.android.mars.coach.business.tools.voice.tts.TextReaderManager
import cn.callalin.android.mars.coach.business.tools.voice.tts.VoiceUtils
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.kt.runWithErrorCallbackFragment
import com.baidu.mapapi.model.LatLng

/**
 * 模拟考试播报详情页
 */
class MockExamDetailFragment : BaseFragment() {
    /**
     * Posted one second after `onResume` and removed in `onPause`, so the route animation only
     * starts once the page has stayed resumed for that second.
     */
    private val tickRunnable = Runnable {
        routePresenter.startAnimation()
    }

    /**
     * Registered in `onCreate` and unregistered in `onDestroy`. Each deduction is applied three
     * ways in order: listed in the result container, subtracted from the title score, then spoken
     * if enabled.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE" == intent.action) {
                val deductionItemModel =
                    intent.getSerializableExtra("extra|exam_subtract_score") as DeductionItemModel
                mocksResultContainerView.addDeductItem(deductionItemModel)
                titleView.deductScore(deductionItemModel.score)
                speakScoreDeduction(deductionItemModel.content, deductionItemModel.score)
            }
        }
    }

    /**
     * Stays -1 when the fragment was built with a route model; then `loadRouteData` uses the model
     * and never reads the id.
     */
    private var routeId: Long = -1L
    private lateinit var titleView: MocksTitleView
    private lateinit var routeView: RouteContainerView
    private lateinit var gpsStateView: GpsStateView
    private lateinit var mocksResultContainerView: MocksResultContainerView
    private lateinit var drawer: DrawerLayout
    private lateinit var routePresenter: RouteContainerPresenter
    private var routeModel: RouteModel? = null
    private lateinit var btnStartExam: TextView
    private var examStarted = false
    private var student: StudentItem? = null
    private var startTime = 0L
    private lateinit var btnHandJudge: TextView
    private lateinit var btnHandOrder: TextView
    private var ttsEnabled = true
    /**
     * Tracks student selection for the "double1" event: -1 when an exam starts with no student, 0
     * with one; each successful selection adds 1. Example: start without a student (-1), then pick
     * one (0), then pick again (1).
     */
    private var doubleCount = -1

    /**
     * Added in `onInflated` and removed in `onDestroy`; converts speed to Double for the
     * presenter.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(lngLat: LatLng, gps: Float, speed: Float) {
            gpsStateView.updateState(GpsManager.isGpsLocked, gps, speed)
            routePresenter.onLocationChanged(lngLat, speed.toDouble(), gps)
        }
    }
    /**
     * Set in `onStart`, despite the name, and compared in `reportStatistics` on `onStop`.
     */
    private var resumeTime: Long = 0L

    override fun getLayoutResId(): Int {
        return R.layout.mcssd__fragment_mocks_main
    }

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        GpsManager.addLocationListener(locationListener)
        initView()
        initListener()
        initData()
    }

    private fun initData() {
        loadRouteData()
    }

    /**
     * Prefers the route model from arguments or `onNewIntent` and binds it at once; otherwise
     * fetches by `routeId` in the background and ignores a null result.
     */
    private fun loadRouteData() {
        routeModel?.let {
            bindRoute(it)
            return
        }
        runInBackgroundFragment(
            fragment = this,
            action = { VoiceBroadcastRouteApi().viewRoute(routeId) },
            uiCallback = {
                it?.also { bindRoute(it) }
            }
        )
    }

    /**
     * Views are cast directly, so any missing id or wrong view type fails here.
     */
    private fun initView() {
        titleView = view?.findViewById<View>(R.id.titleView) as MocksTitleView
        routeView = view?.findViewById<View>(R.id.routeView) as RouteContainerView
        gpsStateView = view?.findViewById<View>(R.id.gpsStateView) as GpsStateView
        mocksResultContainerView = view?.findViewById<View>(R.id.mocksResultContainerView) as MocksResultContainerView
        btnHandJudge = contentView.findViewById<View>(R.id.btnHandJudge) as TextView
        btnHandOrder = contentView.findViewById<View>(R.id.btnHandOrder) as TextView
        btnStartExam = contentView.findViewById<View>(R.id.btnStartExam) as TextView
        drawer = contentView.findViewById<View>(R.id.drawer) as DrawerLayout
        // Unlocked so both side drawers can also be swiped open, besides the two buttons.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        routePresenter = RouteContainerPresenter(routeView)
        // Uses the activity's fragment manager rather than a child manager, so
        // `fl_voice_container` is looked up in the activity's layout.
        activity?.supportFragmentManager?.beginTransaction()?.replace(R.id.fl_voice_container, MockExamVoiceFragment.newInstance())?.commit()
    }

    fun initListener() {
        // Acts as a toggle. Ending without a student asks for confirmation first, because
        // `uploadExamResult` skips saving when `student` is null.
        ViewClickBinder.setOnClick(btnStartExam) {
            if (isExamRunning()) {
                if (student == null) {
                    AlertDialog.Builder(context!!).setTitle("提示")
                        .setMessage("当前考试未选择学员，将不会保留结果，是否结束？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确认"
                        ) { _, _ ->
                            stopExamIfRunning()
                        }.show()
                } else {
                    stopExamIfRunning()
                }
            } else {
                startExam()
            }
        }
        ViewClickBinder.setOnClick(btnHandJudge) {
            drawer.openDrawer(Gravity.START)
            MarsUtils.onEvent("语音播报-手动评判-${SubjectManager.loadSubject().shortName}线路详情页")
        }
        ViewClickBinder.setOnClick(btnHandOrder) {
            drawer.openDrawer(Gravity.END)
            MarsUtils.onEvent("语音播报-手动指令-${SubjectManager.loadSubject().shortName}线路详情页")
        }
        // Only the unchecked state is handled: turning the title light off resets the presenter's
        // active light.
        titleView.setListener(object : TitleLightListener {
            override fun onTitleLightChanged(isChecked: Boolean) {
                if (!isChecked) {
                    routePresenter.resetLightIfActive()
                }
            }
        })
    }

    fun closeDrawers() {
        drawer.closeDrawer(Gravity.START)
        drawer.closeDrawer(Gravity.END)
    }

    fun isDrawerOpen(): Boolean {
        return drawer.isDrawerOpen(Gravity.END) || drawer.isDrawerOpen(Gravity.START)
    }

    fun isExamRunning(): Boolean {
        return examStarted
    }

    /**
     * Guards `endExam` so repeated calls do not upload or log twice.
     */
    fun stopExamIfRunning() {
        if (!examStarted) return
        endExam()
    }

    /**
     * Resets `doubleCount` from the current student and clears earlier deduction items.
     * `startTime` is set last and is what `onStart` checks.
     */
    private fun startExam() {
        if (examStarted) return
        doubleCount = if (student == null) -1 else 0
        btnStartExam.text = "考试结束"
        titleView.startTimer()
        routePresenter.start()
        mocksResultContainerView.clearItems()
        examStarted = true
        startTime = System.currentTimeMillis()
    }

    private fun endExam() {
        btnStartExam.text = "考试开始"
        titleView.stopTimer()
        // Pending speech is stopped before "考试结束" is spoken, so the end announcement is not queued
        // behind a deduction.
        TextReaderManager.stopReading()
        routePresenter.stop()
        examStarted = false
        TextReaderManager.speak("考试结束")
        // Measured from `startTime` in milliseconds; this value is both uploaded and formatted
        // into a duration label for the event.
        val useTime = System.currentTimeMillis() - startTime
        uploadExamResult(useTime)

        val singleMain = SubjectManager.loadSubject().shortName
        val useTimeLabel = VoiceUtils.formatDurationLabel(useTime)
        MarsUtils.onEvent(singleMain + useTimeLabel)
        if (!GpsManager.isGpsLocked) {
            val event = singleMain + "播报详情"
            MarsUtils.onEvent("信号不好-$event")
        }
        MarsUtils.logEventWithParams("语音播报-选择学员成功-播报详情页", mapOf("double1" to doubleCount))
        MarsUtils.onEvent("语音播报-结束考试-${SubjectManager.loadSubject().shortName}线路详情页")
    }

    /**
     * Sends the duration in whole seconds, truncated: 125400 ms becomes 125. `startTime` is still
     * sent in epoch milliseconds. The toast reports the boolean result, or the error message on
     * failure.
     */
    private fun uploadExamResult(useTime: Long) {
        if (student == null) {
            return
        }
        runWithErrorCallbackFragment(this,
            action = {
                UploadExamResultApi().uploadStudentScore(student,
                    SubjectManager.loadSubject().subject,
                    titleView.finalScore,
                    useTime / 1000,
                    startTime
                )
            },
            successCallback = {
                ToastUtils.showToast(if (it) "成绩保存成功" else "保存失败")
            },
            errorCallback = { _, msg ->
                ToastUtils.showToast(msg)
            }
        )
    }

    /**
     * Only successful results with data are handled; other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_CODE_SELECT_STUDENT -> {
                    // Selecting a student mid-exam still counts, because `uploadExamResult` reads
                    // `student` only when the exam ends.
                    student = data.getSerializableExtra("__extra_selected_exam_student_") as StudentItem
                    titleView.setStudentName(student!!.name)
                    ToastUtils.showToast("模拟考试成绩会同步至学员${student?.name}")
                    doubleCount++
                }
                else -> {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the keys written by the companion factories; a non-RouteModel value under
        // "ROUTE_DATA" is ignored.
        arguments?.let {
            it.getSerializable("ROUTE_DATA").let {
                if (it is RouteModel) {
                    routeModel = it
                }
            }
            routeId = it.getLong("ROUTE_ID", -1)
        }
        // Read once per fragment instance, so a later settings change does not affect an open
        // page.
        ttsEnabled = TextReaderManager.isDeductVoiceEnabled()
        registerScoreReceiver()
    }

    override fun onDestroy() {
        GpsManager.removeLocationListener(locationListener)
        if (CallalinConfig.isDebug()) ToastUtils.showToast("注销gps manager")
        unregisterScoreReceiver()
        super.onDestroy()
    }

    /**
     * A new intent without a route model rebinds the current model. A new one replaces it and also
     * syncs `routeId` to it.
     */
    override fun onNewIntent(intent: Intent?) {
        intent?.let {
            it.getSerializableExtra("ROUTE_DATA").let {
                if (it is RouteModel) {
                    routeModel = it
                }
            }
            routeModel?.let {
                routeId = it.routeId
                bindRoute(it)
            }
        }
    }

    override fun onPause() {
        // Cancels a tick still waiting from `onResume`, then stops any running animation.
        ToastUtils.removeCallbacks(tickRunnable)
        routePresenter.stopAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // resume 后延迟一秒执行 tickRunnable
        ToastUtils.postDelayed(tickRunnable, 1000L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun registerScoreReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.zenranix.jiakao.android.kehuo.ACTION_EXAM_SUBTRACT_SCORE")
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, intentFilter)
    }

    private fun unregisterScoreReceiver() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }

    /**
     * Title and presenter are always bound together so both show the same route.
     */
    private fun bindRoute(routeModel: RouteModel) {
        titleView.bindRoute(routeModel)
        routePresenter.bind(routeModel)
    }

    /**
     * Strips the "【新】" marker before speaking. Example: content "【新】X" with score 10 is spoken as
     * "X, 扣10分".
     */
    private fun speakScoreDeduction(deductionContent: String, score: Int) {
        if (!ttsEnabled) return
        TextReaderManager.speak(
            "${deductionContent.replace(
                "【新】", ""
            )}, 扣${score}分"
        )
    }

    override fun onStart() {
        super.onStart()
        // `startTime` is 0 only before the first `startExam`. Returning from another screen, such
        // as student selection, does not restart the exam, and neither does returning after it
        // ended.
        if (startTime == 0L) startExam()
        resumeTime = System.currentTimeMillis()
    }

    override fun onStop() {
        reportStatistics()
        super.onStop()
    }

    private fun reportStatistics() {
        // A long stay is reported only if at least 30000 ms passed since `onStart`: a stop after
        // 20 s reports nothing, a stop after 45 s reports once.
        if (System.currentTimeMillis() - resumeTime < 30000) return
        VoiceReporter.reportLongStay()
    }

    companion object {

        /**
         * Matched in `onActivityResult` to recognize the student-selection result.
         */
        const val REQUEST_CODE_SELECT_STUDENT: Int = 0x1a9

        /**
         * Stores the model under "ROUTE_DATA", which `onCreate` reads so the route binds without a
         * network call.
         */
        fun newInstanceWithRoute(routeModel: RouteModel): MockExamDetailFragment {
            val bundle = Bundle()
            val fragment = MockExamDetailFragment()
            bundle.putSerializable(
                "ROUTE_DATA",
                routeModel
            )
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores only the id under "ROUTE_ID"; the route is then fetched by `loadRouteData`.
         */
        fun newInstanceWithRouteId(routeId: Long): MockExamDetailFragment {
            val bundle = Bundle()
            val fragment = MockExamDetailFragment()
            bundle.putLong(
                "ROUTE_ID",
                routeId
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
