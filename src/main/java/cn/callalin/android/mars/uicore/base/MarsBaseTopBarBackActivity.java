/*
 * Same shell as MarsBaseTopBarActivity, but the top bar uses a TopBarBackTitleAdapter whose back
 * image finishes the activity. This class declares its own fields under the parent's names and
 * overrides every parent method that reads them. As a result bindViews, setVisibilityAnimated,
 * getLoadingTargetView and setTopBarTitle all work on this class's fields. init adds an
 * onPageLoaded step after afterViews.
 */
package cn.callalin.android.mars.uicore.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleAdapter;
import cn.callalin.android.mars.uicore.view.topbarview.TopBarView;

public abstract class MarsBaseTopBarBackActivity extends MarsBaseTopBarActivity {
    /**
     * Looked up by id in bindViews; null when the shell has no such view.
     */
    public View backView;//放置返回键

    @Override
    public int getContentLayoutId() {
        return 2131558808;
    }

    /**
     * 根据viewId,可以获取装载View，默认父控件
     */
    @Override
    public int getLoadingTargetId() {
        return 0;
    }

    /**
     * 是否有动画，默认没有
     */
    @Override
    public boolean isAnimate() {
        return false;
    }

    /**
     * 设置view的可见性，可见且isAnimate()为true时对contentView播放渐入动画
     *
     * @param view 期望变化的View
     */
    @Override
    public void setVisibilityAnimated(View view, int visibility) {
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


    @Override
    public View getLoadingTargetView() {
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
    @Override
    public void setTopBarTitle(String title) {
        if (topBarAdapter != null) {
            topBarAdapter.setTitle(title);
            topBarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * These fields hide the parent's fields of the same names. Code that sees this activity as a
     * MarsBaseTopBarActivity reads the parent's fields, which stay null because the parent's
     * bindViews is not called.
     */
    public TopBarBackTitleAdapter topBarAdapter;//topBar的adapter
    public TopBarView topBarView = null;
    public FrameLayout containerView;//装载content的容器
    public ViewGroup contentView;//保存content的view
    public View loadingTargetView;//装载数据用的view
    public Animation inAnimation;
    public Animation outAnimation;


    @Override
    public void bindViews() {
        inAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        outAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        topBarAdapter = new TopBarBackTitleAdapter();
        topBarAdapter.setTitle(getTitle().toString());
        topBarView = (TopBarView) findViewById(2131364655);
        topBarView.setAdapter(topBarAdapter);
        backView = findViewById(2131362995);
        containerView = (FrameLayout) findViewById(2131364656);
        contentView = (ViewGroup) LayoutInflater.from(this).inflate(getLayoutId(), containerView, false);
        containerView.addView(contentView, 0);

        // A tap on the top bar's back image closes this activity.
        topBarAdapter.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // The first version's screens bind their page in onPageLoaded once afterViews has run.
    @Override
    public void init() {
        // super.init runs afterViews first, then onPageLoaded. onActivityResult calls init after a
        // successful login, so both run again at that point.
        super.init();
        onPageLoaded();
    }

    public void onPageLoaded() {
    }
}
