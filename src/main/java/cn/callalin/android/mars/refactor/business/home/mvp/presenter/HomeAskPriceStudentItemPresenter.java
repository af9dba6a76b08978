/*
 * Binds one offer item to a row: avatar, caller name, and the inquiry time with a prefix label. It
 * also wires the contact button. The button checks login when tapped, not at bind time, and sends
 * a logged-out user to login and a logged-in user to AskPriceActivity. The activity is started
 * with only a context, so it receives nothing about which row was tapped.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.TimeUtils;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeAskPriceStudentItemView;
import cn.callalin.android.mars.refactor.business.offer.activity.AskPriceActivity;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

public class HomeAskPriceStudentItemPresenter extends MvpPresenter {

    public HomeAskPriceStudentItemPresenter(HomeAskPriceStudentItemView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        bindStudentInfo((OfferItemInfo) model);
    }

    public void bindStudentInfo(final OfferItemInfo offerItemInfo) {
        // A null item leaves the row's views and listener exactly as they were.
        if (offerItemInfo != null) {
            ImageUtils.setAvatar(((HomeAskPriceStudentItemView) view).getStudentHead(), offerItemInfo.getAvatar());
            ((HomeAskPriceStudentItemView) view).getTvStudentName().setText(offerItemInfo.getUserCallName());
            ((HomeAskPriceStudentItemView) view).getTvAskPriceTime().setText("询价时间：" + TimeUtils.formatTime(offerItemInfo.getInquiryTime()));
            ((HomeAskPriceStudentItemView) view).getTvContactStudent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLoggedIn = MarsUserManager.getInstance().isLoggedIn();
                    if (!isLoggedIn) {
                        MarsUserManager.getInstance().login();
                    } else {
                        AskPriceActivity.start(((HomeAskPriceStudentItemView) view).getContext());
                    }
                }
            });
        }
    }
}
