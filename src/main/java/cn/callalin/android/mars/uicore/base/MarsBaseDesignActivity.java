/*
 * Base activity whose base layout is a coordinator layout with an app bar that holds a TopBarView.
 * setupViews inflates the subclass content into the coordinator and titles the top bar from the
 * activity title. It applies scroll flags to the top bar, can add a header layout into the same
 * app bar, and finally calls bindViews.
 */
package cn.callalin.android.mars.uicore.base;

import android.support.annotation.LayoutRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarCommonAdapter;
import cn.callalin.android.mars.uicore.view.topbarview.TopBarView;

public abstract class MarsBaseDesignActivity extends MarsBaseActivity {

    protected TopBarView topBarView;
    protected TopBarCommonAdapter topBarAdapter;
    private CoordinatorLayout coordinatorLayout;


    // A header layout put into the app bar below the top bar; 0 for none.
    @LayoutRes
    public int getContentLayoutId() {
        return 0;
    }

    /**
     * The default SCROLL_FLAG_SCROLL lets the top bar scroll away with the content; returning 0
     * skips the block below and keeps the flags set in the layout.
     */
    protected int getScrollFlags() {
        return AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;
    }

    @LayoutRes
    @Override
    public int getBaseLayoutId() {
        return R.layout.mars__base_design_activity;
    }

    @Override
    public void setupViews() {
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.mars__base_design_coordinator_layout);

        LayoutInflater.from(this).inflate(getLayoutId(), coordinatorLayout, true);

        topBarAdapter = new TopBarCommonAdapter();
        // The title is read once here, so later changes to the activity title do not reach the top
        // bar through this adapter.
        topBarAdapter.setTitle(getTitle().toString());

        topBarView = (TopBarView) findViewById(R.id.mars__base_design_topbarview);
        topBarView.setAdapter(topBarAdapter);

        if (getScrollFlags() > 0) {
            // The cast needs the top bar to sit directly inside an AppBarLayout, and the header
            // inflation below relies on the same parent.
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) topBarView.getLayoutParams();
            layoutParams.setScrollFlags(getScrollFlags());
            topBarView.setLayoutParams(layoutParams);
        }
        if (getContentLayoutId() > 0) {
            LayoutInflater.from(this).inflate(getContentLayoutId(), (AppBarLayout) topBarView.getParent(), true);
        }
        // The screen binds its views once the content and the header are in.
        bindViews();
    }


}
