/*
 * Fills the inquiry block of the page in one of three states: a prompt to get certified, an empty
 * notice, or a short list of student inquiries. bind picks exactly one of the three layouts, shows
 * it and hides the other two, so calling it again with new data switches the state cleanly.
 * Certification is checked first, so an uncertified coach sees the prompt even when inquiries
 * exist. The list state builds a fresh AskPriceStudentAdapter on every bind and hands it to the
 * view's list.
 */
package cn.callalin.android.mars.coach.business.my.mvp.presenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.presenter.BasePresenter2;

import android.view.View;

import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryItemModel;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.mars.coach.business.my.adapter.AskPriceStudentAdapter;
import cn.callalin.android.mars.coach.business.my.mvp.view.AskPriceContainerView;
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.CertificationStatus;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.util.List;

public class AskPriceContainerPresenter extends BasePresenter2<AskPriceContainerView, InquiryItemModel> {

    public AskPriceContainerPresenter(AskPriceContainerView view) {
        super(view);
    }

    /**
     * A null model or an empty item list leads to the empty state, unless the certification prompt
     * wins first.
     */
    @Override
    public void bind(InquiryItemModel inquiryItemModel) {
        // With no user object the certification branch is skipped and the method goes straight to
        // the data check.
        final MarsUser user = MarsUserManager.getInstance().getMarsUser();

        // The stored status is an int compared with enum ordinals, so the order of
        // CertificationStatus constants must match the values the status holds; reordering the
        // enum would change which branch runs.
        if (user != null && user.getCertificationStatus() != CertificationStatus.CERT_SUCCESS.ordinal()) {
            view.getLinearCertification().setVisibility(View.VISIBLE);
            view.getLinearNoData().setVisibility(View.GONE);
            view.getLinearHomeStudentContainer().setVisibility(View.GONE);

            // The listener keeps the user read at bind time and checks its status again on each
            // click; a new bind replaces the listener.
            view.getTvCertificationNow().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While certification is in progress a toast is shown and no screen opens.
                    if (user.getCertificationStatus() == CertificationStatus.CERT_ING.ordinal()) {
                        ToastUtils.showToast("认证中");
                    } else {
                        // Any other status opens the verify screen with a fixed source tag; the
                        // events below are logged only for the no-certification and failed cases.
                        VerifyActivity.launch(view.getContext(), "certicif_inquire");

                        if (user.getCertificationStatus() == CertificationStatus.NO_CERT.ordinal()) {
                            MarsUtils.onEvent("教练认证-招生页-立即认证");

                        } else if (user.getCertificationStatus() == CertificationStatus.CERT_FAIL.ordinal()) {
                            MarsUtils.onEvent("重新认证-招生页-立即认证");
                        }
                    }
                }
            });

        } else if (inquiryItemModel == null || CollectionUtils.isEmpty(inquiryItemModel.getItemList())) {
            view.getLinearNoData().setVisibility(View.VISIBLE);
            view.getLinearCertification().setVisibility(View.GONE);
            view.getLinearHomeStudentContainer().setVisibility(View.GONE);

        } else {
            view.getLinearHomeStudentContainer().setVisibility(View.VISIBLE);
            view.getLinearCertification().setVisibility(View.GONE);
            view.getLinearNoData().setVisibility(View.GONE);

            // list is the model's own list, so the subList taken below is a view backed by it, not
            // a copy.
            final List<InquiryInfo> list = inquiryItemModel.getItemList();
            List<InquiryInfo> askPriceList;

            // Show at most the first three inquiries
            if (list.size() >= 3) {
                // For five items this keeps indexes 0 to 2; with exactly three it covers the whole
                // list.
                askPriceList = inquiryItemModel.getItemList().subList(0, 3);
            } else {
                askPriceList = list;
            }

            AskPriceStudentAdapter adapter = new AskPriceStudentAdapter();
            adapter.setData(askPriceList);
            view.getLvAskPriceStudents().setAdapter(adapter);
        }
    }
}
