/*
 * Shows the user's ranking page: a header of paged rankings, a numbered list of permanent tasks
 * and a grid of deduction records. Loading starts when the lazy fragment begins loading or on a
 * swipe refresh. Each load cancels the running task and starts a new background fetch. On return,
 * a null result shows a retryable error view; otherwise the model is stored and rendered. The
 * header pager listener reads the stored model to show the task description for the selected page.
 */
package cn.callalin.android.mars.refactor.business.ranking.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.WebViewUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.ranking.http.RankingHttpHelper;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.MyRankPageModel;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.RecordItemModel;
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.MyRankingHeaderPresenter;
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.MyRankingItemPresenter;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MyRankHeaderView;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.MyRankingItemView;
import cn.callalin.android.mars.refactor.business.ranking.view.RecordItemLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import fragment.LazyLoadFragment;
import cn.callalin.android.ui.framework.task.AsyncTaskUtils;
import cn.callalin.android.ui.framework.tips.TipsType;
import cn.callalin.android.ui.framework.tips.helper.TipsHelper;
import cn.callalin.android.ui.framework.view.EmptyView;

public class MyRankingFragment extends LazyLoadFragment {
    /**
     * View references bound once in initView from the inflated layout.
     */
    private SwipeRefreshLayout refreshLayout;
    private MyRankHeaderView rankHeaderView;
    private TextView taskDescText;
    private LinearLayout taskDescLayout;
    private LinearLayout taskContainer;
    private TextView rankRuleText;
    private LinearLayout recordContainer;
    private LinearLayout recordLayout;

    private MyRankingHeaderPresenter headerPresenter;
    private GetMyRankPageModelTask rankTask;
    /**
     * The last model that loaded successfully; a failed fetch leaves the previous one in place,
     * and the pager listener reads it.
     */
    private MyRankPageModel rankPageModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_my_ranking;
    }

    @Override
    public void onStartLoading() {
        initData();
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        // Order matters: views must be found before the header presenter wraps rankHeaderView, and
        // before listeners are attached to refreshLayout, rankRuleText and the presenter.
        initView();
        initHeaderPresenter();
        bindListeners();
    }

    private void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        refreshLayout.setColorSchemeResources(R.color.mars__primary_color);
        rankHeaderView = (MyRankHeaderView) findViewById(R.id.rank_header);
        taskDescText = (TextView) findViewById(R.id.task_desc);
        taskDescLayout = (LinearLayout) findViewById(R.id.task_desc_layout);
        taskContainer = (LinearLayout) findViewById(R.id.task_container);
        rankRuleText = (TextView) findViewById(R.id.rank_rule);
        recordContainer = (LinearLayout) findViewById(R.id.record_container);
        recordLayout = (LinearLayout) findViewById(R.id.record_layout);
    }

    private void initHeaderPresenter() {
        headerPresenter = new MyRankingHeaderPresenter(rankHeaderView);
    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe refresh reruns the full load, including the loading tips.
                initData();
            }
        });
        rankRuleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ranking rules page in a web view.
                WebViewUtils.openUrl(getContext(), "http://share.example/activity/iteration67/main/rules.html");
            }
        });
        headerPresenter.setOnHeaderPagerSelectListener(new MyRankingHeaderPresenter.OnHeaderPagerSelectListener() {
            @Override
            public void onPagerSelected(int position) {
                // Page 0 shows the city ranking, any other page the driving school ranking
                String taskDesc;
                if (position == 0) {
                    taskDesc = rankPageModel.getCityRank().getTaskDesc();
                } else {
                    taskDesc = rankPageModel.getJiaxiaoRank().getTaskDesc();
                }
                // An empty description hides the whole description block instead of showing a
                // blank line.
                if (StringUtils.isEmpty(taskDesc)) {
                    taskDescLayout.setVisibility(View.GONE);
                } else {
                    taskDescLayout.setVisibility(View.VISIBLE);
                    taskDescText.setText(taskDesc);
                }
            }
        });
    }

    private void initData() {
        // The loading tips cover the content until onPostExecute hides them.
        TipsHelper.showTips(contentView, TipsType.LOADING);
        // The previous task, null on the first load, is passed to cancel before a new task
        // replaces it. A fresh instance is needed because an AsyncTask can execute only once.
        AsyncTaskUtils.cancel(rankTask);
        rankTask = new GetMyRankPageModelTask();
        rankTask.execute();
    }

    private void renderModel(MyRankPageModel pageModel) {
        headerPresenter.renderRank(pageModel);

        // Both containers are cleared before rendering, so repeated loads replace rows instead of
        // appending to them.
        taskContainer.removeAllViews();
        if (!CollectionUtils.isEmpty(pageModel.getPermanentTaskList())) {
            for (int i = 0; i < pageModel.getPermanentTaskList().size(); i++) {
                MyRankPageModel.PermanentTask taskModel = pageModel.getPermanentTaskList().get(i);
                // Tasks are numbered from 1: the task at position 2 gets index 3.
                taskModel.setIndex(i + 1);
                MyRankingItemView itemView = MyRankingItemView.inflate(getContext());
                MyRankingItemPresenter itemPresenter = new MyRankingItemPresenter(itemView);
                itemPresenter.bindTaskItem(taskModel);
                taskContainer.addView(itemView);
            }
        }

        recordContainer.removeAllViews();
        if (!CollectionUtils.isEmpty(pageModel.getDeductionList())) {
            recordLayout.setVisibility(View.VISIBLE);
            // Records are shown two per row
            for (int i = 0; i < pageModel.getDeductionList().size(); i += 2) {
                RecordItemModel leftModel = pageModel.getDeductionList().get(i);
                RecordItemModel rightModel = null;
                if (i + 1 < pageModel.getDeductionList().size()) {
                    rightModel = pageModel.getDeductionList().get(i + 1);
                }
                RecordItemLayout itemLayout = RecordItemLayout.inflate(getContext());
                itemLayout.bindRecords(leftModel, rightModel);
                recordContainer.addView(itemLayout);
            }
        }else {
            // With no records, the whole record section is hidden.
            recordLayout.setVisibility(View.GONE);
        }
    }

    private class GetMyRankPageModelTask extends AsyncTask<Void, Void, MyRankPageModel> {
        @Override
        protected MyRankPageModel doInBackground(Void... voids) {
            // Runs off the main thread; a null return is treated as a failed load.
            return RankingHttpHelper.fetchMyRank();
        }

        @Override
        protected void onPostExecute(MyRankPageModel rankPageModel) {
            // The fragment may have been detached while the request ran, and in that case no views
            // are touched.
            if (!isAdded()) return;
            TipsHelper.hideTips(contentView, new TipsType[]{TipsType.LOADING});
            if (rankPageModel == null) {
                // The refresh spinner is stopped on both outcomes.
                refreshLayout.setRefreshing(false);
                cn.callalin.android.ui.framework.tips.helper.ErrorTipsHelper.showError(MyRankingFragment.this.contentView,
                        R.drawable.mars__load_net_error, new EmptyView.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                initData();
                            }
                        });
            }else {
                // Stored before rendering, so the pager listener reads the new data.
                MyRankingFragment.this.rankPageModel = rankPageModel;
                renderModel(rankPageModel);
                refreshLayout.setRefreshing(false);
            }
        }
    }
}
