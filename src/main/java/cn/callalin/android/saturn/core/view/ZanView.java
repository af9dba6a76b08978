package cn.callalin.android.saturn.core.view;

import android.content.Context;

/**
 * A topic's like button, shown with its count; liked, it is drawn selected.
 */
public class ZanView extends NewZanView {

    public ZanView(Context context) {
        super(context);
    }
}
