package cn.callalin.android.ui.framework.widget.tab;

import android.app.Application;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Tabs come from the adapter's TabProvider; a click turns the page unless an interceptor throws. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PagerSlidingTabStripTest {

    static class TabAdapter extends PagerAdapter implements PagerSlidingTabStrip.TabProvider {
        final PagerSlidingTabStrip.Tab[] tabs;

        TabAdapter(PagerSlidingTabStrip.Tab... tabs) {
            this.tabs = tabs;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = new View(container.getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public PagerSlidingTabStrip.Tab getTabForId(String id) {
            return null;
        }

        @Override
        public PagerSlidingTabStrip.Tab getTabForPosition(int position) {
            return tabs[position];
        }

        @Override
        public String getTabIdForPosition(int position) {
            return tabs[position].getId();
        }

        @Override
        public int getPositionForTabId(String id) {
            return -1;
        }
    }

    @Test
    public void clickTurnsThePageUnlessIntercepted() {
        Application context = RuntimeEnvironment.getApplication();
        TextView custom = new TextView(context);
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new TabAdapter(new PagerSlidingTabStrip.Tab("all", "全部"), new PagerSlidingTabStrip.Tab("mine", custom)));
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context);
        strip.setViewPager(pager);
        final int[] clicked = {-1};
        strip.setOnTabClickListener(new PagerSlidingTabStrip.OnTabClickListener() {
            @Override
            public void onClick(int index, View v) {
                clicked[0] = index;
            }
        });

        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals("全部", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertSame(custom, tabs.getChildAt(1));

        custom.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, clicked[0]);

        strip.setInterceptor(new PagerSlidingTabStrip.Interceptor() {
            @Override
            public void intercept(int index, View v) throws Exception {
                throw new Exception("login first");
            }
        });
        tabs.getChildAt(0).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, clicked[0]);
    }
}
