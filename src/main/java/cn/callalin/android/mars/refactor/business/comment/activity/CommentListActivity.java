/*
 * Shows a paged list of comments for one topic, identified by the place token and topic id in the
 * ExtraCommentData extra. Locally stored unsent comments from CommentDb are shown in front of the
 * server results. afterViews starts two loads at once: a background stats fetch that fills and
 * attaches the list header, and a first-page load through CommentManagerImpl, whose results come
 * back through the CommentListUI methods showComments and appendComments. The selected indicator
 * key is shared state that every later load reuses. A broadcast receiver registered on the
 * application context follows the send state of local comments and must be unregistered in
 * onDestroy.
 */
package cn.callalin.android.mars.refactor.business.comment.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.MarsUserPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.comment.CommentListUI;
import cn.callalin.android.mars.refactor.business.comment.CommentManager;
import cn.callalin.android.mars.refactor.business.comment.CommentManagerImpl;
import cn.callalin.android.mars.refactor.business.comment.CommentSendService;
import cn.callalin.android.mars.refactor.business.comment.adapter.CommentListAdapter;
import cn.callalin.android.mars.refactor.business.comment.db.CommentDb;
import cn.callalin.android.mars.refactor.business.comment.http.CommenScoreApi;
import cn.callalin.android.mars.refactor.business.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.refactor.business.comment.http.ExtraCommentData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentPraiseEntity;
import cn.callalin.android.mars.refactor.business.comment.model.CommentSendStatus;
import cn.callalin.android.mars.refactor.business.comment.model.DetailInfo;
import cn.callalin.android.mars.refactor.business.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.refactor.business.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.refactor.business.comment.mvp.presenter.CommentListHeaderPresenter;
import cn.callalin.android.mars.refactor.business.comment.mvp.view.CommentListHeaderView;
import cn.callalin.android.mars.refactor.business.comment.view.CursorLoadMoreListView;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.util.MarsStudentUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CommentListActivity extends MarsBaseTopBarBackUIActivity implements CommentListUI,
        CommentListAdapter.OnItemContentClickListener {

    /**
     * Request code checked together with RESULT_OK in onActivityResult, where the local unsent
     * rows at the top of the list are rebuilt from CommentDb.
     */
    public static final int REQUEST_CODE_COMMENT = 1;

    /** 点评参数 */
    public static final String EXTRA_COMMENT_DATA = "extra_comment_data";
    /** 训练场、车教等详细信息实体 */
    public static final String EXTRA_DETAIL_INFO= "extra_detail_info";

    private CursorLoadMoreListView listView;
    private CommentListHeaderView headerView;
    private CommentListAdapter adapter;
    private View noDataView;
    private TopBarBackTitleActionAdapter topBarAdapter;

    /**
     * Filter key sent with every load: first page, load-more, refresh and the reload after a
     * successful send. It starts as "ALL" and is replaced only by a header indicator click.
     */
    private String key = "ALL";
    /**
     * Stores the key before reloading, so later load-more pages and refreshes keep the same filter
     * as the first page they follow.
     */
    private CommentListHeaderPresenter.CommentIndicatorClickListener indicatorClickListener = new CommentListHeaderPresenter.CommentIndicatorClickListener() {
        @Override
        public void onClick(String key) {
            CommentListActivity.this.key = key;
            commentManager.loadFirstComments(commentData.getPlaceToken(), commentData.getTopicId(), key);
        }
    };

    /** 点评相关API */
    private CommentManager commentManager;

    /** 点评入参 */
    private ExtraCommentData commentData;

    /** 训练场、车校等 */
    private DetailInfo detailInfo;

    /** 进入当前用户所属教练或驾校的点评列表 */
    public static void startForCurrentUser(Context context) {
        // With no user, this only triggers login and opens nothing. A coach sees the comments on
        // the coach's own id. Any other role falls to the driving school token and school id.
        // Scoring is turned off in both branches.
        MarsUser user = MarsUserManager.getInstance().getUser();
        if (user == null) {
            MarsUserManager.getInstance().login();
        } else {
            ExtraCommentData commentData = new ExtraCommentData();
            if (user.getRole() == UserRole.COACH) {
                commentData.setPlaceToken(ConfigPlaceToken.COACH_PLACE_TOKEN);
                commentData.setName(user.getName());
                commentData.setTopicId(user.getCoachId());
                commentData.setScoreAble(false);
            } else {
                commentData.setPlaceToken(ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN);
                commentData.setName(user.getJiaxiaoName());
                commentData.setTopicId(user.getJiaxiaoId());
                commentData.setScoreAble(false);
            }

            start(context, commentData);
        }
    }

    /** 进入点评列表 */
    public static void start(Context context, ExtraCommentData commentData) {
        // Same as the three-argument overload with no DetailInfo, so initParams will read a null
        // detailInfo.
        start(context, commentData, null);
    }

    /** 进入点评列表 */
    public static void start(Context context, ExtraCommentData commentData, DetailInfo detailInfo) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(CommentListActivity.EXTRA_COMMENT_DATA, commentData);

        if (detailInfo != null) {
            intent.putExtra(CommentListActivity.EXTRA_DETAIL_INFO, detailInfo);
        }

        // Starting an activity from a non-activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if(!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 设置TopBarUI */
    @Override
    public void initTopBar() {
        super.initTopBar();

        // Default top bar with a white title and back action. loadHeaderInfo may later replace it
        // with one that has a right-hand action.
        topBarAdapter = new TopBarBackTitleActionAdapter();
        topBarAdapter.setTitle("学员评价");
        topBarAdapter.setTitleColor(R.color.white);
        topBarAdapter.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topBarView.setAdapter(topBarAdapter);
    }

    @Override
    protected int getLoadViewId() {
        return R.id.mars_student__load_view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__comment_list_activity;
    }

    @Override
    public void initViews() {
        listView = (CursorLoadMoreListView) findViewById(R.id.comment_list_view);
        // The header is only inflated here. It is added to the list after header stats arrive, and
        // noDataView lives inside it, so the empty message appears above the list.
        headerView = CommentListHeaderView.inflate(listView);

        noDataView = headerView.findViewById(R.id.no_data);
        loadView.setNoDataMainMessage("没有相关评价");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initParams(Bundle bundle) {
        // commentData must be present, because every load and every event name dereferences it.
        // detailInfo is optional and stays null when not passed.
        commentData = bundle.getParcelable(EXTRA_COMMENT_DATA);
        detailInfo = (DetailInfo) bundle.getSerializable(EXTRA_DETAIL_INFO);
    }

    @Override
    public void afterViews() {
        // Gets this activity as its CommentListUI, so page results and errors come back through
        // the overridden UI methods below.
        commentManager = new CommentManagerImpl(this);
        listView.setAutoLoadMore(true);
        // Later pages pass the cursor the list last received in showComments or appendComments,
        // together with the current filter key.
        listView.setOnLoadMoreListener(new CursorLoadMoreListView.OnCursorLoadMoreListener() {
            @Override
            public void onLoadMore(int cursor) {
                commentManager.loadComments(commentData.getPlaceToken(), commentData.getTopicId(), cursor, CommentListActivity.this.key);
            }
        });

        adapter = new CommentListAdapter(this);
        // The list stays hidden behind the loading view until the first page or an error arrives.
        hideListView();
        showLoading();
        loadHeaderInfo();
        commentManager.loadFirstComments(commentData.getPlaceToken(), commentData.getTopicId(), key);

        // The receiver is registered on the application context, not the activity, so it outlives
        // the activity unless onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING");
        filter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL");
        filter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        CallalinConfig.getContext().registerReceiver(broadcastReceiver, filter);
    }

    private void loadHeaderInfo() {
        // The stats request runs off the calling thread. Any exception is only logged and leaves
        // headerInfo null, and then the header is never attached and the top bar stays as
        // initTopBar set it.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                CommentHeaderInfo pre = null;
                try {
                    CommenScoreApi commentListApi = new CommenScoreApi(
                            commentData.getTopicId(),
                            commentData.getPlaceToken());
                    pre = commentListApi.fetchStatData();
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                final CommentHeaderInfo headerInfo = pre;

                // View changes run in this second Runnable, which gets the result through the
                // final copy of pre.
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (headerInfo != null) {
                            CommentListHeaderPresenter presenter = new CommentListHeaderPresenter(headerView);
                            presenter.setIndicatorClickListener(indicatorClickListener);
                            presenter.showHeaderInfo(headerInfo);

                            // Removing first keeps the header from being added twice if this runs
                            // again.
                            listView.removeHeaderView(headerView);
                            listView.addHeaderView(headerView);

                            // Only users who have written comments here get the rebuilt top bar
                            // with the "我的评价" action and a black title.
                            if (headerInfo.getMyDianpingCount() > 0) {
                                topBarAdapter = new TopBarBackTitleActionAdapter();
                                topBarAdapter.setTitle("学员评价");
                                topBarAdapter.setRightText("我的评价");
                                topBarAdapter.setTitleColor(R.color.mars__black);
                                topBarAdapter.setLeftClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                                topBarAdapter.setRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ConfigPlaceToken.COACH_PLACE_TOKEN.equals(commentData.getPlaceToken())) {
                                        }
                                    }
                                });

                                topBarView.setAdapter(topBarAdapter);
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onRetry() {
        // After the base retry handling, reloadData runs.
        super.onRetry();
        reloadData();
    }

    @Override
    public String getStatName() {
        return "点评列表";
    }

    @Override
    public void showRefreshError() {
        hideLoading();
        showListView();
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendComments(PageModuleData<CommentItemData> commentItemDatas) {
        adapter.appendData(commentItemDatas.getData());
        adapter.notifyDataSetChanged();

        listView.finishLoading();
        listView.setHasMore(commentItemDatas.isHasMore());
        // The cursor arrives as a string. For example "40" becomes 40 and is passed to the next
        // onLoadMore. A null or non-numeric cursor leaves the previous cursor in place.
        if (commentItemDatas.getCursor() != null) {
            try {
                listView.setCursor(Integer.parseInt(commentItemDatas.getCursor()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoadMoreError() {
        listView.showLoadError();
    }

    @Override
    public void showTrainFields(List<TrainFieldItemEntity> trainFieldItemEntities) {

    }

    @Override
    public void showComments(PageModuleData<CommentItemData> commentItemDatas) {
        // Setting the adapter again resets the list to this first page. This method also handles
        // reloads after a filter change, a refresh or a successful send.
        adapter.setItemContentClickListener(this);
        listView.setAdapter(adapter);

        List<CommentItemData> sendFailList = new ArrayList<>();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            // A logged-in user's unsent comments are read from CommentDb: by parent token for the
            // driving school token, by place token for every other token. A logged-out user gets
            // none.
            if (ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN.equals(commentData.getPlaceToken())) {
                sendFailList = CommentDb.getInstance().listCommentsByParentToken(user.getCallalinId(),
                        commentData.getPlaceToken(), commentData.getTopicId());
            } else {
                sendFailList = CommentDb.getInstance().listCommentsByPlaceToken(user.getCallalinId(),
                        commentData.getPlaceToken(), commentData.getTopicId());
            }
        }

        // No-data is shown only when both the server page and the local unsent list are empty. One
        // local comment is enough to show the list.
        if (commentItemDatas.getData().size() == 0 && CollectionUtils.isEmpty(sendFailList)) {
            showNoData();
        } else {
            hideLoading();
            showListView();
            noDataView.setVisibility(View.GONE);

            // Cursor handling matches appendComments, so load-more continues from this first page.
            listView.setHasMore(commentItemDatas.isHasMore());
            if (commentItemDatas.getCursor() != null) {
                try {
                    listView.setCursor(Integer.parseInt(commentItemDatas.getCursor()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            adapter.setData(commentItemDatas.getData());

            // Local rows go in front of the server rows. For example, 10 server comments and 2
            // unsent ones give 12 rows with the unsent ones at positions 0 and 1.
            List<CommentItemData> existData = adapter.getData();
            existData.addAll(0, sendFailList);
            adapter.setData(existData);

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showListView() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        hideListView();
        showLoading();
        commentManager.loadFirstComments(commentData.getPlaceToken(), commentData.getTopicId(), key);
    }

    @Override
    public void hideListView() {
        listView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs after the compose screen returns RESULT_OK. The list is revealed in case it was
        // still showing the empty state.
        if (requestCode == REQUEST_CODE_COMMENT && resultCode == RESULT_OK) {
            if (CollectionUtils.isEmpty(adapter.getData())) {
                hideLoading();
                showListView();
                noDataView.setVisibility(View.GONE);
            }

            List<CommentItemData> allList = adapter.getData();
            Iterator<CommentItemData> iterator = allList.iterator();
            while (iterator.hasNext()) {
                CommentItemData itemData = iterator.next();
                // Rows with dianpingId 0 are the local ones, as in onDeleteClick. They are dropped
                // here and re-read from CommentDb, so the new comment appears without reloading
                // server pages.
                if (itemData.getDianpingId() == 0) {
                    iterator.remove();
                }
            }

            List<CommentItemData> sendFailList = new ArrayList<>();
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            if (user != null) {
                if (ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN.equals(commentData.getPlaceToken())) {
                    sendFailList = CommentDb.getInstance().listCommentsByParentToken(user.getCallalinId(),
                            commentData.getPlaceToken(), commentData.getTopicId());
                } else {
                    sendFailList = CommentDb.getInstance().listCommentsByPlaceToken(user.getCallalinId(),
                            commentData.getPlaceToken(), commentData.getTopicId());
                }
            }
            // Local rows again go in front of the kept server rows. The list then scrolls to the
            // top, where the new comment is.
            allList.addAll(0, sendFailList);
            adapter.setData(allList);
            adapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(0);
            listView.setHasMore(listView.isHasMore());
            listView.setCursor(listView.getCursor());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPraiseClick(CommentItemData commentItemData) {
        // A logged-out user is sent to login and nothing is recorded.
        if (AccountManager.getInstance().getCurrentUser() == null) {// 未登录
            login();
        } else {
            // 保存点赞信息
            CommentPraiseEntity commentPraiseEntity = new CommentPraiseEntity();
            // The praise is saved locally with the incremented count before the request is sent.
            // For example, zanCount 5 stores 6, and the row then shows 6 immediately.
            commentPraiseEntity.commentId = commentItemData.getDianpingId();
            commentPraiseEntity.userId = AccountManager.getInstance().getCurrentUser().getCallalinId();
            commentPraiseEntity.zanCount = commentItemData.getZanCount() + 1;
            commentPraiseEntity.placeToken = commentData.getPlaceToken();
            CommentDb.getInstance().savePraise(commentPraiseEntity);
            commentManager.praiseComment(commentItemData.getDianpingId());

            // 当前View增加赞
            commentItemData.setZanCount(commentItemData.getZanCount() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageClick(int parentPosition, int childPosition) {
        // parentPosition indexes the adapter's data, and childPosition picks which of that
        // comment's images the gallery opens on.
        PhotoGalleryActivity.start(CommentListActivity.this, childPosition, "查看图片",
                (ArrayList)adapter.getData().get(parentPosition).getImages());
        onEvent("查看大图");
    }

    @Override
    public void onResendClick(CommentItemData commentItemData) {
        // Only rows with a positive entity id are local comments and can be resent. Other rows are
        // ignored.
        if (commentItemData.getEntityId() > 0) {
            // When MarsStudentUtils.canSendCommentNow refuses, the user gets only a toast and the
            // database row is left unchanged.
            if (MarsStudentUtils.canSendCommentNow()) {
                // 修改状态为发布中
                CommentDb.getInstance().updateSendStatus(commentItemData.getEntityId(),
                        CommentSendStatus.SENDING.ordinal(), "");
                // 重新发布
                CommentSendService.startSend(this, commentItemData.getEntityId());

                MarsUserPreferences.setLastCommentTime(new Date());

                onEvent("重新发送");
            } else {
                MarsCoreUtils.showToast("亲，评论不能太频繁");
            }
        }
    }

    @Override
    public void onDeleteClick(final CommentItemData commentItemData) {
        // Only local comments (positive entity id) can be deleted, and only after the user
        // confirms the dialog.
        if (commentItemData.getEntityId() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认删除？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The stored post is deleted first. Then every row that is local (dianpingId
                    // 0) and has the same entity id is removed from the list.
                    CommentDb.getInstance().deleteSendPost(commentItemData.getEntityId());

                    // 从列表中删除
                    List<CommentItemData> list = adapter.getData();
                    Iterator<CommentItemData> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        CommentItemData itemData = iterator.next();
                        if (itemData.getDianpingId() == 0 && itemData.getEntityId() == commentItemData.getEntityId()) {
                            iterator.remove();
                        }

                    }
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                    // If that was the last row, the page switches to its no-data state.
                    if (CollectionUtils.isEmpty(adapter.getData())) {
                        showNoData();
                    }

                    onEvent("删除");
                }
            });

            builder.create().show();
        }
    }

    /**
     * Prefixes the event name with the page type for the current place token. A token that matches
     * none of the four records no event.
     */
    private void onEvent(String event) {
        if (ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN.equals(commentData.getPlaceToken())) {
            MarsStudentUtils.onEvent("驾校点评详情页-" + event);
        } else if (ConfigPlaceToken.TRAINING_PLACE_TOKEN.equals(commentData.getPlaceToken())) {
            MarsStudentUtils.onEvent("训练场点评详情页-" + event);
        } else if (ConfigPlaceToken.COACH_PLACE_TOKEN.equals(commentData.getPlaceToken())) {
            MarsStudentUtils.onEvent("教练点评详情页-" + event);
        } else if (ConfigPlaceToken.SPARRING_PLACE_TOKEN.equals(commentData.getPlaceToken())) {
            MarsStudentUtils.onEvent("陪练点评详情页-" + event);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in afterViews, since the application context would
        // otherwise keep it, and through it this activity.
        super.onDestroy();
        if (broadcastReceiver != null) {
            CallalinConfig.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A successful send reloads the first page with the current key. showComments then
            // re-reads CommentDb, so the sent comment no longer appears as a local row.
            if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
                commentManager.loadFirstComments(commentData.getPlaceToken(), commentData.getTopicId(), key);
            } else if ("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING".equals(intent.getAction())
                    || "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(intent.getAction())) {
                // A missing entity id reads as 0 and the broadcast is ignored.
                long entityId = intent.getLongExtra("comment_entity_id", 0);
                if (entityId > 0) {
                    List<CommentItemData> allList = adapter.getData();
                    // Only the first row with a matching entity id is updated. Its status is
                    // stored as the CommentSendStatus ordinal, the same form updateSendStatus
                    // writes.
                    for (CommentItemData itemData : allList) {
                        if (itemData.getEntityId() == entityId) {
                            if ("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING".equals(intent.getAction())) {
                                itemData.setSendStatus(CommentSendStatus.SENDING.ordinal());
                            } else if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(intent.getAction())) {
                                itemData.setSendStatus(CommentSendStatus.SEND_FAIL.ordinal());
                            }

                            break;
                        }
                    }

                    adapter.setData(allList);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

}
