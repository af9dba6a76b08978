/*
 * Fills the home ask-price block, which shows one of three panels: the student list, a no-data
 * panel, or a certification prompt. bind casts the model to OfferItemModel and hands it to
 * updateAskPriceView. That method checks the current user and the offer items, then sets exactly
 * one of the three panels to VISIBLE and the other two to GONE. In the certification branch, the
 * button's click handler reads the user's certification status at click time to choose between a
 * toast and opening verification.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.ui.ProgressDialogs;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.manager.vo.CertificationStatus;
import cn.callalin.android.mars.refactor.business.home.adapter.HomeAskPriceStudentAdapter;
import cn.callalin.android.mars.refactor.business.home.mvp.view.HomeAskPriceContainerView;
import cn.callalin.android.mars.refactor.business.offer.model.OfferItemModel;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferItemInfo;
import cn.callalin.android.mars.refactor.business.verify.activity.VerifyActivity;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import java.util.List;

public class HomeAskPriceContainerPresenter extends MvpPresenter {

    public HomeAskPriceContainerPresenter(HomeAskPriceContainerView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        updateAskPriceView((OfferItemModel) model);
    }

    public void updateAskPriceView(OfferItemModel offerItemModel) {
        // A null user, meaning no one is logged in, takes the same path as a fully certified one.
        final MarsUser marsUser = MarsUserManager.getInstance().getUser();
        /*已登录但没有认证的教练需要展示认证的图*/
        if (marsUser == null || marsUser.getCertificationStatus() == CertificationStatus.CERT_SUCCESS.ordinal()) {
            // A null model and an empty item list both show the no-data panel.
            if (offerItemModel == null || CollectionUtils.isEmpty(offerItemModel.getItemList())) {
                ((HomeAskPriceContainerView) view).getLinearNoData().setVisibility(View.VISIBLE);
                ((HomeAskPriceContainerView) view).getLinearCertification().setVisibility(View.GONE);
                ((HomeAskPriceContainerView) view).getLinearHomeStudentContainer().setVisibility(View.GONE);
            } else {
                List<OfferItemInfo> offerItemInfoList = offerItemModel.getItemList();
                List<OfferItemInfo> homeItemInfoList = offerItemInfoList;
                // Caps the list at three rows: five items show the first three, and two items show
                // both. subList returns a view backed by the model's list, not a copy.
                if (offerItemInfoList.size() >= 3) homeItemInfoList = offerItemModel.getItemList().subList(0, 3);
                // A new adapter is created on each bind, replacing whatever adapter the list view
                // held before.
                HomeAskPriceStudentAdapter homeAskPriceStudentAdapter = new HomeAskPriceStudentAdapter();
                homeAskPriceStudentAdapter.setData(homeItemInfoList);
                ((HomeAskPriceContainerView) view).getLvAskPriceStudents().setAdapter(homeAskPriceStudentAdapter);
                ((HomeAskPriceContainerView) view).getLinearHomeStudentContainer().setVisibility(View.VISIBLE);
                ((HomeAskPriceContainerView) view).getLinearNoData().setVisibility(View.GONE);
                ((HomeAskPriceContainerView) view).getLinearCertification().setVisibility(View.GONE);
            }
        } else {
            ((HomeAskPriceContainerView) view).getLinearCertification().setVisibility(View.VISIBLE);
            ((HomeAskPriceContainerView) view).getLinearNoData().setVisibility(View.GONE);
            ((HomeAskPriceContainerView) view).getLinearHomeStudentContainer().setVisibility(View.GONE);

            ((HomeAskPriceContainerView) view).getTvCertificationNow().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status values are compared with enum ordinals, so these branches depend on
                    // the order of the CertificationStatus constants. marsUser is the object
                    // captured at bind time, not fetched again on click.
                    if (marsUser.getCertificationStatus() == CertificationStatus.CERT_ING.ordinal()) {
                        ProgressDialogs.showToast("认证中");
                    } else {
                        // Verification opens for every status except CERT_ING. Only NO_CERT and
                        // CERT_FAIL also log an event, each with its own label.
                        VerifyActivity.launch(((HomeAskPriceContainerView) view).getContext(), "certicif_inquire");
                        if (marsUser.getCertificationStatus() == CertificationStatus.NO_CERT.ordinal()){
                            MarsUtils.onEvent("教练认证-招生页-立即认证");
                        }else if(marsUser.getCertificationStatus() == CertificationStatus.CERT_FAIL.ordinal()){
                            MarsUtils.onEvent("重新认证-招生页-立即认证");
                        }
                    }
                }
            });
        }
    }
}
