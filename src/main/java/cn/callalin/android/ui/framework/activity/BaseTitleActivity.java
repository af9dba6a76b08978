package cn.callalin.android.ui.framework.activity;

import titlebar.TitleView2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.activity.title.CommonTitleView;

public abstract class BaseTitleActivity extends BaseActivity {

    public TitleView2 titleView;
    public View titleShadowView;
    public FrameLayout titleContainer;
    // the fragment some screens keep for their content
    protected Fragment contentFragment;

    public View getTitleShadowView() {
        return titleShadowView;
    }

    // read as shadowView too
    public View getShadowView() {
        return titleShadowView;
    }

    public void createTitleView() {
        titleView = CommonTitleView.newInstance(titleContainer);
    }

    /**
     * Replaces whatever the container already holds. V must also be a View, or the cast throws
     * ClassCastException.
     */
    public <V extends TitleView2> void setTitleView(V titleView) {
        this.titleView = titleView;
        titleContainer.removeAllViews();
        titleContainer.addView((View) titleView);
    }

    // Some screens hand their fragment to this name: it is shown in the content container.
    public void setTitleView(Fragment fragment) {
        replaceFragment(fragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ui_framework__activity_base_title;
    }

    @Override
    public String getStatName() {
        return getTitleText();
    }

    protected abstract String getTitleText();

    // the bar that holds the title
    public View getHeaderView() {
        return titleContainer;
    }

    // subclasses fill the title bar here, once it is in place
    protected void initTitleBar() {
    }

    public TitleView2 getTitleView() {
        return titleView;
    }

    // read as titleBar too
    public TitleView2 getTitleBar() {
        return titleView;
    }

    // the title bar's back button at its left
    public View getTitleBarLeftView() {
        return titleContainer.findViewById(R.id.ui_framework__common_title_view_left_button);
    }

    // the title bar's right-hand box
    public View getTitleRightView() {
        return titleContainer.findViewById(R.id.ui_framework__common_title_view_right_container);
    }

    // the same box under the name the first version's screens use
    public View getTopBarRightView() {
        return getTitleRightView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleContainer = (FrameLayout) findViewById(R.id.ui_framework__base_title_container);
        titleShadowView = findViewById(R.id.ui_framework__title_shadow);
        // Order matters: titleView must exist before it is put into the container, and setTitle
        // below calls a method on it.
        createTitleView();
        setTitleView(titleView);
        setTitle(getTitleText());
        initTitleBar();
    }

    @Override
    public void setTitle(CharSequence text) {
        // Valid only after onCreate has created titleView; earlier calls hit a null field.
        titleView.setTitle(text);
    }
}
