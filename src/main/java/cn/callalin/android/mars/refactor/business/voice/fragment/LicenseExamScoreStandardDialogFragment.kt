/*
 * Shows a full-screen dialog listing exam scoring rules for one subject, with a tab list of rule
 * categories beside a list of the chosen category's rules. The subject is passed in through the
 * fragment arguments by newInstance and read in onCreateDialog. That method then builds the views,
 * fills the category models and tab adapter, and wires the listeners, in that order. Selecting a
 * tab goes through updateCurrentIndex, which moves the checked flag to that tab and swaps in a
 * rules adapter built on first use and cached per index.
 */
package cn.callalin.android.mars.refactor.business.voice.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.refactor.Subject
import cn.callalin.android.mars.refactor.business.voice.LicenseExamConstantData
import cn.callalin.android.mars.refactor.business.voice.adapter.ScoreStandardListAdapter
import cn.callalin.android.mars.refactor.business.voice.adapter.StandardBarListAdapter
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardModel

/**
 * Dialog that shows scoring standards for a subject; create it with newInstance so the subject
 * argument is set.
 */
class LicenseExamScoreStandardDialogFragment : DialogFragment() {

    private val layoutResId: Int = R.layout.mars__dialog_lecense_exam_score_standard
    private lateinit var contentView: View

    private lateinit var hideButton: TextView

    /**
     * One rules adapter slot per category, sized in initData; a null slot means that category has
     * not been opened yet.
     */
    private lateinit var scoreStandardAdapterArray: Array<ScoreStandardListAdapter?>

    private lateinit var scoreStandardList: ListView

    private lateinit var standardBarAdapter: StandardBarListAdapter

    private lateinit var standardBarList: ListView
    /**
     * Tab models taken from each category's barModel in the same order, so tab position i always
     * matches scoreStandardModels[i].
     */
    private val standardBarModels = ArrayList<LicenseExamScoreStandardBarModel?>()
    private val scoreStandardModels = ArrayList<LicenseExamScoreStandardModel?>()
    /**
     * Starts at -1 so the first updateCurrentIndex call, whatever index it gets, always passes the
     * change check and sets up both lists.
     */
    private var currentIndex = -1

    /**
     * Used when no subject argument is present.
     */
    private var subject: Subject = Subject.TWO

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        val inflate = LayoutInflater.from(context).inflate(layoutResId, null)
        this.contentView = inflate
        dialog.setContentView(contentView)
        // Zeroing the decor padding and setting MATCH_PARENT below lets the content fill the whole
        // window.
        dialog.window!!.apply {
            this.setGravity(80)
            this.decorView.setPadding(0, 0, 0, 0)
            this.attributes.apply {
                this.windowAnimations = R.style.right_to_left_in_anim
            }
            // The attributes object is assigned back to the window so the new width and height
            // take effect.
            attributes = this.attributes.apply {
                this.width = WindowManager.LayoutParams.MATCH_PARENT
                this.height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }

        arguments?.let {
            // The key must match the one written in newInstance; if it is absent, subject keeps
            // its default.
            it.getSerializable("__extra_voice_subject_type__")?.let {
                this@LicenseExamScoreStandardDialogFragment.subject = it as Subject
            }
        }

        // Order matters: initData uses the list views and adapter created by initView, and
        // initListeners needs hideButton and standardBarList to exist.
        initView()
        initData()
        initListeners()
        return dialog
    }

    private fun initView() {
        // Looks up views in the inflated content view, which onCreateDialog must set before this
        // runs.
        this.hideButton = this.contentView.findViewById<View>(R.id.hide_button) as TextView
        this.standardBarList = this.contentView.findViewById<View>(R.id.standard_tab_bar_list) as ListView
        this.scoreStandardList = this.contentView.findViewById<View>(R.id.score_standard_list) as ListView
        this.standardBarAdapter = StandardBarListAdapter()
    }

