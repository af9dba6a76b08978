/*
 * A view with no behaviour of its own, inflated from the mars__item_header_margin layout either
 * under a parent or from a bare context. It returns itself as its MVP view and keeps no state.
 */
package cn.callalin.android.mars.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class HeaderMarginView extends FrameLayout implements MvpView {
    public HeaderMarginView(Context context) {
        super(context);
    }

    public HeaderMarginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast assumes the layout's root element is a HeaderMarginView and throws otherwise; the
     * same holds for createFromContext.
     */
    public static HeaderMarginView createFromParent (ViewGroup parent) {
        return (HeaderMarginView) ViewInflater.inflate(parent, R.layout.mars__item_header_margin);
    }

    public static HeaderMarginView createFromContext (Context context) {
        return (HeaderMarginView) ViewInflater.inflateFromContext(context, R.layout.mars__item_header_margin);
    }

    @Override
    public View getView() {
        return this;
    }
}
