/*
 * Turns a list of student-inquiry models into header, item and no-data rows using the MVP list
 * adapter's view and presenter pairs. The view type is the model type's enum ordinal, and both
 * factory methods map that number back to the enum to choose a view and a presenter. Item
 * presenters forward their deletions to the single listener held by the adapter.
 */
package cn.callalin.android.mars.school.business.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.school.business.main.model.StudentInquiryListItemModel;
import cn.callalin.android.mars.school.business.main.presenter.StudentInquiryHeaderPresenter;
import cn.callalin.android.mars.school.business.main.presenter.StudentInquiryPresenter;
import cn.callalin.android.mars.school.business.main.view.NoDataView;
import cn.callalin.android.mars.school.business.main.view.StudentInquiryItemView;
import cn.callalin.android.mars.school.common.CommonPageHeaderView;
import cn.callalin.android.optimus.lib.views.DeletableView;
import cn.callalin.android.ui.framework.adapter.MvpListAdapter;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import app.presenter.PresenterView;

/**
 * 描述：key => HEADER, ITEM, NO_DATA.
 */
public class StudentInquiryAdapter extends MvpListAdapter<StudentInquiryListItemModel> {

    /**
     * Read when a delete happens rather than when a presenter is built, so it can be set or
     * replaced after rows exist; while it is null, deletions are not reported.
     */
    private DeletableView.OnDeleteListener deleteListener;

    /**
     * Returns the adapter so the call can be chained.
     */
    public StudentInquiryAdapter setDeleteListener(DeletableView.OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // Enum ordinals serve as view types, e.g. an ITEM model yields ITEM.ordinal(); a null item
        // falls back to the base adapter's type.
        return getItem(position) != null ? getItem(position).getType().ordinal() : super.getItemViewType(position);
    }

    @Override
    protected PresenterView newView(ViewGroup parent, int viewType) {
        // Reverses the ordinal mapping from getItemViewType; a number outside the enum's range
        // throws here.
        StudentInquiryListItemModel.StudentInquiryListType type = StudentInquiryListItemModel.StudentInquiryListType.values()[viewType];

        PresenterView view = null;

        switch (type) {
            case HEADER: {
                view = CommonPageHeaderView.newInstance(parent);
                break;
            }
            case NO_DATA: {
                view = NoDataView.newInstance(parent);
                break;
            }
            case ITEM: {
                view = StudentInquiryItemView.newInstance(parent);
                break;
            }
            // Any type without a case gets no view, and null is returned.
            default: {
                break;
            }
        }

        return view;
    }

    @Override
    protected BasePresenter newPresenter(View view, int viewType) {
        StudentInquiryListItemModel.StudentInquiryListType type = StudentInquiryListItemModel.StudentInquiryListType.values()[viewType];

        BasePresenter presenter = null;

        // NO_DATA has no case here, so it falls to default and gets a null presenter, as would any
        // other unlisted type.
        switch (type) {
            case HEADER: {
                presenter = new StudentInquiryHeaderPresenter((CommonPageHeaderView) view);
                break;
            }
            case ITEM: {
                presenter = new StudentInquiryPresenter((StudentInquiryItemView) view);
                ((StudentInquiryPresenter) presenter).setItemDeleteListener(new StudentInquiryPresenter.ItemDeleteListener() {
                    @Override
                    public void onDelete() {
                        // Checked at call time because the adapter's listener is optional.
                        if (deleteListener != null) {
                            deleteListener.onDelete();
                        }
                    }
                });
                break;
            }

            default: {
                break;
            }
        }

        return presenter;
    }
}
