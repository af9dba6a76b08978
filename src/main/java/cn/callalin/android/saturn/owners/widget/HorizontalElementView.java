package cn.callalin.android.saturn.owners.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A horizontal row of the elements of a featured item (its tags, of type T).
 */
public class HorizontalElementView<T> extends LinearLayout {

    public HorizontalElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
