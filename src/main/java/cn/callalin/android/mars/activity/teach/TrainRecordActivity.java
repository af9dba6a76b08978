/*
 * Shows the training record for one student and code: a summary header (avatar, name, item,
 * training count, pass rate, average score) above a paged list of record items whose playback goes
 * through a bound RecordPlayService. afterViews creates the log manager, binds the service and
 * requests the first page of PAGE_SIZE items. The manager answers through the TrainRecordListUI
 * callbacks: showRecordSummary fills the header and replaces the list, and showRecordList appends
 * a later page. Scrolling to the end asks for page currentPage + 1 only while currentPage *
 * PAGE_SIZE is below the total the server reported. The load callbacks, the service connection and
 * the play listener all share one adapter.
 */
package cn.callalin.android.mars.activity.teach;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.TrainRecordAdapter;
import cn.callalin.android.mars.common.api.pojo.TrainRecordItem;
import cn.callalin.android.mars.common.api.pojo.TrainRecordSummary;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.core.manager.TrainItemManager;
import cn.callalin.android.mars.common.manager.TrainLogManager;
import cn.callalin.android.mars.common.manager.impl.TrainLogManagerImpl;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleAdapter;
import cn.callalin.android.mars.uicore.audio.RecordPlayService;
import cn.callalin.android.mars.uicore.base.MarsBaseDesignUIActivity;
import cn.callalin.android.mars.uicore.listener.RecyclerViewPauseOnScrollListener;
import cn.callalin.android.mars.uicore.view.LoadMoreRecyclerView;
import cn.callalin.android.mars.common.uiinterface.TrainRecordListUI;

import java.util.ArrayList;
import java.util.List;

public class TrainRecordActivity extends MarsBaseDesignUIActivity implements View.OnClickListener, TrainRecordListUI {
    /**
     * Page size for both the first request and each load-more request, and the factor that turns
     * currentPage into an item count when deciding whether more pages remain.
     */
    private static final int PAGE_SIZE = 25;

    private static final String STUDENT_ID_EXTRA = "extra_student_id";
    private static final String CODE_EXTRA = "extra_code";

    private LoadMoreRecyclerView loadMoreRecyclerView;

    private CallalinCircleImageView avatarView;
    private TextView nameView;
    private TextView typeView;
    private TextView trainCountView;
    private TextView overPercentView;
    private TextView averageScoreView;

    private TrainLogManager trainLogManager;

    /**
     * 1-based number of the last page shown. showRecordSummary overwrites it with the server's
     * page, and showRecordList increments it.
     */
    private int currentPage = 1;
    /**
     * Total item count from the server's paging. While it is 0, the load-more check fails and no
     * further page is ever requested.
     */
    private int totalSize = 0;

    private TrainRecordAdapter adapter;
    private List<TrainRecordItem> dataList;
    private long studentId;
    private int code;

    /**
     * Stays null until onServiceConnected runs, which is why onPause checks it before use.
     */
    private RecordPlayService recordPlayService;

    /**
     * Packs studentId and code into the extras that parseExtras reads back under the same keys.
     */
    public static void start(Context context, long studentId, int code) {
        Intent intent = new Intent(context, TrainRecordActivity.class);
        intent.putExtra(STUDENT_ID_EXTRA, studentId);
        intent.putExtra(CODE_EXTRA, code);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "训练记录";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_train_record;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.mars__layout_train_record_top;
    }

