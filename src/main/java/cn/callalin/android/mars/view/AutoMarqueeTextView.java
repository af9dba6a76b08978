/*
 * Reports itself as always focused, so TextView's marquee, which otherwise scrolls only while the
 * view has focus, keeps running; all three constructors pass straight through to
 * AppCompatTextView.
 */
package cn.callalin.android.mars.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 始终视为已获得焦点，使跑马灯效果在没有焦点时也能持续滚动。
 */
public class AutoMarqueeTextView extends AppCompatTextView {
    public AutoMarqueeTextView(Context context) {
        super(context);
    }

    public AutoMarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // Returned unconditionally, so every caller of isFocused sees the view as focused, not
        // just the marquee logic.
        return true;
    }
}
