/*
 * Fills one student-inquiry row from its OfferInfo and sets up the row's map, delete, message,
 * phone and detail actions. Delete asks for confirmation, runs the request through
 * CallalinConfig.execute, and on success posts ItemDeleteListener.onDelete so the owner can
 * refresh. The message and phone actions first pass through checkVerified. That check lets a
 * logged-in JIAXIAO user or a verified coach through, and for anyone else it shows a toast or a
 * prompt to get verified.
 */
package cn.callalin.android.mars.school.business.main.presenter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.core.callphone.PhoneCallManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.MarsConstant;
import cn.callalin.android.mars.activity.OfferPriceDetailActivity;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.offer.http.OfferHttpHelper;
import cn.callalin.android.mars.refactor.business.offer.mvp.model.OfferInfo;
import cn.callalin.android.mars.refactor.business.ranking.RankingLogHelper;
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.school.business.main.model.StudentInquiryListItemModel;
import cn.callalin.android.mars.school.business.main.view.StudentInquiryItemView;
import cn.callalin.android.mars.common.activity.BaiduMapActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.text.DecimalFormat;

public class StudentInquiryPresenter extends BasePresenter {

    /**
     * At most one decimal with no trailing zero; e.g. 2500 / 1000.0 prints as 2.5 and 3000 /
     * 1000.0 as 3.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.#");
    /**
     * Set by the owner after construction; when it stays null, a successful delete notifies no
     * one.
     */
    private ItemDeleteListener itemDeleteListener;

    @Override
    public void bind(BaseModel model) {
        bindItem((StudentInquiryListItemModel) model);
    }

    public StudentInquiryPresenter(StudentInquiryItemView view) {
        super(view);
    }

