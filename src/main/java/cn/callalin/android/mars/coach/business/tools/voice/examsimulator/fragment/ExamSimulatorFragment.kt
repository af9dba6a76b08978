/*
 * Runs a voice-guided driving exam simulation over one route. The route comes either as a
 * serialized model or as an id fetched in the background, and is bound to the title view and a
 * route presenter that also receives GPS fixes. A single button toggles the exam: starting resets
 * the timer and the result list, and stopping speaks a closing phrase, uploads the score when a
 * student was chosen and logs duration events. Score deductions arrive by local broadcast,
 * registered in onCreate and unregistered in onDestroy. Views are looked up in onInflated, so
 * later lifecycle callbacks that touch them rely on inflation having happened.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.fragment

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
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.http.UploadExamResultApi
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.presenter.RouteContainerPresenter
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view.GpsStateView
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view.RouteContainerView
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.SimulatorExamResultContainerView
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view.SimulatorManualOrderView
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view.SimulatorTitleView
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceActivityApi
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.location.listener.LocationListener
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.coach.business.tools.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.coach.business.tools.voice.setting.listener.TitleLightListener
import cn.callalin.android.mars.coach.business.tools.voice.utils.TextReader
import cn.callalin.android.mars.common.api.pojo.StudentItem
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.kt.httpRequest
import cn.callalin.android.mars.core.kt.runInBackground

import com.baidu.mapapi.model.LatLng

import fragment.BaseFragment

import org.jetbrains.anko.onClick

class ExamSimulatorFragment : BaseFragment() {

    companion object {

        // 请求码： 模拟考试过程中选择的学员
        const val requestCodeSelectStudent = 425

        /**
         * Action and extra key of the deduction broadcast; senders must put a serialized
         * LicenseExamScoreStandardItemModel under the extra key, because the receiver casts it to
         * that type.
         */
        const val subtractScoreBroadcastAction = "__broadcast_exam_subtract_score_"
        const val subtractScoreExtraKey = "__extra_exam_subtract_score_"


        /**
         * One minute in milliseconds, used by minutesToMillis for the duration buckets in endExam.
         */
        private const val minuteMillis: Long = 60 * 1000L

        /**
         * Carries only a route id; onCreate reads it back under "ROUTE_ID" and loadRouteData then
         * fetches the route.
         */
        fun newInstance(routeId: Long): ExamSimulatorFragment {
            return ExamSimulatorFragment().apply {
                this.arguments = Bundle()
                this.arguments!!.putLong("ROUTE_ID", routeId)
            }
        }

        /**
         * Carries a whole route under "ROUTE_DATA"; loadRouteData then shows it directly without
         * fetching, while routeId stays at the -1 default.
         */
        fun newInstance(routeData: RouteModel): ExamSimulatorFragment {
            return ExamSimulatorFragment().apply {
                this.arguments = Bundle()
                this.arguments!!.putSerializable("ROUTE_DATA", routeData)
            }
        }

    }

    private lateinit var examControllerButton: TextView
    private lateinit var manualJudgeButton: TextView
    private lateinit var manualOrderButton: TextView
    private lateinit var titleView: SimulatorTitleView
    private lateinit var gpsStateView: GpsStateView
    private lateinit var routeView: RouteContainerView
    private lateinit var drawer: DrawerLayout
    private lateinit var examResultContainerView: SimulatorExamResultContainerView
    private lateinit var simulatorManualOrderView: SimulatorManualOrderView
    private lateinit var routePresenter: RouteContainerPresenter

    private lateinit var textReader: TextReader
    private var examStarted = false
    private var routeId: Long = -1
    private var routeModel: RouteModel? = null
    /**
     * Time of the latest onStart, which maybeDoUseRouteAction compares against to decide whether
     * the visible stretch lasted 30 seconds.
     */
    private var lastStartMillis: Long = 0
    private var examDuration: Long = 0
    private var student: StudentItem? = null
    /**
     * Set by startExam and never reset to zero here, so onStart auto-starts an exam only once; it
     * is also sent with the uploaded result.
     */
    private var startTime: Long = 0
    /**
     * Stays true until the fetched settings say otherwise.
     */
    private var deductVoiceEnabled: Boolean = true
    // 同步成绩次数
    private var studentSyncCount: Int = -1

    /**
     * Posted one second after onResume and removed in onPause, where the current item is
     * highlighted; when it runs, it removes that highlight.
     */
    private val routeTicker: Runnable = Runnable {
        routePresenter.unhighlightCurrentItem()
    }

    private val readerListener: TextReader.ReaderListener = object : TextReader.ReaderListener {

        override fun onStart(type: TextReader.TTSType, content: String) {
        }

        override fun onStop() {

        }

        // Every finished reading stops the reader through reset, and online speech output is
        // passed to the reader's cache under its text.
        override fun onComplete(type: TextReader.TTSType, content: String) {
            reset()
            if (type == TextReader.TTSType.ON_LINE) {
                textReader.cache(content)
            }
        }

        override fun onError(type: TextReader.TTSType, content: String, message: String) {
            ToastUtils.toast("发音错误：" + message)
            reset()
        }
    }

    private val initErrorListener: TextReader.InitErrorListener = object : TextReader.InitErrorListener {
        override fun onInitError() {
            ToastUtils.toast("语音播放器初始化错误")
        }
    }


    fun isExamStarted(): Boolean {
        return examStarted
    }

    fun setExamStarted(started: Boolean) {
        this.examStarted = started
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The serialized route, when present, becomes routeModel; routeId is read separately and
        // is -1 when absent.
        arguments?.let {
            (it.getSerializable("ROUTE_DATA") as RouteModel?)?.let { model ->
                this.routeModel = model
            }
            this.routeId = it.getLong("ROUTE_ID", -1)
        }

        // Registered in onCreate rather than onStart, so deductions are still handled while the
        // fragment is stopped, until onDestroy.
        registerReceiver2()
    }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val model = intent.getSerializableExtra(subtractScoreExtraKey) as LicenseExamScoreStandardItemModel
            // A deduction is listed in the result drawer and subtracted in the title view; it is
            // also spoken as the standard text plus the points, but only when deduction voice is
            // enabled.
            if (action == subtractScoreBroadcastAction) {
                examResultContainerView.addItem(model)
                titleView.deductScore(model.score)
                if (deductVoiceEnabled) {
                    textReader.startReading("${model.standardContent}, 扣${model.score}分")
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // startTime is zero only until the first startExam, so coming back after ending an exam
        // does not start a new one.
        if (!examStarted && startTime == 0L) {
            startExam()
        }

        this.lastStartMillis = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        routeTicker.let {
            ToastUtils.postDelayed(it, 1000)
        }
    }

    override fun onPause() {
        routeTicker.let {
            ToastUtils.removeCallbacks(it)
        }
        // While paused the current route item stays highlighted; onResume schedules routeTicker to
        // remove the highlight.
        routePresenter.highlightCurrentItem()
        super.onPause()
    }

    override fun onStop() {
        // Reading is stopped before the usage report check, which depends on lastStartMillis from
        // onStart.
        routePresenter.stopReadingIfNeeded()
        maybeDoUseRouteAction()
        super.onStop()
    }

    override fun onDestroy() {
        // Pairs with the registration in onInflated; the receiver, reader, route view and manual
        // order view are released in turn before the base call.
        GpsManager.instance.removeLocationListener(locationListener)
        if (CallalinConfig.isDebug()) {
            ToastUtils.toast("注销gps manager")
        }
        unregisterReceiver2()
        textReader.destroy()
        routeView.destroy()

        simulatorManualOrderView.release()

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        if (requestCode == requestCodeSelectStudent) {
            // The selected student replaces any earlier one. The counter starts at -1 when an exam
            // begins without a student and at 0 with one, so choosing one student mid-exam gives
            // 0, and switching from a preset student gives 1.
            student = data.getSerializableExtra("__extra_selected_exam_student_") as StudentItem
            titleView.setStudentName(student!!.name)
            ToastUtils.toast("模拟考试成绩会同步至学员" + student?.name)
            studentSyncCount++
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // Replaces the route and its id and rebinds the views; the exam state is not changed.
        routeModel = intent!!.getSerializableExtra("ROUTE_DATA") as RouteModel
        routeModel?.run {
            this@ExamSimulatorFragment.routeId = this.routeId
            showRouteModel(this)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.mars__fragment_exam_simulator
    }

    override fun onInflated(contentView: View, bundle: Bundle?) {
        GpsManager.instance.addLocationListener(locationListener)

        // Views and the presenter must exist before listeners are bound and data is loaded, since
        // both loaders write into them.
        initView()
        bindListeners()
        initData()
    }

    private fun initView() {
        titleView = view?.findViewById(R.id.title_view) as SimulatorTitleView
        routeView = view?.findViewById(R.id.route_container_view) as RouteContainerView
        gpsStateView = view?.findViewById(R.id.gps_state_view) as GpsStateView
        examResultContainerView = view?.findViewById(R.id.exam_result_view) as SimulatorExamResultContainerView
        manualJudgeButton = contentView.findViewById(R.id.manual_judge_button) as TextView
        manualOrderButton = contentView.findViewById(R.id.manual_order_button) as TextView
        examControllerButton = contentView.findViewById(R.id.exam_controller_button) as TextView
        simulatorManualOrderView = view?.findViewById(R.id.manual_order_view) as SimulatorManualOrderView
        drawer = contentView.findViewById(R.id.draw_container_view) as DrawerLayout
        // Both side drawers can be opened by swiping as well as by the buttons below.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

        routePresenter = RouteContainerPresenter(routeView)
        textReader = TextReader.create(readerListener, initErrorListener)
    }

    fun bindListeners() {
        // While an exam runs the button asks to stop with a possible dialog; otherwise it starts a
        // new exam.
        examControllerButton.onClick {
            if (isExamStarted()) {
                requestStopExam(true)
            } else {
                startExam()
            }
        }
        // The start drawer holds manual judging and the end drawer holds manual ordering.
        manualJudgeButton.onClick {
            drawer.openDrawer(Gravity.START)
        }
        manualOrderButton.onClick {
            drawer.openDrawer(Gravity.END)
        }
        titleView.setListener(object : TitleLightListener {
            override fun onTitleLightChanged(light: Boolean) {
                // Turning the title light off stops the presenter's reading of the lit item;
                // turning it on does nothing here.
                if (!light) {
                    routePresenter.stopReadingOnLightItem()
                }
            }
        })
    }

    private fun initData() {
        loadRouteData()
        loadSettingData()
    }

    private fun loadRouteData() {
        // A route passed in is shown at once; otherwise it is fetched by routeId, and a null
        // result leaves the views unbound.
        routeModel?.let {
            showRouteModel(it)
        } ?: kotlin.run {
            runInBackground({
                VoiceBroadcastRouteApi().viewRoute(routeId)
            }, {
                it?.let {
                    showRouteModel(it)
                }
            })
        }
    }

    private fun showRouteModel(model: RouteModel) {
        titleView.bindRouteModel(model)
        routePresenter.bindRoute(model)
    }

    private fun loadSettingData() {
        runInBackground({
            VoiceSettingApi().fetchSetting()
        }, {
            // A null result keeps the defaults. The finish-tone flag is pushed to the presenter,
            // the reader and the manual order view alike.
            it?.let {
                deductVoiceEnabled = it.isDeductVoiceEnabled
                routePresenter.repeatVoiceEnabled = it.isRepeatVoiceEnabled
                routePresenter.setFinishToneState(it.isFinishToneEnabled)
                textReader.setFinishToneEnabled(it.isFinishToneEnabled)
                simulatorManualOrderView.setFinishToneState(it.isFinishToneEnabled)
            }
        })
    }

    private fun uploadExamResult(examDurationTime: Long) {
        // Without a student nothing is uploaded, which the dialog in requestStopExam warns about.
        // The duration is sent in seconds, so 125000 ms becomes 125, while startTime is sent in
        // milliseconds.
        if (student == null) return
        httpRequest({
            UploadExamResultApi().uploadStudentScore(student, SubjectManager.getCurrentSubject().getSubject(), titleView.getFinalScore(), examDurationTime / 1000, startTime)
        }, {
            // Toasts the success flag, and on a request error toasts the error message instead.
            ToastUtils.toast(if (it) "成绩保存成功" else "保存失败")
        }, { _, msg -> ToastUtils.toast(msg) })
    }

    /**
     * 关闭可能的展开状态的侧滑栏
     * 返回侧滑栏的开合状态
     */
    fun closeDrawerIfOpen(): Boolean {
        // Either drawer counts; the returned flag tells the caller whether anything was closed.
        val open = drawer.isDrawerOpen(Gravity.END) || drawer.isDrawerOpen(Gravity.START)
        if (open) {
            drawer.closeDrawers()
        }

        return open
    }

    private fun startExam() {
        if (!examStarted) {
            // Baseline for the sync counter reported in endExam: -1 without a student, 0 with one.
            studentSyncCount = if (student == null) -1 else 0
            examControllerButton.text = "考试结束"
            titleView.startTimer()
            routePresenter.start()
            examResultContainerView.clearItems()
            examStarted = true
            // startTime is taken last, so endExam measures from the moment the exam state was
            // fully set up.
            startTime = System.currentTimeMillis()
        }
    }

    fun requestStopExam(showDialog: Boolean) {
        // Does nothing unless an exam is running. Without the dialog it ends at once; with it,
        // confirmation is asked only when no student is chosen.
        if (examStarted) {
            if (!showDialog) {
                endExam()
            } else {
                if (this.student == null) {
                    AlertDialog.Builder(context!!)
                            .setTitle("提示")
                            .setMessage("当前考试未选择学员，将不会保留结果，是否结束？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确认") { _, _ -> endExam() }
                            .show()
                } else {
                    endExam()
                }
            }
        }
    }

    private fun endExam() {
        examControllerButton.text = "考试开始"
        titleView.stopTimer()
        textReader.stop()
        simulatorManualOrderView.stopReading()
        routePresenter.stop()
        examStarted = false
        // Elapsed time since startExam, used for the upload and for the duration buckets below.
        examDuration = System.currentTimeMillis() - startTime

        uploadExamResult(examDuration)
        textReader.startReading("考试结束")

        // 按考试时长统计事件
        val subject = if (SubjectManager.getCurrentSubject() == Subject.TWO) "科二" else "科三"
        // Buckets run in two-minute steps with inclusive upper bounds: exactly 120000 ms logs the
        // 2-minute event, and 250000 ms, being over 240000 and at most 360000, logs the 6-minute
        // event. Anything over 16 minutes falls to the last branch.
        if (examDuration <= minutesToMillis(2)) {
            MarsUtils.onEvent("$subject" + "2分钟")
        } else if (examDuration > minutesToMillis(2) && examDuration <= minutesToMillis(4)) {
            MarsUtils.onEvent("$subject" + "4分钟")
        } else if (examDuration > minutesToMillis(4) && examDuration <= minutesToMillis(6)) {
            MarsUtils.onEvent("$subject" + "6分钟")
        } else if (examDuration > minutesToMillis(6) && examDuration <= minutesToMillis(8)) {
            MarsUtils.onEvent("$subject" + "8分钟")
        } else if (examDuration > minutesToMillis(8) && examDuration <= minutesToMillis(10)) {
            MarsUtils.onEvent("$subject" + "10分钟")
        } else if (examDuration > minutesToMillis(10) && examDuration <= minutesToMillis(12)) {
            MarsUtils.onEvent("$subject" + "12分钟")
        } else if (examDuration > minutesToMillis(12) && examDuration <= minutesToMillis(14)) {
            MarsUtils.onEvent("$subject" + "14分钟")
        } else if (examDuration > minutesToMillis(14) && examDuration <= minutesToMillis(16)) {
            MarsUtils.onEvent("$subject" + "16分钟")
        } else {
            MarsUtils.onEvent("$subject" + "大于16分钟")
        }

        // gps信号
        if (!GpsManager.instance.isLocating) {
            val realSubject = "$subject" + "播报详情"
            MarsUtils.onEvent("信号不好-" + realSubject)
        }

        // Reports the sync counter, so -1 means the exam ended with no student ever chosen.
        MarsUtils.onEventWithParams("语音播报-选择学员成功-播报详情页", mapOf("double1" to studentSyncCount))
    }

    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(position: LatLng, speed: Float, radian: Float) {
            // Each fix refreshes the GPS indicator with the locating state and speed, then gives
            // the presenter the position and heading as a double.
            gpsStateView.updateGpsState(GpsManager.instance.isLocating, speed)
            routePresenter.onLocationChanged(position, radian.toDouble())
        }
    }

    private fun maybeDoUseRouteAction() {
        // Usage is reported only when at least 30 seconds passed since the last onStart; the
        // report with count 10 runs through CallalinConfig.execute.
        if (System.currentTimeMillis() - lastStartMillis < 30 * 1000) {
            return
        }
        CallalinConfig.execute {
            VoiceActivityApi().reportUseCount(10)
        }
    }

    private fun minutesToMillis(minutes: Int): Long {
        // An Int times a Long gives a Long, so 16 minutes becomes 960000.
        return minutes * minuteMillis
    }

    fun reset() {
        // Called by the reader listener after each completion or error, and usable from outside to
        // silence the reader.
        textReader.stop()
    }

    private fun registerReceiver2() {
        val filter = IntentFilter()
        filter.addAction(subtractScoreBroadcastAction)
        // Only the deduction action is added; unregisterReceiver2 removes the receiver from the
        // same manager.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(receiver, filter)
    }

    /**
     * Exposes the same receiver instance that is registered in onCreate.
     */
    fun getReceiver(): BroadcastReceiver {
        return receiver
    }

    private fun unregisterReceiver2() {
        CallalinConfig.getLocalBroadcastManager().unregisterReceiver(receiver)
    }
}