    private fun initListeners() {
        this.hideButton.setOnClickListener { dismissAllowingStateLoss() }
        // Tapping a tab passes its row position straight on as the category index.
        this.standardBarList.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ -> updateCurrentIndex(position) }
    }

    /**
     * Fills the category models for the subject, derives the tab models from them, binds the tab
     * list, and schedules the first selection.
     */
    private fun initData() {
        when (this.subject.id) {
            // Subject two items
            200 -> {
                scoreStandardModels.apply {
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Subject2SynFail, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Subject2SynSubtractTen, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.BackIntoGarage, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Stake, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.StartAndStopOnRamp, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.ReverseParking, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossSingleBridge, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.DriveCurve, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.QuarterTurn, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossLimitDoor, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossMultipleBarrier, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossRoughRoad, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.TurnBackOnNarrowRoad, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Expressway, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossMultipleTurn, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Tunnel, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.DriveRainyAndFoggy, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.SloppyRoad, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CriticalSituation1, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CriticalSituation2, subject.id))
                }
            }
            else -> {
                // Any subject id other than 200 falls here, including Subject.LIGHT, which uses
                // this same list of 16 categories.
                scoreStandardModels.apply {
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Subject3SynFail, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Subject3SynSubtractTen, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.BeforeStart, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Start, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.StraightDriving, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.ChangeShiftLever, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.ChangeDriveway, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.ParkingCurb, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.StraightAndTurnDown, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.CrossCrossing, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.PassSchool, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.PassBusstop, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Meeting, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.TurnRound, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.Overtake, subject.id))
                    this.add(LicenseExamConstantData.buildScoreStandard(LicenseExamConstantData.NightLight, subject.id))
                }
            }
        }
        // Allocated only after the model list is filled so its size matches; for the 200 branch
        // that is 20 slots, otherwise 16.
        scoreStandardAdapterArray = arrayOfNulls(this.scoreStandardModels.size)
        this.scoreStandardModels.forEach {
            // A null model adds a null tab entry, keeping positions aligned between the two lists.
            this.standardBarModels.add(it?.barModel)
        }
        this.standardBarAdapter.data = this.standardBarModels
        this.standardBarList.adapter = this.standardBarAdapter

        // Select the initial tab after a short delay
        ToastUtils.postDelayed(Runnable {
            // For Subject.LIGHT the last tab is preselected and scrolled into view; with the 16
            // categories that is index 15. Any other subject starts on tab 0.
            if (Subject.LIGHT == subject) {
                standardBarList.smoothScrollToPosition(
                        standardBarAdapter.data.size
                )
                updateCurrentIndex(scoreStandardModels.size - 1)
            } else {
                updateCurrentIndex(0)
            }
        }, 500)
    }

    private fun updateCurrentIndex(index: Int) {
        // Reselecting the current tab does nothing, so a cached adapter is not rebound and the
        // check flags are not rewritten.
        if (currentIndex != index) {
            currentIndex = index
            // Marks only the tab at index as checked; for index 2, tab 2 becomes true and every
            // other tab false.
            standardBarAdapter.data.forEachIndexed { i, licenseExamScoreStandardBarModel ->
                licenseExamScoreStandardBarModel.isChecked = i == index
            }
            // Redraws the tab list so the new check state shows.
            standardBarAdapter.notifyDataSetChanged()
            // Builds the rules adapter for a category the first time it is opened, stores it in
            // its slot, and reuses it on later visits.
            if (scoreStandardAdapterArray[index] == null) {
                ScoreStandardListAdapter().apply {
                    // The rules shown are the selected category's standardList; a null model
                    // leaves the adapter data null.
                    this.data = scoreStandardModels[index]?.standardList
                    scoreStandardAdapterArray[index] = this
                    scoreStandardList.adapter = this
                }
            } else {
                scoreStandardList.adapter = scoreStandardAdapterArray[index]
            }
        }
    }

    fun show() {
        try {
            // Shows on whatever activity CallalinConfig reports as current; if that is not a
            // FragmentActivity or the show call throws, the exception is swallowed and no dialog
            // appears.
            val currentActivity = CallalinConfig.getCurrentActivity() as FragmentActivity
            this.show(currentActivity.supportFragmentManager, "")
        } catch (ignored: Exception) {}

    }

    companion object {
        /**
         * Stores the subject as a Serializable under the same key onCreateDialog reads, so it
         * survives fragment recreation through the arguments Bundle.
         */
        fun newInstance(typeSubject: Subject): LicenseExamScoreStandardDialogFragment {
            Bundle().let {
                val fragment = LicenseExamScoreStandardDialogFragment()
                it.putSerializable("__extra_voice_subject_type__", typeSubject)
                fragment.arguments = it
                return fragment
            }
        }
    }
}
