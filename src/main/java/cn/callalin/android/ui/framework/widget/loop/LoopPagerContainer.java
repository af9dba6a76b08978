package cn.callalin.android.ui.framework.widget.loop;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A pager that turns its pages by itself while looping: every few seconds to the next page, and
 * after the last one back to the first when the adapter was set to loop.
 */
public class LoopPagerContainer extends FrameLayout {

    public static final long LOOP_INTERVAL_MS = 3000;

    private ViewPager viewPager;
    private boolean loop;
    private boolean looping;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            ViewPager viewPager = getViewPager();
            PagerAdapter adapter = viewPager.getAdapter();
            if (!looping || adapter == null || adapter.getCount() < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                if (!loop) {
                    looping = false;
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next, next != 0);
            postDelayed(this, LOOP_INTERVAL_MS);
        }
    };

    public LoopPagerContainer(Context context) {
        this(context, null);
    }

    public LoopPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The ViewPager that the layout puts inside, or else one of its own.
    public ViewPager getViewPager() {
        for (int i = 0; viewPager == null && i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                viewPager = (ViewPager) getChildAt(i);
            }
        }
        if (viewPager == null) {
            viewPager = new ViewPager(getContext());
            addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter, boolean loop) {
        this.loop = loop;
        getViewPager().setAdapter(adapter);
    }

    public void startLoop() {
        stopLoop();
        looping = true;
        postDelayed(nextPage, LOOP_INTERVAL_MS);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (looping) {
            postDelayed(nextPage, LOOP_INTERVAL_MS);
        }
    }
}
