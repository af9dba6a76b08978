/*
 * Manual penalty panel: a left list of labels and a right list of deduction items for the selected
 * label, both loaded through HandJudgeDataProvider off the UI thread via runInBackgroundFragment.
 * newInstance packs the subject type and an animation flag into arguments. onCreateDialog reads
 * them, makes the window full-screen and bottom-anchored, then builds views, loads labels and
 * wires clicks. selectedLabel is shared state: clicks and the initial load set it, and it decides
 * which deduction result may reach the adapter.
 */
package cn.callalin.android.mars.coach.business.tools.voice.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.mars.coach.R
import cn.callalin.android.mars.coach.Subject
import cn.callalin.android.mars.coach.business.tools.voice.HandJudgeDataProvider
import cn.callalin.android.mars.coach.business.tools.voice.adapter.HandJudgeDeductionAdapter
import cn.callalin.android.mars.coach.business.tools.voice.adapter.HandJudgeLabelAdapter
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.DeductionItemModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.HandJudgeLabelModel
import cn.callalin.android.mars.coach.business.tools.voice.statistics.VoiceReporter
import cn.callalin.android.mars.core.kt.runInBackgroundFragment

/**
 * 手动判罚
 */
class HandJudgeFragment : DialogFragment() {
    private lateinit var labelListView: ListView
    private lateinit var deductionListView: ListView
    private lateinit var handJudgeLabelAdapter: HandJudgeLabelAdapter
    private lateinit var deductionAdapter: HandJudgeDeductionAdapter
    private lateinit var contentView: View
    private lateinit var btnHide: TextView

    /**
     * The only label with checked = true; a new selection unchecks it first.
     */
    private var selectedLabel: HandJudgeLabelModel? = null
    /**
     * Default when no arguments are supplied; it picks which end of the label list is preselected.
     */
    private var subjectType: Subject = Subject.TWO

    private fun initListeners() {
        btnHide.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Resets the deduction list to the top, requests that label's deductions, then moves the
        // checked flag and selectedLabel to the tapped label.
        labelListView.setOnItemClickListener { parent, view, position, id ->
            deductionListView.setSelection(0)
            loadDeductionByKey(handJudgeLabelAdapter.data[position])
            if (selectedLabel != null) {
                selectedLabel!!.checked = false
            }
            handJudgeLabelAdapter.data[position].checked = true
            selectedLabel = handJudgeLabelAdapter.data[position]
            handJudgeLabelAdapter.notifyDataSetChanged()
        }
    }

    /**
     * With needAnim false the hide button is removed, so the panel offers no close button of its
     * own.
     */
    private fun initViews(needAnim: Boolean) {
        btnHide = contentView.findViewById<View>(R.id.btnHide) as TextView

        if (!needAnim) {
            btnHide.visibility = View.GONE
        }
        labelListView = contentView.findViewById<View>(R.id.labelListView) as ListView
        deductionListView = contentView.findViewById<View>(R.id.deductionListView) as ListView
        handJudgeLabelAdapter = HandJudgeLabelAdapter()
        deductionAdapter = HandJudgeDeductionAdapter()
        labelListView.adapter = handJudgeLabelAdapter
        deductionListView.adapter = deductionAdapter
    }

    /**
     * Loads labels in the background, then preselects one: the last for Subject.LIGHT, otherwise
     * the first. With three labels and LIGHT, index 2 is checked and the list scrolls to the end.
     * An empty result leaves nothing selected and no deductions requested.
     */
    private fun initData() = runInBackgroundFragment<HandJudgeFragment, List<HandJudgeLabelModel>>(this, {
        HandJudgeDataProvider.getLabelModels()
    }) {
        handJudgeLabelAdapter.data = it
        if (handJudgeLabelAdapter.data.size > 0) {
            // Deductions are requested before selectedLabel is set just below, so the identity
            // check in loadDeductionByKey's callback relies on that assignment having happened
            // when the result is applied.
            loadDeductionByKey(if (Subject.LIGHT == subjectType) handJudgeLabelAdapter.data.last() else handJudgeLabelAdapter.data.first())
            if (Subject.LIGHT == subjectType) {
                labelListView.smoothScrollToPosition(handJudgeLabelAdapter.data.size)
                handJudgeLabelAdapter.data.last().checked = true
                selectedLabel = handJudgeLabelAdapter.data.last()
            } else {
                handJudgeLabelAdapter.data.first().checked = true
                selectedLabel = handJudgeLabelAdapter.data.first()
            }
            handJudgeLabelAdapter.notifyDataSetChanged()

        }
    }

    /**
     * Arguments must be read before initViews, which needs needAnim; the views must exist before
     * initData and initListeners touch them.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.mars_student__alert_dialog_fragment)
        contentView = LayoutInflater.from(context).inflate(layoutResId, null)
        dialog.setContentView(contentView)
        var needAnim: Boolean = false
        val bundle = arguments
        if (bundle != null) {
            subjectType = bundle.getSerializable("__extra_voice_subject_type__") as Subject
            needAnim = bundle.getBoolean(needAnimKey)
        }
        val window = dialog.window
        window!!.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        // The slide-in animation is only applied when needAnim is true.
        if (needAnim) {
            val w = window.attributes
            w.windowAnimations = R.style.BottomDialogAnimation
        }
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
        initViews(needAnim)
        initData()
        initListeners()
        return dialog
    }

    /**
     * Any exception, for example when the current activity is not a FragmentActivity, is
     * swallowed, and the show report is then skipped.
     */
    fun show() {
        try {
            val activity = CallalinConfig.getCurrentActivity()
            show((activity as FragmentActivity).supportFragmentManager, "")
            VoiceReporter.reportHandJudgeShow()
        } catch (e: Exception) {

        }
    }

    /**
     * Results are applied only if labelModel is still selectedLabel by reference, so a result for
     * a label the user has since left is dropped.
     */
    private fun loadDeductionByKey(labelModel: HandJudgeLabelModel) = runInBackgroundFragment<HandJudgeFragment, List<DeductionItemModel>>(this, {
        HandJudgeDataProvider.getDeductionItems(labelModel)
    }, {
        if (labelModel === selectedLabel) deductionAdapter.data = it
    })

    private val layoutResId = R.layout.mars_student__hand_judge_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * needAnim defaults to true, which keeps the hide button and the bottom animation.
         */
        fun newInstance(typeSubject: Subject,needAnim:Boolean=true): HandJudgeFragment {
            val bundle = Bundle()
            val handJudgeFragment = HandJudgeFragment()
            bundle.putSerializable("__extra_voice_subject_type__", typeSubject)
            bundle.putBoolean(needAnimKey,needAnim)
            handJudgeFragment.arguments = bundle
            return handJudgeFragment
        }

        /**
         * Shared by newInstance and onCreateDialog so the flag is written and read under the same
         * key.
         */
        const val needAnimKey: String = "__extra_need_anim__"
    }
}
