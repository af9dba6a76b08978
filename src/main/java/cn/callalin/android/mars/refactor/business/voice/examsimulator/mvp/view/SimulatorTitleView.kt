/*
 * Drives the top control bar of a simulated exam screen: a back button, an exam timer, a running
 * score, a light-simulation toggle, a student picker, and edit and preview actions for a route.
 * Child views are looked up only in onFinishInflate, so instances should come from the companion
 * factories or from layout inflation. The fields routeModel, timing and finalScore hold shared
 * state that the click handlers read. startExam starts the timer and resets the score, deductScore
 * lowers it, and stopExam halts the timer.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view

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
import cn.callalin.android.mars.api.eo.StudentGroup
import cn.callalin.android.mars.core.refactor.MarsPreferences
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.examsimulator.activity.SelectExamStudentActivity
import cn.callalin.android.mars.refactor.business.voice.examsimulator.fragment.EditMockExamDialogFragment
import cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.model.RouteModel
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mockexam.activity.LinePreviewActivity
import cn.callalin.android.mars.refactor.business.voice.mockexam.mvp.model.UploadRouteModel
import cn.callalin.android.mars.refactor.business.voice.setting.listener.TitleLightListener
import cn.callalin.android.mars.refactor.common.LogHelper
import cn.callalin.android.mars.refactor.common.view.BogusCheckBox
import cn.callalin.android.ui.framework.mvp.MvpView

import json.GsonUtils

import org.jetbrains.anko.onClick

/**
 * 模拟考试页面顶部控制条。
 *
 */
class SimulatorTitleView : RelativeLayout, MvpView {
    private lateinit var titleBackButton: ImageView
    private lateinit var titleTimer: Chronometer
    private lateinit var titleFinalScore: TextView
    private lateinit var titleLightCheckbox: BogusCheckBox
    private lateinit var titleSelectedStudent: TextView
    private lateinit var titleEditView: TextView
    private lateinit var titlePreviewView: TextView
    private lateinit var lightDivider: View
    private lateinit var lightText: TextView
    private var listener: TitleLightListener? = null

    /**
     * Set by bindRouteModel and read by the edit and preview handlers; it stays null until
     * bindRouteModel is called.
     */
    private var routeModel: RouteModel? = null
    /**
     * True from startExam until stopExam; the edit dialog receives it so it knows whether an exam
     * is running.
     */
    private var timing: Boolean = false

