/*
 * Runs a simulated driving exam over a route. The route comes from the fragment arguments, or is
 * fetched by its id, and is bound to the title view and the route presenter. Each GPS fix updates
 * the signal indicator and moves the presenter along the route, while deduction broadcasts add
 * items to the result list, lower the title score and can be read aloud by the TextReader.
 * Starting and stopping the exam toggles examStarted, startTime and the controller button text.
 * Stopping uploads the score for a selected student and logs a duration event. The lateinit views,
 * presenter and reader are assigned in onContentViewCreated, and the lifecycle methods and
 * listeners read them afterwards.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.examsimulator.http.UploadExamResultApi
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.presenter.RouteContainerPresenter
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.GpsStateView
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.RouteContainerView
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.SimulatorExamResultContainerView
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.SimulatorManualOrderView
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view.SimulatorTitleView
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.http.VoiceBroadcastRouteApi
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.GpsManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.location.listener.LocationListener
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardItemModel
import cn.callalin.android.mars.refactor.business.voice.setting.http.VoiceSettingApi
import cn.callalin.android.mars.refactor.business.voice.setting.listener.TitleLightListener
import cn.callalin.android.mars.refactor.business.voice.utils.TextReader
import cn.callalin.android.mars.util.MarsUtils
import cn.callalin.android.mars.runInBackground
import cn.callalin.android.mars.runInBackgroundWithError

import com.baidu.mapapi.model.LatLng

import base.BaseFragment

import org.jetbrains.anko.onClick

/**
 * 模拟考试
 */
class ExamSimulatorFragment : BaseFragment() {

    /** 模拟考试路线数据 */
    private var routeModel: RouteModel? = null

    /** 路线id */
    private var routeId = -1L

    /** 考试是否开始 */
    var examStarted = false

    /** 是否开启扣分语音 */
    private var deductVoiceEnabled = true

    /** title view*/
    private lateinit var titleView: SimulatorTitleView

    /**
     * Shows whether GPS is fixed and the instantaneous speed, refreshed on every location update.
     */
    private lateinit var gpsStateView: GpsStateView

    /** 路线 view */
    private lateinit var routeContainerView: RouteContainerView

    private lateinit var examResultContainerView: SimulatorExamResultContainerView

    private lateinit var manualJudgeButton: TextView

    private lateinit var manualOrderButton: TextView

    private lateinit var examControllerButton: TextView // 考试控制按钮（开始/结束考试）

    private lateinit var manualOrderView: SimulatorManualOrderView

    private lateinit var drawerLayout: DrawerLayout

    private lateinit var routePresenter: RouteContainerPresenter

    private lateinit var textReader: TextReader

    /** 考试起始时间 */
    private var startTime = 0L
    /** 考试时长 */
    private var examDurationMillis = 0L

    /**
     * Set only from the student picker result. While null, no score is uploaded and finishing with
     * confirmation first asks the user.
     */
    private var student: StudentItem? = null // 成绩将同步给这位学员
    /** 本场考试中选择学员的次数，开始时未选学员为-1 */
    private var studentSelectCount = -1

