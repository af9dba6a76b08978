/*
 * Shows the exam scoring standards for one driving subject in a full-screen dialog anchored to the
 * bottom of the window, with a list of tabs and a second list that holds the standards of the
 * selected tab. newInstance stores the Subject in the fragment arguments, and onCreateDialog reads
 * it back. It then builds the views and fills a fixed list of standard models, and the list it
 * picks depends on the subject's voice package id. One tab model is derived from each standard.
 * showStandardBar keeps the current index, the tab check marks and a cache of one adapter per tab
 * in step. show() attaches the dialog to the current activity and reports a use count in the
 * background.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.MainThreadUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.refactor.business.voice.LicenseExamConstantData
import cn.callalin.android.mars.coach.business.tools.voice.adapter.ScoreStandardListAdapter
import cn.callalin.android.mars.coach.business.tools.voice.adapter.StandardBarListAdapter
import cn.callalin.android.mars.coach.business.tools.voice.http.VoiceActivityApi
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardModel
import cn.callalin.android.mars.core.kt.asyncRequest
import java.io.Serializable

public class LicenseExamScoreStandardDialogFragment : DialogFragment() {

    private lateinit var contentView: View
    /**
     * Parallel to scoreStandardModelList index by index, filled in initData from each standard's
     * getBarModel(). An entry is null wherever the standard itself is null.
     */
    private val standardBarModelList = ArrayList<LicenseExamScoreStandardBarModel?>();
    private val scoreStandardModelList = ArrayList<LicenseExamScoreStandardModel?>();

    private val layoutResId = R.layout.mars__dialog_lecense_exam_score_standard;

    private lateinit var hideButton: TextView
    private lateinit var standardBarList: ListView
    private lateinit var scoreStandardList: ListView
    private lateinit var standardBarAdapter: StandardBarListAdapter
    /**
     * Sized in initData to the number of standards. Slot i stays null until tab i is first shown,
     * then holds that tab's adapter.
     */
    private lateinit var scoreStandardAdapterArray: Array<ScoreStandardListAdapter?>

    /**
     * Starts at -1 so the first showStandardBar call always passes the "index changed" check,
     * including for index 0.
     */
    private var currentIndex: Int = -1
    /**
     * Used when no subject is found in the arguments.
     */
    private var subject: Subject = Subject.TWO

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.core__base_dialog)
        // Inflated without a parent. dialog.setContentView attaches the view to the dialog window.
        contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        dialog.setContentView(contentView)
        val window = dialog.getWindow()!!
        window.setGravity(Gravity.BOTTOM)
        // Clears the decor view padding so the MATCH_PARENT width and height set below are not
        // inset by the window's default padding.
        window.getDecorView().setPadding(0, 0, 0, 0)
        val lp = window.getAttributes()
        lp.windowAnimations = R.style.right_to_left_in_anim
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        window.setAttributes(lp)
        // Despite the name, this is the fragment's arguments Bundle. The key must match the one
        // written in newInstance, and a stored value that is not a Subject makes the cast below
        // throw.
        val intent = getArguments()
        if (intent != null) {
            val type = intent.getSerializable("__extra_voice_subject_type__")
            if (type != null) {
                subject = type as Subject
            }
        }

        // Order matters: initData uses the adapter and list views that initView creates, and
        // setupListeners needs hideButton and standardBarList already bound.
        initView()
        initData()
        setupListeners()

        return dialog
    }

    private fun initView() {
        hideButton = contentView.findViewById(R.id.hide_button) as TextView
        standardBarList = contentView.findViewById(R.id.standard_tab_bar_list) as ListView
        scoreStandardList = contentView.findViewById(R.id.score_standard_list) as ListView
        standardBarAdapter = StandardBarListAdapter()
    }

    private fun setupListeners() {
        hideButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The position of the tapped row doubles as the index into both model lists and the
        // adapter cache.
        standardBarList.setOnItemClickListener({ _, _, index, _ ->
            showStandardBar(index)
        })
    }

    private fun initData() {
        // The branch compares voice package ids rather than the Subject values themselves. Any
        // subject with TWO's package id gets the 20 Subject 2 standards, and every other subject
        // gets the 16 standards in the else branch.
        if (subject.getVoicePackageId() == Subject.TWO.getVoicePackageId()) {
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Subject2SynFail, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Subject2SynSubtractTen, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.BackIntoGarage, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Stake, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.StartAndStopOnRamp, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.ReverseParking, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossSingleBridge, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.DriveCurve, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.QuarterTurn, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossLimitDoor, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossMultipleBarrier, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossRoughRoad, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.TurnBackOnNarrowRoad, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Expressway, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossMultipleTurn, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Tunnel, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.DriveRainyAndFoggy, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.SloppyRoad, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CriticalSituation1, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CriticalSituation2, subject.getVoicePackageId()))
        } else {
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Subject3SynFail, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Subject3SynSubtractTen, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.BeforeStart, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Start, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.StraightDriving, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.ChangeShiftLever, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.ChangeDriveway, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.ParkingCurb, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.StraightAndTurnDown, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.CrossCrossing, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.PassSchool, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.PassBusstop, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Meeting, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.TurnRound, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.Overtake, subject.getVoicePackageId()))
            scoreStandardModelList.add(LicenseExamConstantData.createScoreStandardModel(LicenseExamConstantData.NightLight, subject.getVoicePackageId()))
        }
        // Created only after the list is filled so its length matches, for example 20 slots for
        // Subject 2 or 16 otherwise.
        scoreStandardAdapterArray = arrayOfNulls(scoreStandardModelList.size)
        // Keeps the tab order identical to the standard order, so tab i always opens standard i.
        for (s in scoreStandardModelList) {
            standardBarModelList.add(s?.getBarModel())
        }
        // The adapter receives its data before it is attached to the ListView.
        standardBarAdapter.setData(standardBarModelList)
        standardBarList.setAdapter(standardBarAdapter)


        // Tab selection runs on the main thread 500 ms after the dialog is created, not
        // synchronously here.
        MainThreadUtils.postDelayed(Runnable {
            if (Subject.LIGHT == subject) { //夜间考试定位到最后
                // Scrolls toward the end of the tab list. With 16 standards, the next line selects
                // index 15, the last one.
                standardBarList.smoothScrollToPosition(standardBarAdapter.getData().size)
                showStandardBar(scoreStandardModelList.size - 1)
            } else {
                showStandardBar(0)
            }
        }, 500)
    }

    private fun showStandardBar(index: Int) {
        // Tapping the tab that is already selected does nothing, so the adapters are not rebuilt
        // or reattached.
        if (currentIndex != index) {
            currentIndex = index
            var i = 0
            // Checks exactly the tab whose position equals index. For index 2, tabs 0 and 1 are
            // unchecked, tab 2 is checked and the rest are unchecked.
            for (model in standardBarAdapter.getData()) {
                model.setChecked(i++ == index)
            }
            standardBarAdapter.notifyDataSetChanged()
            // Adapters are created lazily and cached per tab
            if (scoreStandardAdapterArray[index] == null) {
                val adapter = ScoreStandardListAdapter()
                val list = scoreStandardModelList[index]
                // The standard can be null, in which case the adapter receives null data.
                adapter.setData(list?.getStandardList())
                scoreStandardAdapterArray[index] = adapter
                scoreStandardList.setAdapter(adapter)
            } else {
                // Reattaching the cached adapter restores the list contents without rebuilding
                // them.
                scoreStandardList.setAdapter(scoreStandardAdapterArray[index])
            }
        }
    }

    /**
     * Any exception is swallowed, including the cast failure when the current activity is not a
     * FragmentActivity. Because the report request comes after show(), it is sent only when show()
     * does not throw.
     */
    public fun show() {
        try {
            // Shown with an empty tag in the support fragment manager of the current activity, as
            // returned by CallalinConfig.
            show((CallalinConfig.getCurrentActivity() as FragmentActivity).supportFragmentManager, "")
            asyncRequest({
                // The request runs through asyncRequest with an empty completion callback, so its
                // result is ignored.
                VoiceActivityApi().reportUseCount(3)
            }, {}, false)
        } catch (ignore: Exception) {
        }
    }

    companion object {
        /**
         * The usual way to create this dialog. The subject travels in the arguments Bundle, so
         * onCreateDialog can read it back when the fragment is created.
         */
        fun newInstance(typeSubject: Subject): LicenseExamScoreStandardDialogFragment {
            val bundle = Bundle();
            val dialog = LicenseExamScoreStandardDialogFragment()
            // Written under the same key that onCreateDialog reads, and stored as a Serializable
            // so Bundle can hold it.
            bundle.putSerializable("__extra_voice_subject_type__", typeSubject as Serializable)
            dialog.arguments = bundle
            return dialog;
        }
    }
}
