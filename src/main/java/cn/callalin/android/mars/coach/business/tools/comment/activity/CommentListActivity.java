/*
 * Shows a paged list of student comments about one topic, a coach or a driving school, chosen by
 * the place token and topic id in the launching intent. handleArguments reads the extras.
 * afterViews creates CommentManagerImpl with this activity as its CommentListUI, starts the
 * background header score request and the first page load, and registers a local broadcast
 * receiver for comment send states. setComments and appendComments fill the adapter, and
 * setComments puts the current user's locally stored posts from CommentDb above the server rows.
 * Header tag clicks, the send-success broadcast and showEmptyView each reload the first page with
 * the current key, and onDestroy unregisters the receiver.
 */
package cn.callalin.android.mars.coach.business.tools.comment.activity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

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
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.coach.business.tools.comment.CommentListUI;
import cn.callalin.android.mars.coach.business.tools.comment.CommentManager;
import cn.callalin.android.mars.coach.business.tools.comment.CommentManagerImpl;
import cn.callalin.android.mars.coach.business.tools.comment.CommentSendService;
import cn.callalin.android.mars.coach.business.tools.comment.adapter.CommentListAdapter;
import cn.callalin.android.mars.coach.business.tools.comment.db.CommentDb;
import cn.callalin.android.mars.coach.business.tools.comment.http.CommenScoreApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.coach.business.tools.comment.http.ExtraCommentData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentPraiseEntity;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendStatus;
import cn.callalin.android.mars.coach.business.tools.comment.model.DetailInfo;
import cn.callalin.android.mars.coach.business.tools.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.presenter.CommentListHeaderPresenter;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.view.CommentListHeaderView;
import cn.callalin.android.mars.coach.business.tools.comment.view.CursorLoadMoreListView;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.user.MarsUserPreferences;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the comment manager's UI callback and as the adapter's listener for praise, image,
 * resend and delete actions on a row.
 */
