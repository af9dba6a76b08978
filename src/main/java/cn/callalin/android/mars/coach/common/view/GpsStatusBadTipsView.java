/*
 * A tinted tip banner that inflates its content into itself. One child control hides the banner,
 * and a tap elsewhere on it opens the GPS dialog through GpsBadDialogFragment.Companion.show().
 */
package cn.callalin.android.mars.coach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.mars.coach.business.tools.voice.fragment.GpsBadDialogFragment;

public class GpsStatusBadTipsView  extends RelativeLayout{

    public GpsStatusBadTipsView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        // Inflated into this layout, so the returned view is this layout and the lookup below
        // searches its children.
        View view = View.inflate(getContext(),2131558977,this);
        setBackgroundColor(Color.parseColor("#FFE2C0"));

        view.findViewById(2131362644).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE hides the banner until other code makes it visible again.
                setVisibility(GONE);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GpsBadDialogFragment.Companion.show();
            }
        });
    }

    public GpsStatusBadTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

}
