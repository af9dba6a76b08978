/*
 * Lists reviews for a driving school or a coach. Static starters build an ExtraCommentData (place
 * token, topic id, name, optional filter key) and optionally a DetailInfo, and readArguments
 * restores both. afterViews fetches header statistics on a background thread, then showHeader
 * builds the header and tag list and asks the CommentManager for the first page. The selected tag
 * key is shared state passed with every page request. Comments still being sent are merged in from
 * the local CommentDb, and their status is updated by send broadcasts.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.comment.CommentManager;
import cn.callalin.android.mars.refactor.business.comment.db.CommentDb;
import cn.callalin.android.mars.refactor.business.comment.http.CommenScoreApi;
import cn.callalin.android.mars.refactor.business.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.refactor.business.comment.http.ExtraCommentData;
import cn.callalin.android.mars.refactor.business.comment.model.CoachDetailInfo;
import cn.callalin.android.mars.refactor.business.comment.model.CommentItemData;
import cn.callalin.android.mars.refactor.business.comment.model.CommentSendStatus;
import cn.callalin.android.mars.refactor.business.comment.model.DetailInfo;
import cn.callalin.android.mars.refactor.business.comment.model.InfoStat;
import cn.callalin.android.mars.refactor.business.comment.model.SchoolDetailInfo;
import cn.callalin.android.mars.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.refactor.business.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.refactor.business.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.refactor.business.comment.view.CursorLoadMoreListView;
import cn.callalin.android.mars.refactor.business.jiaxiao.CommentListUI;
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.CommentAdapter;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.BindCoachUI;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.refactor.business.jiaxiao.coach.mvp.model.CoachStudentBindResult;
import cn.callalin.android.mars.refactor.business.jiaxiao.impl.CommentManagerImpl;
import cn.callalin.android.mars.refactor.business.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.presenter.CommentListHeaderPresenter;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.view.CommentListHeaderView;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * 点评列表
 */
