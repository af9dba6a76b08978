/*
 * Base for paged guide screens. Subclasses supply the page views and decide whether a skip button
 * appears; onCreate then builds a ViewPager over those views with a worm-animated page indicator.
 * The indicator is hidden when there is only one page, and also on the last page unless
 * shouldKeepIndicator returns true. Back presses are ignored, so leaving the guide depends on the
 * skip action or on the subclass's pages.
 */
package cn.callalin.android.mars.uicore.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.mars.R;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.util.List;

public abstract class BaseGuideActivity extends CallalinActivity {
    /**
     * The default is null. Whatever this returns when skip is tapped is posted through
     * HandlerUtils.
     */
    protected Runnable getSkipAction() {
        return null;
    }

    protected abstract boolean hasSkipButton();

    /**
     * Intentionally empty, so the back key does nothing on guide screens.
     */
    @Override
    public void onBackPressed() {}

    /**
     * Returning true leaves the indicator's visibility untouched while paging; by default the
     * indicator is hidden on the last page.
     */
    protected boolean shouldKeepIndicator() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mars__activity_guide_base);
        setupPager();
    }

    protected abstract List<View> createPageViews();

    /**
     * Looks up views from the guide layout, so it must run after setContentView, as onCreate does.
     */
    private void setupPager() {
        if (hasSkipButton()) {
            View skip = findViewById(R.id.skip);
            skip.setVisibility(View.VISIBLE);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getSkipAction is called at tap time, so a subclass can return a different
                    // action depending on current state.
                    HandlerUtils.post(getSkipAction());
                }
            });
        }

        PageIndicatorView pageIndicatorView = (PageIndicatorView) findViewById(R.id.page_indicator_view);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        // The list is captured once and read later by the adapter and the page listener. Changes
        // made to it afterwards are not announced to the adapter.
        final List<View> pageViews = createPageViews();
        // An empty page list throws immediately, so a guide needs at least one page.
        if (CollectionUtils.isEmpty(pageViews)) {
            throw new IllegalArgumentException("Giving me one pager at least.");
        }
        pageIndicatorView.setViewPager(viewPager);
        pageIndicatorView.setAnimationType(AnimationType.WORM);
        // With one page there is nothing to indicate. INVISIBLE hides the indicator but keeps its
        // layout space.
        if (pageViews.size() > 1) {
            pageIndicatorView.setCount(pageViews.size());
        } else {
            pageIndicatorView.setVisibility(View.INVISIBLE);
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page's View itself is the key the pager tracks, which is why
                // isViewFromObject compares by identity.
                View pageView = pageViews.get(position);
                container.addView(pageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return pageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Detaching the view lets it be added again when the page comes back, since a View
                // can only have one parent.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!shouldKeepIndicator()) {
                    // For example, with 3 pages, selecting position 2 hides the indicator and
                    // returning to position 1 shows it again.
                    if (position == (pageViews.size() - 1)) {
                        pageIndicatorView.setVisibility(View.INVISIBLE);
                    } else {
                        pageIndicatorView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public String getStatName() {
        return "引导页面";
    }
}
