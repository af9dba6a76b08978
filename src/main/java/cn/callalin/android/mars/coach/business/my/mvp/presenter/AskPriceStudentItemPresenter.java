/*
 * Binds one student inquiry to a row: avatar, name, formatted inquiry time, and a contact button.
 * The button checks login at the moment it is tapped, not when the row is bound, and opens the
 * inquiry screen only for a logged-in user.
 */
package cn.callalin.android.mars.coach.business.my.mvp.presenter;

import utils.DateUtils2;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.mars.coach.business.my.mvp.view.AskPriceStudentItemView;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;

public class AskPriceStudentItemPresenter extends BasePresenter2<AskPriceStudentItemView, InquiryInfo> {

    public AskPriceStudentItemPresenter(AskPriceStudentItemView view) {
        super(view);
    }

    @Override
    public void bind(InquiryInfo model) {
        // A null model returns early and leaves whatever the row already showed, including any
        // earlier click listener.
        if (model == null) {
            return;
        }

        MarsImageUtils.loadPlaceholderImage(view.getStudentHead(), model.getAvatar());

        view.getTvStudentName().setText(model.getUserCallName());
        // The label is a fixed prefix followed by DateUtils2's formatting of the model's inquiry
        // time.
        view.getTvAskPriceTime().setText("询价时间：" + DateUtils2.formatTime(model.getInquiryTime()));

        view.getTvContactStudent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If not logged in, it starts login and returns, so the inquiry screen does not
                // open; the user must tap again after logging in.
                if (!MarsUserManager.getInstance().isLoggedIn()) {
                    MarsUserManager.getInstance().login();
                    return;
                }
                InquiryActivity.Companion.start(view.getContext());
            }
        });
    }
}