public class CommentListActivity extends MarsBaseTopBarBackUIActivity implements CommentListUI,
        CommentAdapter.OnItemContentClickListener, BindCoachUI {
    /**
     * Intent extra keys. readArguments reads these same keys back, so they must match what the
     * starters write.
     */
    public static final String EXTRA_COMMENT_DATA = "extra_comment_data";
    /**
     * Filter key meaning no tag filter. It is the default selection and the key of the synthetic
     * 全部 tag built in buildTagStats.
     */
    public static final String ALL_KEY = "ALL";
    /**
     * With RESULT_OK, this request code makes onActivityResult reload the list with local
     * comments; any other request code clears the top bar's right text instead.
     */
    public static final int REQUEST_COMMENT = 1;
    public static final String EXTRA_DETAIL_INFO = "extra_detail_info";

    private CursorLoadMoreListView listView;
    private View noDataView;

    /**
     * Set in readArguments and dereferenced directly by every loader, so each entry point must
     * supply EXTRA_COMMENT_DATA.
     */
    private ExtraCommentData extraData;
    /**
     * Null when the screen is started through start() or through startWithDetail with a null
     * detail; the school and coach starters always fill it.
     */
    private DetailInfo detailInfo;
    private CommentManager commentManager;

    private CommentAdapter adapter;
    private CommentListHeaderView headerView;
    private TopBarBackTitleActionAdapter topBarAdapter;

    /**
     * Current filter key, sent with every first-page and load-more request. It defaults to
     * ALL_KEY, may be replaced by a non-empty extra key in readArguments, and changes when a
     * header tag is clicked.
     */
    private String key = ALL_KEY;

    /** Header标签点击事件 */
    private CommentListHeaderPresenter.CommentIndicatorClickListener indicatorClickListener =
            new CommentListHeaderPresenter.CommentIndicatorClickListener() {
                @Override
                public void onClick(TagStat tagStat) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("str1", tagStat.getKey());
                    // The key is stored before the request, so later load-more pages and reloads
                    // keep the same filter.
                    key = tagStat.getKey();
                    commentManager.loadFirstComments(extraData.getPlaceToken(), extraData.getTopicId(), key);
                }
            };

    public static void start(Context context, ExtraCommentData data) {
        CommentListActivity.startWithDetail(context, data, null);
    }

    public static void startWithDetail(Context context, ExtraCommentData data, DetailInfo detailInfo) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(EXTRA_COMMENT_DATA, data);
        // Detail info is optional; when it is omitted, readArguments gets null for it.
        if (detailInfo != null) {
            intent.putExtra(EXTRA_DETAIL_INFO, detailInfo);
        }
        context.startActivity(intent);
    }

    public static void startFromSchool(Context context, JiaXiaoDetail jiaxiaoDetail) {
        CommentListActivity.startFromSchoolWithKey(context, jiaxiaoDetail, null);
    }

    public static void startFromSchoolWithKey(Context context, JiaXiaoDetail jiaxiaoDetail, String key) {
        ExtraCommentData extraCommentData = new ExtraCommentData();
        extraCommentData.setPlaceToken(ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN);
        extraCommentData.setTopicId(jiaxiaoDetail.getJiaxiaoId());
        extraCommentData.setName(jiaxiaoDetail.getName());
        extraCommentData.setScoreAble(true);
        extraCommentData.setKey(key);

        // 构造学校详细信息
        DetailInfo detailInfo = new DetailInfo();
        SchoolDetailInfo info = new SchoolDetailInfo();
        info.setSchoolName(jiaxiaoDetail.getName());
        // Certification status 1 counts as authenticated. For schools, cooperation types 1 and 3
        // count as cooperating, while the coach starter accepts only type 1.
        info.setIsAuthenticator(jiaxiaoDetail.getCertificationStatus() == 1);
        info.setIsCooperation(jiaxiaoDetail.getCooperationType() == 1 ||
                jiaxiaoDetail.getCooperationType() == 3);
        info.setCityCode(jiaxiaoDetail.getCityCode());
        info.setCityName(jiaxiaoDetail.getCityName());
        info.setSchoolCode(jiaxiaoDetail.getCode());
        // The cast keeps only the low 32 bits of the long school id.
        info.setSchoolId((int)jiaxiaoDetail.getJiaxiaoId());
        info.setLogo(jiaxiaoDetail.getLogo());
        detailInfo.setSchoolDetailInfo(info);

        CommentListActivity.startWithDetail(context, extraCommentData, detailInfo);
    }

    public static void startFromCoach(Context context, CoachDetailModel coachDetail) {
        CommentListActivity.startFromCoachWithKey(context, coachDetail, null);
    }

    public static void startFromCoachWithKey(Context context, CoachDetailModel coachDetail, String key) {
        ExtraCommentData extraCommentData = new ExtraCommentData();
        extraCommentData.setName(coachDetail.getName());
        extraCommentData.setPlaceToken(ConfigPlaceToken.COACH_PLACE_TOKEN);
        extraCommentData.setTopicId(coachDetail.getCoachId());
        // Example: a teach age of 5 formats to "5年教龄, 教练员"; the age is the first and only format
        // argument.
        extraCommentData.setInfo(String.format(Locale.CHINA,"%1$d年教龄, 教练员", coachDetail.getTeachAge()));
        extraCommentData.setScoreAble(true);
        // A null key leaves ALL_KEY in place, because readArguments adopts only non-empty keys.
        extraCommentData.setKey(key);

        // 构造教练详细信息
        DetailInfo detailInfo = new DetailInfo();
        CoachDetailInfo info = new CoachDetailInfo();
        info.setAvatar(coachDetail.getAvatar());
        info.setCoachName(coachDetail.getName());
        info.setDriveAge(coachDetail.getTeachAge());
        info.setSchoolName(coachDetail.getJiaxiao());
        info.setIsAuthenticator(coachDetail.getCertificationStatus() == 1);
        info.setIsCooperation(coachDetail.getCooperationType() == 1);
        info.setMyCoach(coachDetail.isMyCoach());
        info.setPhontList(coachDetail.getPhoneList());
        detailInfo.setCoachDetailInfo(info);

        CommentListActivity.startWithDetail(context, extraCommentData, detailInfo);
    }

    /**
     * Initial top bar with the comment title. showHeader may swap in a different adapter once
     * header data shows the user has reviews of their own.
     */
    @Override
    public void setupTopBar() {
        super.setupTopBar();
        topBarAdapter = new TopBarBackTitleActionAdapter();
        topBarAdapter.setTitleText(StringUtils.getString(R.string.mars_student__schooldetail_comment_title));
        topBarAdapter.setTitleColor(R.color.white);
        topBarAdapter.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBarView.setAdapter(topBarAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__comment_list_activity;
    }

    @Override
    public void initViews() {
        listView = (CursorLoadMoreListView) findViewById(R.id.comment_list_view);
        // The header view is inflated against the list but is attached only in showHeader.
        // noDataView is looked up inside the header layout, not the activity layout.
        headerView = CommentListHeaderView.inflateFromParent(listView);
        noDataView = headerView.findViewById(R.id.no_data);
        loadView.setNoDataMainMessage(StringUtils.getString(R.string.mars_student__no_comment));
    }

    @Override
    public void bindListeners() {
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // Reads the two values by the same keys the starters wrote: extraData as a Parcelable and
        // detailInfo as a Serializable.
        extraData = savedInstanceState.getParcelable(EXTRA_COMMENT_DATA);
        detailInfo = (DetailInfo)savedInstanceState.getSerializable(EXTRA_DETAIL_INFO);
        
        // 判断是否有key
        if (extraData != null && StringUtils.isNotEmpty(extraData.getKey())) {
            this.key = extraData.getKey();
        }
    }

    @Override
    public void afterViews() {
        // The manager is built with this activity, which implements CommentListUI.
        commentManager = new CommentManagerImpl(this);
        listView.setAutoLoadMore(true);
        // Load-more requests reuse the current key, so paging stays inside the selected tag. The
        // request cursor is the one the loaded callbacks store with setCursor.
        listView.setOnLoadMoreListener(new CursorLoadMoreListView.OnCursorLoadMoreListener() {
            @Override
            public void onLoadMore(int requestCursor) {
                commentManager.loadComments(extraData.getPlaceToken(), extraData.getTopicId(), requestCursor, key);
            }
        });
        
        // This placeholder adapter has no tag stats, and showHeader replaces it. The list is
        // hidden and the loading view shown before the header fetch starts, and the first page is
        // requested only from showHeader, so comments land in the final adapter.
        adapter = new CommentAdapter();
        
        hideContent();
        showLoadingView();
        loadHeaderInfo();
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_COMMENT_SENDING);
        filter.addAction(ACTION_COMMENT_SEND_FAIL);
        filter.addAction(ACTION_COMMENT_SEND_SUCCESS);
        // The receiver is registered on the application context, and onDestroy unregisters it on
        // that same context.
        CallalinConfig.getContext().registerReceiver(broadcastReceiver, filter);
    }

    /** 加载state info */
    private void loadHeaderInfo() {
        // The network call runs off the calling thread through CallalinConfig.execute. Any
        // exception is logged and becomes a null header, and the result is handed to showHeader
        // through ToastUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                // 获取评论的状态信息
                CommentHeaderInfo headerInfo = null;
                try {
                    headerInfo = new CommenScoreApi(extraData.getTopicId(), 
                            extraData.getPlaceToken()).fetchStatData();
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                // Copied to a final local so the inner Runnable can capture it.
                final CommentHeaderInfo info = headerInfo;
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        showHeader(info);
                    }
                });
            }
        });
    }

    /** 显示Header的信息 */
    private void showHeader(CommentHeaderInfo headerInfo) {
        // A null header skips the header and tag setup, but the first page is still requested
        // below, so a failed stats call does not block the list.
        if (headerInfo != null) {
            adapter = new CommentAdapter(buildTagStats(headerInfo));
            CommentListHeaderPresenter header = new CommentListHeaderPresenter(headerView, key);
            header.setIndicatorClickListener(indicatorClickListener);
            header.showInfo(headerInfo);
            // Removing the header before adding it keeps a repeated call from attaching it twice.
            listView.removeHeaderView(headerView);
            listView.addHeaderView(headerView); // addHeader
            // When the user has at least one review of their own, the top bar is rebuilt with the
            // 学员评价 title, a 我的评价 right text and a black title, replacing the adapter from
            // setupTopBar.
            if (headerInfo.getMyDianpingCount() > 0) {
                topBarAdapter = new TopBarBackTitleActionAdapter();
                topBarAdapter.setTitleText("学员评价");
                topBarAdapter.setRightText("我的评价");
                topBarAdapter.setTitleColor(R.color.mars__black);
                topBarAdapter.setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                topBarView.setAdapter(topBarAdapter);
            }
        }
        commentManager.loadFirstComments(extraData.getPlaceToken(),extraData.getTopicId(), key);
    }

    /**
     * Example: with a dianping count of 120 and info stats A(80) and B(40), the result is [全部 120
     * ALL, A 80, B 40], followed by any server tag stats. If the info stat list is empty, an empty
     * list is returned even when tag stats exist.
     */
    private List<TagStat> buildTagStats(CommentHeaderInfo headerInfo) {
        List<TagStat> result = new ArrayList<TagStat>();
        if (CollectionUtils.isNotEmpty(headerInfo.getInfoStatList())) {
            // 构建全部的TagStat
            TagStat allStat = new TagStat();
            allStat.setCname("全部");
            allStat.setCount(headerInfo.getDianpingCount());
            allStat.setKey(CommentListActivity.ALL_KEY);
            result.add(allStat);
            for (InfoStat infoStat : headerInfo.getInfoStatList()) {
                TagStat stat = new TagStat();
                stat.setCname(infoStat.getCname());
                stat.setCount(infoStat.getCount());
                stat.setKey(infoStat.getKey());
                result.add(stat);
            }
            
            // 这里需要判断是否有Tag
            if (CollectionUtils.isNotEmpty(headerInfo.getTagStatList())) {
                result.addAll(headerInfo.getTagStatList());
            }
        }
        
        return result;
    }

    @Override
    protected void onActivityResultOk() {
        super.onActivityResultOk();
        refreshData();
    }

    @Override
    public String getStatName() {
        return "点评列表";
    }

    /**
     * Shows the list with the no-data view visible, detaches the adapter and puts the list into
     * its load-error state.
     */
    @Override
    public void showProgress() {
        hideLoadingView();
        showContent();
        noDataView.setVisibility(View.VISIBLE);
        listView.setAdapter(null);
        listView.showLoadError();
    }

    /**
     * Appends a page to the existing adapter and updates hasMore and the cursor for the next auto
     * load-more. A cursor that is not an integer is skipped, and the previous cursor stays.
     */
    @Override
    public void onCommentsLoaded(PageModuleData<CommentItemData> result) {
        // 标记为点评
        markCommentType(result);
        // Each item records the key that was in effect when it was loaded.
        applySelectTag(result);
        adapter.appendData(result.getData());
        adapter.notifyDataSetChanged();
        listView.setHasMore(result.isHasMore());
        listView.finishLoading();
        if (result.getCursor() != null) {
            try {
                listView.setCursor(Integer.parseInt(result.getCursor()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void hideProgress() {
        listView.showLoadError();
    }

    @Override
    public void showTrainFields(List<TrainFieldItemEntity> trainFields) {
    }

    /**
     * Replaces the adapter contents with this page, preceded by the user's locally stored
     * comments, and attaches the adapter to the list. This is the path that shows a fresh or
     * refiltered list.
     */
    @Override
    public void onMoreCommentsLoaded(PageModuleData<CommentItemData> result) {
        // 标记为点评
        markCommentType(result);
        adapter.setItemClickListener(this);
        
        AuthUser authUser = null;
        List<CommentItemData> commentList = new ArrayList<>();
        // Local comments are read only for a signed-in user. The school token queries by parent
        // token and any other token queries by place token, both scoped to this topic id.
        if((authUser = AccountManager.getInstance().getCurrentUser()) != null) {
            if (ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN
                    .equals(extraData.getPlaceToken())) {
                commentList = CommentDb.getInstance().
                        listCommentsByParentToken(authUser.getCallalinId(),
                                extraData.getPlaceToken(),
                                extraData.getTopicId());
            } else {
                commentList = CommentDb.getInstance().
                        listCommentsByPlaceToken(authUser.getCallalinId(),
                                extraData.getPlaceToken(),
                                extraData.getTopicId());
            }
        }
        
        // 列表没数据，有可能会展示发送中的数据
        if (result.getData().size() == 0 &&
                CollectionUtils.isEmpty(commentList)) {
            // Reached only when both the page and the local list are empty; a single pending local
            // comment is enough to keep the list visible.
            showNoDataView();
        } else {
            hideLoadingView();
            showContent();
            noDataView.setVisibility(View.GONE);
            listView.setAdapter(adapter);
            listView.setHasMore(result.isHasMore());
            listView.finishLoading();
            if (result.getCursor() != null) {
                try {
                    listView.setCursor(Integer.parseInt(result.getCursor()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Tags are applied before merging, so only server items get the current key; local
            // items keep whatever the database returned.
            applySelectTag(result);
            List<CommentItemData> datas = result.getData();
            // Local comments go in front, so sending or failed entries appear at the top.
            datas.addAll(0, commentList);
            adapter.setData(datas);
        }
    }

    /** 修改标记 */
    private void markCommentType(PageModuleData<CommentItemData> result) {
        // 标记为点评
        for (CommentItemData data : result.getData()) {
            // Type 2 is set on every server item in the page; local items merged later are not
            // touched here.
            data.setCommentType(2);
        }
    }

    /**
     * A null result or empty data leaves everything unchanged.
     */
    private void applySelectTag(PageModuleData<CommentItemData> result) {
        if (result != null && CollectionUtils.isNotEmpty(result.getData())) {
            for (CommentItemData data : result.getData()) {
                data.setSelectTag(key);
            }
        }
    }

    @Override
    public void showContent() {
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts from the first page with the current key and shows the loading view meanwhile.
     */
    @Override
    public void reload() {
        hideContent();
        showLoadingView();
        commentManager.loadFirstComments(extraData.getPlaceToken(), extraData.getTopicId(), key);
    }

    @Override
    public void hideContent() {
        listView.setVisibility(View.GONE);
    }

    /**
     * Only RESULT_OK is handled; super runs in every case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_COMMENT) {
                reloadAfterSend();
            } else {
                clearRightText();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void reloadAfterSend() {
        // If the list was empty, the loading view is hidden and the content shown first, so the
        // newly sent comment becomes visible.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            hideLoadingView();
            showContent();
            noDataView.setVisibility(View.GONE);
        }

        List<CommentItemData> dataList = adapter.getData();
        // 去掉没有点评ID的数据，稍后从本地库重新加入
        for (Iterator<CommentItemData> it = dataList.iterator();it.hasNext();) {
            CommentItemData data = it.next();
            if(data.getDianpingId() == 0) {
                it.remove();
            }
        }

        AuthUser authUser = null;
        List<CommentItemData> commentItemDataList = new ArrayList<>();
        if((authUser = AccountManager.getInstance().getCurrentUser()) != null) {
            if (ConfigPlaceToken.DRIVING_SCHOOL_PLACE_TOKEN
                    .equals(extraData.getPlaceToken())) {
                commentItemDataList = CommentDb.getInstance().
                        listCommentsByParentToken(authUser.getCallalinId()
                                , extraData.getPlaceToken()
                                , extraData.getTopicId());
            } else {
                commentItemDataList = CommentDb.getInstance().
                        listCommentsByPlaceToken(authUser.getCallalinId()
                                , extraData.getPlaceToken(),
                                extraData.getTopicId());
            }
        }

        // The adapter is re-attached because the list may have been detached by showProgress.
        listView.setAdapter(adapter);
        dataList.addAll(0, commentItemDataList);
        adapter.setData(dataList);
        adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(0);
        // hasMore and the cursor are written back with their own values, so paging continues from
        // where it was instead of restarting.
        listView.setHasMore(listView.isHasMore());
        listView.setCursor(listView.getCursor());
    }

    private void clearRightText() {
        if (topBarAdapter != null) {
            topBarAdapter.setRightText("");
            topBarAdapter.setRightVisible(false);
        }
    }

    private static final String ACTION_COMMENT_SENDING = "cn.callalin.android.mars.student.ACTION_COMMENT_SENDING";
    private static final String ACTION_COMMENT_SEND_FAIL = "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL";
    private static final String ACTION_COMMENT_SEND_SUCCESS = "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS";
    /**
     * A send-success broadcast triggers a fresh first-page load. Sending and fail broadcasts
     * update the status of the matching item in place, found by comment_entity_id.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_COMMENT_SEND_SUCCESS.equals(intent.getAction())) {
                commentManager.loadFirstComments(extraData.getPlaceToken(),extraData.getTopicId(),key);
            } else if (ACTION_COMMENT_SENDING.equals(intent.getAction()) ||
                    ACTION_COMMENT_SEND_FAIL.equals(intent.getAction())) {
                long id = intent.getLongExtra("comment_entity_id", 0L);
                // An id of 0 or less, including a missing extra, is ignored.
                if (id > 0) {
                    List<CommentItemData> commentItemDatas = adapter.getData();
                    CommentItemData commentEntity = null;
                    // The loop stops at the first item with a matching entity id. If none matches,
                    // the data is still set again and redrawn unchanged.
                    for (CommentItemData commentItemData: commentItemDatas) {
                        if (commentItemData.getEntityId() == id) {
                            commentEntity = commentItemData;
                            break;
                        }
                    }
                    if (commentEntity != null) {
                        if(ACTION_COMMENT_SENDING.equals(intent.getAction())) {
                            // The status is stored as the enum ordinal, so reordering the
                            // CommentSendStatus constants would change what stored values mean.
                            commentEntity.setSendStatus(CommentSendStatus.SENDING.ordinal());
                        } else if(ACTION_COMMENT_SEND_FAIL.equals(intent.getAction())) {
                            commentEntity.setSendStatus(CommentSendStatus.SEND_FAIL.ordinal());
                        }
                    }
                    adapter.setData(commentItemDatas);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onItemContentClick(CommentItemData entity, int position) {
        // Opens the item's images in a gallery starting at the given position. The raw ArrayList
        // cast requires getImages to return an ArrayList.
        PhotoGalleryActivity.startWithUrisAndHideSave(this, position,
                "查看图片", (ArrayList) entity.getImages(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in afterViews on the same application context.
        if (broadcastReceiver != null) {
            CallalinConfig.getContext().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected int getLoadViewId() {
        return R.id.mars_student__load_view;
    }

    @Override
    public void onBindResult(@NotNull CoachStudentBindResult result) {
        // Marks the coach as the user's own in the held detail info. This requires detailInfo with
        // coach details, as the coach starters provide.
        detailInfo.getCoachDetailInfo().setMyCoach(true);
        ToastUtils.showToast("绑定成功");
    }
}
