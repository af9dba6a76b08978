/*
 * Shows a bottom-anchored, full-window dialog whose layout depends on whether the current user is
 * logged in and certified. getLayoutResId is re-evaluated on every call rather than stored, so the
 * title, the action button, close logging and the preference written on teardown all branch on the
 * check as it stands at that moment. onCreateDialog inflates the chosen layout and then calls
 * initView, updateTitle and bindListeners in that order, because the last two use the views found
 * by initView. Two show entry points look up the current activity; only show() insists that it is
 * a MainActivity.
 */
package cn.callalin.android.mars.coach.business.main.fragment;

import cn.callalin.android.core.utils.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.coach.business.main.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.manager.vo.CertificationStatus;
import cn.callalin.android.mars.core.MarsPreferences;

public class VerifyStateDialogFragment extends DialogFragment {

    public static final String EXTRA_VERIFY_REFER = "__extra_verify_refer__";

    /**
     * Captured once when the fragment is constructed, while getLayoutResId queries the login state
     * live from the manager on each call.
     */
    public final MarsUser user;
    public TextView action;
    public ImageView closeButton;
    /**
     * Read from the arguments in onCreate and passed to VerifyActivity.launch; it stays null when
     * there are no arguments or the key is absent.
     */
    public String verifyRefer;
    /**
     * Assigned in onCreateDialog; initView and updateTitle look views up in it, so they must not
     * run before inflation.
     */
    public View contentView;

    public VerifyStateDialogFragment() {
        user = MarsUserManager.getInstance().getMarsUser();
    }

    private void updateTitle() {
        // the "to verify" layout has no title to fill in
        if (getLayoutResId() == 2131559246) {
            return;
        }

        TextView titleTextView = (TextView) contentView.findViewById(2131362672);
        // The title is the user's name followed by a fixed suffix.
        titleTextView.setText(user.getName() + "教练");
    }

    private void bindListeners() {
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The certified layout's action opens the inquiry screen; the other layout starts
                // verification with verifyRefer and logs the tap.
                if (getLayoutResId() == 2131558855) {
                    InquiryActivity.Companion.start(getContext());
                } else {
                    VerifyActivity.launch(getContext(), verifyRefer);
                    LogHelper.logMessage("立即认证-认证弹窗");
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                // A close is logged only when the dialog was showing the uncertified layout.
                if (getLayoutResId() == 2131559246) {
                    LogHelper.logMessage("关闭按钮-认证弹窗");
                }
            }
        });
    }

    /**
     * Example: a logged-in user whose status equals CERT_SUCCESS.ordinal() gets 2131558855, and a
     * logged-out user or any other status gets 2131559246. Comparing the int status to an ordinal
     * ties the status codes to the enum's declaration order.
     */
    private int getLayoutResId() {
        return MarsUserManager.getInstance().isLoggedIn() &&
                user.getCertificationStatus() == CertificationStatus.CERT_SUCCESS.ordinal() ?
                2131558855 :
                2131559246;
    }

    private void initView() {
        action = (TextView) contentView.findViewById(2131361825);
        closeButton = (ImageView) contentView.findViewById(2131362988);
    }

    /**
     * Shows over whatever activity is current. A null activity or one that is not a
     * FragmentActivity makes the cast or call throw, and the exception is caught and logged.
     */
    public void showSafely() {
        Activity topActivity = CallalinConfig.getCurrentActivity();
        try {
            show(((FragmentActivity) topActivity).getSupportFragmentManager(), "");
        } catch (Exception e) {
            Logger.error("Exception", e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            verifyRefer = arguments.getString(EXTRA_VERIFY_REFER);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog is built with the style resource 2131821193.
        Dialog dialog = new Dialog(getContext(), 2131821193);

        // The layout is inflated with no parent, so the window size set below decides how large it
        // is.
        contentView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), null);
        dialog.setContentView(contentView);

        initView();
        updateTitle();
        bindListeners();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding together with the MATCH_PARENT size lets the content fill the
        // whole window.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        return dialog;
    }

    @Override
    public void onDestroyView() {

        // On teardown, the uncertified layout records when the dialog was last shown, while the
        // certified layout records the certification status last seen. Because the branch re-runs
        // the live check, a state change during display selects the new state's branch.
        if (getLayoutResId() == 2131559246) {
            MarsPreferences.setLastShowVerifyStateDialogTime(System.currentTimeMillis());
        } else {
            MarsPreferences.setLastVerifyState(user.getCertificationStatus());
        }
        super.onDestroyView();
    }

    /**
     * Returns silently unless the current activity is MainActivity, so this path never shows over
     * other screens.
     */
    public void show() {
        Activity topActivity = CallalinConfig.getCurrentActivity();
        if (!(topActivity instanceof MainActivity)) {
            return;
        }
        try {
            show(((FragmentActivity) topActivity).getSupportFragmentManager(), "");
        } catch (Exception e) {
            Logger.error("Exception", e);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            Logger.error("e", e);
        }
    }
}
