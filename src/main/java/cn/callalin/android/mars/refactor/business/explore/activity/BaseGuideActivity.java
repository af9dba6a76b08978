/*
 * Supplies a full-screen paged guide: subclasses provide the page views, and initViews runs once
 * from onCreate to bind them to a ViewPager with a worm-animated page indicator. An optional skip
 * button hands the runnable from getSkipAction to ToastUtils.post. A page listener hides the
 * indicator on the last page unless shouldKeepIndicatorOnLast returns true. Back presses are
 * ignored, so leaving the guide is up to the subclass.
 */
package cn.callalin.android.mars.refactor.business.explore.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.util.List;

/**
 * 引导页基类，它提供了欢迎页面使用的大多数需求（获取{@link View}列表直接实例化为特定引导页），
 * 当前仅提供页面跳过功能的显示控制，具体跳过逻辑由实现类重写{@link #getSkipAction()}进行提供。
 */
public abstract class BaseGuideActivity extends CallalinActivity {
    /**
     * Called once during onCreate and must return at least one view, or initViews throws
     * IllegalArgumentException. Each view is added to and removed from the pager as pages scroll,
     * so every page needs its own view instance.
     */
    protected abstract List<View> getPageViews();

    protected abstract boolean showSkipButton();

    protected Runnable getSkipAction() {
        return null;
    }

    protected boolean shouldKeepIndicatorOnLast() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mars__activity_guide_base);
        initViews();
    }

    private void initViews() {
        if (showSkipButton()) {
            View skipBtn = findViewById(R.id.skip);
            skipBtn.setVisibility(View.VISIBLE);
            skipBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The skip action is fetched at click time and handed to ToastUtils.post
                    // rather than run directly on the click.
                    ToastUtils.post(getSkipAction());
                }
            });
        }
        final PageIndicatorView indicatorView = (PageIndicatorView) findViewById(R.id.page_indicator_view);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        final List<View> pageViews = getPageViews();
        if (CollectionUtils.isEmpty(pageViews)) {
            throw new IllegalArgumentException("Giving me one pager at least.");
        }
        indicatorView.setViewPager(viewPager);
        indicatorView.setAnimationType(AnimationType.WORM);
        // A single page needs no indicator, so it is made invisible; with more pages the indicator
        // gets the page count, so five views give five positions.
        if (pageViews.size() > 1) {
            indicatorView.setCount(pageViews.size());
        } else {
            indicatorView.setVisibility(View.INVISIBLE);
        }
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the stored view itself, so isViewFromObject can compare by identity and
                // destroyItem can remove that same instance. The list keeps the view so it can be
                // added again when its page comes back into range.
                View view = pageViews.get(position);
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!shouldKeepIndicatorOnLast()) {
                    // With five pages, selecting position 4 hides the indicator, and going back to
                    // any of positions 0 to 3 shows it again.
                    if (position == pageViews.size() - 1) {
                        indicatorView.setVisibility(View.INVISIBLE);
                    } else {
                        indicatorView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // 不可被用户取消
    }

    @Override
    public String getStatName() {
        return "引导页面";
    }
}
