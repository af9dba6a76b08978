/*
 * Lists the training field's courses page by page and lets the user add one from the top bar.
 * afterViews creates TrainFieldCoursePresenter and the adapter, hides the list behind a loading
 * view and requests the first page. The presenter answers through the CourseListView callbacks,
 * and the first-page and end-of-list results are applied after a 500 ms delay through runnables.
 * The add action opens TrainFieldPublishRecruitInfoActivity with request code 121, and a
 * successful return resets the page state and reloads.
 */
package cn.callalin.android.mars.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.TrainFieldCourseAdapter;
import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.impl.TrainFieldCoursePresenter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarUIActivity;
import cn.callalin.android.mars.uicore.topbar.adapter.TopBarAdapter;
import cn.callalin.android.mars.uicore.view.LoadMoreListView;
import cn.callalin.android.mars.view.CourseListView;
import cn.callalin.android.mars.vo.OperateAction;
import cn.callalin.android.mars.vo.PublishSourceType;

/**
 * 训练场课程列表
 *
 */
public class TrainFieldCourseListActivity extends MarsBaseTopBarUIActivity implements View.OnClickListener, CourseListView {

    LoadMoreListView courseListView;

    TrainFieldCoursePresenter courseListPresenter;
    TrainFieldCourseAdapter courseAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_train_field_course_list;
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        // The right-hand text and setActionEnabled are reached through casts to TopBarAdapter, so
        // topBarAdapter must stay this type.
        topBarAdapter = new TopBarAdapter();
        topBarAdapter.setTitle("招生信息");
        ((TopBarAdapter) topBarAdapter).setRightText("添加");
        topBar.setAdapter(topBarAdapter);
    }

    @Override
    public void initViews() {
        courseListView = (LoadMoreListView) findViewById(R.id.course_list_view);
    }

    @Override
    public void onPageLoaded() {
        topBarAdapter.setBackClickListener(this);
        topBarAdapter.setActionClickListener(this);
        // Reaching the end of the list calls CourseLoadMoreListener, and item taps go to
        // CourseItemClickListener; both are given this activity.
        courseListView.setOnLoadMoreListener(new CourseLoadMoreListener(this));
        courseListView.setOnItemClickListener(new CourseItemClickListener(this));
    }

    @Override
    public void onRestoreState(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        courseListPresenter = new TrainFieldCoursePresenter(this);
        // The adapter gets the presenter as well as this activity.
        courseAdapter = new TrainFieldCourseAdapter(this, courseListPresenter);
        courseListView.setAutoLoadMore(true);
        onPublishStart();
        showLoadingView();
        courseListPresenter.loadCourses();
    }

    @Override
    public void onLoadFailed() {
        // A failed first load keeps the list hidden and shows the error view; onPageReady runs the
        // same loading steps as afterViews.
        onPublishStart();
        showErrorView();
    }

    @Override
    public void onMoreCoursesLoaded(PageModuleData<TrainFieldCourseItem> data) {
        // Later pages are appended to the adapter's data, and finishLoading then ends the
        // load-more indicator so another page can be requested.
        courseAdapter.appendData(data.getData());
        courseAdapter.notifyDataSetChanged();
        courseListView.finishLoading();
    }

    @Override
    public void onLoadMoreFailed() {
        courseListView.failLoading();
    }

    @Override
    public void onCoursesLoaded(PageModuleData<TrainFieldCourseItem> data) {
        // The first page is not applied here; it goes to CourseLoadRunnable after a 500 ms delay
        // through CallalinConfig.postDelayed.
        CallalinConfig.postDelayed(new CourseLoadRunnable(this, data), 500L);
    }

    /**
     * Add stays enabled for 0 to 2 courses and is disabled from 3 upward; for example, a count of
     * 3 disables it.
     */
    final void updateAddButton(int count) {
        if (count >= 3) {
            ((TopBarAdapter) topBarAdapter).setActionEnabled(false);
        } else {
            ((TopBarAdapter) topBarAdapter).setActionEnabled(true);
        }
    }

    @Override
    public void onLoadFinished(Boolean isFinished) {
        // Uses the same 500 ms delay as onCoursesLoaded, passing the finished flag to
        // LoadMoreFinishRunnable.
        CallalinConfig.postDelayed(new LoadMoreFinishRunnable(this, isFinished), 500L);
    }

    @Override
    public void onPublishEnd() {
        super.onPublishEnd();
        courseListView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "招生信息页面";
    }

    @Override
    public void onPageReady() {
        onPublishStart();
        showLoadingView();
        courseListPresenter.loadCourses();
    }

    @Override
    public void onPublishStart() {
        super.onPublishStart();
        courseListView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mars__topbar_back_image_view) {
            finish();
        } else if (v.getId() == R.id.mars__topbar_action_text_view) {
            // 121 is the request code that onActivityResult checks.
            TrainFieldPublishRecruitInfoActivity.start(this, PublishSourceType.NORMAL, OperateAction.ADD, 121);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the add screen reloads the list, and resetPageState is
        // called before loadCourses.
        if (requestCode == 121 && resultCode == RESULT_OK) {
            resetPageState();
            courseListPresenter.loadCourses();
        }
    }
}
