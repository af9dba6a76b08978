/*
 * Shows and edits a student's driving licence type through the view's licenceType widget. bind
 * copies only a non-empty type from the item into the widget. The property reads the widget back
 * and returns null in place of an empty type, and writes go straight to the widget.
 */
package cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.presenter

import app.presenter.BasePresenter2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.coach.business.tools.student.managestudent.mvp.view.SelectLicenseTypeItemView
import cn.callalin.android.mars.common.api.pojo.StudentItem

class SelectLicenseTypeItemPresenter(view: SelectLicenseTypeItemView) :
        BasePresenter2<SelectLicenseTypeItemView, StudentItem>(view){
    override fun bind(item: StudentItem?) {
        item ?: return
        if (StringUtils.isNotEmpty(item.driveLicenceType)) {
            view.licenceType.type = item.driveLicenceType
        }
    }

    var licenceType: String?
    get() {
        if(StringUtils.isEmpty(view.licenceType.type)){
            return null
        }
        return view.licenceType.type
    }
    set(type) {
        view.licenceType.type = type
    }
}
