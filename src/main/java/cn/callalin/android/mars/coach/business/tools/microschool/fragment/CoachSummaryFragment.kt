/*
 * Lets a coach edit an introduction, prefilled from the "intent_key_coach_introduce" argument,
 * with a panel that cycles through five template texts that can be copied into the editor.
 * onInflated reads the argument, wires the clicks, then afterViews fills the editor and records
 * the starting text in an UnSaveMonitor. isDataChanged compares the current text with that
 * starting value. submitIntroduction sends non-empty text through CoachUpdateApi and, on a true
 * result, hands it back to the host activity with RESULT_OK and finishes it.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils
import cn.callalin.android.mars.R
import cn.callalin.android.mars.coach.business.microschool.coach.activity.EditIntroActivity
import cn.callalin.android.mars.common.api.CoachUpdateApi
import cn.callalin.android.mars.common.listeners.DataChangedVerification
import cn.callalin.android.mars.common.util.UnSaveMonitor
import cn.callalin.android.mars.core.kt.httpRequest
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import cn.callalin.android.mars.uicore.util.MarsCoreUtils

import kotlinx.android.synthetic.main.mars__activity_coach_summary.*

import org.jetbrains.anko.toast

/**
 * 教练简介
 */
class CoachSummaryFragment : MarsNoneLoadFragment(), View.OnClickListener,
        DataChangedVerification {
    override fun getLayoutId() = R.layout.mars__activity_coach_summary

    /**
     * Index into templateResIds, kept within 0..4 by nextTemplate.
     */
    private var currentTemplateIndex = 0
    /**
     * Stays empty when the argument is missing.
     */
    private var introduction = ""
    /**
     * Created in afterViews; isDataChanged dereferences it with !!, so it must not run before the
     * view is inflated.
     */
    private var unSaveMonitor: UnSaveMonitor? = null
    private val templateResIds = intArrayOf(R.string.coach_summary_template_1, R.string.coach_summary_template_2,
            R.string.coach_summary_template_3, R.string.coach_summary_template_4, R.string.coach_summary_template_5)

    override fun onInflated(contentView: View, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        arguments?.let {
            it
                    .getString("intent_key_coach_introduce")
                    ?.also { introduction = it }
        }
        bindClickListeners()
        afterViews()
    }

    fun bindClickListeners() {
        hide.setOnClickListener(this)
        coachSummary.setOnClickListener(this)
        layoutUseThisTemplate.setOnClickListener(this)
        btnTemplate.setOnClickListener(this)
        nextTemplate.setOnClickListener(this)
    }

    fun afterViews() {
        coachSummary.setText(introduction)
        coachSummary.requestFocus()
        templateCurrent.text = getString(templateResIds[currentTemplateIndex])
        this.unSaveMonitor = UnSaveMonitor()
        // The key must match the one updated in isDataChanged, or the comparison has no baseline.
        unSaveMonitor!!.saveValue("summary_save_monitor", introduction)
    }

    override fun isDataChanged(): Boolean {
        unSaveMonitor!!.updateValue("summary_save_monitor",coachSummary.text.toString())
        return unSaveMonitor!!.hasChanges(false)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Tapping the editor itself also closes the template panel.
            R.id.coachSummary,
            R.id.hide -> layout_template.visibility = View.GONE

            R.id.btnTemplate -> {
                //隐藏键盘
                MarsCoreUtils.hideKeyboard(activity)
                layout_template.visibility = View.VISIBLE
            }

            R.id.nextTemplate -> nextTemplate()

            R.id.layoutUseThisTemplate -> {
                layout_template.visibility = View.GONE
                // Replaces the whole editor content with the template rather than inserting it.
                coachSummary.setText(getString(templateResIds[currentTemplateIndex]))
            }

        }
    }

    private fun nextTemplate() {
        // Wraps around: with five templates, index 4 goes back to 0, while index 2 moves to 3.
        currentTemplateIndex = if (currentTemplateIndex == templateResIds.size - 1) {
            0
        } else {
            currentTemplateIndex + 1
        }

        templateCurrent.text = getString(templateResIds[currentTemplateIndex])
    }

    fun submitIntroduction() {
        val intro = coachSummary.text.toString()
        // An empty editor never reaches the network; only a toast is shown.
        if (StringUtils.isEmpty(intro)) {
            ToastUtils.showToast("简介不能为空")
            return
        }
        httpRequest({
            CoachUpdateApi().apply {
                setIntroduction(intro)
            }.request()
        }, {
            // A null or false result does nothing here, so the screen stays open for another try.
            if (it != null && it) {
                saveAndFinish()
            }
        }, forceUpdate = true, hintMsg = "正在提交...")
    }

    private fun saveAndFinish() {
        activity.toast("保存成功")

        val intent = Intent().apply {
            // Returns the editor text at the time of success, read again rather than the value
            // sent.
            putExtra(EditIntroActivity.getIntroExtraKey(), coachSummary.text.toString())
        }
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    companion object {
        @JvmStatic
        fun newInstance(introduction: String?) = CoachSummaryFragment().apply {
            val bundle = Bundle()
            // A null introduction leaves the bundle empty, so onInflated keeps introduction as "".
            introduction?.let {
                bundle.putString("intent_key_coach_introduce", introduction)
            }
            arguments = bundle
        }
    }

}
