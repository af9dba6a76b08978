/*
 * Shows the coach's school name in a label and makes the whole view open that school's detail
 * screen. bind returns early on a null model, then sets the text and the listener.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import android.view.View
import app.presenter.BasePresenter2
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.SchoolDetailActivity
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.view.CoachDetailSchoolView
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.Utils

/**
 * @功能:教练所属驾校信息
 */
class CoachDetailSchoolPresenter(view: CoachDetailSchoolView) : BasePresenter2<CoachDetailSchoolView, CoachDetailModel>(view) {

    override fun bind(model: CoachDetailModel?) {
        model ?: return
        view.apply {
            // A blank jiaxiao is replaced by an empty string, so the label shows only the prefix.
            school.text = Utils.formatText("所属驾校：%s",
                    if (StringUtils.isBlank(model.jiaxiao)) "" else model.jiaxiao)
        }

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The school id is read from jiaxiaoInfo when the view is tapped and passed on as
                // a string.
                val jiaxiaoInfo = model.jiaxiaoInfo
                SchoolDetailActivity.launch(this@CoachDetailSchoolPresenter.view.context, jiaxiaoInfo.jiaxiaoId.toString())
            }
        })
    }
}
