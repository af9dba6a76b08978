package cn.callalin.android.mars.coach.business.tools.student.adapter

import android.view.ViewGroup
import app.presenter.BasePresenter2
import app.presenter.PresenterView
import cn.callalin.android.mars.coach.business.tools.student.listener.EditMessageListener
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.StudentLabelItemView
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.MessageTemplateItemModel
import cn.callalin.android.mars.coach.business.tools.student.mvp.presenter.StudentMessageTemplateItemPresenter
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter

/**
 * The message templates to pick from, shown as labels, the last one adding a new template.
 */
class MessageTemplateAdapter(val listener: EditMessageListener) : BaseItemAdapter<MessageTemplateItemModel>() {

    override fun createView(parent: ViewGroup, itemType: Int): PresenterView = StudentLabelItemView.newInstance(parent)

    override fun createPresenter(baseView: PresenterView, itemType: Int): BasePresenter2<*, *> =
            StudentMessageTemplateItemPresenter(baseView as StudentLabelItemView, listener)
}
