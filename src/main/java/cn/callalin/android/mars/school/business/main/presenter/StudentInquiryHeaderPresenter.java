/*
 * Binds the header row of the student inquiry list by passing that row's header model to a
 * CommonPageHeaderPresenter on the same view.
 */
package cn.callalin.android.mars.school.business.main.presenter;

import cn.callalin.android.mars.school.business.main.model.StudentInquiryListItemModel;
import cn.callalin.android.mars.school.common.CommonPageHeaderPresenter;
import cn.callalin.android.mars.school.common.CommonPageHeaderView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class StudentInquiryHeaderPresenter extends BasePresenter {

    public StudentInquiryHeaderPresenter(CommonPageHeaderView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        bindHeader((StudentInquiryListItemModel) model);
    }

    public void bindHeader(StudentInquiryListItemModel model) {
        if (model != null) {
            // A new CommonPageHeaderPresenter is made on each bind; a null model leaves the view
            // unchanged.
            CommonPageHeaderPresenter headerPresenter = new CommonPageHeaderPresenter((CommonPageHeaderView) view);
            headerPresenter.bind(model.getHeader());
        }
    }

}
