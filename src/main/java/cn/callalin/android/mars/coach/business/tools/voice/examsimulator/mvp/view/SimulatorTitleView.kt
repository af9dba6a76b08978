/*
 * Title bar for the simulated exam screen: it shows a back button, an elapsed-time chronometer, a
 * running score, a light toggle, the selected student, and edit and preview actions. After
 * inflation it looks up its child views and then wires their click handlers. The host then calls
 * bindRouteModel to reveal the edit and preview actions, startTimer and stopTimer to bracket a
 * run, and deductScore during it. The route model, the running flag and the score are kept here
 * and passed along to the edit dialog, the preview screen and any caller of getFinalScore.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.SelectExamStudentActivity
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.fragment.EditMockExamDialogFragment
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.setting.listener.TitleLightListener
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.mars.coach.common.view.BogusCheckBox
import cn.callalin.android.mars.common.api.eo.StudentGroup
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.core.MarsPreferences
import cn.callalin.android.ui.framework.mvp.BaseView
import org.jetbrains.anko.onClick

/**
 * 模拟带学考试界面,标题View
 * */
class SimulatorTitleView : RelativeLayout, BaseView {

    constructor(context: Context) : super(context)
    /**
     * The AttributeSet constructor is the one used when this view is inflated from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    // 返回按钮
    private lateinit var titleBackButton: ImageView
    // 计时器
    private lateinit var titleTimer: Chronometer
    // 最终分数
    private var finalScore = DEFAULT_SCORE
    /**
     * Holds the score for the current run; it starts at DEFAULT_SCORE and is reset only by
     * startTimer.
     */
    private lateinit var titleFinalScore: TextView
    // 灯光切换
    private lateinit var titleLightCheckbox: BogusCheckBox
    // 选择学员
    private lateinit var titleSelectedStudent: TextView
    // 编辑模拟带学
    private lateinit var titleEditView: TextView
    // 预览
    private lateinit var titlePreviewView: TextView
    // 灯光View
    private lateinit var lightDivider: View
    private lateinit var lightText: TextView

    private var lightListener: TitleLightListener? = null
    /**
     * Stays null until bindRouteModel is called, and the edit and preview handlers pass it on in
     * whatever state it is.
     */
    private var routeModel: RouteModel? = null
    /**
     * Tracks whether startTimer ran without a later stopTimer, so the edit dialog can tell whether
     * a run is in progress.
     */
    private var timerRunning = false