    @Override
    public void initViews() {
        topBarAdapter = new TopBarBackTitleAdapter();
        topBarAdapter.setTitle(getTitle().toString());
        topBarView.setAdapter(topBarAdapter);

        loadMoreRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.id_recycler_view);
        loadMoreRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerViewPauseOnScrollListener(false, false, null));
        loadMoreRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        avatarView = (CallalinCircleImageView) findViewById(R.id.train_record_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        typeView = (TextView) findViewById(R.id.tv_type);
        trainCountView = (TextView) findViewById(R.id.tv_train_count);
        overPercentView = (TextView) findViewById(R.id.tv_over_percent);
        averageScoreView = (TextView) findViewById(R.id.tv_average_score);
    }

    @Override
    public void parseExtras(Bundle extras) {
        // Bundle getters return 0 for an absent key, so a launch without these extras queries
        // student 0 with code 0.
        studentId = extras.getLong(STUDENT_ID_EXTRA);
        code = extras.getInt(CODE_EXTRA);
    }

    @Override
    public void bindListeners() {
        topBarAdapter.setBackClickListener(this);
        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with currentPage 1 and totalSize 60, 25 < 60, so page 2 is requested;
                // at page 3, 75 >= 60, so nothing is requested.
                if (currentPage*PAGE_SIZE < totalSize) {
                    // the page counter advances once the next page has arrived
                    trainLogManager.addTrainLogWithDuration(studentId, code, currentPage + 1, PAGE_SIZE);
                } else {
                    // No request is sent here, so no reply will reset the load-more state; it is
                    // reset directly.
                    loadMoreRecyclerView.resetLoadMore();
                }
            }
        });
    }

    @Override
    public void afterViews() {
        trainLogManager = new TrainLogManagerImpl(this);
        // This binding is undone by unbindService in onDestroy. Once connected, the connection
        // hands the service to the adapter.
        bindService(new Intent(this, RecordPlayService.class), serviceConnection, BIND_AUTO_CREATE);
        dataList = new ArrayList<>();
        // The adapter exists before the first request goes out, so every reply callback finds it
        // set.
        adapter = new TrainRecordAdapter(dataList);
        loadMoreRecyclerView.setAdapter(adapter);
        // The dialog is closed by showRecordSummary or onRecordError, the two possible replies to
        // this first request.
        showWaitingDialog();
        trainLogManager.addTrainLog(studentId, code, PAGE_SIZE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the binder to be the RecordPlayService MessageBinder, which gives
            // direct access to the service object.
            recordPlayService = ((RecordPlayService.MessageBinder) service).getService();
            recordPlayService.setPlayListener(recordPlayListener);
            adapter.setPlayService(recordPlayService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private RecordPlayService.OnRecordPlayListener recordPlayListener = new RecordPlayService.OnRecordPlayListener() {
        @Override
        public void onPlayFinished() {
        }

        @Override
        public void onDownloadFailed(int position) {
            // Clears the play flag of the row at the reported position and redraws only that row.
            adapter.getDataList().get(position).setIsPlay(false);
            adapter.notifyItemChanged(position);
        }

        @Override
        public void onPlayReset() {
        }

        @Override
        public void onPlayPositionChanged(int position) {
            // Handled like a failed download: the row at the reported position loses its play flag
            // and is redrawn.
            adapter.getDataList().get(position).setIsPlay(false);
            adapter.notifyItemChanged(position);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mars__topbar_back_image_view:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showRecordSummary(TrainRecordSummary summary, PageModuleData<TrainRecordItem> data) {
        dismissWaitingDialog();
        MarsImageUtils.setAvatar(avatarView, summary.getAvatar());
        nameView.setText(summary.getName());
        // Resolves the summary's item code across all subjects and shows that item's name.
        typeView.setText(TrainItemManager.getInstance().findItemInAnySubject(summary.getItemCode()).getItem());
        trainCountView.setText(summary.getTrainTimes() + "");
        overPercentView.setText(summary.getPassRate() + "%");
        averageScoreView.setText(summary.getScore() + "");
        // The first reply seeds totalSize and currentPage, the two values the load-more check
        // compares.
        totalSize = data.getPaging().getTotal();
        currentPage = data.getPaging().getPage();
        // The first page replaces the list instead of appending to it.
        adapter.setDataList(data.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRecordError(Exception e) {
        dismissWaitingDialog();
    }

    @Override
    public void showRecordList(PageModuleData<TrainRecordItem> data) {
        // The counter moves only after a page arrives, so a failed load-more asks for the same
        // page again on the next scroll.
        currentPage++;
        adapter.addDataList(data.getData());
        adapter.notifyDataSetChanged();
        loadMoreRecyclerView.resetLoadMore();
    }

    @Override
    public void onMoreRecordError(Exception e) {
        // currentPage is left unchanged; only the load-more state is reset so the user can scroll
        // to retry.
        loadMoreRecyclerView.resetLoadMore();
    }

    public void onEmptyData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The service may not be connected yet if the activity pauses early.
        if (recordPlayService != null) {
            recordPlayService.onPause();
        }
        adapter.stopPlaying();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Balances the bindService call made in afterViews.
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
