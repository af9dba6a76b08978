/*
 * Supplies a FrameLayout with no behaviour of its own that meets PresenterView by returning
 * itself. It is built by inflating one fixed layout, either into a parent or from a context. Both
 * factories cast the inflated root, so the layout's root must be this class.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view;

import app.presenter.PresenterView;
import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class HeaderMarginView extends FrameLayout implements PresenterView {
    public HeaderMarginView(Context context) {
        super(context);
    }

    public HeaderMarginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    public static HeaderMarginView newInstance(ViewGroup parent) {
        return (HeaderMarginView) ViewInflater.inflateFromParent(parent, 2131559008);
    }

    public static HeaderMarginView newInstance(Context context) {
        return (HeaderMarginView) ViewInflater.inflateFromContext(context, 2131559008);
    }
}
