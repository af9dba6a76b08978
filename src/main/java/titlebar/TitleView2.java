package titlebar;

import android.view.View;
import android.view.ViewGroup;

import app.presenter.PresenterView;

/**
 * The title bar of a BaseTitleActivity: a title and views at its left and right.
 */
public interface TitleView2 extends PresenterView {

    void setTitle(CharSequence title);

    void setTitle(int resId);

    void addLeftView(View view, ViewGroup.LayoutParams params);

    void addRightView(View view, ViewGroup.LayoutParams params);

    // The screens name the same steps setLeftView/setRightView too.
    default void setLeftView(View view, ViewGroup.LayoutParams params) {
        addLeftView(view, params);
    }

    default void setRightView(View view, ViewGroup.LayoutParams params) {
        addRightView(view, params);
    }

    // the title's own view at its right
    default void setCustomView(View view, ViewGroup.LayoutParams params) {
        addRightView(view, params);
    }

    default void addCustomView(View view, ViewGroup.LayoutParams params) {
        setCustomView(view, params);
    }
}
