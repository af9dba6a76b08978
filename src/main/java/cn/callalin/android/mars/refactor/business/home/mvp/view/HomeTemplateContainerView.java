/*
 * Container view inflated from mars__home_template_container and used by both template presenters
 * in this document. It exposes the LinearLayout whose children become template tiles, and the
 * show-all text view that receives the presenters' click listener.
 */
package cn.callalin.android.mars.refactor.business.home.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class HomeTemplateContainerView extends LinearLayout implements MvpView {
    /**
     * The presenters walk this group's children by index and resize only those that are
     * EnrollmentTemplateItemView instances.
     */
    private LinearLayout homeTemplateGroup;
    private TextView tvShowAllTemplate;

    public HomeTemplateContainerView(Context context) {
        super(context);
    }

    public HomeTemplateContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static HomeTemplateContainerView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.mars__home_template_container);
    }

    public static HomeTemplateContainerView inflateFromContext(Context context) {
        // The cast needs the layout root to be a HomeTemplateContainerView, or a
        // ClassCastException follows.
        return (HomeTemplateContainerView) ViewUtils.inflateFromContext(context, R.layout.mars__home_template_container);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Both lookups run after inflation; before that, and on an instance made without the
        // layout, the getters return null.
        homeTemplateGroup = (LinearLayout)findViewById(R.id.home_template_group);
        tvShowAllTemplate = (TextView)findViewById(R.id.tv_show_all_template);
    }

    @Override
    public View getView() {
        return this;
    }

    public LinearLayout getHomeTemplateGroup() {
        return homeTemplateGroup;
    }

    public TextView getTvShowAllTemplate() {
        return tvShowAllTemplate;
    }
}
