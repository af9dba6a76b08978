/*
 * Fills the header text view with one sentence that reports a coach count and an inquiry count.
 * Counts above ten thousand are shortened, and the type property picks one of two sentence
 * templates. Because formatCounts reads type when bind runs, setTypeValue has to be called before
 * bind for the wording to match.
 */
package cn.callalin.android.mars.refactor.business.microschool.mvp.presenter

import android.support.v7.widget.AppCompatTextView

import cn.callalin.android.mars.refactor.business.microschool.mvp.model.EnrollmentTemplateHeaderModel
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.EnrollmentTemplateHeaderView
import cn.callalin.android.ui.framework.mvp.BasePresenter

import java.util.Locale

class HeaderPresenter(view: EnrollmentTemplateHeaderView) : BasePresenter<EnrollmentTemplateHeaderView, EnrollmentTemplateHeaderModel>(view) {

    /**
     * 0 selects the poster sentence; any other value selects the activity sentence.
     */
    var type: Int = 0


    override fun bind(model: EnrollmentTemplateHeaderModel?) {
        // The cast requires the presenter's view to be an AppCompatTextView, otherwise bind throws
        // ClassCastException.
        if (model == null) return
        (view.view as AppCompatTextView).text = formatCounts(model.userCount, model.clueCount)
    }

    private fun formatCounts(userNum: Long, clueNum: Long): String {
        var userCount: String = userNum.toString()
        var clueCount: String = clueNum.toString()

        // The check is strictly greater: 10000 stays "10000", while 12345 becomes 1.2345,
        // formatted as "1.2" plus the unit suffix. The default locale may use a comma as the
        // decimal separator.
        if (userNum > 10000) {
            userCount = String.format(Locale.getDefault(), "%.1f", userNum.toDouble() / 10000) + "万"
        }
        if (clueNum > 10000) {
            clueCount = String.format(Locale.getDefault(), "%.1f", clueNum.toDouble() / 10000) + "万"
        }
        // Both templates take the counts positionally, coaches first and inquiries second.
        return if (type == 0) {
            String.format("已有%1\$s名教练配置招生海报，并收到%2\$s条学员询价！快来配置招生海报吧，招生效率翻倍！", userCount, clueCount)
        } else {
            String.format("已有%1\$s名教练配置招生活动，收到%2\$s条学员询价！活动在驾考宝典app展示，10亿学员主动来找你~", userCount, clueCount)
        }
    }


    fun setTypeValue(type: Int) {
        this.type = type
    }
}
