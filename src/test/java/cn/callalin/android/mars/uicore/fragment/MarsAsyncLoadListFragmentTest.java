package cn.callalin.android.mars.uicore.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.ListAdapter2;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A list page: a failed first page offers a retry, and a pull down loads the first page again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class MarsAsyncLoadListFragmentTest {

    public static class Item implements BaseModel {
        final String name;

        Item(String name) {
            this.name = name;
        }
    }

    /** Each request gets the next answer; null fails. */
    public static class ItemListFragment extends MarsAsyncLoadListFragment<Item> {
        final List<List<Item>> answers = new ArrayList<>();
        int requests;

        @Override
        public PageFetcher<Item> createDataSource() {
            return new PageFetcher<Item>() {
                @Override
                protected List<Item> fetch(PageModel pageModel) {
                    pageModel.setHasMore(false);
                    return answers.get(requests++);
                }
            };
        }

        @Override
        public ListAdapter2<Item> createAdapter() {
            return new ListAdapter2<Item>() {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView text = new TextView(parent.getContext());
                    text.setText(getItem(position).name);
                    return text;
                }
            };
        }
    }

    private static void settle(ItemListFragment fragment) throws InterruptedException {
        for (long i = 0, end = ScreenSteps.deadline(); i < 5 || (fragment.ensurePageLoader().isLoading() && System.currentTimeMillis() < end); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String names(ItemListFragment fragment) {
        StringBuilder names = new StringBuilder();
        for (Item item : fragment.adapter.getData()) {
            names.append(item.name);
        }
        return names.toString();
    }

    @Test
    public void aFailedFirstPageOffersRetryAndAPullDownReloads() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ItemListFragment fragment = new ItemListFragment();
        fragment.answers.addAll(Arrays.asList(null, Arrays.asList(new Item("a"), new Item("b")), Arrays.asList(new Item("c"))));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(fragment);

        TextView label = fragment.loadingContainer.findViewById(R.id.label);
        assertEquals("暂无内容", label.getText().toString());

        ((View) label.getParent()).performClick();
        settle(fragment);
        assertEquals("ab", names(fragment));
        assertEquals(View.GONE, fragment.loadingContainer.getVisibility());

        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {100, 150, 700, 700};
        for (int i = 0; i < actions.length; i++) {
            fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 240, ys[i], 0));
        }
        settle(fragment);
        assertEquals(3, fragment.requests);
        assertEquals("c", names(fragment));
        assertEquals(false, fragment.refreshing);
    }

    @Test
    public void aPullDownThatFailsLetsTheNextPullReload() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ItemListFragment fragment = new ItemListFragment();
        fragment.answers.addAll(Arrays.asList(Arrays.asList(new Item("a")), null, Arrays.asList(new Item("b"))));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(fragment);

        pullDown(fragment);
        assertEquals(false, fragment.refreshing);
        pullDown(fragment);
        assertEquals(3, fragment.requests);
        assertEquals("b", names(fragment));
    }

    private static void pullDown(ItemListFragment fragment) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {100, 150, 700, 700};
        for (int i = 0; i < actions.length; i++) {
            fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 240, ys[i], 0));
        }
        settle(fragment);
    }
}