    /**
     * Readable from outside but only changed here. It starts at DEFAULT_SCORE, is reset by
     * startExam, and deductScore never lets it go below 0.
     */
    var finalScore = DEFAULT_SCORE
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The lateinit view fields are assigned here, after the children exist, so no other method may
     * run before inflation finishes.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        initListener()
    }

    private fun initView() {
        titleBackButton = findViewById<View>(R.id.title_back_button) as ImageView
        titleTimer = findViewById<View>(R.id.title_timer) as Chronometer
        titleFinalScore = findViewById<View>(R.id.title_final_score) as TextView
        titleLightCheckbox = findViewById<View>(R.id.title_light_checkbox) as BogusCheckBox
        titleSelectedStudent = findViewById<View>(R.id.title_selected_student) as TextView
        titleEditView = findViewById<View>(R.id.title_edit_view) as TextView
        titlePreviewView = findViewById<View>(R.id.title_preview_view) as TextView
        lightDivider = findViewById<View>(R.id.title_light_divider) as View
        lightText = findViewById<View>(R.id.title_light_tv) as TextView
        // For Subject.TWO the light controls are made INVISIBLE rather than GONE, so they still
        // take up their space in the layout.
        if (SubjectManager.getInstance().getCurrentSubject() == Subject.TWO) {
            lightDivider.visibility = View.INVISIBLE
            lightText.visibility = View.INVISIBLE
            titleLightCheckbox.visibility = View.INVISIBLE
        }
        // The toggle starts in the state stored in MarsPreferences.
        titleLightCheckbox.isChecked = MarsPreferences.isLightEnabled()
    }

    private fun initListener() {
        titleBackButton.onClick {
            val activity = CallalinConfig.getCurrentActivity()
            if (activity != null) {
                // If onBackPressed throws, the activity is finished directly so the button still
                // leaves the screen.
                try {
                    activity.onBackPressed()
                } catch (e: Exception) {
                    activity.finish()
                }

            }
        }
        titleSelectedStudent.onClick {
            val activity = CallalinConfig.getCurrentActivity()
            // Opens the student picker with the consult group and the four subject groups as
            // service values.
            SelectExamStudentActivity.start(activity, 425,
                    StudentGroup.CONSULT.getServiceValue(),
                    StudentGroup.SUBJECT_1.getServiceValue(),
                    StudentGroup.SUBJECT_2.getServiceValue(),
                    StudentGroup.SUBJECT_3.getServiceValue(),
                    StudentGroup.SUBJECT_4.getServiceValue())
        }
        titleLightCheckbox.onClick {
            // The new state is computed as the opposite of the current check state. It is saved
            // and passed to the listener before the checkbox itself is flipped. For example, a
            // checked box saves false, notifies false, then becomes unchecked.
            MarsPreferences.setLightEnabled(!titleLightCheckbox.isChecked())
            if (listener != null) {
                listener!!.onTitleLight(!titleLightCheckbox.isChecked())
            }
            titleLightCheckbox.isChecked = !titleLightCheckbox.isChecked()

            // A log entry is written only when the light is switched off, and its message depends
            // on the current subject.
            if (!titleLightCheckbox.isChecked()) {
                if (SubjectManager.getInstance().getCurrentSubject() == Subject.TWO) {
                    LogHelper.logWithDefaultGroup("关闭灯光模拟-科二播报详情")
                } else {
                    LogHelper.logWithDefaultGroup("关闭灯光模拟-科三播报详情")
                }
            }
        }
        titleEditView.onClick {
            EditMockExamDialogFragment.show(routeModel, timing)
        }
        titlePreviewView.onClick {
            // The route is converted to an UploadRouteModel and serialized to JSON with Gson for
            // the preview activity.
            val uploadRouteModel = UploadRouteModel.from(routeModel)
            LinePreviewActivity.start(context, GsonUtils.getGson().toJson(uploadRouteModel))
        }
    }

    fun setListener(listener: TitleLightListener?) {
        this.listener = listener
    }

    fun bindRouteModel(routeModel: RouteModel) {
        this.routeModel = routeModel
        // The edit and preview buttons are made visible only once a route has been bound.
        titleEditView.visibility = View.VISIBLE
        titlePreviewView.visibility = View.VISIBLE
    }

    fun startExam() {
        timing = true
        // Setting the base to the current elapsed time makes the chronometer count from zero.
        titleTimer.base = SystemClock.elapsedRealtime()
        titleTimer.start()

        finalScore = DEFAULT_SCORE
        titleFinalScore.text = "${finalScore}分"
    }

    fun stopExam() {
        timing = false
        titleTimer.stop()
    }

    fun deductScore(score: Int) {
        // The score is clamped at zero. For example, 100 minus 30 gives 70, while 10 minus 20
        // gives -10, which is then set to 0.
        finalScore -= score
        if (finalScore < 0) {
            finalScore = 0
        }
        titleFinalScore.text = "${finalScore}分"
    }

    fun setStudentName(studentName: String?) {
        // When StringUtils.isEmpty reports the name as empty, the picker shows the "选择学员"
        // placeholder instead.
        if (StringUtils.isEmpty(studentName)) {
            titleSelectedStudent.text = "选择学员"
        } else {
            titleSelectedStudent.text = studentName
        }
    }

    override fun getView(): View {
        return this
    }

    companion object {
        private val DEFAULT_SCORE = 100

        /**
         * Both factories inflate the same layout and cast its root to this class, so that layout's
         * root must be a SimulatorTitleView.
         */
        fun inflate(parent: ViewGroup): SimulatorTitleView {
            return ViewUtils.inflate(parent, R.layout.mars__exam_simulator_title_view) as SimulatorTitleView
        }

        fun create(context: Context): SimulatorTitleView {
            return ViewUtils.inflateFromContext(context, R.layout.mars__exam_simulator_title_view) as SimulatorTitleView
        }
    }
}
