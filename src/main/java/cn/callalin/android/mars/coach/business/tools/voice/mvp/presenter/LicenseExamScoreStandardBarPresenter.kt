/*
 * Renders a bar model onto its view. The model's icon resource becomes the icon's background, and
 * its title fills the title text. Its checked flag picks one of two fixed background colors for
 * the whole row.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.presenter

import android.graphics.Color

import cn.callalin.android.mars.coach.business.tools.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.coach.business.tools.voice.mvp.view.LicenseExamScoreStandardBarView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.backgroundColor

class LicenseExamScoreStandardBarPresenter(view: LicenseExamScoreStandardBarView) : BasePresenter<LicenseExamScoreStandardBarView, LicenseExamScoreStandardBarModel>(view) {
    override fun bind(model: LicenseExamScoreStandardBarModel?) {
        renderModel(model)
    }

    fun renderModel(model: LicenseExamScoreStandardBarModel?) {
        // A null model leaves the view as it was, including the background color from the previous
        // bind.
        model?.let {
            view.icon.setBackgroundResource(model!!.icon)
            view.title.text = model!!.title
            applyCheckedBackground(model!!.isChecked)
        }
    }

    private fun applyCheckedBackground(checked: Boolean) {
        view.backgroundColor = Color.parseColor(if (checked) "#F4F7F7" else "#FFFFFF")
    }
}
