/*
 * A tips bar that inflates its content into itself and sets a fixed background color; tapping
 * anywhere on the bar opens the GPS dialog fragment, while the close button only hides the bar.
 */
package cn.callalin.android.mars.refactor.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.voice.fragment.GpsBadDialogFragment;

public class GpsStatusBadTipsView extends RelativeLayout {

    public GpsStatusBadTipsView(Context context) {
        super(context);
        initView();
    }

    public GpsStatusBadTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View rootView = View.inflate(getContext(), R.layout.mars__gps_status_bad_tips, this);
        setBackgroundColor(Color.parseColor("#FFE2C0"));
        // GONE removes the bar from layout and nothing here shows it again; the close button
        // handles its own click, so tapping it does not also open the dialog.
        rootView.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GpsStatusBadTipsView.this.setVisibility(View.GONE);
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called through the Kotlin companion object of the dialog fragment.
                GpsBadDialogFragment.Companion.show();
            }
        });
    }
}
