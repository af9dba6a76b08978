/*
 * A progress dialog whose indeterminate spinner is tinted with the share manager's progress bar
 * color once the dialog has built its views.
 */
package app.share.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

import cn.callalin.android.framework.core.R;

/**
 * 带转圈的等待框
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress view exists only after super.onCreate has built the layout. The null check
        // stops a layout without android.R.id.progress from crashing here.
        ProgressBar progress = (ProgressBar) findViewById(android.R.id.progress);
        int color = getContext().getResources().getColor(R.color.share_manager__progress_bar_color);
        if (progress != null) {
            // SRC_ATOP paints the color only over the spinner's own pixels, so its shape stays the
            // same.
            progress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
