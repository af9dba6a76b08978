package cn.callalin.android.mars.uicore.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.rd.PageIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The guide pager: its pages, the indicator that hides on the last page, and the skip button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class BaseGuideActivityTest {

    public static class Guide extends BaseGuideActivity {
        static boolean skipped;

        @Override
        public boolean hasSkipButton() {
            return true;
        }

        @Override
        public List<View> getPages() {
            List<View> pages = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                pages.add(new View(this));
            }
            return pages;
        }

        @Override
        public Runnable getSkipAction() {
            return new Runnable() {
                @Override
                public void run() {
                    skipped = true;
                }
            };
        }
    }

    @Test
    public void pagesIndicatorAndSkip() {
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        PageIndicatorView indicator = guide.findViewById(R.id.page_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, indicator.getVisibility());

        pager.setCurrentItem(2);
        assertEquals(View.INVISIBLE, indicator.getVisibility());

        guide.findViewById(R.id.skip_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Guide.skipped);
    }
}
