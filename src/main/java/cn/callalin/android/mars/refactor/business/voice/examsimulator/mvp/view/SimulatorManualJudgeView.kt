/*
 * Shows exam scoring standards as two linked lists: a bar list of categories, and a list of the
 * standards in the selected category. After inflation, the view finds both lists and builds one
 * standard model per category for the current subject. Each model's barModel is fed to the bar
 * adapter. Clicking a bar calls updateSelection, which marks that bar and swaps the adapter of the
 * standards list. barModels, standardModels and scoreStandardAdapters are filled in the same
 * order, so position i in the bar list names the same category in all three.
 */
package cn.callalin.android.mars.refactor.business.voice.examsimulator.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView

import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.business.voice.LicenseExamConstantData
import cn.callalin.android.mars.refactor.business.voice.adapter.StandardBarListAdapter
import cn.callalin.android.mars.refactor.business.voice.examsimulator.adapter.ExamSimulatorScoreStandardAdapter
import cn.callalin.android.mars.refactor.business.voice.mockexam.SubjectManager
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardModel
import cn.callalin.android.ui.framework.mvp.MvpView

/**
 * Works as a LinearLayout whose children come from XML, and as an MvpView whose getView returns
 * itself; the two ListViews must exist in the inflated layout before onFinishInflate runs.
 */
class SimulatorManualJudgeView : LinearLayout, MvpView {

    private lateinit var scoreBarList: ListView
    private lateinit var scoreStandardList: ListView
    private lateinit var standardBarAdapter: StandardBarListAdapter
    /**
     * Holds one slot per entry of standardModels; a slot stays null until its bar is first
     * selected.
     */
    private lateinit var scoreStandardAdapters: Array<ExamSimulatorScoreStandardAdapter?>
    private var subject: Int = 0
    private val barModels = ArrayList<LicenseExamScoreStandardBarModel?>()
    private val standardModels = ArrayList<LicenseExamScoreStandardModel?>()
    /**
     * Starts at -1 so that the first call, updateSelection(0), passes the inequality guard and
     * fills the standards list.
     */
    private var currentIndex = -1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The order matters: initView must assign scoreBarList and standardBarAdapter before initData
     * uses them, and initData already calls updateSelection.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        initData()
        this.setupListeners()
    }

    private fun initView() {
        scoreBarList = this.findViewById<View>(R.id.score_bar_list) as ListView
        scoreStandardList = this.findViewById<View>(R.id.score_standard_container) as ListView
        standardBarAdapter = StandardBarListAdapter()
    }

    private fun setupListeners() {
        // The clicked position goes straight to updateSelection as an index into the parallel
        // lists.
        scoreBarList.setOnItemClickListener { parent, view, index, id -> updateSelection(index) }
    }

    private fun initData() {
        // Only id 200 selects the subject-two categories; every other id, whatever its value,
        // falls through to the subject-three list.
        subject = SubjectManager.getInstance().currentSubject.id
        when (subject) {
            // subject two
            200 -> {
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Subject2SynFail, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Subject2SynSubtractTen, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.BackIntoGarage, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Stake, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.StartAndStopOnRamp, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.ReverseParking, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossSingleBridge, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.DriveCurve, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.QuarterTurn, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossLimitDoor, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossMultipleBarrier, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossRoughRoad, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.TurnBackOnNarrowRoad, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Expressway, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossMultipleTurn, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Tunnel, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.DriveRainyAndFoggy, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.SloppyRoad, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CriticalSituation1, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CriticalSituation2, subject))
            }
            else -> {
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Subject3SynFail, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Subject3SynSubtractTen, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.BeforeStart, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Start, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.StraightDriving, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.ChangeShiftLever, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.ChangeDriveway, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.ParkingCurb, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.StraightAndTurnDown, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossCrossing, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.PassSchool, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.PassBusstop, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Meeting, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.TurnRound, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Overtake, subject))
                standardModels.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.NightLight, subject))
            }
        }
        // Sized after both branches have filled standardModels; neither branch is empty, so there
        // are 20 slots for id 200 and 16 otherwise.
        scoreStandardAdapters = arrayOfNulls(standardModels.size)
        // A null model yields a null bar entry, so the bar list and standardModels keep the same
        // length and positions.
        standardModels.forEach { barModels.add(it?.barModel) }
        standardBarAdapter.setData(barModels)
        scoreBarList.adapter = standardBarAdapter
        // Selects the first category at start-up, which checks bar 0 and shows its standards.
        updateSelection(0)
    }

    /**
     * Lets the MVP presenter reach this view; the layout itself is the view.
     */
    override fun getView(): View {
        return this
    }

    private fun updateSelection(index: Int) {
        // Clicking the bar that is already selected does nothing; it keeps the adapter and checked
        // state as they are.
        if (currentIndex != index) {
            currentIndex = index
            // Sets the checked flag on every bar, true only where i equals currentIndex, so
            // exactly one bar shows as selected. For example, moving from 2 to 5 clears bar 2 and
            // checks bar 5.
            standardBarAdapter.data.forEachIndexed { i, it -> it.isChecked = i == currentIndex }
            standardBarAdapter.notifyDataSetChanged()
            // adapters are created lazily and cached per bar
            if (scoreStandardAdapters[index] == null) {
                val standardAdapter = ExamSimulatorScoreStandardAdapter()
                // If the model at this index is null, the adapter gets a null standard list.
                standardAdapter.setData(standardModels[index]?.standardList)
                scoreStandardAdapters[index] = standardAdapter
                // A cached adapter is reinstalled on later visits, so each category's adapter is
                // built at most once for the life of this view.
                scoreStandardList.adapter = standardAdapter
            } else {
                scoreStandardList.adapter = scoreStandardAdapters[index]
            }
        }
    }

    companion object {

        /**
         * The cast fails at run time if the root of this layout is not a SimulatorManualJudgeView.
         */
        fun inflateFromParent(parent: ViewGroup): SimulatorManualJudgeView {
            return LayoutInflateUtils.inflateInParent(parent, R.layout.mars__exam_simulator_manual_judge_view) as SimulatorManualJudgeView
        }

        /**
         * Inflates the same layout as inflateFromParent from a bare Context; the root must again
         * be this class for the cast to succeed.
         */
        fun inflateFromContext(context: Context): SimulatorManualJudgeView {
            return LayoutInflateUtils.inflateWithContext(context, R.layout.mars__exam_simulator_manual_judge_view) as SimulatorManualJudgeView
        }
    }
}
