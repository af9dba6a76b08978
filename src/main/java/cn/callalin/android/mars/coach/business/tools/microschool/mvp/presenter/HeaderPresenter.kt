/*
 * Builds the header sentence shown above the templates from user, clue and driving-school counts.
 * renderHeader returns on null and otherwise writes the text into the view, which it casts to
 * AppCompatTextView. The wording depends on the type field, set through setTypeValue. For non-zero
 * types it also depends on whether the current account is a driving-school account. type must be
 * set before bind for it to affect the text.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.mvp.presenter

import android.support.v7.widget.AppCompatTextView
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.model.EnrollmentTemplateHeaderModel
import cn.callalin.android.mars.coach.business.tools.microschool.mvp.view.EnrollmentTemplateHeaderView
import cn.callalin.android.mars.coach.common.user.MarsUserManager
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter
import java.util.Locale

/**
 * HeaderView Presenter
 */
class HeaderPresenter(view: EnrollmentTemplateHeaderView) : BasePresenter<EnrollmentTemplateHeaderView, BaseModel>(view) {
    /**
     * 0 selects the poster wording, and any other value selects the activity wording.
     */
    var type: Int = 0
    override fun bind(model: BaseModel?) {
        renderHeader(model as EnrollmentTemplateHeaderModel?)
    }
    fun renderHeader(model: EnrollmentTemplateHeaderModel?) {
        if (model == null) {
            return
        }
        (view.view as AppCompatTextView).text = formatCounts(model.userCount, model.clueCount, model.jiaxiaoCount)
    }
    private fun formatCounts(userCount: Long, clueCount: Long, jiaxiaoCount: Long): String {
        var userCountString = java.lang.Long.toString(userCount)
        var clueCountString = java.lang.Long.toString(clueCount)
        var jiaxiaoCountString = java.lang.Long.toString(jiaxiaoCount)
        // Counts above 10000 are shown in units of 万 with one decimal: 12345 gives 1.2345,
        // formatted as 1.2万, while exactly 10000 stays 10000. The default locale can change the
        // decimal separator.
        if (userCount > 10000) {
            userCountString = String.format(Locale.getDefault(), "%.1f", userCount / 10000.0) + "万"
        }
        if (clueCount > 10000) {
            clueCountString = String.format(Locale.getDefault(), "%.1f", clueCount / 10000.0) + "万"
        }
        if (jiaxiaoCount > 10000) {
            jiaxiaoCountString = String.format(Locale.getDefault(), "%.1f", jiaxiaoCount / 10000.0) + "万"
        }
        val result: String
        // The property is read once into a local that shadows it for the rest of the method.
        val type = type
        if (type == 0) {
            result = String.format("已有%1\$s名教练配置招生海报，并收到%2\$s条学员询价！快来配置招生海报吧，招生效率翻倍！",
                    userCountString, clueCountString)
        } else {
            if (MarsUserManager.getInstance().isDriveSchoolAccount()) {
                result = String.format("已有%1\$s家驾校配置招生活动，收到%2\$s条学员询价！活动在驾考宝典app展示，3.2亿学员主动来找你~",
                        jiaxiaoCountString, clueCountString)
            } else {
                result = String.format("已有%1\$s名教练配置招生活动，收到%2\$s条学员询价！活动在驾考宝典app展示，3.2亿学员主动来找你~",
                        userCountString, clueCountString)
            }
        }
        return result
    }
    fun setTypeValue(type: Int) {
        this.type = type
    }
}
