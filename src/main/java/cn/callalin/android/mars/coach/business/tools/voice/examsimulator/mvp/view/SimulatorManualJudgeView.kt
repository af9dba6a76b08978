/*
 * Shows a two-pane scoring guide for a mock driving exam: the left list holds one bar per scoring
 * item, and the right list shows the standards of whichever item is selected. After inflation, the
 * view reads the current subject's voice package id and builds the item models for that subject.
 * It derives one bar model from each item model, fills the left list and selects the first item.
 * Clicking a bar moves the selection, redraws the check marks and swaps the right list's adapter.
 * The item models, the bar models and the cached adapter array share the same index order, and
 * `currentIndex` records which of those indices is shown.
 */
package cn.callalin.android.mars.coach.business.tools.voice.examsimulator.mvp.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView
import cn.callalin.android.core.utils.ViewUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.refactor.business.voice.LicenseExamConstantData
import cn.callalin.android.mars.coach.business.tools.voice.adapter.StandardBarListAdapter
import cn.callalin.android.mars.coach.business.tools.voice.examsimulator.adapter.ExamSimulatorScoreStandardAdapter
import cn.callalin.android.mars.coach.business.tools.voice.mockexam.SubjectManager
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardModel
import cn.callalin.android.ui.framework.mvp.BaseView

/**
 * The view serves as its own MVP view, so the presenter side works directly with this layout.
 */
class SimulatorManualJudgeView : LinearLayout, BaseView {

    private lateinit var scoreBarList: ListView
    private lateinit var scoreStandardList: ListView
    private lateinit var standardBarAdapter: StandardBarListAdapter
    // One adapter per item, created lazily the first time the item is selected
    private lateinit var scoreStandardAdapterArray: Array<ExamSimulatorScoreStandardAdapter?>

    /**
     * Holds a voice package id from the subject, not the subject itself, and is compared against
     * `Subject.TWO.voicePackageId`.
     */
    private var subject: Int = 0
    /**
     * Filled in the same order as `standardModelList`, so bar i describes item i; a null item
     * model gives a null entry here.
     */
    private val standardBarModelList = arrayListOf<LicenseExamScoreStandardBarModel?>()
    private val standardModelList = arrayListOf<LicenseExamScoreStandardModel?>()
    /**
     * Starts at -1 so the first `selectIndex(0)` call is never skipped as a repeat of the current
     * selection.
     */
    private var currentIndex = -1

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    companion object {

        // The cast succeeds only if the layout's root element is this class; otherwise it throws
        // `ClassCastException`.
        fun inflateWithParent(parent: ViewGroup): SimulatorManualJudgeView {
            return ViewUtils.inflate(parent, R.layout.mars__exam_simulator_manual_judge_view) as SimulatorManualJudgeView
        }

        fun inflateWithContext(context: Context): SimulatorManualJudgeView {
            return ViewUtils.inflate(context, R.layout.mars__exam_simulator_manual_judge_view) as SimulatorManualJudgeView
        }
    }

    /**
     * The order matters because `initData` uses the adapter and lists set up by `initView`, and it
     * already selects item 0 before the click listener is attached.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        initView()
        initData()
        bindListeners()
    }

    private fun initView() {
        scoreBarList = findViewById(R.id.score_bar_list) as ListView
        scoreStandardList = findViewById(R.id.score_standard_container) as ListView
        standardBarAdapter = StandardBarListAdapter()
    }

    private fun bindListeners() {
        // The clicked row's position is used directly as the index into the model lists and the
        // adapter cache.
        scoreBarList.setOnItemClickListener { parent, view, position, id ->
            selectIndex(position)
        }
    }


    private fun initData() {
        // The subject is read once at inflation, so a later subject change does not rebuild this
        // view's lists.
        subject = SubjectManager.getCurrentSubject().voicePackageId

        // Subject two gets 20 items, and every other id falls to the else branch, which gets 16
        // items. The first two items in each branch hold the general fail and minus-ten rules.
        if (subject == Subject.TWO.voicePackageId) {
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Subject2SynFail, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Subject2SynSubtractTen, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.BackIntoGarage, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Stake, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.StartAndStopOnRamp, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.ReverseParking, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossSingleBridge, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.DriveCurve, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.QuarterTurn, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossLimitDoor, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossMultipleBarrier, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossRoughRoad, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.TurnBackOnNarrowRoad, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Expressway, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossMultipleTurn, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Tunnel, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.DriveRainyAndFoggy, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.SloppyRoad, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CriticalSituation1, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CriticalSituation2, subject))
        } else {
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Subject3SynFail, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Subject3SynSubtractTen, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.BeforeStart, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Start, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.StraightDriving, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.ChangeShiftLever, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.ChangeDriveway, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.ParkingCurb, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.StraightAndTurnDown, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossCrossing, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.PassSchool, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.PassBusstop, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Meeting, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.TurnRound, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Overtake, subject))
            standardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.NightLight, subject))
        }

        // The array is sized only after the list is filled, so each item has one slot, for example
        // 20 slots for subject two, and every slot starts out null.
        scoreStandardAdapterArray = arrayOfNulls(standardModelList.size)


        for (model in standardModelList) {
            // `getBarModel()` is called only on non-null items; a null item adds a null bar, which
            // keeps the indices aligned.
            standardBarModelList.add(model?.getBarModel())
        }
        standardBarAdapter.setData(standardBarModelList)
        scoreBarList.adapter = standardBarAdapter
        // Because `currentIndex` is still -1, this call marks the first bar as checked and builds
        // the first item's standard adapter.
        selectIndex(0)
    }

    override fun getView(): View {
        return this
    }

    /**
     * Switches the selection to `position`, which must be a valid index into the item list.
     */
    private fun selectIndex(position: Int) {
        // Clicking the bar that is already selected does nothing, so its adapter is not
        // reassigned.
        if (currentIndex != position) {
            currentIndex = position

            var index = 0
            // The loop marks exactly one bar as checked: for position 2, the counter matches only
            // on the third entry. Every entry is cast, so each one must be a
            // `LicenseExamScoreStandardBarModel`.
            for (standardBarModel in standardBarAdapter.getData()) {
                val licenseExamScoreStandardBarModel = standardBarModel as LicenseExamScoreStandardBarModel
                licenseExamScoreStandardBarModel.setChecked(index++ == position)
            }

            // Without this call, the left list would keep drawing the old check marks.
            standardBarAdapter.notifyDataSetChanged()

            // The adapter for an item is built on its first selection only. A null item gets an
            // adapter whose data comes from a null standard list.
            if (scoreStandardAdapterArray[position] == null) {
                val adapter = ExamSimulatorScoreStandardAdapter()
                val licenseExamScoreStandardModel = standardModelList[position]
                adapter.setData(licenseExamScoreStandardModel?.getStandardList())
                scoreStandardAdapterArray[position] = adapter
                scoreStandardList.adapter = adapter
            } else {
                // Revisiting an item reuses its cached adapter, so its standard list is not read
                // from the model again.
                scoreStandardList.adapter = scoreStandardAdapterArray[position]
            }

        }
    }

}
