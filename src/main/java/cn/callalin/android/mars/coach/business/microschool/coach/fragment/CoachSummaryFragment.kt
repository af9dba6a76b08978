/*
 * Lets a coach edit their introduction, either by typing or by filling it from five
 * string-resource templates that the user pages through in a panel, then submits it and hands it
 * back to the calling activity. The previous introduction arrives in the arguments built by
 * newInstance. It is shown in the field on creation and also serves as the baseline for
 * isDataChanged. Saving runs the update request through runInBackgroundFragment and finishes the
 * activity only when the result is true.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.callalin.android.mars.R
import cn.callalin.android.mars.common.api.CoachUpdateApi
import cn.callalin.android.mars.common.listeners.DataChangedVerification
import cn.callalin.android.mars.core.kt.runInBackgroundFragment
import cn.callalin.android.mars.core.util.SoftInputUtils
import cn.callalin.android.mars.uicore.fragment.MarsNoneLoadFragment
import kotlinx.android.synthetic.main.mars__fragment_coach_summary.*
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.ToastUtils

/**
 * 简介编辑页
 */
class CoachSummaryFragment : MarsNoneLoadFragment(), View.OnClickListener, DataChangedVerification {
    /**
     * The order of this array sets the order in which templates cycle, and templateIndex points
     * into it.
     */
    private val templateResIds = intArrayOf(
            R.string.mars__coach_info_intro_template_1,
            R.string.mars__coach_info_intro_template_2,
            R.string.mars__coach_info_intro_template_3,
            R.string.mars__coach_info_intro_template_4,
            R.string.mars__coach_info_intro_template_5
    )
    /**
     * Index of the template shown in the panel. It starts at the first template and switchTemplate
     * keeps it between 0 and size minus one.
     */
    private var templateIndex = 0

    /**
     * Introduction taken from the arguments, or empty when none was passed. The current field text
     * is compared against it to detect edits.
     */
    private var oldIntroduce: String = ""

    private fun switchTemplate() {
        // Wraps around, so with five templates index 4 becomes (4 + 1) % 5 = 0.
        templateIndex = (templateIndex + 1) % templateResIds.size
        templateCurrent.text = getString(templateResIds[templateIndex])
    }

    private fun saveResultAndFinish() {
        ToastUtils.showToast("保存成功")
        val intent = Intent()
        // Returns the field text as it stands at save time, not the introduction that was
        // submitted, together with RESULT_OK.
        intent.putExtra("__extra_edit_intro", coachSummary.text.toString())
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    fun submit() {
        val introduction = coachSummary.text.toString()
        // An empty introduction is rejected before any request is made.
        if (StringUtils.isEmpty(introduction)) {
            ToastUtils.showToast("简介不能为空")
            return
        }

        // The text captured above is what gets sent. The page saves and closes only when the
        // result is non-null and true, and any other result leaves it open for another attempt.
        runInBackgroundFragment(
                { CoachUpdateApi().run { setIntroduction(introduction); request() } },
                { success ->
                    if (success != null && success)
                        saveResultAndFinish()
                },
                requestInUi = true,
                loadingMessage = "正在提交...")
    }

    fun afterViews() {
        // Seeding the field with the baseline keeps isDataChanged false until the user edits
        // something.
        coachSummary.setText(oldIntroduce)
        coachSummary.requestFocus()
        templateCurrent.text = getString(templateResIds[templateIndex])
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnTemplate -> {
                // Toggles the soft keyboard and then opens the template panel.
                SoftInputUtils.toggleSoftInput(activity)
                layout_template.visibility = View.VISIBLE
            }
            // Tapping the text field or the hide control closes the panel without changing the
            // text.
            R.id.coachSummary, R.id.hide -> layout_template.visibility = View.GONE
            R.id.layoutUseThisTemplate -> {
                layout_template.visibility = View.GONE
                // Replaces the whole introduction with the shown template, so isDataChanged
                // reports a change unless the template equals the old text.
                coachSummary.setText(getString(templateResIds[templateIndex]))
            }
            R.id.nextTemplate -> switchTemplate()
        }
    }

    fun initClickListeners() {
        hide.setOnClickListener(this)
        coachSummary.setOnClickListener(this)
        layoutUseThisTemplate.setOnClickListener(this)
        btnTemplate.setOnClickListener(this)
        nextTemplate.setOnClickListener(this)
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(contentView, savedInstanceState)
        arguments?.let {
            // This key must match the one written by newInstance, which leaves it out for no intro.
            oldIntroduce = it.getString("intent_key_coach_introduce", "")
        }
        // oldIntroduce must be read before afterViews runs, or the field would start empty.
        initClickListeners()
        afterViews()
    }

    override fun getContentLayout(): Int {
        return R.layout.mars__fragment_coach_summary
    }

    override fun isDataChanged(): Boolean =
            oldIntroduce != coachSummary.text.toString()

    companion object {
        @JvmStatic
        fun newInstance(oldIntroduce: String?): CoachSummaryFragment {
            val fragment = CoachSummaryFragment()
            val bundle = Bundle()
            // A null introduction leaves the key out, so the fragment falls back to an empty
            // baseline.
            if (oldIntroduce != null)
                bundle.putString("intent_key_coach_introduce", oldIntroduce)
            fragment.arguments = bundle
            return fragment
        }
    }
}
