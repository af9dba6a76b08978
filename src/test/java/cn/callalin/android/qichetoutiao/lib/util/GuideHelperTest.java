package cn.callalin.android.qichetoutiao.lib.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.qichetoutiao.lib.R;

/** The news guides cover the screen one after another: each tap takes one off and shows the next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class GuideHelperTest {

    @Test
    public void eachTapShowsTheNextGuideUntilTheLastIsGone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        GuideHelper helper = new GuideHelper(
                new int[]{R.drawable.ic_back_content_dark, R.drawable.ic_back_content_white},
                new int[][]{{40, 40}, {40, 40}}, new View[]{anchor, anchor},
                new GuideHelper.AlignType[]{GuideHelper.AlignType.TOP_LEFT, GuideHelper.AlignType.BOTTOM_RIGHT},
                new int[][]{{0, 0}, {0, 0}});

        helper.showCurrent();
        assertEquals(before + 1, decor.getChildCount());
        decor.getChildAt(before).performClick();
        assertEquals(1, helper.currentIndex);
        assertEquals(before + 1, decor.getChildCount());
        decor.getChildAt(before).performClick();
        assertEquals(before, decor.getChildCount());
    }
}
