/*
 * Root view of the school detail screen, inflated from fragment_school_detail_info. After
 * inflation it resolves ten children: a logo, a start-page loading view, a SchoolDetailTitleView,
 * a bottom pop-up LinearLayout with a shadow, a FrameLayout container, an inner layout, a cancel
 * text, a RecyclerView and a share button. It exposes each through a getter and sets no state
 * itself.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.InflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.StartPageLoadingView;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * Every getter returns null until onFinishInflate has run, so instances made with the plain
 * constructors have no children to return.
 */
public class FragmentSchoolDetailView extends RelativeLayout implements MvpView {
    private CallalinImageView logo;
    private StartPageLoadingView loadingView;
    private SchoolDetailTitleView titleView;
    private LinearLayout bottomPopView;
    private View shadow;
    private FrameLayout flContainer;
    private RelativeLayout layout;
    private TextView tvCancel;
    private RecyclerView recyclerView;
    private TextView shareButton;

    public FragmentSchoolDetailView(Context context) {
        super(context);
    }

    public FragmentSchoolDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentSchoolDetailView inflateInGroup(ViewGroup parent) {
        return (FragmentSchoolDetailView) InflateUtils.inflate(parent, R.layout.fragment_school_detail_info);
    }

    public static FragmentSchoolDetailView inflateFromContext(Context context) {
        return (FragmentSchoolDetailView) InflateUtils.inflate(context, R.layout.fragment_school_detail_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each cast must match the element type in the layout, or inflation throws a
     * ClassCastException; a missing id leaves that field null.
     */
    private void initView() {
        logo = (CallalinImageView) findViewById(R.id.logo);
        loadingView = (StartPageLoadingView) findViewById(R.id.loading_view);
        titleView = (SchoolDetailTitleView) findViewById(R.id.title_view);
        bottomPopView = (LinearLayout) findViewById(R.id.bottom_pop_view);
        // The shadow is kept as a plain View, so any widget type can carry that id.
        shadow = findViewById(R.id.shadow);
        flContainer = (FrameLayout) findViewById(R.id.fl_container);
        layout = (RelativeLayout) findViewById(R.id.layout);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        shareButton = (TextView) findViewById(R.id.share_btn);
    }

    public CallalinImageView getLogo() {
        return logo;
    }

    public StartPageLoadingView getLoadingView() {
        return loadingView;
    }

    public SchoolDetailTitleView getTitleView() {
        return titleView;
    }

    public LinearLayout getBottomPopView() {
        return bottomPopView;
    }

    public View getShadow() {
        return shadow;
    }

    public FrameLayout getFlContainer() {
        return flContainer;
    }

    /**
     * Returns the inner RelativeLayout with id layout, not this view, even though both are
     * RelativeLayouts.
     */
    public RelativeLayout getLayout() {
        return layout;
    }

    public TextView getTvCancel() {
        return tvCancel;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getShareButton() {
        return shareButton;
    }

    /**
     * Returns itself because the screen root is its own MVP view, and the rest of the screen
     * reaches the children through the getters above.
     */
    @Override
    public View getView() {
        return this;
    }
}
