/*
 * Builds the rows of a list of inquiry records. For each row it inflates an
 * AskPriceStudentItemView from the parent and pairs it with a new AskPriceStudentItemPresenter
 * that wraps that view.
 */
package cn.callalin.android.mars.coach.business.mine.adapter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.mars.coach.business.mine.mvp.presenter.AskPriceStudentItemPresenter;
import cn.callalin.android.mars.coach.business.mine.mvp.view.AskPriceStudentItemView;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;

import cn.callalin.android.ui.framework.adapter.MvpListAdapter;

public class AskPriceStudentAdapter extends MvpListAdapter<InquiryInfo> {

    @Override
    protected MvpView newView(ViewGroup parent, int viewType) {
        return AskPriceStudentItemView.inflateFromParent(parent);
    }

    @Override
    protected MvpPresenter newPresenter(View view, int viewType) {
        // The cast relies on the view coming from newView, which only ever creates
        // AskPriceStudentItemView.
        AskPriceStudentItemView itemView = (AskPriceStudentItemView) view;
        return new AskPriceStudentItemPresenter(itemView);
    }
}
