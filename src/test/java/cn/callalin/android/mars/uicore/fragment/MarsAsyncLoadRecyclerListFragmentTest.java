package cn.callalin.android.mars.uicore.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.ShadowGifDrawable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;
import cn.callalin.android.mars.CoreTestApplication;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.ScreenSteps;
import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;
import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.BaseModel;

/** A paged list shows its first page, loads the next one on a pull up, and says when no more follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class, shadows = ShadowGifDrawable.class,
        instrumentedPackages = "pl.droidsonroids.gif")
public class MarsAsyncLoadRecyclerListFragmentTest {

    public static class Item implements BaseModel {
        final String name;

        Item(String name) {
            this.name = name;
        }
    }

    /** Two items a page; the server says the second page is the last; null pages fail. */
    public static class ItemListFragment extends MarsAsyncLoadRecyclerListFragment<Item> {
        final List<List<Item>> pages = new ArrayList<>();

        @Override
        public PageModel.PageMode getMode() {
            return PageModel.PageMode.PAGE;
        }

        @Override
        public int getPageSize() {
            return 2;
        }

        @Override
        public PageFetcher<Item> createDataSource() {
            return new PageFetcher<Item>() {
                @Override
                protected List<Item> fetch(PageModel pageModel) {
                    pageModel.setHasMore(pageModel.getPage() < pages.size());
                    return pages.get(pageModel.getPage() - 1);
                }
            };
        }

        @Override
        public BaseItemAdapter<Item> createAdapter() {
            return new BaseItemAdapter<Item>() {
                @Override
                protected PresenterView createView(ViewGroup parent, int viewType) {
                    final TextView text = new TextView(parent.getContext());
                    return new PresenterView() {
                        @Override
                        public View getView() {
                            return text;
                        }
                    };
                }

                @Override
                protected BasePresenter2 createPresenter(PresenterView view, int viewType) {
                    return new BasePresenter2<PresenterView, Item>(view) {
                        @Override
                        public void bind(Item item) {
                            ((TextView) view.getView()).setText(item.name);
                        }
                    };
                }
            };
        }
    }

    private static ItemListFragment show(List<Item>... pages) throws InterruptedException {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ItemListFragment fragment = new ItemListFragment();
        fragment.pages.addAll(Arrays.asList(pages));
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(fragment);
        return fragment;
    }

    private static void settle(ItemListFragment fragment) throws InterruptedException {
        for (long i = 0, end = ScreenSteps.deadline(); i < 5 || (fragment.getLoader().isLoading() && System.currentTimeMillis() < end); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = fragment.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {700, 650, 100, 100};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 240, ys[i], 0));
        }
    }

    @Test
    public void pullingUpLoadsTheNextPageAndTheFooterSaysNoMore() throws Exception {
        ItemListFragment fragment = show(Arrays.asList(new Item("a"), new Item("b")), Arrays.asList(new Item("c")));
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());

        pullUp(fragment.refreshLayout);
        settle(fragment);

        assertEquals(3, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("c", fragment.listAdapter.getItem(2).name);
        TextView footerTitle = fragment.refreshLayout.findViewById(R.id.title);
        assertEquals("没有更多数据了", footerTitle.getText().toString());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyView() throws Exception {
        ItemListFragment fragment = show(new ArrayList<Item>());
        TextView empty = fragment.loadingContainer.findViewById(R.id.loading_empty_text);
        assertEquals("暂无数据", empty.getText().toString());
        assertEquals(View.VISIBLE, fragment.loadingContainer.getVisibility());
    }

    @Test
    public void aFirstPageThatFailedOfflineShowsOnceARetryLoadsIt() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ItemListFragment fragment = show((List<Item>) null);
        fragment.pages.set(0, Arrays.asList(new Item("a"), new Item("b")));

        fragment.loadingContainer.findViewById(R.id.btn_retry).performClick();
        settle(fragment);

        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());
    }
}
