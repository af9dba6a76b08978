package cn.callalin.android.mars.uicore.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.widget.ProgressBar;

import cn.callalin.android.mars.R;

/**
 * A waiting dialog whose spinner is drawn in the app's own colour.
 */
public class CustomColorProgressDialog extends ProgressDialog {

    public CustomColorProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar progress = findViewById(android.R.id.progress);
        if (progress != null && progress.getIndeterminateDrawable() != null) {
            int color = getContext().getResources().getColor(R.color.mars__progress_color);
            progress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
