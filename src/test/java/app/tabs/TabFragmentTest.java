package app.tabs;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tab page as the coach screens build one: tabs from TabInfo, a tap on a tab shows its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabFragmentTest {

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getContext());
            text.setText(getArguments().getString("name"));
            return text;
        }
    }

    public static class TwoTabs extends TabFragment {
        @Override
        public List<TabInfo> getFragmentInfos() {
            return Arrays.asList(tab("students", "学员"), tab("exams", "考试"));
        }

        @Override
        public void onStartLoading() {
        }

        static TabInfo tab(String id, String name) {
            Bundle args = new Bundle();
            args.putString("name", name);
            return new TabInfo(new PagerSlidingTabStrip.Tab(id, name), Page.class, args);
        }
    }

    @Test
    public void tappingATabShowsItsPage() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        LinearLayout root = new LinearLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        TwoTabs fragment = new TwoTabs();
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), fragment).commitNow();
        ShadowLooper.idleMainLooper();

        PagerSlidingTabStrip strip = fragment.getTabStrip();
        LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("考试", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(0, fragment.getCurrentItem());

        tabs.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, fragment.getCurrentItem());
        assertEquals("exams", fragment.getTabIdAt(fragment.getCurrentItem()));
        assertEquals(1, fragment.indexOfTab("exams"));
        Fragment shown = fragment.getPrimaryFragment();
        assertTrue(shown.isAdded());
        assertEquals("考试", ((TextView) shown.getView()).getText().toString());
    }
}
