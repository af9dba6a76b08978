/*
 * Holds a loading placeholder view for the geofence start-page selection. It is inflated from its
 * layout through newInstance and returned as its own PresenterView. No child views are bound, so
 * presenters use it only as a whole view.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.mars.R;

public class StartPageLoadingView extends LinearLayout implements PresenterView {

    public StartPageLoadingView(Context context) {
        super(context);
    }

    public StartPageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Binds nothing, because nothing in this view needs a field reference.
     */
    private void initView() {
    }

    /**
     * The cast requires the layout root to be this class.
     */
    public static StartPageLoadingView newInstance(ViewGroup parent) {
        return (StartPageLoadingView) ViewInflater.inflate(parent, R.layout.signup_geofence_select_start_page_loading_view);
    }

    public static StartPageLoadingView newInstance(Context context) {
        return (StartPageLoadingView) ViewInflater.newView(context, R.layout.signup_geofence_select_start_page_loading_view);
    }

    @Override
    public View getView() {
        return this;
    }

}
