/*
 * Builds course rows for one school, each with a presenter that receives the school id and a price
 * source string. The price source is read once, when the adapter is constructed.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.refactor.business.jiaxiao.QueryPriceManager;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.presenter.SchoolDetailSignUpCoursePresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.view.SchoolDetailSelectSignUpCourseItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import adapter.BaseAdapter;

public class ShowAllCourseAdapter extends BaseAdapter {
    private long schoolId;
    private String price;

    public ShowAllCourseAdapter(long schoolId) {
        this.schoolId = schoolId;
        // Taken once at construction, so a later change in QueryPriceManager does not reach
        // presenters made by this adapter.
        this.price = QueryPriceManager.getInstance().getSource();
    }

    @Override
    protected MvpView newView(ViewGroup parent, int type) {
        return SchoolDetailSelectSignUpCourseItemView.createFromParent(parent);
    }

    @Override
    protected MvpPresenter newPresenter(View itemView, int type) {
        // Every row gets the same schoolId and price; the view type argument is ignored.
        return new SchoolDetailSignUpCoursePresenter(
                (SchoolDetailSelectSignUpCourseItemView) itemView, schoolId, price);
    }
}
