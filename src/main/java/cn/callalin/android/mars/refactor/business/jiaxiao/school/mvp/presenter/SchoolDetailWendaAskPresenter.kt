/*
 * Binds the school detail's ask entry. When a model is given, clicking tvAsk routes through
 * UrlRouter to the forum topic-publish address. A null model leaves tvAsk without a listener.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.presenter

import cn.callalin.android.core.activity.UrlRouter
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.JiaXiaoDetailList
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view.SchoolDetailWendaAskView
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SchoolDetailWendaAskPresenter(view: SchoolDetailWendaAskView) : BasePresenter<SchoolDetailWendaAskView, BaseModel>(view) {
    override fun bind(model: BaseModel?) {
        // The cast throws if a non-null model of another BaseModel type is passed.
        bindAsk(model as JiaXiaoDetailList?)
    }

    fun bindAsk(model: JiaXiaoDetailList?) {
        if (model != null) {
            view.tvAsk.setOnClickListener {
                UrlRouter.navigate("http://forum.nav.example/topic/publish?topicType=105")
            }
        }
    }
}
