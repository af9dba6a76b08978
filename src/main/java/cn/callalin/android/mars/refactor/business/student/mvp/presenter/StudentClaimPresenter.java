/*
 * Fills one student claim row from a StudentClaimInfo and lets the call icon place a phone call
 * after the user confirms it. bind casts the model and passes it to showClaimInfo, which writes
 * avatar, name, activity type, privilege text and formatted creation date into the
 * StudentClaimItemView. The call icon opens showCallDialog, whose positive button runs callPhone
 * with the same number.
 */
package cn.callalin.android.mars.refactor.business.student.mvp.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.callalin.android.core.utils.TimeUtils;
import cn.callalin.android.mars.refactor.business.student.mvp.model.StudentClaimInfo;
import cn.callalin.android.mars.refactor.business.student.mvp.view.StudentClaimItemView;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

public class StudentClaimPresenter extends BasePresenter {

    public StudentClaimPresenter(StudentClaimItemView view) {
        super(view);
    }

    @Override
    public void bind(BaseModel model) {
        // The cast throws ClassCastException for any other BaseModel type; a null model passes the
        // cast and is ignored in showClaimInfo.
        showClaimInfo((StudentClaimInfo) model);
    }

    public void showClaimInfo(final StudentClaimInfo claimInfo) {
        // A null info leaves every widget showing whatever it held before.
        if (claimInfo != null) {
            ImageUtils.setAvatar(((StudentClaimItemView) view).getIvAvatarStudent(), claimInfo.getAvatar());
            ((StudentClaimItemView) view).getTvStudentName().setText(claimInfo.getUserName());
            ((StudentClaimItemView) view).getTvActivtyType().setText(claimInfo.getActivityTypeName());
            ((StudentClaimItemView) view).getTvActivityPrivilegeInfo().setText(claimInfo.getActivityPrivilegeInfo());
            ((StudentClaimItemView) view).getTvPrivilegeDate().setText(TimeUtils.formatDate(claimInfo.getCreateTime()));

            ((StudentClaimItemView) view).getIvCallStudent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures claimInfo, and each bind sets a fresh one, so the
                    // dialog gets the phone of the most recently bound info.
                    showCallDialog(((StudentClaimItemView) view).getContext(), claimInfo.getPhone());
                }
            });
        }
    }

    private void showCallDialog(final Context context, final String phone) {
        // The dialog shows the raw number as its message; 呼叫 (Call) dials it and 取消 (Cancel) only
        // dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context).
                setMessage(phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(context, phone);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    private void callPhone(Context context, String phone) {
        LogHelper.logWithDefaultGroup("学员领取列表-拨打电话");
        // ACTION_CALL places the call directly instead of opening the dialer, which Android allows
        // only when the app holds the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The tel: scheme turns a phone of 12345 into the URI tel:12345.
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
