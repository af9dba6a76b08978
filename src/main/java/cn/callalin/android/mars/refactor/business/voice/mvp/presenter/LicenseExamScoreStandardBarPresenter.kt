/*
 * Shows one score-standard category bar: the model's icon resource becomes the icon's background,
 * the title is set, and the bar's background color marks whether it is checked. A null model
 * leaves the view unchanged.
 */
package cn.callalin.android.mars.refactor.business.voice.mvp.presenter

import android.graphics.Color

import cn.callalin.android.mars.refactor.business.voice.mvp.model.LicenseExamScoreStandardBarModel
import cn.callalin.android.mars.refactor.business.voice.mvp.view.LicenseExamScoreStandardBarView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import org.jetbrains.anko.backgroundColor

class LicenseExamScoreStandardBarPresenter(view: LicenseExamScoreStandardBarView) : BasePresenter<LicenseExamScoreStandardBarView, LicenseExamScoreStandardBarModel>(view) {

    override fun bind(model: LicenseExamScoreStandardBarModel?) {
        bindModel(model)
    }

    fun bindModel(model: LicenseExamScoreStandardBarModel?) {
        if (model != null) {
            view.icon.setBackgroundResource(model.icon)
            view.title.text = model.title
            updateBackground(model.isChecked)
        }
    }

    private fun updateBackground(checked: Boolean) {
        // The color is set on every bind, so a view reused for an unchecked model drops the
        // earlier checked tint and goes back to white.
        view.backgroundColor = Color.parseColor(if (checked) "#F4F7F7" else "#FFFFFF")
    }
}
