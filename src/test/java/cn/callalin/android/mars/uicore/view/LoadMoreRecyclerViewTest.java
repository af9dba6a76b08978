package cn.callalin.android.mars.uicore.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.mars.CoreTestApplication;

import static org.junit.Assert.assertEquals;

/** Loading more: scrolling to the last row asks once while one load runs, and never when there is no more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class LoadMoreRecyclerViewTest {

    @Test
    public void scrollToTheEndLoadsOnceAndNotWithoutMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreRecyclerView list = new LoadMoreRecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("学员 " + position);
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        final int[] loads = new int[1];
        list.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        RecyclerView recycler = list.getRecyclerView();
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 800);

        recycler.scrollBy(0, 5000);
        recycler.scrollBy(0, 10);
        assertEquals(1, loads[0]);
        assertEquals(View.VISIBLE, list.loadingLayout.getVisibility());

        list.resetLoadMore();
        list.setHasMore(false);
        recycler.scrollBy(0, -10);
        recycler.scrollBy(0, 10);
        assertEquals(1, loads[0]);
    }
}
