/*
 * Binds InquiryInfo items to list rows by pairing each new AskPriceStudentItemView, built from the
 * parent, with an AskPriceStudentItemPresenter; viewType is ignored, so every row gets the same
 * view and presenter type.
 */
package cn.callalin.android.mars.coach.business.my.adapter;

import adapter.BaseAdapter2;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.mars.coach.business.my.mvp.presenter.AskPriceStudentItemPresenter;
import cn.callalin.android.mars.coach.business.my.mvp.view.AskPriceStudentItemView;

/**
 * 我的页面-询价学员列表Adapter
 */
public class AskPriceStudentAdapter extends BaseAdapter2<InquiryInfo> {

    @Override
    public PresenterView newView(ViewGroup parent, int viewType) {
        return AskPriceStudentItemView.newInstance(parent);
    }

    @Override
    public BasePresenter2 newPresenter(View view, int viewType) {
        return new AskPriceStudentItemPresenter((AskPriceStudentItemView) view);
    }
}
