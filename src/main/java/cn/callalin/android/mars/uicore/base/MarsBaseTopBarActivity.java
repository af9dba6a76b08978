/*
 * Activity base that wraps a screen's layout in a shell holding a TopBarView and a FrameLayout
 * container. getContentLayoutId returns the shell, so MarsBaseActivity sets the shell as the
 * content view. bindViews then inflates getLayoutId into the container at index 0, builds a
 * TopBarCommonAdapter titled with the activity title, and loads fade animations.
 * setVisibilityAnimated, getLoadingTargetView and setTopBarTitle use the fields set there, so they
 * depend on bindViews having run.
 */
package cn.callalin.android.mars.uicore.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.callalin.android.mars.uicore.adapter.topbar.TopBarCommonAdapter;
import cn.callalin.android.mars.uicore.view.topbarview.TopBarView;

public abstract class MarsBaseTopBarActivity extends MarsBaseActivity {
    public TopBarView topBarView = null;
    public TopBarCommonAdapter topBarAdapter;//topBar的adapter

    public FrameLayout containerView;//装载content的容器
    public ViewGroup contentView;//保存content的view

    public View loadingTargetView;//装载数据用的view

    public Animation inAnimation;
    public Animation outAnimation;

    /**
     * 根据viewId,可以获取装载View，默认父控件
     */
    public int getLoadingTargetId() {
        // 0 means no target: getLoadingTargetView then returns null, and the loading methods fall
        // back to contentView.
        return 0;
    }

    /**
     * 是否有动画，默认没有
     */
    public boolean isAnimate() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return 2131558808;
    }

    /**
     * 设置view的可见性，可见且isAnimate()为true时对contentView播放渐入动画
     *
     * @param view 期望变化的View
     */
    public void setVisibilityAnimated(View view, int visibility) {
        // The view animates only when it is being shown and isAnimate is true, and the fade-in
        // plays on contentView whatever view was passed. The else-if runs only when inAnimation is
        // null and clears a fade-out left on contentView. Hiding clears the view's animation so it
        // changes at once.
        if (visibility == View.VISIBLE) {
            if (isAnimate()) {
                if (inAnimation != null) {
                    contentView.startAnimation(inAnimation);
                } else if (this.contentView.getAnimation() == this.outAnimation) {
                    this.contentView.clearAnimation();
                }
            }
        } else {
            view.clearAnimation();
        }
        view.setVisibility(visibility);
    }

    public View getLoadingTargetView() {
        // The lookup result is cached; a lookup that returns null is not cached and is tried again
        // on the next call.
        if (loadingTargetView != null) {
            return loadingTargetView;
        } else {
            if (getLoadingTargetId() > 0) {
                loadingTargetView = findViewById(getLoadingTargetId());
                return loadingTargetView;
            } else {
                return null;
            }
        }
    }

    /**
     * 设置顶部topBar上的title
     *
     * @param title 文字
     */
    public void setTopBarTitle(String title) {
        // Does nothing before bindViews creates the adapter; notifyDataSetChanged rebuilds the bar
        // so the new title shows.
        if (topBarAdapter != null) {
            topBarAdapter.setTitle(title);
            topBarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindViews() {
        inAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        outAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        topBarAdapter = new TopBarCommonAdapter();
        topBarAdapter.setTitle(getTitle().toString());
        topBarView = (TopBarView) findViewById(2131364655);
        topBarView.setAdapter(topBarAdapter);

        containerView = (FrameLayout) findViewById(2131364656);
        // Inflated against the container for its layout params but not attached, then added at
        // index 0 so it sits beneath any other children of the container.
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(getLayoutId(), containerView, false);
        containerView.addView(contentView, 0);
    }
}
