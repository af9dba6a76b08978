/*
 * Wraps an inflated relative layout and keeps five of its children: two image views, a relative
 * layout, a title text view and a plain view. onFinishInflate looks them up once and the getters
 * hand them to a presenter.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class SchoolDetailTitleView extends RelativeLayout implements MvpView {
    private ImageView topBack;
    private RelativeLayout topShareLayout;
    private ImageView topShare;
    private TextView title;
    private View toolBarView;

    public SchoolDetailTitleView(Context context) {
        super(context);
    }

    public SchoolDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast throws ClassCastException unless the inflated school_detail_title view is a
     * SchoolDetailTitleView.
     */
    public static SchoolDetailTitleView inflate(ViewGroup parent) {
        return (SchoolDetailTitleView) ViewUtils.inflate(parent, R.layout.school_detail_title);
    }

    public static SchoolDetailTitleView inflate(Context context) {
        return (SchoolDetailTitleView) ViewUtils.inflate(context, R.layout.school_detail_title);
    }

    /**
     * Android calls this only after XML inflation, so all five fields stay null for an instance
     * built with a constructor in code.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        topBack = (ImageView) findViewById(R.id.top_back);
        topShareLayout = (RelativeLayout) findViewById(R.id.top_share_layout);
        topShare = (ImageView) findViewById(R.id.top_share);
        title = (TextView) findViewById(R.id.title);
        // toolBarView is taken as a plain View, so any view type under that id is accepted without
        // a cast.
        toolBarView = findViewById(R.id.tool_bar_view);
    }

    public ImageView getTopBack() {
        return topBack;
    }

    public RelativeLayout getTopShareLayout() {
        return topShareLayout;
    }

    public ImageView getTopShare() {
        return topShare;
    }

    public TextView getTitle() {
        return title;
    }

    public View getToolBarView() {
        return toolBarView;
    }

    @Override
    public View getView() {
        return this;
    }
}
