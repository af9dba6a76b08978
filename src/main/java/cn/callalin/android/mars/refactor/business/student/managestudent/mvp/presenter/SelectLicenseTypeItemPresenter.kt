/*
 * Shows and reads a driving-licence type on a selector view, using the StudentItem's
 * driveLicenceType. Rendering skips an empty type and keeps the current selection, while
 * getLicenseType turns an empty selection into null.
 */
package cn.callalin.android.mars.refactor.business.student.managestudent.mvp.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.mars.api.pojo.StudentItem
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.view.SelectLicenseTypeItemView
import cn.callalin.android.ui.framework.mvp.BasePresenter

class SelectLicenseTypeItemPresenter(view: SelectLicenseTypeItemView) :
    BasePresenter<SelectLicenseTypeItemView, StudentItem>(view) {

    override fun bind(model: StudentItem?) {
        renderLicenseType(model)
    }

    fun renderLicenseType(item: StudentItem?) {
        if (item != null && StringUtils.isNotEmpty(item.driveLicenceType)) {
            view.licenceType.type = item.driveLicenceType
        }
    }

    fun setLicenseType(type: String?) {
        // Unlike rendering, this applies any value, including null or empty.
        view.licenceType.type = type
    }

    fun getLicenseType(): String? {
        return if (StringUtils.isEmpty(view.licenceType.type)) {
            null
        } else {
            view.licenceType.type
        }
    }
}