public class CommentListActivity extends  MarsBaseTopBarBackUIActivity implements CommentListUI
 ,CommentListAdapter.OnItemContentClickListener {
    /**
     * Optional extra holding a Serializable DetailInfo; launchWithDetail adds it only when it is
     * non-null, so detailInfo can be null.
     */
    public final static String EXTRA_DETAIL_INFO = "extra_detail_info";
    /**
     * Required extra holding the Parcelable ExtraCommentData; every load, database query and event
     * below reads its place token and topic id.
     */
    public final static String EXTRA_COMMENT_DATA = "extra_comment_data";
    /**
     * onActivityResult reacts only to this request code together with RESULT_OK, and then rebuilds
     * the local rows.
     */
    public final static int REQUEST_CODE_COMMENT = 1;

    // 查询关键字
    public String key = "ALL";

    /**
     * 头部标签切换回调接口,用于控制列表内容的切换
     */
    public CommentListHeaderPresenter.CommentIndicatorClickListener indicatorClickListener
            = new CommentListHeaderPresenter.CommentIndicatorClickListener() {

        // Stores the selected key before reloading, so later load-more pages and reloads use the
        // same filter as the tag the user picked.
        @Override
        public void onIndicatorSelected(String key) {
            CommentListActivity.this.key = key;
            commentManager.loadFirstPage(commentData.getPlaceToken(),
                    commentData.getTopicId(), key);
        }
    };

    /**
     * Looked up inside the header layout, so it appears on screen only after loadHeaderData has
     * attached the header to the list.
     */
    public View emptyView;
    public CursorLoadMoreListView listView;

    /**
     * Created in afterViews; the header tag listener, the load-more listener and the receiver all
     * call it, so none of them may run before afterViews.
     */
    public CommentManager commentManager;
    public CommentListAdapter adapter;

    public CommentListHeaderView headerView;

    public ExtraCommentData commentData;
    public DetailInfo detailInfo;
    /**
     * Replaced in loadHeaderData by a second adapter that adds a right-hand action when the user
     * has comments of their own.
     */
    public TopBarBackTitleActionAdapter topBarAdapter2;
    //记录事件统一方法

    private void onEvent(String event) {
        // Only the four known place tokens record an event: the event name gets a page label for
        // that token plus a hyphen, for example the driving school label followed by "-" and "删除"
        // after a delete; any other token records nothing.
        if(ConfigPlaceToken.drivingSchoolPlaceToken.equals(commentData.getPlaceToken())){
            MarsUtils.onEvent("驾校点评详情页-"+event);
        }else if(ConfigPlaceToken.trainingPlaceToken.equals(commentData.getPlaceToken())){
            MarsUtils.onEvent("训练场点评详情页-"+event);
        }else if(ConfigPlaceToken.coachPlaceToken.equals(commentData.getPlaceToken())){
            MarsUtils.onEvent("教练点评详情页-"+event);
        }else if(ConfigPlaceToken.sparringPlaceToken.equals(commentData.getPlaceToken())){
            MarsUtils.onEvent("陪练点评详情页-"+event);
        }
    }

    /**
     * With no logged-in user this only starts login and opens no screen. A coach gets the coach
     * token with their coach id and name; every other role gets the driving school token with the
     * school id and name. Scoring is turned off in both cases.
     */
    public static void start(Context context) {
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        if (marsUser == null) {
            MarsUserManager.getInstance().login();
        } else {
            ExtraCommentData commentData = new ExtraCommentData();
            if (marsUser.getRole() == UserRole.COACH) {
                commentData.setPlaceToken(ConfigPlaceToken.coachPlaceToken);
                commentData.setName(marsUser.getName());
                commentData.setTopicId(marsUser.getCoachId());
                commentData.setScoreAble(false);
            } else {
                commentData.setPlaceToken(ConfigPlaceToken.drivingSchoolPlaceToken);
                commentData.setName(marsUser.getJiaxiaoName());
                commentData.setTopicId(marsUser.getJiaxiaoId());
                commentData.setScoreAble(false);
            }
            launch(context, commentData);
        }
    }

    /**
     * Opens the list without detail info, so detailInfo will be null in the new activity.
     */
    public static void launch(Context context, ExtraCommentData data) {
        launchWithDetail(context, data, null);
    }

    public static void launchWithDetail(Context context, ExtraCommentData commentData, DetailInfo detailInfo) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(EXTRA_COMMENT_DATA, commentData);
        if (detailInfo != null) {
            intent.putExtra(EXTRA_DETAIL_INFO, detailInfo);
        }
        // Starting an activity from a non-activity context, such as a service or the application,
        // needs FLAG_ACTIVITY_NEW_TASK, otherwise Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    /**
     * Despite its name, this hides the list and the empty state and then reloads the first page
     * with the current key; setComments later decides what becomes visible.
     */
    @Override
    public void showEmptyView(){
        hideLoadingView();
        hideEmptyView();
        commentManager.loadFirstPage(commentData.getPlaceToken(), commentData.getTopicId(), key);
    }
    @Override
    public void showLoadMoreError(){
        listView.showLoadMoreError();
    }
    /**
     * After the base refresh, the content area is hidden until new data arrives.
     */
    @Override
    public void onDataRefresh() {
        super.onDataRefresh();
        hideContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_comment_list;
    }

    @Override
    public int getLoadViewId() {
        return R.id.loading_view;
    }

    /**
     * Sets the first top bar, with a title and a back action that finishes the screen;
     * loadHeaderData may later swap in another adapter.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        topBarAdapter2 = new TopBarBackTitleActionAdapter();
        topBarAdapter2.setTitle("学员评价");
        topBarAdapter2.setTextColor(R.color.text_black_1);
        topBarAdapter2.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBarView.setAdapter(topBarAdapter2);
    }

    @Override
    public String getStatName() {
        return "点评列表";
    }

    /**
     * The header view is built against the list but not added to it here; loadHeaderData adds it
     * only after a successful score request.
     */
    @Override
    public void initViews() {
        listView = (CursorLoadMoreListView) findViewById(R.id.lv_comment_list);
        headerView = CommentListHeaderView.newInstance(listView);
        emptyView = headerView.findViewById(R.id.empty_view);
        loadView.setNoDataMainMessage("没有相关评价");
    }

    /**
     * The adapter must exist before the first page load because setComments uses it. The list is
     * hidden first and shown again by showRetryView once rows arrive. The load-more listener
     * passes the cursor that setComments and appendComments last stored on the list, together with
     * the current key.
     */
    @Override
    public void afterViews() {
        commentManager = new CommentManagerImpl(this);
        listView.setAutoLoadMore(true);
        listView.setOnLoadMoreListener(new CursorLoadMoreListView.OnCursorLoadMoreListener() {
            @Override
            public void onLoadMore(int cursor) {
                commentManager.loadComments(commentData.getPlaceToken(), commentData.getTopicId(), cursor, key);
            }
        });
        adapter = new CommentListAdapter(this);
        hideLoadingView();
        hideEmptyView();
        loadHeaderData();
        commentManager.loadFirstPage(commentData.getPlaceToken(), commentData.getTopicId(), key);
        // These three action strings must match the ones compared in broadcastReceiver; a local
        // broadcast with any other action is not delivered here.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING");
        filter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL");
        filter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        CallalinConfig.getLocalBroadcastManager().registerReceiver(broadcastReceiver, filter);
    }
    /**
     * Makes the list visible again; it is the counterpart of hideLoadingView, which hides the
     * list.
     */
    @Override
    public void showRetryView() {
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * The score request runs through CallalinConfig.execute, and the view updates are handed to
     * ToastUtils.post. If the request throws, the exception is only logged, headerInfo stays null,
     * no header is attached and the top bar is left unchanged.
     */
    private void loadHeaderData(){
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                CommentHeaderInfo headerInfo = null;
                try {
                    CommenScoreApi commenScoreApi = new CommenScoreApi(commentData.getTopicId(), commentData.getPlaceToken());
                    headerInfo = commenScoreApi.request();
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                final CommentHeaderInfo finalHeaderInfo = headerInfo;
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalHeaderInfo != null) {
                            CommentListHeaderPresenter presenter = new CommentListHeaderPresenter(headerView);
                            presenter.setClickListener(indicatorClickListener);
                            presenter.bind(finalHeaderInfo);
                            // Removing before adding keeps the header attached at most once if
                            // this runs again.
                            listView.removeHeaderView(headerView);
                            listView.addHeaderView(headerView);
                            // When the user has written at least one comment here, the top bar is
                            // rebuilt with a "我的评价" text in blue beside the title. Its back action
                            // matches the one set in bindViews.
                            if (finalHeaderInfo.getMyDianpingCount() > 0) {
                                topBarAdapter2 = new TopBarBackTitleActionAdapter();
                                topBarAdapter2.setTitle("学员评价");
                                topBarAdapter2.setRightText("我的评价");
                                topBarAdapter2.setTextColor(R.color.text_blue);
                                topBarAdapter2.setBackClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                                topBarAdapter2.setActionClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 只检查是否为教练点评，没有其他操作
                                        ConfigPlaceToken.coachPlaceToken.equals(commentData.getPlaceToken());
                                    }
                                });
                                topBarView.setAdapter(topBarAdapter2);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs before the views are built, so commentData is set before afterViews uses it.
     * getSerializable returns null when the detail extra was left out.
     */
    @Override
    public void handleArguments(Bundle bundle) {
        commentData = (ExtraCommentData) bundle.getParcelable(EXTRA_COMMENT_DATA);
        detailInfo = (DetailInfo) bundle.getSerializable(EXTRA_DETAIL_INFO);
    }

    /**
     * A guest is sent to login. Otherwise a praise record is saved with the count already raised
     * by one and the coach place token, whatever this page's token is. The praise is then sent,
     * and the row's count is raised in memory so the list shows it at once. Example: a row with 4
     * likes is saved as 5 and shown as 5.
     */
    @Override
    public void onPraise(CommentItemData commentItemData) {
        if (AccountManager.getInstance().getCurrentUser() == null) {
            startLogin();
        } else {
            //储存缓存
            CommentPraiseEntity commentPraiseEntity = new CommentPraiseEntity();
            commentPraiseEntity.commentId = commentItemData.getDianpingId();
            commentPraiseEntity.userId = AccountManager.getInstance().getCurrentUser().getCallalinId();
            commentPraiseEntity.zanCount = commentItemData.getZanCount() + 1;
            commentPraiseEntity.placeToken = ConfigPlaceToken.coachPlaceToken;
            CommentDb.getInstance().savePraise(commentPraiseEntity);
            commentManager.praiseComment(commentItemData.getDianpingId());
            commentItemData.setZanCount(commentItemData.getZanCount() + 1);
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void showTrainFields(List<TrainFieldItemEntity> items) {

    }

    @Override
    public void loadData() {

    }

    /**
     * Local posts are read only for a logged-in user. The driving school token uses the
     * parent-token query and every other token uses the plain one. If both the server page and the
     * local list are empty, showLoadingView is called and the adapter is left as it was.
     */
    @Override
    public void setComments(PageModuleData<CommentItemData> pageData) {
        adapter.setListener(this);
        listView.setAdapter(adapter);

        //添加本地保存的评论
        List<CommentItemData> dataList = new ArrayList<CommentItemData>();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            if (ConfigPlaceToken.drivingSchoolPlaceToken.equals(commentData.getPlaceToken())) {
                dataList = CommentDb.getInstance().loadPostsByParentToken(user.getCallalinId(), commentData.getPlaceToken(), commentData.getTopicId());
            } else {
                dataList = CommentDb.getInstance().loadPostsByToken(user.getCallalinId(), commentData.getPlaceToken(), commentData.getTopicId());
            }
        }
        if (pageData.getData().size() == 0 && CollectionUtils.isEmpty(dataList)) {
            showLoadingView();
        } else {
            showLoadingDialog();
            showRetryView();
            emptyView.setVisibility(View.GONE);
            listView.setHasMore(pageData.isHasMore());
            // The cursor arrives as a string; if it is not a number the error is printed and the
            // list keeps its previous cursor, so the next load-more repeats that cursor.
            if (pageData.getCursor() != null) {
                try {
                    listView.setCursor(Integer.parseInt(pageData.getCursor()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The server rows are set first, then the local posts are inserted at index 0.
            // Example: 10 server rows and 2 local posts give 12 rows, with the 2 local posts on
            // top.
            adapter.setData(pageData.getData());
            List<CommentItemData> datas = adapter.getData();
            datas.addAll(0, dataList);
            adapter.setData(datas);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * onLoadFinished ends the list's loading state. hasMore and the cursor are then updated so the
     * next onLoadMore call asks for the following page.
     */
    @Override
    public void appendComments(PageModuleData<CommentItemData> pageData) {
        adapter.appendData(pageData.getData());
        adapter.notifyDataSetChanged();
        listView.onLoadFinished();
        listView.setHasMore(pageData.isHasMore());
        if (pageData.getCursor() != null) {
            try {
                listView.setCursor(Integer.parseInt(pageData.getCursor()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * itemIndex is used directly as an index into the adapter data; the gallery opens at
     * imageIndex over that row's image list, and the view is logged as an event.
     */
    @Override
    public void onGridItemClick(int itemIndex, int imageIndex) {
        PhotoGalleryActivity.startWithUris(this, imageIndex, "查看图片", (ArrayList)adapter.getData().get(itemIndex).getImages());
        onEvent("查看大图");


    }

    /**
     * Rows with a dianpingId of 0 are removed, then the local posts are read again from the
     * database and put back at the top. This way a post stored while the other screen was open
     * appears once, not twice. With no logged-in user the empty recoverData list is prepended, so
     * only the removal takes effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_COMMENT && resultCode == RESULT_OK) {
            // When the list was empty it is made visible first and the empty state is hidden,
            // because the rows from the database are about to fill it.
            if (CollectionUtils.isEmpty(adapter.getData())) {
                showLoadingDialog();
                showRetryView();
                emptyView.setVisibility(View.GONE);
            }

            List<CommentItemData> recoverdData = adapter.getData();
            Iterator<CommentItemData> sourceDataIterator = recoverdData.iterator();
            while (sourceDataIterator.hasNext()) {
                if (sourceDataIterator.next().getDianpingId() == 0) {
                    sourceDataIterator.remove();
                }
            }
            List<CommentItemData> recoverData = new ArrayList<CommentItemData>();
            AuthUser user = AccountManager.getInstance().getCurrentUser();
            List<CommentItemData> dataList;
            if (user != null) {
                if (ConfigPlaceToken.drivingSchoolPlaceToken.equals(commentData.getPlaceToken())) {
                    dataList = CommentDb.getInstance().loadPostsByParentToken(user.getCallalinId(), commentData.getPlaceToken(), commentData.getTopicId());
                } else {
                    dataList = CommentDb.getInstance().loadPostsByToken(user.getCallalinId(), commentData.getPlaceToken(), commentData.getTopicId());
                }
            } else {
                dataList = recoverData;
            }
            recoverdData.addAll(0, dataList);
            adapter.setData(recoverdData);
            adapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(0);
            listView.setHasMore(listView.isHasMore());
            listView.setCursor(listView.getCursor());
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Unregisters the receiver registered in afterViews so it stops receiving broadcasts for this
     * finished screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Hides the list itself; the base class's loading view is not touched here.
     */
    @Override
    public void hideLoadingView() {
        listView.setVisibility(View.GONE);
    }

    /**
     * Shows the empty state that lives in the header, so it is visible only if the header has been
     * attached.
     */
    @Override
    public void showLoadError() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * A send success reloads the whole first page. A sending or failed action updates one row in
     * place: the row is matched by the entity id in the "comment_entity_id" extra and its status
     * is set to the enum ordinal. Only the first matching row changes. A missing or non-positive
     * id ends the handling without touching the list.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
                commentManager.loadFirstPage(commentData.getPlaceToken(), commentData.getTopicId(), key);
            } else if ("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING".equals(intent.getAction()) ||
                    "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(intent.getAction())) {
                long commentItemId = intent.getLongExtra("comment_entity_id", 0);
                if (commentItemId <= 0) {
                    return;
                }
                List<CommentItemData> list = adapter.getData();
                for (CommentItemData commentItemData : list) {
                    if (commentItemData.getEntityId() == commentItemId) {
                        if ("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING".equals(intent.getAction())) {
                            commentItemData.setSendStatus(CommentSendStatus.SENDING.ordinal());
                        } else if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(intent.getAction())) {
                            commentItemData.setSendStatus(CommentSendStatus.SEND_FAIL.ordinal());
                        }
                        break;
                    }
                }
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Only rows with a positive entity id, that is rows stored in the local database, can be
     * resent. MarsUtils.canSendComment limits how often this works. On success the row is marked
     * SENDING in the database, CommentSendService starts with its id, and the send time is stored
     * so the next check counts from now. Otherwise a toast says that comments cannot be sent this
     * often.
     */
    @Override
    public void onResend(final CommentItemData data) {
        if (data.getEntityId() > 0) {
            if (MarsUtils.canSendComment()) {
                CommentDb.getInstance().updateSendStatus(data.getEntityId(), CommentSendStatus.SENDING.ordinal(), "");
                CommentSendService.start(this, data.getEntityId());
                MarsUserPreferences.setLastCommentSendTime(new Date());
                //记录重新发送事件统计
                onEvent("重新发送");
            } else {
                ToastUtils.showToast("亲，评论不能太频繁");
            }
        }
    }

    /**
     * Only rows with a positive entity id can be deleted. A confirmation dialog is shown first;
     * its cancel button has no listener and only closes the dialog.
     */
    @Override
    public void onDelete(final CommentItemData data) {
        if (data.getEntityId() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CommentListActivity.this);
            builder.setMessage("确认删除？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // After the database delete, only the row with the deleted entity id leaves
                    // the adapter. Other local posts stay in the list and in the database.
                    CommentDb.getInstance().deletePost(data.getEntityId());
                    List<CommentItemData> commentItemDataList = adapter.getData();
                    Iterator<CommentItemData> sourceDataIterator = commentItemDataList.iterator();
                    while (sourceDataIterator.hasNext()) {
                        if (sourceDataIterator.next().getEntityId() == data.getEntityId()) {
                            sourceDataIterator.remove();
                        }
                    }
                    adapter.setData(commentItemDataList);
                    adapter.notifyDataSetChanged();
                    // If removing this row empties the list, showLoadingView is called, as in
                    // setComments for an empty result.
                    if (CollectionUtils.isEmpty(adapter.getData())) {
                        showLoadingView();
                    }
                    onEvent("删除");
                }
            });
            builder.create().show();
        }
    }

}
