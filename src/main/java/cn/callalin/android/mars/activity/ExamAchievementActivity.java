/*
 * Shows a paged list of students' mock exam results and opens a student's detail screen when a row
 * is tapped. Loading goes through ExamAchievementManager, which answers with onAchievementsLoaded
 * or onLoadFailed. A first page replaces the adapter data, or shows the empty view when it has no
 * rows, and later pages are appended. LoadMoreListView keeps the page size and current page and
 * requests the next page through onLoadMore. A local broadcast that a student was deleted triggers
 * a reload from page 1; its receiver is registered in afterViews and removed in onDestroy.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.ExamAchievementListAdapter;
import cn.callalin.android.mars.api.pojo.ExamAchievementItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.ExamAchievementManager;
import cn.callalin.android.mars.manager.impl.ExamAchievementManagerImpl;
import cn.callalin.android.mars.ui.ExamAchievementUI;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.view.LoadMoreListView;

public class ExamAchievementActivity extends MarsBaseTopBarBackUIActivity implements
        AdapterView.OnItemClickListener,
        ExamAchievementUI,
        LoadMoreListView.OnLoadMoreListener {

    LoadMoreListView listView;
    private ExamAchievementListAdapter adapter;
    ExamAchievementManager achievementPresenter;

    /**
     * Convenience launcher that needs no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ExamAchievementActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_exam_achievement;
    }

    @Override
    public void initViews() {
        listView = (LoadMoreListView) findViewById(R.id.lv_exam_achievement);
        // Text shown by the base class's no-data view when page 1 comes back empty.
        loadView.setNoDataMainMessage("学员在驾考宝典关注您后，TA的模拟考试成绩会自动呈现在这里");
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
    }

    @Override
    public void parseExtras(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        achievementPresenter = new ExamAchievementManagerImpl(this);
        adapter = new ExamAchievementListAdapter(this);
        listView.setAdapter(adapter);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.mars.ACTION_DELETE_STUDENT_SUCCESS");
        // Registered before the first load so a deletion broadcast arriving during loading still
        // triggers a reload.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(broadcastReceiver, intentFilter);

        showLoadingView();
        // The first request uses whatever page the list currently reports, together with its page
        // size.
        achievementPresenter.loadAchievements(listView.getPageSize(), listView.getCurrPage());
    }

    @Override
    public String getStatName() {
        return "模拟成绩";
    }

    @Override
    public void onAchievementsLoaded(PageModuleData<ExamAchievementItem> result) {
        // The page number in the response decides between replace and append, so a reload from
        // page 1 always drops stale rows.
        if (result.getPaging().getPage() == 1) {
            if (result.getData() == null || result.getData().size() == 0) {
                onLoadEmpty();
                showNoDataView();
            } else {
                onLoadSuccess();
                showContentView();
                adapter.setData(result.getData());
                adapter.notifyDataSetChanged();
            }
        } else {
            // Appended pages are not checked for emptiness; finishLoading below runs on every
            // successful response.
            adapter.appendData(result.getData());
            adapter.notifyDataSetChanged();
        }
        listView.finishLoading();
    }

    @Override
    public void onLoadFailed(boolean hasMore) {
        // When hasMore is true the whole screen switches to the network error view; otherwise only
        // the list's load-more footer is marked failed.
        if (hasMore) {
            showNetErrorView();
        } else {
            listView.failLoading();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ExamAchievementItem item = adapter.getItem(i);

        // Opens the detail screen with the item's id, the fixed value 1 and the student's name.
        StudentAchievementActivity.start(this, item.getId(), 1, item.getName());
    }

    @Override
    public void onLoadMore(int page) {
        achievementPresenter.loadAchievements(listView.getPageSize(), page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Reloads starting from the first page so the adapter data is replaced.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLoadingView();
            // Resets the list's page counter so it agrees with the page-1 request below.
            listView.setCurrPage(1);
            achievementPresenter.loadAchievements(listView.getPageSize(), 1);
        }
    };

    @Override
    public void onRetry() {
        // Retry repeats the load for the list's current page with the loading view shown.
        showLoadingView();
        achievementPresenter.loadAchievements(listView.getPageSize(), listView.getCurrPage());
    }
}
