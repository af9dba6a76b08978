/*
 * Binds an inquiry list to AskPriceContainerView and shows exactly one of three panels. An
 * uncertified logged-in user sees the certification prompt. A certified user, or a null user, sees
 * up to three inquiring students, or the no-data panel when there are none. The certification
 * button either shows a toast for a pending review or opens VerifyActivity and logs an event.
 */
package cn.callalin.android.mars.coach.business.mine.mvp.presenter;

import android.view.View;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.coach.business.main.inquiry.http.InquiryItemModel;
import cn.callalin.android.mars.coach.business.main.inquiry.mvp.model.InquiryInfo;
import cn.callalin.android.mars.coach.business.mine.adapter.AskPriceStudentAdapter;
import cn.callalin.android.mars.coach.business.mine.mvp.view.AskPriceContainerView;
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.manager.vo.CertificationStatus;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.List;

public class AskPriceContainerPresenter extends BasePresenter {

    public AskPriceContainerPresenter(AskPriceContainerView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        // The model must be an InquiryItemModel or the cast throws. A null model passes the cast
        // and is handled in renderAskPrice.
        renderAskPrice((InquiryItemModel) model);
    }

    /**
     * 渲染询价
     */
    public void renderAskPrice(InquiryItemModel model) {
        final MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        // A null user skips this branch and falls through to the student list, just like a
        // certified user.
        if (marsUser != null && marsUser.getCertificationStatus() != CertificationStatus.CERT_SUCCESS.ordinal()) {
            ((AskPriceContainerView) view).getLinearCertification().setVisibility(View.VISIBLE);
            ((AskPriceContainerView) view).getLinearNoData().setVisibility(View.GONE);
            ((AskPriceContainerView) view).getLinearHomeStudentContainer().setVisibility(View.GONE);
            ((AskPriceContainerView) view).getTvCertificationNow().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is read from the user object captured when bind ran. A pending
                    // review only gets a toast and does not open the verify screen.
                    if (marsUser.getCertificationStatus() == CertificationStatus.CERT_ING.ordinal()) {
                        ToastUtils.showToast("认证中");
                        return;
                    }

                    // Any other uncertified status opens verification first. The event logged next
                    // depends on the status: NO_CERT and CERT_FAIL each log their own event, and
                    // other values log nothing.
                    VerifyActivity.launch(((AskPriceContainerView) view).getContext(), "certicif_inquire");
                    if (marsUser.getCertificationStatus() == CertificationStatus.NO_CERT.ordinal()) {
                        MarsUtils.onEvent("教练认证-招生页-立即认证");
                    } else if (marsUser.getCertificationStatus() == CertificationStatus.CERT_FAIL.ordinal()) {
                        MarsUtils.onEvent("重新认证-招生页-立即认证");
                    }
                }
            });
        } else {
            // Both a null model and an empty item list lead to the no-data panel.
            if (model != null && !CollectionUtils.isEmpty(model.getItemList())) {
                List<InquiryInfo> infoList = model.getItemList();
                // Caps the list at three rows. For example, 5 items become subList(0, 3), which
                // holds the first 3, while 2 items are shown as they are. The sublist is a view
                // backed by the model's list.
                if (infoList.size() >= 3) {
                    infoList = model.getItemList().subList(0, 3);
                }
                // A new adapter is created on every bind, replacing whatever the list view held
                // before.
                AskPriceStudentAdapter askPriceStudentAdapter = new AskPriceStudentAdapter();
                askPriceStudentAdapter.setData(infoList);
                ((AskPriceContainerView) view).getLvAskPriceStudents().setAdapter(askPriceStudentAdapter);
                ((AskPriceContainerView) view).getLinearHomeStudentContainer().setVisibility(View.VISIBLE);
                ((AskPriceContainerView) view).getLinearNoData().setVisibility(View.GONE);
                ((AskPriceContainerView) view).getLinearCertification().setVisibility(View.GONE);
            } else {
                ((AskPriceContainerView) view).getLinearNoData().setVisibility(View.VISIBLE);
                ((AskPriceContainerView) view).getLinearCertification().setVisibility(View.GONE);
                ((AskPriceContainerView) view).getLinearHomeStudentContainer().setVisibility(View.GONE);
            }
        }
    }
}