    /**
     * Replays the presenter's current route item. It is posted one second after each resume and
     * removed on pause.
     */
    private val refreshRunnable = Runnable { routePresenter.playCurrentItem() }
    /**
     * Every completed or failed utterance stops the reader. Content synthesized online is then
     * also passed to synthesizeToFile.
     */
    private val readerListener = object : TextReader.ReaderListener {
        override fun onSpeakStart(type: TextReader.TTSType, content: String) {
            // do nothing
        }

        override fun onStop() {
            // do nothing
        }

        override fun onComplete(type: TextReader.TTSType, content: String) {
            reset()
            if (type == TextReader.TTSType.ON_LINE) {
                textReader.synthesizeToFile(content)
            }
        }

        override fun onError(type: TextReader.TTSType, content: String, message: String) {
            ToastUtils.showToast("发音错误：$message")
            reset()
        }
    }
    private val initErrorListener = InitErrorListenerImpl
    /**
     * Registered only for ACTION_SUBTRACT_SCORE. Each item is added to the result list and its
     * score is subtracted in the title. When deduction voice is on, it is spoken as the standard
     * text followed by the deducted points.
     */
    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val model = intent.getSerializableExtra(EXTRA_SUBTRACT_SCORE) as LicenseExamScoreStandardItemModel
            if (ACTION_SUBTRACT_SCORE == action) {
                examResultContainerView.addItem(model)
                titleView.deductScore(model.score)
                if (deductVoiceEnabled) {
                    textReader.play(model.standardContent + ", 扣" + model.score + "分")
                }
            }
        }
    }
    /**
     * The indicator gets the instantaneous speed, while the presenter gets the average speed
     * together with the position.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(lng: LatLng, speed: Float, avgSpeed: Float) {
            gpsStateView.showGpsState(GpsManager.getInstance().isGpsFixed, speed)
            routePresenter.onLocationChanged(lng, avgSpeed)
        }
    }

    /**
     * The receiver is registered here on the application context and unregistered in onDestroy, so
     * deductions are received for the whole fragment lifetime.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getSerializable("ROUTE_DATA")?.let { routeModel = it as RouteModel }
            routeId = it.getLong("ROUTE_ID", -1)
        }
        registerReceiver3()
    }

    /**
     * Starts the exam each time the fragment starts while no exam is running, so coming back after
     * a stop begins a new exam.
     */
    override fun onStart() {
        super.onStart()
        if (!examStarted) startExam()
    }

    override fun onResume() {
        super.onResume()
        ToastUtils.postDelayed(refreshRunnable, 1000)
    }

    /**
     * Cancels the pending replay first, so a replay posted by onResume cannot restart playback
     * after the current item is paused.
     */
    override fun onPause() {
        super.onPause()
        ToastUtils.removeCallbacks(refreshRunnable)
        routePresenter.pauseCurrentItem()
    }

    /**
     * Undoes everything acquired in onCreate and onContentViewCreated: the location listener, the
     * broadcast receiver and the three speech players.
     */
    override fun onDestroy() {
        GpsManager.getInstance().removeLocationListener(locationListener)
        if (CallalinConfig.isDebug()) ToastUtils.showToast("注销gps manager")
        unregisterReceiver3()
        textReader.destroy()
        routeContainerView.destroy()
        manualOrderView.destroyReader()
        super.onDestroy()
    }

    /**
     * Counting example: with no student at the exam start the count is -1, the first pick makes it
     * 1 and a second pick makes it 2. With a student already chosen at the start it is 0, then 1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_SELECT_STUDENT) {
                student = data.getSerializableExtra("__extra_selected_exam_student_") as StudentItem
                titleView.setStudentName(student!!.name)
                ToastUtils.showToast("模拟考试成绩会同步至学员${student?.name}")
                studentSelectCount = if (studentSelectCount < 0) 1 else studentSelectCount + 1
            }
        }
    }

    /**
     * Replaces the current route. routeId is taken from the model, so both stay consistent for any
     * later fetch.
     */
    override fun onNewIntent(intent: Intent?) {
        routeModel = intent!!.getSerializableExtra("ROUTE_DATA") as RouteModel
        routeModel?.let {
            routeId = it.routeId
            bindRouteModel(it)
        }
    }

    override fun getLayoutResId(): Int = R.layout.mars__fragment_exam_simulator

    /**
     * initView must run before initListeners and initData, because both use the views, presenter
     * and reader it assigns.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        GpsManager.getInstance().addLocationListener(locationListener)
        initView()
        initListeners()
        initData()
    }

    private fun initView() {
        titleView = view?.findViewById(R.id.title_view) as SimulatorTitleView
        routeContainerView = view?.findViewById(R.id.route_container_view) as RouteContainerView
        gpsStateView = view?.findViewById(R.id.gps_state_view) as GpsStateView
        examResultContainerView = view?.findViewById(R.id.exam_result_view) as SimulatorExamResultContainerView

        manualJudgeButton = contentView.findViewById(R.id.manual_judge_button) as TextView
        manualOrderButton = contentView.findViewById(R.id.manual_order_button) as TextView

        examControllerButton = contentView.findViewById(R.id.exam_controller_button) as TextView
        manualOrderView = view?.findViewById(R.id.manual_order_view) as SimulatorManualOrderView

        drawerLayout = contentView.findViewById(R.id.draw_container_view) as DrawerLayout
        // Unlocked, so both drawers can be opened: the left one for manual judging and the right
        // one for manual orders.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

        // The presenter drives routeContainerView. The reader reports to readerListener and shows
        // a toast on init failure.
        routePresenter = RouteContainerPresenter(routeContainerView)
        textReader = TextReader.create(readerListener, initErrorListener)
    }

    /**
     * The controller button toggles the exam. Passing true to finishExam asks for confirmation
     * when no student is selected.
     */
    fun initListeners() {
        examControllerButton.onClick {
            if (examStarted) { // 点击按钮判断是否开始考试
                finishExam(true)
            } else {
                startExam()
            }
        }

        manualJudgeButton.onClick { // 打开左侧抽屉 - 评判扣分
            drawerLayout.openDrawer(Gravity.START)
        }
        manualOrderButton.onClick { // 打开右侧抽屉
            drawerLayout.openDrawer(Gravity.END)
        }
        titleView.setListener(TitleLightListener { // 设置灯亮的监听
            if (!it) { // 如果不显示，停止语音
                routePresenter.stopLightVoice()
            }
        })
    }

    private fun initData() {
        loadRouteData()
        loadSettingData()
    }

    /**
     * A route from the arguments is bound at once. Otherwise it is fetched by routeId, which stays
     * -1 if no id argument was given. A null result leaves the route unbound.
     */
    private fun loadRouteData() {
        routeModel?.let { // 如果携带了路线数据，显示路线数据
            bindRouteModel(it)
        } ?: run { // 如果未携带路线数据，根据路线id拉取路线详情
            runInBackground({
                VoiceBroadcastRouteApi().getRoute(routeId)
            }, {
                it?.let { bindRouteModel(it) }
            })
        }
    }

    private fun bindRouteModel(route: RouteModel) {
        titleView.bindRouteModel(route)
        this.routePresenter.bindRoute(route)
    }

    /**
     * The finish-tone flag feeds three places: the presenter, the reader's local fallback and the
     * manual order view.
     */
    private fun loadSettingData() {
        runInBackground({
            VoiceSettingApi().getSettings()
        }, {
            it?.let { model ->
                deductVoiceEnabled = model.isDeductVoiceEnabled
                routePresenter.setRepeatVoiceEnabled(model.isRepeatVoiceEnabled)
                routePresenter.setFinishToneState(model.isFinishToneEnabled)
                textReader.setLocalFallback(model.isFinishToneEnabled)
                manualOrderView.setFinishToneState(model.isFinishToneEnabled)
            }
        })
    }

    /**
     * Nothing is sent without a student. The duration goes up in whole seconds, so 185400 ms is
     * sent as 185, and startTime is sent in epoch milliseconds. A failure shows the message from
     * the error callback.
     */
    private fun uploadExamResult(examDurationTime: Long) {
        student?.let {
            runInBackgroundWithError({
                UploadExamResultApi().uploadScore(student, SubjectManager.getInstance().getCurrentSubject().subject,
                        titleView.finalScore, examDurationTime / 1000, startTime)
            }, {
                ToastUtils.showToast(if (it) "成绩保存成功" else "保存失败")
            }, { code, message ->
                ToastUtils.showToast(message)
            })
        }
    }

    /**
     * Checks only the right (END) drawer, closes it if it is open and returns whether it was open.
     */
    fun closeDrawerIfOpen(): Boolean {
        val open = drawerLayout.isDrawerOpen(Gravity.END)
        if (open) {
            drawerLayout.closeDrawer(Gravity.END)
        }
        return open
    }

    /**
     * Resets the selection counter, so it is 0 if a student is already chosen and -1 otherwise.
     * The previous deductions are cleared, and the start time is stamped after the flag is set.
     */
    private fun startExam() {
        if (!examStarted) {
            studentSelectCount = if (student == null) -1 else 0
            examControllerButton.text = "考试结束"
            titleView.startExam()
            routePresenter.start()
            examResultContainerView.clearItems()
            examStarted = true
            startTime = System.currentTimeMillis()
        }
    }

    /**
     * Does nothing if no exam is running. With false it stops immediately. With true and no
     * student, a dialog is shown, and only its confirm button stops the exam.
     */
    fun finishExam(finishConfirm: Boolean) {
        if (!examStarted) return
        if (!finishConfirm) {
            stopExam()
        } else if (student == null) {
            AlertDialog.Builder(context!!)
                    .setTitle("提示")
                    .setMessage("当前考试未选择学员，将不会保留结果，是否结束？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认") { _, _ -> stopExam() }.show()
        } else {
            stopExam()
        }
    }

    /**
     * The duration is measured from startTime before the upload, so the uploaded and logged
     * durations are the same value.
     */
    private fun stopExam() {
        examControllerButton.text = "考试开始"
        titleView.stopExam()
        textReader.stop()
        manualOrderView.stopReader()
        routePresenter.stop()
        examStarted = false
        examDurationMillis = System.currentTimeMillis() - startTime
        uploadExamResult(examDurationMillis)
        textReader.play("考试结束")

        // Any subject other than Subject.TWO is labelled as 科三.
        val obj = if (SubjectManager.getInstance().getCurrentSubject() == Subject.TWO) "科二" else "科三"

        // The buckets are two minutes wide and include their upper bound. For example, 330000 ms
        // is above 240000 and at most 360000, so it logs the 6分钟 event. Exactly 120000 ms logs
        // 2分钟, and anything above 960000 logs 大于16分钟.
        if (examDurationMillis <= minutesToMillis(2)) {
            MarsUtils.onEvent("${obj}2分钟")
        } else if (examDurationMillis > minutesToMillis(2)
                && examDurationMillis <= minutesToMillis(4)) {
            MarsUtils.onEvent("${obj}4分钟")
        } else if (examDurationMillis > minutesToMillis(4)
                && examDurationMillis <= minutesToMillis(6)) {
            MarsUtils.onEvent("${obj}6分钟")
        } else if (examDurationMillis > minutesToMillis(6)
                && examDurationMillis <= minutesToMillis(8)) {
            MarsUtils.onEvent("${obj}8分钟")
        } else if (examDurationMillis > minutesToMillis(8)
                && examDurationMillis <= minutesToMillis(10)) {
            MarsUtils.onEvent("${obj}10分钟")
        } else if (examDurationMillis > minutesToMillis(10)
                && examDurationMillis <= minutesToMillis(12)) {
            MarsUtils.onEvent("${obj}12分钟")
        } else if (examDurationMillis > minutesToMillis(12)
                && examDurationMillis <= minutesToMillis(14)) {
            MarsUtils.onEvent("${obj}14分钟")
        } else if (examDurationMillis > minutesToMillis(14)
                && examDurationMillis <= minutesToMillis(16)) {
            MarsUtils.onEvent("${obj}16分钟")
        } else {
            MarsUtils.onEvent("${obj}大于16分钟")
        }
        // Records a weak-signal event when GPS has no fix at the moment the exam ends.
        if (!GpsManager.getInstance().isGpsFixed) {
            MarsUtils.onEvent("信号不好-${obj}播报详情")
        }
        // Sends the selection counter for this exam, which can be -1, 0 or a positive pick count.
        MarsUtils.logEventWithParams("语音播报-选择学员成功-播报详情页", mapOf("double1" to studentSelectCount))
    }


    /**
     * An Int times a Long gives a Long, so 16 gives 960000 without Int overflow.
     */
    private fun minutesToMillis(minutes: Int): Long {
        return minutes * MINUTE_MILLIS
    }

    /**
     * Called by the reader listener after every completion or error, so the reader is stopped once
     * each utterance ends.
     */
    fun reset() {
        textReader.stop()
    }

    /**
     * From Android 13 (TIRAMISU), a receiver registered at runtime must declare whether it is
     * exported. RECEIVER_NOT_EXPORTED limits it to broadcasts sent from inside the app.
     */
    private fun registerReceiver3() {
        val filter = IntentFilter()
        filter.addAction(ACTION_SUBTRACT_SCORE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            CallalinConfig.getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            CallalinConfig.getContext().registerReceiver(receiver, filter)
        }
    }

    private fun unregisterReceiver3() {
        CallalinConfig.getContext().unregisterReceiver(receiver)
    }

    /**
     * The action and extra keys must match the sender of the deduction broadcasts.
     * REQUEST_SELECT_STUDENT is matched in onActivityResult.
     */
    companion object {
        private const val MINUTE_MILLIS = 60 * 1000L
        const val ACTION_SUBTRACT_SCORE = "__broadcast_exam_subtract_score_"
        const val EXTRA_SUBTRACT_SCORE = "__extra_exam_subtract_score_"
        const val REQUEST_SELECT_STUDENT = 425 // request code

        /**
         * Creates a fragment with only a route id, so the route is fetched in loadRouteData.
         */
        fun newInstanceByRouteId(routeId: Long) = ExamSimulatorFragment().apply {
            arguments = Bundle().apply {
                putLong("ROUTE_ID", routeId)
            }
        }

        /**
         * Creates a fragment carrying the route itself, which is bound without a network call.
         */
        fun newInstance(routeData: RouteModel) = ExamSimulatorFragment().apply {
            arguments = Bundle().apply {
                putSerializable("ROUTE_DATA", routeData)
            }
        }
    }
}
