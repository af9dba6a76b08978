/*
 * Puts each screen inside a shared frame that holds a TopBarView and a container.
 * getContentLayoutId makes MarsBaseActivity set that frame as the content view, and bindViews then
 * inflates the subclass layout from getLayoutId into the container. The bar is driven by a
 * TopBarCommonAdapter titled with the activity title. setViewVisibility can fade content in when
 * isAnimate returns true.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.callalin.android.mars.uicore.adapter.topbar.TopBarCommonAdapter;
import cn.callalin.android.mars.uicore.view.topbarview.TopBarView;

/**
 * 需要自定义标题栏的基类
 */
public abstract class MarsBaseTopBarActivity extends MarsBaseActivity {
    public FrameLayout containerView;
    public TopBarView topBarView = null;
    public TopBarCommonAdapter topBarAdapter;
    public Animation inAnimation;
    public Animation outAnimation;
    public View bottomView;
    // the line under the bar, also read as backView
    public View topBarDivider;
    public View backView;

    /**
     * 设置页面标题
     */
    public void setTopBarTitle(String title) {
        // Does nothing until bindViews has created the adapter.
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
        bottomView = findViewById(2131362995);
        topBarDivider = backView = bottomView;
        containerView = (FrameLayout) findViewById(2131364656);
        // Inflated with the container as parent but not attached, then added at index 0 so views
        // already in the container draw in front of it.
        contentView = (ViewGroup) LayoutInflater
                .from(this).inflate(getLayoutId(), containerView, false);
        containerView.addView(contentView, 0);
    }

    /**
     * 查找并缓存额外的视图
     */
    public View getExtraView() {
        // The first non-null lookup is cached; a null result is not, so the lookup repeats on
        // later calls.
        if (extraView != null) {
            return extraView;
        } else if (getExtraViewId() > 0) {
            extraView = findViewById(getExtraViewId());
            return extraView;
        }
        return null;
    }

    public int getExtraViewId() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return 2131559060;
    }

    public View extraView;

    /**
     * 显示内容时是否播放动画
     */
    public boolean isAnimate() {
        return false;
    }

    /**
     * Visibility is applied at the end in every case; isAnimate decides whether showing also
     * starts the fade loaded in bindViews.
     */
    public void setViewVisibility(View view, int visibility) {
        if (visibility == View.VISIBLE) {
            if (isAnimate()) {
                if (inAnimation != null) {
                    contentView.startAnimation(inAnimation);
                } else if (contentView.getAnimation() == outAnimation) {
                    contentView.clearAnimation();
                }
            }
        } else {
            // Hiding first clears any animation running on the view.
            view.clearAnimation();
        }
        view.setVisibility(visibility);
    }

    public ViewGroup contentView;


}
