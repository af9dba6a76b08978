package cn.callalin.android.ui.framework.activity.title;

import android.view.View;
import android.view.ViewGroup;

/**
 * A title bar: a title, and one view at its left and one at its right.
 */
public interface TitleBar {

    void setTitle(CharSequence title);

    void setTitle(int resId);

    void setLeftView(View v, ViewGroup.LayoutParams params);

    void setRightView(View v, ViewGroup.LayoutParams params);
}
