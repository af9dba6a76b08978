package cn.callalin.android.libui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The font size panel of the article page's share menu.
 */
public class FontSettingView extends LinearLayout {

    /** Sizes while the user drags, then the size chosen. */
    public interface OnFontSizeChangeListener {
        void onFontSizeChanging(int textSize);

        void onFontSizeChanged(int textSize);
    }

    public FontSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
