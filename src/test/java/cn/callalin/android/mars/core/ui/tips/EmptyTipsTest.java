package cn.callalin.android.mars.core.ui.tips;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.core.ui.tips.utils.EmptyTipsUtils;
import cn.callalin.android.ui.framework.view.EmptyView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The empty overlay: it covers a view, a tap on it asks to refresh, and hiding it shows the view again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class EmptyTipsTest {

    @Test
    public void emptyOverlayCoversRefreshesAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View content = new View(activity);
        root.addView(content);
        activity.setContentView(root);
        final int[] refreshes = new int[1];

        EmptyTipsUtils.showEmptyWithText(content, "暂无学员", new EmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        EmptyView empty = findEmpty(root);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNotEquals(View.VISIBLE, content.getVisibility());

        empty.performClick();
        assertEquals(1, refreshes[0]);

        EmptyTipsUtils.hideEmpty(content);
        assertEquals(View.VISIBLE, content.getVisibility());
    }

    private static EmptyView findEmpty(View view) {
        if (view instanceof EmptyView) {
            return (EmptyView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EmptyView found = findEmpty(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
