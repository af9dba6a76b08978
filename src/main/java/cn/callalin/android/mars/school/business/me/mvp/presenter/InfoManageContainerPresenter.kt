/*
 * Fills the three fixed settings rows of the info-manage container (class type, training field,
 * exam field) with a hard-coded icon and label. It then marks a row as done when the model reports
 * at least one configured entry of that kind.
 */
package cn.callalin.android.mars.school.business.me.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.mars.R
import cn.callalin.android.mars.school.business.me.mvp.model.InfoManageContainerModel
import cn.callalin.android.mars.school.business.me.mvp.model.InfoManageItemModel
import cn.callalin.android.mars.school.business.me.mvp.view.InfoManageContainerView

class InfoManageContainerPresenter(view: InfoManageContainerView) : BasePresenter2<InfoManageContainerView, InfoManageContainerModel>(view) {
    override fun bind(model: InfoManageContainerModel?) {
        // Row presenters are created again on every bind rather than kept as fields, so each bind
        // reapplies the icons and labels.
        val classSettingPresenter = InfoManageItemPresenter(view.classSetting)
        val trainingFieldSettingPresenter = InfoManageItemPresenter(view.trainingFieldSetting)
        val examFieldSettingPresenter = InfoManageItemPresenter(view.examFieldSetting)


        classSettingPresenter.bind(InfoManageItemModel().apply {
            iconRes = R.drawable.mars_school_icon_class_set
            name = "班型设置"
        })
        trainingFieldSettingPresenter.bind(InfoManageItemModel().apply {
            iconRes = R.drawable.mars_school_icon_train_exchang
            name = "训练场设置"
        })
        examFieldSettingPresenter.bind(InfoManageItemModel().apply {
            iconRes = R.drawable.mars_school_icon_examination_room
            name = "考场设置"
        })

        // With a null model the labels are still set, but setChecked is never called, so each row
        // keeps whatever check state it had. For example, courseNumber 0 with trainFieldNumber 2
        // marks only the training field row as done.
        if (model != null) {
            classSettingPresenter.setChecked(model.courseNumber > 0)
            trainingFieldSettingPresenter.setChecked(model.trainFieldNumber > 0)
            examFieldSettingPresenter.setChecked(model.examFieldNumber > 0)
        }
    }
}
