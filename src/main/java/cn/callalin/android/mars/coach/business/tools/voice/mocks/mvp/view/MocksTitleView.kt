/*
 * Title bar for a voice-broadcast mock exam. It shows an elapsed-time chronometer, a score that
 * starts at 100 and drops with each deduction, the chosen student, a light-simulation toggle, and
 * edit and preview actions for a route. After inflation, onFinishInflate finds the child views and
 * then attaches the click handlers, which act through the current activity or context. startTimer
 * resets both clock and score, deductScore lowers the score, and stopTimer halts the clock but
 * keeps the score. The edit and preview actions use the route stored by bindRoute, which is also
 * what makes them visible.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.view

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ViewInflater

import app.presenter.PresenterView

import ui.ViewClickBinder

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
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.student.managestudent.StudentGroup
import cn.callalin.android.mars.coach.business.tools.voice.mocks.activity.SelectExamStudentActivity
import cn.callalin.android.mars.coach.business.tools.voice.mocks.fragment.MockExamOptionsDialog
import cn.callalin.android.mars.coach.business.tools.voice.mocks.mvp.model.RouteModel
import cn.callalin.android.mars.coach.business.tools.voice.route.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.route.activity.LinePreviewActivity
import cn.callalin.android.mars.coach.business.tools.voice.route.mvp.model.UploadRouteModel
import cn.callalin.android.mars.coach.business.tools.voice.setting.listener.TitleLightListener
import cn.callalin.android.mars.coach.common.LogHelper
import cn.callalin.android.mars.coach.common.view.BogusCheckBox
import cn.callalin.android.mars.common.util.JsonUtils
import cn.callalin.android.mars.common.util.MarsUtils
import cn.callalin.android.mars.core.MarsPreferences

class MocksTitleView : RelativeLayout, PresenterView {

    companion object {
        const val FULL_SCORE = 100

        fun newInstance(parent: ViewGroup): MocksTitleView {
            return ViewInflater.fromParent(parent, R.layout.mars__voice_mocks_exam_title) as MocksTitleView
        }

        fun newInstance(context: Context): MocksTitleView {
            return ViewInflater.fromContext(context, R.layout.mars__voice_mocks_exam_title) as MocksTitleView
        }
    }

    private lateinit var titleBackButton: ImageView
    private lateinit var titleTimer: Chronometer
    private lateinit var titleFinalScore: TextView
    private lateinit var titleLightCheckbox: BogusCheckBox
    private lateinit var titleSelectedStudent: TextView
    private lateinit var titleEditView: TextView
    private lateinit var titlePreviewView: TextView
    private lateinit var lightDivider: View
    private lateinit var lightText: TextView

    /**
     * Set by startTimer and cleared by stopTimer; the edit dialog receives it, so it knows whether
     * an exam is in progress.
     */
    private var timerRunning: Boolean = false
    /**
     * Stays null until bindRoute runs; the edit and preview handlers pass it on as it is.
     */
    private var routeModel: RouteModel? = null
    private var listener: TitleLightListener? = null
    /**
     * Only startTimer, which sets it back to FULL_SCORE, and deductScore change it.
     */
    var finalScore: Int = FULL_SCORE
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getView(): View = this

    override fun onFinishInflate() {
        super.onFinishInflate()
        // initListeners must run after initView, because the handlers are bound to the views found
        // there.
        initView()
        initListeners()
    }

    private fun initView() {
        titleBackButton = findViewById<View>(R.id.title_back_button) as ImageView
        titleTimer = findViewById<View>(R.id.title_timer) as Chronometer
        titleFinalScore = findViewById<View>(R.id.title_final_score) as TextView
        titleLightCheckbox = findViewById<View>(R.id.title_light_checkbox) as BogusCheckBox
        titleSelectedStudent = findViewById<View>(R.id.title_selected_student) as TextView
        titleEditView = findViewById<View>(R.id.title_edit) as TextView
        titlePreviewView = findViewById<View>(R.id.title_preview) as TextView
        lightDivider = findViewById<View>(R.id.light_divider) as View
        lightText = findViewById<View>(R.id.light_text) as TextView

        // For subject two the light divider, label and toggle are hidden but still take up their
        // space.
        if (Subject.TWO == SubjectManager.loadSubject()) {
            lightDivider.setVisibility(View.INVISIBLE)
            lightText.setVisibility(View.INVISIBLE)
            titleLightCheckbox.setVisibility(View.INVISIBLE)
        }

        // The toggle starts from the saved preference, so it matches the last state the user
        // chose.
        titleLightCheckbox.setChecked(MarsPreferences.isVoiceLightOn())
    }

    private fun initListeners() {
        ViewClickBinder.bind(titleBackButton) {
            val activity = CallalinConfig.getCurrentActivity()
            if (activity != null) {
                // If onBackPressed throws, the activity is finished instead; when there is no
                // current activity, the click does nothing.
                try {
                    activity.onBackPressed()
                } catch (e: Exception) {
                    activity.finish()
                }
            }
        }
        ViewClickBinder.bind(titleSelectedStudent) {
            val activity = CallalinConfig.getCurrentActivity()
            // Opens student selection with this request code and the consult and four subject
            // groups as choices.
            SelectExamStudentActivity.start(activity, 0x1a9,
                    StudentGroup.CONSULT.serviceValue,
                    StudentGroup.SUBJECT_1.serviceValue,
                    StudentGroup.SUBJECT_2.serviceValue,
                    StudentGroup.SUBJECT_3.serviceValue,
                    StudentGroup.SUBJECT_4.serviceValue)
            MarsUtils.onEvent("语音播报-添加学员-" + SubjectManager.loadSubject().shortName + "线路详情页")
        }
        // Toggles the light simulation, persists it and notifies the listener
        ViewClickBinder.bind(titleLightCheckbox) {
            // The new state is computed as the negation of the current check before setChecked
            // flips it, so the preference, the listener and the box all receive the same new
            // value.
            MarsPreferences.setVoiceLightState(!titleLightCheckbox.isChecked())
            listener?.onTitleLightChanged(!titleLightCheckbox.isChecked())
            titleLightCheckbox.setChecked(!titleLightCheckbox.isChecked())

            // Only turning the light off is logged, with a message that depends on whether the
            // subject is two.
            if (titleLightCheckbox.isChecked()) {
                return@bind
            }
            if (SubjectManager.loadSubject() == Subject.TWO) {
                LogHelper.logMessage("关闭灯光模拟-科二播报详情")
            } else {
                LogHelper.logMessage("关闭灯光模拟-科三播报详情")
            }
        }
        ViewClickBinder.bind(titleEditView) {
            MockExamOptionsDialog.open(routeModel, timerRunning)
        }
        ViewClickBinder.bind(titlePreviewView) {
            // The bound route is converted to an upload model and sent to the preview screen as a
            // JSON string.
            val model = UploadRouteModel.from(routeModel)
            val routeInfoData = JsonUtils.getJson().toJson(model)
            LinePreviewActivity.start(context, routeInfoData)
            MarsUtils.onEvent("语音播报-预览-" + SubjectManager.loadSubject().shortName + "线路详情页")
        }
    }

    fun deductScore(deductedScore: Int) {
        // The score is held at 0: from 100, a deduction of 30 gives 70, and a further 80 would
        // give -10, which becomes 0.
        finalScore -= deductedScore
        if (finalScore < 0) {
            finalScore = 0
        }
        titleFinalScore.setText("" + finalScore + "分")
    }

    fun startTimer() {
        timerRunning = true
        // Setting the base to the current elapsed realtime makes the chronometer count from zero.
        titleTimer.setBase(SystemClock.elapsedRealtime())
        titleTimer.start()
        finalScore = FULL_SCORE
        titleFinalScore.setText("" + finalScore + "分")
    }

    fun stopTimer() {
        // The score shown is left as it was, so the final result stays visible after the exam
        // ends.
        timerRunning = false
        titleTimer.stop()
    }

    fun setListener(listener: TitleLightListener?) {
        this.listener = listener
    }

    fun setStudentName(name: String?) {
        // A null or empty name shows the default prompt text instead.
        if (StringUtils.isEmpty(name)) {
            titleSelectedStudent.text = "选择学员"
        } else {
            titleSelectedStudent.text = name
        }
    }

    fun bindRoute(routeModel: RouteModel) {
        this.routeModel = routeModel
        // Edit and preview become visible only here, once a route has been stored for their
        // handlers.
        titleEditView.visibility = View.VISIBLE
        titlePreviewView.visibility = View.VISIBLE
    }

}
