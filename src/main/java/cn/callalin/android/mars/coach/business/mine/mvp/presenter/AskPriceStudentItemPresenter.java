/*
 * Fills one inquiring-student row with the avatar, the call name and a formatted inquiry time. It
 * wires the contact button so that it asks a logged-out user to log in, and otherwise opens the
 * inquiry screen.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.TimeUtils;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.mars.coach.business.mine.mvp.view.AskPriceStudentItemView;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class AskPriceStudentItemPresenter extends BasePresenter {

    public AskPriceStudentItemPresenter(AskPriceStudentItemView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        // The model must be an InquiryInfo or the cast throws. A null model is allowed.
        renderStudentInfo((InquiryInfo) model);
    }

    /**
     * 渲染学员信息
     */
    public void renderStudentInfo(InquiryInfo item) {
        // With a null item the row is left untouched and no click listener is set.
        if (item != null) {
            MarsImageUtils.displayImage(((AskPriceStudentItemView) view).getStudentHead(), item.getAvatar());
            ((AskPriceStudentItemView) view).getTvStudentName().setText(item.getUserCallName());
            ((AskPriceStudentItemView) view).getTvAskPriceTime()
                    .setText("询价时间：" + TimeUtils.formatTime(item.getInquiryTime()));

            ((AskPriceStudentItemView) view).getTvContactStudent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When logged out, the tap only starts login. The user must tap again
                    // afterwards to reach the inquiry screen.
                    if (!MarsUserManager.getInstance().isLoggedIn()) {
                        MarsUserManager.getInstance().login();
                        return;
                    }

                    // Opens the general inquiry screen without passing this row's item, so every
                    // row leads to the same place.
                    InquiryActivity.Companion.launch(((AskPriceStudentItemView) view).getContext());

                }
            });
        }
    }
}
