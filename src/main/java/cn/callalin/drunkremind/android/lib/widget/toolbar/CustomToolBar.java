/*
 * Toolbar whose standard title, navigation and menu areas are replaced by one inflated layout
 * holding a title text, a navigation image, a left text menu, a menu container and a progress bar.
 * Title and navigation setters are redirected to those inner views. Menu items live in a
 * CustomMenuView created on demand by ensureMenu and placed in the menu container. Item params,
 * the presenter callback and the menu builder callback are copied into it only at that creation,
 * so they must be set before the first getMenu.
 */
package cn.callalin.drunkremind.android.lib.widget.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.R;

import toolbar.CustomToolbarItemViewParams;
import toolbar.ToolBarItemClickListener;

/**
 * toolbar
 * 使用统一的自定义布局, 并在Toolbar里面添加一个自定义view用来添加menus
 */
public class CustomToolBar extends Toolbar{
    public View customView;
    public TextView titleView;
    public ImageView navigationButton;
    public TextView leftMenuView;

    public ProgressBar webviewProgress;

    public ViewGroup menuContainer;
    public CustomMenuView mMenuView;
    public CustomToolbarItemViewParams customToolbarItemViewParams;
    public AlphaAnimation progressDismissAnimation;
    public OnMenuItemClickListener mOnMenuItemClickListener;
    public MenuPresenter.Callback mActionMenuPresenterCallback;
    public MenuBuilder.Callback mMenuBuilderCallback;

    /**
     * Built with this toolbar and handed to the CustomMenuView when it is created.
     */
    public final CustomMenuView.MenuItemClickListener mMenuViewItemClickListener =
            new ToolBarItemClickListener(this);

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs) {
        // The two-argument constructor uses the library's toolbar style attribute as the default
        // style.
        this(context, attrs, R.attr.optimus__custom_toolbar_style);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    public void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflated without attaching so it can be added below with explicit full-size Toolbar
        // layout params.
        customView = LayoutInflater.from(context).inflate(R.layout.optimus__toolbar__custom_view, this, false);
        titleView = (TextView) customView.findViewById(R.id.title_view);
        leftMenuView = (TextView) customView.findViewById(R.id.tv_left_menu);
        menuContainer = (ViewGroup)customView.findViewById(R.id.menu_container);
        navigationButton = (ImageView) customView.findViewById(R.id.navigation_button);

        webviewProgress = (ProgressBar) customView.findViewById(R.id.webview_progress);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(customView, lp);

        // Zeroing minimum height, padding and content insets lets the custom view fill the whole
        // toolbar instead of leaving the default start inset.
        setMinimumHeight(0);
        setPadding(0, 0, 0, 0);
        setContentInsetsRelative(0, 0);

        progressDismissAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(
                context, R.anim.core__webview_progress_dismiss);
    }

    public void setLeftMenu(CharSequence leftMenu, View.OnClickListener listener) {
        setLeftMenu(leftMenu, listener, false);
    }

    /**
     * Text and listener are always applied, but visibility changes only for a non-empty label: the
     * left menu is shown, and the navigation button stays visible only if goneBack is true. A null
     * or empty label leaves both views as they were.
     */
    public void setLeftMenu(CharSequence leftMenu, View.OnClickListener listener, boolean goneBack) {
        leftMenuView.setText(leftMenu);
        leftMenuView.setOnClickListener(listener);
        if (leftMenu != null && leftMenu.length() > 0) {
            leftMenuView.setVisibility(View.VISIBLE);
            navigationButton.setVisibility(goneBack ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationButtonVisible(boolean visible) {
        navigationButton.setVisibility(visible?VISIBLE: GONE);
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        navigationButton.setImageDrawable(icon);
    }

    @Override
    public void setNavigationIcon(int resId) {
        // Resolves the drawable and routes it to the custom navigation button rather than the
        // inherited one.
        setNavigationIcon(getResources().getDrawable(resId));
    }
    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        navigationButton.setOnClickListener(listener);
    }

    public TextView getCustomTitleView() {
        return titleView;
    }

    /**
     * Creates the strip at most once; params and callbacks are copied at this moment, so later
     * setter calls on the toolbar do not reach an existing strip.
     */
    private void ensureMenuView() {
        if (mMenuView == null) {
            mMenuView = new CustomMenuView(getContext());
            if(customToolbarItemViewParams != null) {
                mMenuView.setCustomToolbarItemViewParams(customToolbarItemViewParams);
            }
            mMenuView.setOnMenuItemClickListener(mMenuViewItemClickListener);
            mMenuView.setMenuCallbacks(mActionMenuPresenterCallback, mMenuBuilderCallback);
            menuContainer.addView(mMenuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Guarantees both the strip and its MenuBuilder exist; the strip's getMenu creates the builder
     * and presenter when none is present.
     */
    public void ensureMenu() {
        ensureMenuView();
        if (mMenuView.peekMenu() == null) {
            mMenuView.getMenu();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the custom title view gets the text; the inherited title is not set.
        titleView.setText(title);
    }

    @Override
    public void setTitleTextAppearance(Context context, @StyleRes int resId) {
        // Applied to both the inherited title and the custom title view so either stays styled.
        super.setTitleTextAppearance(context, resId);
        titleView.setTextAppearance(context, resId);
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        super.setTitleTextColor(color);
        titleView.setTextColor(color);
    }

    @Override
    public Menu getMenu() {
        ensureMenu();
        // After ensureMenu this returns the strip's existing builder.
        return mMenuView.getMenu();
    }

    public ProgressBar getWebviewProgress() {
        return webviewProgress;
    }

    public void setWebviewProgressValue(int progress) {
        // At 100 the bar gets the dismiss animation and becomes invisible; any other value, for
        // example 40, makes it visible again, so a new load shows the bar once more. The progress
        // value is stored in both cases.
        if (progress == 100) {
            // 加载进度条显示完以后, 以动画消失
            webviewProgress.setAnimation(progressDismissAnimation);
            webviewProgress.setVisibility(INVISIBLE);
        }else{
            webviewProgress.setVisibility(VISIBLE);
        }
        webviewProgress.setProgress(progress);
    }

    public void setCustomToolbarItemViewParams(CustomToolbarItemViewParams customToolbarItemViewParams) {
        this.customToolbarItemViewParams = customToolbarItemViewParams;
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        // Only stored; the custom menu strip reports clicks through mMenuViewItemClickListener
        // instead.
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setMenuCallbacks(MenuPresenter.Callback pcb, MenuBuilder.Callback mcb) {
        // Overrides the Toolbar version to keep the callbacks for ensureMenuView; they must be set
        // before the strip is first created.
        mActionMenuPresenterCallback = pcb;
        mMenuBuilderCallback = mcb;
    }
}
