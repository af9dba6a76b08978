package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * Lines shown one at a time; a click turns to the next line and tells the listener.
 */
public class MarqueeView extends ViewFlipper {

    public interface OnMarqueeClickListener {
        void onMarqueeClick();
    }

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMarqueeClickListener(final OnMarqueeClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNext();
                if (listener != null) {
                    listener.onMarqueeClick();
                }
            }
        });
    }
}
