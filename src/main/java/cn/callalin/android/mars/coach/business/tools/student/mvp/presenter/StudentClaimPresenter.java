/*
 * Binds a StudentClaimInfo to a StudentClaimItemView and lets the user call the student. bind
 * fills the avatar, name, activity and date fields and sets a click listener on the call icon. A
 * click opens a confirm dialog, and only its positive button starts the phone call and logs an
 * analytics event.
 */
package cn.callalin.android.mars.coach.business.tools.student.mvp.presenter;

import utils.DateUtils2;

import cn.callalin.android.ui.framework.mvp.MvpPresenter;

import cn.callalin.android.core.callphone.PhoneCallManager;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.mars.coach.business.tools.student.mvp.model.StudentClaimInfo;
import cn.callalin.android.mars.coach.business.tools.student.mvp.view.StudentClaimItemView;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.util.MarsUtils;

public class StudentClaimPresenter extends MvpPresenter<StudentClaimItemView, StudentClaimInfo> {

    public StudentClaimPresenter(StudentClaimItemView view) {
        super(view);
    }

    @Override
    public void bind(final StudentClaimInfo model) {

        // A null model leaves the view exactly as it was, including any text and click listener
        // from an earlier bind.
        if (model == null) {
            return;
        }

        MarsImageUtils.loadPlaceholderImage(view.getIvAvatarStudent(), model.getAvatar());
        view.getTvStudentName().setText(model.getUserName());
        view.getTvActivtyType().setText(model.getActivityTypeName());
        view.getTvActivityPrivilegeInfo().setText(model.getActivityPrivilegeInfo());
        // The create time goes through DateUtils2.formatDate before it is displayed.
        view.getTvPrivilegeDate().setText(DateUtils2.formatDate(model.getCreateTime()));
        // Each bind replaces the previous listener. Because model is final and captured, a
        // recycled view always dials the phone of the model bound most recently.
        view.getIvCallStudent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCallDialog(view.getContext(), model.getPhone());
            }
        });

    }

    /**
     * The dialog shows the raw phone string as its message. Nothing is dialed until the positive
     * button is pressed.
     */
    private void showCallDialog(Context context, final String phone) {
        new AlertDialog.Builder(context)
                .setMessage(phone)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request carries the phone, a fixed identifier string and a list
                        // label. The analytics event on the next line is logged only after
                        // callPhone returns.
                        PhoneCallManager.getInstance().callPhone(new PhoneCallRequest(phone, "b452443d-690c-4a7c-a4a3-2cb7b312d845", "学员领取列表"));
                        MarsUtils.onEvent("学员领取列表-拨打电话");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only dismisses the dialog. No call is made and no event is
                        // logged.
                        dialog.dismiss();
                    }
                })
                .create()
                .show();

    }

}
