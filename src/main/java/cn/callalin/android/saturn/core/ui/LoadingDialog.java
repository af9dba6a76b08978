package cn.callalin.android.saturn.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.utils.ToastUtils;

/**
 * A small modal box over the screen: a spinner with a message while something loads, then a tip
 * (the outcome) that closes itself after a while.
 */
public class LoadingDialog extends Dialog {

    public static final int FAILURE_TIP_MILLIS = 1500;

    public final ProgressBar progressBar;
    public final TextView messageView;
    public final LinearLayout box;
    public final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(pad / 2f);
        box.setBackground(background);
        progressBar = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        box.addView(progressBar);
        box.addView(messageView);
        setContentView(box);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setBackgroundTransparent() {
        box.setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showLoading(String message) {
        ToastUtils.removeCallbacks(dismissTask);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText(message);
        show();
    }

    public void updateMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Shows the message without the spinner and closes after tipDuration milliseconds.
     */
    public void showTips(String message, int tipDuration) {
        progressBar.setVisibility(View.GONE);
        messageView.setText(message);
        show();
        ToastUtils.removeCallbacks(dismissTask);
        ToastUtils.postDelayed(dismissTask, tipDuration);
    }

    public void showFailure(String message) {
        showTips(message, FAILURE_TIP_MILLIS);
    }

    @Override
    public void dismiss() {
        ToastUtils.removeCallbacks(dismissTask);
        if (isShowing()) {
            super.dismiss();
        }
    }
}
