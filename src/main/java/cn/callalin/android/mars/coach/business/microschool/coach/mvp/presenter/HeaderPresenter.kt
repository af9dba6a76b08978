/*
 * Turns three counters from the header model into one promotional sentence and puts it in the
 * header's text view. The type field chooses the wording. Type 0 gives poster wording built from
 * the coach and clue counts. Any other value gives activity wording, which uses the school count
 * for school accounts and the coach count for everyone else. The text is built only inside bind,
 * so updateType must be called before bind to have any effect.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.mvp.presenter

import app.presenter.BasePresenter2

import android.support.v7.widget.AppCompatTextView

import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.EnrollmentTemplateHeaderModel
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.view.EnrollmentTemplateHeaderView
import cn.callalin.android.mars.coach.common.user.MarsUserManager

import java.util.Locale

class HeaderPresenter (view: EnrollmentTemplateHeaderView) : BasePresenter2<EnrollmentTemplateHeaderView, EnrollmentTemplateHeaderModel>(view){
    /**
     * Defaults to 0, which selects the poster wording.
     */
    var type = 0

    private fun formatCounts(userCount: Long, clueCount: Long, jiaxiaoCount: Long): String {
        var userCountStr = userCount.toString()
        var clueCountStr = clueCount.toString()
        var jiaxiaoCountStr = jiaxiaoCount.toString()
        var text = ""
        // The test is strictly greater, so exactly 10000 stays "10000". A count of 12345 becomes
        // 1.2345, is formatted with one decimal as "1.2", and gets the ten-thousand suffix. The
        // decimal separator follows the default locale.
        if (userCount > 10000) {
            userCountStr = String.format(Locale.getDefault(), "%.1f", userCount / 10000.0) + "万"
        }
        if (clueCount > 10000) {
            clueCountStr = String.format(Locale.getDefault(), "%.1f", clueCount / 10000.0) + "万"
        }
        if (jiaxiaoCount > 10000) {
            jiaxiaoCountStr = String.format(Locale.getDefault(), "%.1f", jiaxiaoCount / 10000.0) + "万"
        }
        if (type == 0)
            text = String.format("已有%1\$s名教练配置招生海报，并收到%2\$s条学员询价！快来配置招生海报吧，招生效率翻倍！", userCountStr, clueCountStr)
        else {
            // The school count is only used on this branch.
            if (MarsUserManager.getInstance().isJiaxiaoAccount()) {
                text = String.format("已有%1\$s家驾校配置招生活动，收到%2\$s条学员询价！活动在驾考宝典app展示，3.2亿学员主动来找你~", jiaxiaoCountStr, clueCountStr)
            } else {
                text = String.format("已有%1\$s名教练配置招生活动，收到%2\$s条学员询价！活动在驾考宝典app展示，3.2亿学员主动来找你~", userCountStr, clueCountStr)
            }
        }
        return text
    }

    override fun bind(model: EnrollmentTemplateHeaderModel?) {
        if (model == null) return
        view.view.let {
            // The cast throws ClassCastException if the header's root view is not an
            // AppCompatTextView.
            it as AppCompatTextView
            (it).text = formatCounts(model.userCount, model.clueCount, model.jiaxiaoCount)
        }
    }

    /**
     * This only stores the value and does not redraw, so the text changes only on the next bind.
     */
    fun updateType(type: Int){
        this.type = type
    }
}