    /**
     * Children exist only after inflation finishes, and initView must run before initListeners
     * because the handlers use the lateinit fields it assigns.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        initListeners()
    }

    private fun initView() {
        titleBackButton = findViewById(R.id.title_back_button) as ImageView
        titleTimer = findViewById(R.id.title_timer) as Chronometer
        titleFinalScore = findViewById(R.id.title_final_score) as TextView
        titleLightCheckbox = findViewById(R.id.title_light_checkbox) as BogusCheckBox
        titleSelectedStudent = findViewById(R.id.title_selected_student) as TextView
        titleEditView = findViewById(R.id.title_edit_view) as TextView
        titlePreviewView = findViewById(R.id.title_preview_view) as TextView
        lightDivider = findViewById(R.id.title_light_divider) as View
        lightText = findViewById(R.id.title_light_tv) as TextView
        // In subject TWO the light controls are made INVISIBLE rather than GONE, so they keep
        // their space in the layout.
        if (SubjectManager.getCurrentSubject() == Subject.TWO) {
            lightDivider.visibility = View.INVISIBLE
            lightText.visibility = View.INVISIBLE
            titleLightCheckbox.visibility = View.INVISIBLE
        }
        titleLightCheckbox.isChecked = MarsPreferences.isVoiceLightOn()
    }

    private fun initListeners() {
        // 返回关闭
        titleBackButton.onClick {
            CallalinConfig.getCurrentActivity()?.let {
                try {
                    // If onBackPressed throws, the activity is closed with finish instead.
                    it.onBackPressed()
                } catch (e: Exception) {
                    it.finish()
                }
            }
        }

        // 选择学员
        titleSelectedStudent.onClick {
            CallalinConfig.getCurrentActivity().let {
                // Opens student selection with request code 425, restricted to the five student
                // groups listed.
                SelectExamStudentActivity.start(it, 425,
                    *intArrayOf(StudentGroup.CONSULT.getServiceValue(),
                        StudentGroup.SUBJECT_1.getServiceValue(),
                        StudentGroup.SUBJECT_2.getServiceValue(),
                        StudentGroup.SUBJECT_3.getServiceValue(),
                        StudentGroup.SUBJECT_4.getServiceValue()))
            }
        }

        // 自动打开灯光
        titleLightCheckbox.onClick {
            // 自动打开灯光
            MarsPreferences.setVoiceLightState(!titleLightCheckbox.isChecked)
            // isChecked still holds the old state here, so its negation is the new state. For
            // example, if it was checked, false is saved and sent to the listener, the box becomes
            // unchecked, and the close event is logged.
            lightListener?.onTitleLightChanged(!titleLightCheckbox.isChecked)
            // 点击之后的状态
            titleLightCheckbox.isChecked = if (titleLightCheckbox.isChecked) false else true
            // The analytics event is logged only when lights are turned off, and the subject picks
            // which event is sent.
            if (!titleLightCheckbox.isChecked) {
                val subject = SubjectManager.getCurrentSubject()
                if (subject == Subject.TWO) {
                    LogHelper.logEvent("关闭灯光模拟-科二播报详情")
                }else {
                    LogHelper.logEvent("关闭灯光模拟-科三播报详情")
                }
            }
        }

        // 编辑
        titleEditView.onClick {
            // The dialog receives the current route and whether timing is running.
            EditMockExamDialogFragment.show(routeModel, timerRunning)
        }

        // 预览
        titlePreviewView.onClick {
            // The bound route is converted to its upload form and serialized to JSON for the
            // preview screen.
            LinePreviewActivity.start(context, JsonUtils.getJson().toJson(UploadRouteModel.from(routeModel)))
        }
    }

    fun setListener(listener: TitleLightListener?) {
        this.lightListener = listener
    }

    /**
     * 绑定或者更新routeModel.
     * */
    fun bindRouteModel(routeModel: RouteModel) {
        // Calling this again replaces the model and leaves both actions visible.
        this.routeModel = routeModel
        titleEditView.visibility = View.VISIBLE
        titlePreviewView.visibility = View.VISIBLE
    }

    /**
     * 开始计时器.
     * */
    fun startTimer() {
        timerRunning = true
        // Setting base to the current elapsed time makes the chronometer count from zero on each
        // start.
        titleTimer.base = SystemClock.elapsedRealtime()
        titleTimer.start()

        // Each start also restores the score to 100 and redraws it.
        finalScore = DEFAULT_SCORE
        titleFinalScore.text = "${finalScore}分"
    }

    /**
     * 停止计时器.
     * */
    fun stopTimer() {
        timerRunning = false
        // The base is left unchanged, so the display freezes at the elapsed time.
        titleTimer.stop()
    }

    /**
     * 扣分.
     * @param score 扣掉的分数
     * */
    fun deductScore(score: Int) {
        // The score is floored at zero: from 100, deducting 30 gives 70, and from 10, deducting 15
        // gives 0.
        finalScore -= score
        if (finalScore < 0) {
            finalScore = 0
        }
        titleFinalScore.text = "${finalScore}分"
    }

    fun getFinalScore(): Int {
        return finalScore
    }

    /**
     * 设置学员名称.
     * */
    fun setStudentName(name: String?) {
        // A null or empty name shows the placeholder prompt instead of a name.
        if (StringUtils.isEmpty(name)) {
            titleSelectedStudent.text = "选择学员"
        } else {
            titleSelectedStudent.text = name
        }
    }

    companion object {

        private const val DEFAULT_SCORE = 100

        fun inflate(parent: ViewGroup): SimulatorTitleView {
            // The cast requires that the layout's root element is this class.
            return ViewUtils.inflate(parent, R.layout.mars__exam_simulator_title_view) as SimulatorTitleView
        }

        fun inflate(context: Context): SimulatorTitleView {
            return ViewUtils.inflate(context, R.layout.mars__exam_simulator_title_view) as SimulatorTitleView
        }
    }

    /**
     * The view satisfies BaseView by returning itself.
     */
    override fun getView(): View {
        return this
    }
}
