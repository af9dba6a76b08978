/*
 * Root view that binds nine children after inflation: a logo, a title view, a RecyclerView, a
 * share button, a bottom pop-up container with a cancel text, a shadow, a frame container and an
 * inner layout. It hands them to a presenter through getters. Creation goes through either
 * newInstance factory, and Android then calls onFinishInflate, which runs initView. Every field is
 * null until then. getView returns this root, so the presenter drives the same instance.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;

public class FragmentSchoolDetailView extends RelativeLayout implements PresenterView {
    public LinearLayout bottomPopView;
    public FrameLayout flContainer;
    public RelativeLayout layout;
    public TextView tvCancel;
    public CallalinImageView logo;
    public RecyclerView recyclerView;
    public View shadow;
    public TextView shareButton;
    /**
     * Typed as SchoolDetailTitleView, so the view with id title_view must be that class or the
     * cast in initView throws ClassCastException.
     */
    public SchoolDetailTitleView titleView;

    public FragmentSchoolDetailView(Context context) {
        super(context);
    }

    public FragmentSchoolDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        this.logo = (CallalinImageView) findViewById(R.id.logo);
        this.titleView = (SchoolDetailTitleView) findViewById(R.id.title_view);
        this.bottomPopView = (LinearLayout) findViewById(R.id.bottomPopView);
        // shadow is kept as a plain View, so no cast is made and any view type with this id is
        // accepted.
        this.shadow = findViewById(R.id.shadow);
        this.flContainer = (FrameLayout) findViewById(R.id.fl_container);
        this.layout = (RelativeLayout) findViewById(R.id.layout);
        // The id is a literal number, not an R.id constant, so it has to match the id the inflated
        // layout actually assigns or tvCancel stays null.
        this.tvCancel = (TextView) findViewById(2131367126);
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.shareButton = (TextView) findViewById(R.id.shareButton);
    }

    public static FragmentSchoolDetailView newInstance(Context context) {
        return (FragmentSchoolDetailView) ViewInflater.inflateFromContext(context, 2131558706);
    }

    public static FragmentSchoolDetailView newInstance(ViewGroup parent) {
        return (FragmentSchoolDetailView) ViewInflater.inflate(parent, 2131558706);
    }

    @Override
    public View getView() {
        return this;
    }
    public LinearLayout getBottomPopView() { return bottomPopView; }
    public FrameLayout getFlContainer() { return flContainer; }
    public RelativeLayout getLayout() { return layout; }
    public CallalinImageView getLogo() { return logo; }
    public RecyclerView getRecyclerView() { return recyclerView; }
    public View getShadow() { return shadow; }
    public TextView getShareButton() { return shareButton; }
    public SchoolDetailTitleView getTitleView() { return titleView; }
    public TextView getTvCancel() { return tvCancel; }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
