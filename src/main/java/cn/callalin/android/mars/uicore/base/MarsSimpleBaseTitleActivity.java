/*
 * Builds on MarsBaseTitleActivity. A screen inflates its layout into the container found in
 * onCreate, which then runs handleArguments, initViews, loadData and afterViews in that order.
 * inflateContentLayout therefore depends on onCreate having set container. restoreState passes the
 * saved state to the same handleArguments that receives the intent extras.
 */
package cn.callalin.android.mars.uicore.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.mars.uicore.UI;

/**
 * 在 MarsBaseTitleActivity 的基础上，分离了 view 初始化的顺序
 */
public abstract class MarsSimpleBaseTitleActivity extends MarsBaseTitleActivity implements UI {
    public ViewGroup container;

    public void inflateContentLayout(@LayoutRes int layout) {
        // Passing container as the root attaches the inflated layout to it.
        View.inflate(this, layout, container);

        // getExtras returns null when the intent has no extras, so handleArguments must accept
        // null.
        handleArguments(getIntent().getExtras());
        initViews();
        loadData();
        afterViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate; inflateContentLayout needs it to be non-null.
        container = (ViewGroup) findViewById(2131367793);
    }

    @Override
    public void afterViews() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        handleArguments(savedInstanceState);
    }

    @Override
    public void handleArguments(Bundle arguments) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {

    }
}
