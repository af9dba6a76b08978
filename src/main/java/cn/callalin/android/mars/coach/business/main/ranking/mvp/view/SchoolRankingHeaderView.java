/*
 * Supplies a FrameLayout header with no behaviour of its own that meets PresenterView by returning
 * itself. It is inflated from one fixed layout, either into a parent or from a context. Each
 * factory casts the inflated root, so that layout's root must be this class.
 */
package cn.callalin.android.mars.coach.business.main.ranking.mvp.view;

import app.presenter.PresenterView;
import cn.callalin.android.core.utils.ViewInflater;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SchoolRankingHeaderView extends FrameLayout implements PresenterView {
    public SchoolRankingHeaderView(Context context) {
        super(context);
    }

    public SchoolRankingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    public static SchoolRankingHeaderView newInstance(ViewGroup parent) {
        return (SchoolRankingHeaderView) ViewInflater.inflateFromParent(parent, 2131559032);
    }

    public static SchoolRankingHeaderView newInstance(Context context) {
        return (SchoolRankingHeaderView) ViewInflater.inflateFromContext(context, 2131559032);
    }
}
