package app.scrollfix;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps a pager nested in scrolling content from fighting its parent: no overscroll glow, and the
 * parent may not steal a horizontal drag once the pager has started it.
 */
public final class ScrollFixer {

    private ScrollFixer() {
    }

    public static void fix(Context context, final ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (viewPager.getParent() != null) {
                    viewPager.getParent().requestDisallowInterceptTouchEvent(state != ViewPager.SCROLL_STATE_IDLE);
                }
            }
        });
    }
}
