/*
 * Wraps the home coach-ranking section and exposes, through getters, the row container, the
 * section title and the city title found in the inflated layout.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class HomeCoachRankingContainerView extends FrameLayout implements BaseView {
    private LinearLayout itemContainer;
    private View title;
    private TextView cityTitle;

    public HomeCoachRankingContainerView(Context context) {
        super(context);
    }

    public HomeCoachRankingContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The three children are found only after XML inflation finishes; until then, or for a view
     * built in code, the getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        itemContainer = (LinearLayout) findViewById(R.id.coach_ranking_items);
        title = findViewById(R.id.coach_ranking_title);
        cityTitle = (TextView) findViewById(R.id.city_title);
    }

    public LinearLayout getItemContainer() {
        return itemContainer;
    }

    /**
     * The title is returned as a plain View, so callers can change its visibility or click
     * handling but not set text on it.
     */
    public View getTitle() {
        return title;
    }

    public TextView getCityTitle() {
        return cityTitle;
    }

    @Override
    public View getView() {
        return this;
    }
}
