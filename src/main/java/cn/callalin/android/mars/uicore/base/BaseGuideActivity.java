/*
 * Abstract full-screen guide that pages through the views from getPages in a ViewPager, with a
 * worm-animated PageIndicatorView. onCreate sets the layout and runs initPager. initPager wires an
 * optional skip button, requires at least one page, sets up the indicator and installs an adapter
 * over the page list. The indicator is hidden for a one-page guide and on the last page, unless
 * shouldKeepIndicator returns true. The back key does nothing on this screen.
 */
package cn.callalin.android.mars.uicore.base;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinActivity;

import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;

import java.util.List;

public abstract class BaseGuideActivity extends CallalinActivity {

    /**
     * 是否需要跳过按钮
     */
    public abstract boolean hasSkipButton();

    /**
     * Called once in initPager. Each returned view is added to the pager itself, so it must not
     * already have another parent.
     */
    public abstract List<View> getPages();

    /**
     * 跳过时执行的操作
     */
    public Runnable getSkipAction() {
        return null;
    }

    /**
     * 是否一直需要显示 页标
     */
    public boolean shouldKeepIndicator() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558789);
        initPager();
    }

    @Override
    public String getStatName() {
        return "引导页面";
    }

    private void initPager() {
        // The skip button is made visible and wired only when hasSkipButton returns true;
        // otherwise it stays as the layout defines it.
        if (hasSkipButton()) {
            View skipButton = findViewById(2131366072);
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getSkipAction is called at click time rather than at setup, so the value a
                    // subclass returns then is the one used.
                    ToastUtils.post(getSkipAction());
                }
            });
        }

        final PageIndicatorView indicator = (PageIndicatorView) findViewById(2131365082);
        ViewPager viewPager = (ViewPager) findViewById(2131368035);
        final List<View> pages = getPages();
        // Fails at once when CollectionUtils.isEmpty reports no pages, before the adapter is
        // created.
        if (CollectionUtils.isEmpty(pages)) {
            throw new IllegalArgumentException("Giving me one pager at least.");
        }
        indicator.setViewPager(viewPager);
        indicator.setAnimationType(AnimationType.WORM);
        // With three pages the indicator shows three dots. With one page it is made INVISIBLE,
        // which keeps its space in the layout.
        if (pages.size() > 1) {
            indicator.setCount(pages.size());
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The same view objects are used every time; destroyItem removes them and
                // instantiateItem adds them again, so no page is rebuilt.
                View itemView = pages.get(position);
                container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (shouldKeepIndicator()) {
                    return;
                }
                // With 4 pages, selecting position 3 hides the indicator, and going back to
                // position 2 shows it again.
                if (position == pages.size() - 1) {
                    indicator.setVisibility(View.INVISIBLE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