    public StudentInquiryPresenter setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
        this.itemDeleteListener = itemDeleteListener;
        // Returns this, so the setter can be chained onto the constructor.
        return this;
    }

    public void bindItem(StudentInquiryListItemModel model) {
        if (model != null) {
            // offerInfo is used without a null check, so bindItem needs a row that carries an
            // OfferInfo.
            final OfferInfo offerInfo = model.getOfferInfo();
            // The text fields below come straight from OfferInfo, and the distance is divided by
            // 1000.0 and shown with decimalFormat plus "km", e.g. 1234 shows as 1.2km.
            ImageUtils.getImageLoader().displayImage(offerInfo.getAvatar(), ((StudentInquiryItemView) view).getiOfferedCircleimageview(), MarsConstant.AVATAR_DISPLAY_OPTIONS);
            ((StudentInquiryItemView) view).getiOfferedName().setText(offerInfo.getUserCallName());
            ((StudentInquiryItemView) view).getiOfferedPositionText().setText(offerInfo.getPickUpAddress());
            ((StudentInquiryItemView) view).getiOfferedAlreadyOffer().setText("已有" + offerInfo.getReceivedTotalOffer() + "个驾校/教练报价");
            ((StudentInquiryItemView) view).getiOfferedRemainTime().setText("联系学员剩余" + offerInfo.getOfferValidLeftTime());
            ((StudentInquiryItemView) view).getiOfferedPositionDistance().setText(decimalFormat.format(offerInfo.getDistance() / 1000.0) + "km");

            ((StudentInquiryItemView) view).getiOfferedPosition().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the pickup address on a map at the offer's longitude and latitude.
                    BaiduMapActivity.launch(v.getContext(), offerInfo.getPickUpAddress(), offerInfo.getLongitude(), offerInfo.getLatitude());
                }
            });
            ((StudentInquiryItemView) view).getIgnoreButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is sent on every tap, before the user confirms.
                    MarsUtils.onEvent("学员询价-删除");
                    // Dialogs are built on the current foreground activity from CallalinConfig, not on
                    // the row's context.
                    new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                            .setTitle("提示").setMessage("是否确认删除该学员询价")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The confirm dialog is closed before the progress dialog
                                    // appears.
                                    if (dialog != null)
                                        dialog.dismiss();
                                    // The progress dialog is shown before the delete request is
                                    // handed to CallalinConfig.execute, and is dismissed once the
                                    // request returns.
                                    final ProgressDialog progressDialog = new ProgressDialog(CallalinConfig.getCurrentActivity());
                                    progressDialog.setTitle("删除中");
                                    progressDialog.setMessage("请稍候...");
                                    progressDialog.show();

                                    CallalinConfig.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The offer's userOfferId names the row to delete; a
                                            // false result takes the failure toast branch.
                                            final boolean result = OfferHttpHelper.deleteOffer(offerInfo.getUserOfferId());
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }

                                            if (result) {
                                                if (itemDeleteListener != null) {
                                                    // onDelete is posted through UiUtils.post instead of
                                                    // being called inside the executed Runnable.
                                                    UiUtils.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            itemDeleteListener.onDelete();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // On failure the listener is not called, so the row
                                                // stays in the list.
                                                UiUtils.toast("删除失败");
                                            }
                                        }
                                    });
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            }).create()
                            .show();
                }
            });

            ((StudentInquiryItemView) view).getMessage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When checkVerified fails it has already shown a toast or a dialog, so only
                    // an analytics event is logged here.
                    if (checkVerified()) {
                        MarsUtils.startChat(offerInfo.getInquiryUserId());
                        MarsUtils.onEvent("我已报价-信息联系");
                    } else {
                        MarsUtils.onEvent("学员询价-发消息");
                    }
                }
            });

            ((StudentInquiryItemView) view).getPhone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkVerified()) {
                        String phone = offerInfo.getPhone();
                        // An empty or null phone number shows a toast instead of dialling, and the
                        // call event below is logged either way.
                        if (!TextUtils.isEmpty(phone)) {
                            PhoneCallManager.getInstance().callPhone(new PhoneCallRequest(phone,
                                    "00000000-0000-0000-0000-000000000000",
                                    "报价列表页"));
                        } else {
                            MarsCoreUtils.showToast("该学员联系电话为空,请与我们取得联系解决");
                        }
                        MarsUtils.onEvent("我已报价-电话联系");
                    } else {
                        MarsUtils.onEvent("学员询价-电话联系");
                    }
                }
            });

            ((StudentInquiryItemView) view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere else on the row opens the offer detail screen for this
                    // userOfferId.
                    OfferPriceDetailActivity.start(v.getContext(), offerInfo.getUserOfferId());
                    MarsUtils.onEvent("我已报价-报价详情");
                }
            });
        }
    }

    /**
     * Returns true when the user may contact students. A logged-in JIAXIAO user passes at once,
     * and so does anyone whose status is VERIFY_SUCCESS. VERIFY_PROCESS shows a pending toast and
     * fails, and any other status shows a dialog leading to VerifyActivity and fails.
     */
    private boolean checkVerified() {
        // Every branch below assigns result, so this starting value never decides the answer by
        // itself.
        boolean result = true;
        // getMarsUser() is read only after isLogin() returns true, because && short-circuits.
        if (MarsUserManager.getInstance().isLogin() && MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.JIAXIAO) {
            result = true;
        } else {
            if (VerifyStatusManager.getInstance().getCurrentStatus() == VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
                result = true;
            } else {
                if (VerifyStatusManager.getInstance().getCurrentStatus() == VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
                    UiUtils.toast("认证审核通过后，才可以联系学员");
                    result = false;
                } else {
                    // The dialog does not block, so the method returns false at once and the click
                    // goes no further, even if the user then goes on to verify.
                    new AlertDialog.Builder(CallalinConfig.getCurrentActivity())
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogHelper.logEvent("学员询价-取消认证");
                                    RankingLogHelper.logVerifyDialogCancel();
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogHelper.logEvent("学员询价-去认证");
                                    RankingLogHelper.logVerifyDialogConfirm();
                                    VerifyActivity.start(CallalinConfig.getCurrentActivity());
                                }
                            }).setMessage("只有认证教练才可以联系学员").setTitle("提示")
                            .create().show();
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * Implemented by the owner of the row to react to a delete that succeeded.
     */
    public interface ItemDeleteListener {
        void onDelete();
    }

}
