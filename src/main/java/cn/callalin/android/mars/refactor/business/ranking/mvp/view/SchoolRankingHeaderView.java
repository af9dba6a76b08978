/*
 * A view with no children of its own to look up, inflated from the
 * mars__item_school_ranking_header layout under a parent or from a context. It returns itself as
 * its MVP view and keeps no state.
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

public class SchoolRankingHeaderView extends FrameLayout implements MvpView {
    public SchoolRankingHeaderView(Context context) {
        super(context);
    }

    public SchoolRankingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the layout's root element must be a
     * SchoolRankingHeaderView or the call throws ClassCastException.
     */
    public static SchoolRankingHeaderView createFromParent (ViewGroup parent) {
        return (SchoolRankingHeaderView) ViewInflater.inflate(parent, R.layout.mars__item_school_ranking_header);
    }

    public static SchoolRankingHeaderView createFromContext (Context context) {
        return (SchoolRankingHeaderView) ViewInflater.inflateFromContext(context, R.layout.mars__item_school_ranking_header);
    }

    @Override
    public View getView() {
        return this;
    }
}
