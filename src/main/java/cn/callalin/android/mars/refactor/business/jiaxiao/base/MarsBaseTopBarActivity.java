/*
 * Adds a titled top bar to MarsBaseActivity. It supplies a fixed wrapper layout as the custom
 * layout and inflates the subclass layout into the wrapper's main content frame during initTopBar.
 * initLayout calls initTopBar before initViews, so contentView exists when subclasses bind their
 * views. The class also offers a cached lookup for a custom top bar view and a visibility helper
 * with an optional fade.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarCommonAdapter;
import cn.callalin.android.mars.uicore.view.topbarview.TopBarView;

public abstract class MarsBaseTopBarActivity extends MarsBaseActivity {

    protected TopBarView topBarView = null;
    protected ViewGroup contentView;
    private View topBarCustomView;
    protected TopBarCommonAdapter topBarAdapter;
    private FrameLayout mainContentLayout;
    protected View dividerView;
    /**
     * Loaded in initTopBar; null before that call.
     */
    protected Animation fadeInAnimation, fadeOutAnimation;

    public boolean isAnimate() {
        return false;
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.mars__jiaxiao_base_activity;
    }

    @Override
    public void initTopBar() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        topBarAdapter = new TopBarCommonAdapter();
        // The bar title is taken from the activity title.
        topBarAdapter.setTitle(getTitle().toString());
        topBarView = (TopBarView) findViewById(R.id.mars__base_design_topbarview);
        topBarView.setAdapter(topBarAdapter);
        dividerView = findViewById(R.id.divider);

        mainContentLayout = (FrameLayout) findViewById(R.id.mars__base_main_content);
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(getLayoutId(), mainContentLayout, false);
        // Inserted at index 0, so other children of the main content frame are drawn above the
        // subclass content.
        mainContentLayout.addView(contentView, 0);
    }

    /**
     * Does nothing before initTopBar, while the adapter is still null.
     */
    public void setTopBarTitle(String title) {
        if (topBarAdapter != null) {
            topBarAdapter.setTitle(title);
            topBarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取顶部条自定义视图
     *
     * @return 自定义视图, 未设置时为null
     */
    public View getTopBarCustomView() {
        // The view is found once and cached. With the default id 0, the lookup is never made and
        // null is returned.
        if (topBarCustomView != null) {
            return topBarCustomView;
        } else if (getTopBarCustomViewId() > 0) {
            topBarCustomView = findViewById(getTopBarCustomViewId());
            return topBarCustomView;
        }
        return null;
    }

    public int getTopBarCustomViewId() {
        return 0;
    }


    /**
     * Showing with isAnimate true starts the fade-in on contentView, not on the given view. Hiding
     * clears the given view's animation. isAnimate is false by default, so only visibility
     * changes.
     */
    protected void setVisibilityWithAnimation(View view, int visibility) {
        if (visibility == View.VISIBLE) {
            if (isAnimate()) {
                if (fadeInAnimation != null) {
                    contentView.startAnimation(fadeInAnimation);
                } else if (contentView.getAnimation() == fadeOutAnimation) {
                    contentView.clearAnimation();
                }
            }
        } else {
            view.clearAnimation();
        }
        view.setVisibility(visibility);
    }
}
