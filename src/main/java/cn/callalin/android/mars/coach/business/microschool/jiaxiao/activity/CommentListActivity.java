/*
 * Lists the comments on one coach or driving school, identified by the place token and topic id in
 * ExtraCommentData. afterViews creates the comment manager, wires cursor-based load-more, fetches
 * header statistics on a worker and registers a broadcast receiver; bindHeader then builds the tag
 * adapter, binds the header presenter and requests the first page for the current tag key. Results
 * come back through two callbacks: one replaces the rows with the page plus comments stored
 * locally for the signed-in user, the other appends a page. The receiver updates the send status
 * of rows and reloads after a successful send.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

import cn.callalin.android.mars.R;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.CommentListUI;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.CommentAdapter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.BindCoachUI;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachDetailModel;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.coach.mvp.model.CoachStudentBindResult;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.impl.CommentManagerImpl;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.model.JiaXiaoDetail;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.presenter.CommentListHeaderPresenter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.view.CommentListHeaderView;
import cn.callalin.android.mars.coach.business.tools.comment.CommentManager;
import cn.callalin.android.mars.coach.business.tools.comment.db.CommentDb;
import cn.callalin.android.mars.coach.business.tools.comment.http.CommenScoreApi;
import cn.callalin.android.mars.coach.business.tools.comment.http.ConfigPlaceToken;
import cn.callalin.android.mars.coach.business.tools.comment.http.ExtraCommentData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CoachDetailInfo;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentItemData;
import cn.callalin.android.mars.coach.business.tools.comment.model.CommentSendStatus;
import cn.callalin.android.mars.coach.business.tools.comment.model.DetailInfo;
import cn.callalin.android.mars.coach.business.tools.comment.model.InfoStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.SchoolDetailInfo;
import cn.callalin.android.mars.coach.business.tools.comment.model.TagStat;
import cn.callalin.android.mars.coach.business.tools.comment.model.TrainFieldItemEntity;
import cn.callalin.android.mars.coach.business.tools.comment.mvp.model.CommentHeaderInfo;
import cn.callalin.android.mars.coach.business.tools.comment.view.CursorLoadMoreListView;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 评论列表页。
 */
public class CommentListActivity extends MarsBaseTopBarBackUIActivity implements CommentListUI,
    CommentAdapter.OnItemContentClickListener, BindCoachUI {
  /**
   * Extra keys written by start and read in handleArguments; the comment data is read as a
   * Parcelable and the detail info as a Serializable.
   */
  public static final String EXTRA_COMMENT_DATA = "extra_comment_data";
  public static final String EXTRA_DETAIL_INFO = "extra_detail_info";
  /**
   * Key of the 全部 entry that buildTagStats puts first, and the filter key until the extras or a
   * tag tap change it.
   */
  public static final String ALL_TAG_KEY = "ALL";
  /**
   * With RESULT_OK, this request code merges local comments into the list; any other request code
   * clears the top bar's right action instead.
   */
  public static final int REQUEST_CODE_REFRESH = 1;

  public CursorLoadMoreListView listView;
  public View noCommentView;
  public CommentAdapter adapter;
  public CommentListHeaderView headerView;

  public CommentManager commentManager;
  public TopBarBackTitleActionAdapter actionAdapter;
  /**
   * Registered on the application context in afterViews and unregistered in onDestroy; the three
   * action strings here must match those added to the IntentFilter there.
   */
  public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
        // A successful send reloads the first page under the tag key that is selected at that
        // moment.
        commentManager.loadFirstPage(extraCommentData.getPlaceToken(),
            extraCommentData.getTopicId(), key);
      } else if ("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING".equals(intent.getAction())
          || "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(intent.getAction())) {
        // A missing extra yields 0, and since only ids above 0 are searched, the list is then left
        // untouched.
        long entityId = intent.getLongExtra("comment_entity_id", 0);
        if (entityId > 0) {
          List<CommentItemData> data = adapter.getData();
          // Only the first row with a matching entity id is updated; break ends the scan there.
          for (CommentItemData itemData : data) {
            if (itemData.getEntityId() == entityId) {
              if ("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING".equals(intent.getAction())) {
                // The status is stored as the enum ordinal, so reordering CommentSendStatus
                // changes what stored numbers mean.
                itemData.setSendStatus(CommentSendStatus.SENDING.ordinal());
              } else if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(intent.getAction())) {
                itemData.setSendStatus(CommentSendStatus.SEND_FAIL.ordinal());
              }
              break;
            }
          }
          // The same list object is set back and notifyDataSetChanged redraws the rows, since only
          // a field changed and no rows moved.
          adapter.setData(data);
          adapter.notifyDataSetChanged();
        }
      }
    }
  };

  public ExtraCommentData extraCommentData;
  public DetailInfo detailInfo;

  /**
   * Filter passed to every load and stamped onto items by setSelectTag; it starts as ALL, may come
   * from the extras, and changes on each tag tap.
   */
  public String key = ALL_TAG_KEY;

  /**
   * Given to the header presenter in bindHeader; a tap saves the tag's key and reloads the first
   * page, so later load-more calls use that key too.
   */
  public CommentListHeaderPresenter.CommentIndicatorClickListener indicatorClickListener = new CommentListHeaderPresenter.CommentIndicatorClickListener() {
    @Override
    public void onTagSelected(TagStat tagStat) {
      Map<String, String> params = new HashMap<String, String>();
      params.put("str1", tagStat.getKey());
      key = tagStat.getKey();

      commentManager.loadFirstPage(extraCommentData.getPlaceToken(),
              extraCommentData.getTopicId(), key);

    }
  };

  /**
   * Rebuilds the list: removes every row whose dianping id is 0, then puts the local comments from
   * CommentDb in front. For example rows with ids [0, 12, 15] and two local comments become
   * [local1, local2, 12, 15].
   */
  private void refreshWithLocalComments() {
    // On an empty list the list view is made visible and the no-comment hint hidden before rows
    // are added.
    if (CollectionUtils.isEmpty(adapter.getData())) {
      showLoadingDialog();
      showRetryView();
      noCommentView.setVisibility(View.GONE);
    }
    List<CommentItemData> data = adapter.getData();
    // Removing through the Iterator avoids a ConcurrentModificationException during the scan.
    Iterator<CommentItemData> it = data.iterator();
    while (it.hasNext()) {
      CommentItemData next = it.next();
      if (next.getDianpingId() == 0) {
        it.remove();
      }
    }
    List<CommentItemData> localComments = new ArrayList<CommentItemData>();
    AuthUser authUser = AccountManager.getInstance().getCurrentUser();
    // With no signed-in user nothing is read from CommentDb, and only server rows remain.
    if (authUser != null) {
      // School topics use querySchoolComments; every other place token uses queryComments.
      if (ConfigPlaceToken.SCHOOL_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {
        localComments = CommentDb.getInstance().querySchoolComments(authUser.getCallalinId(), extraCommentData.getPlaceToken(), extraCommentData.getTopicId());
      } else {
        localComments = CommentDb.getInstance().queryComments(authUser.getCallalinId(), extraCommentData.getPlaceToken(), extraCommentData.getTopicId());
      }
    }
    listView.setAdapter(adapter);
    // Index 0 places the local comments above the server rows.
    data.addAll(0, localComments);
    adapter.setData(data);
    adapter.notifyDataSetChanged();
    listView.smoothScrollToPosition(0);
    listView.setHasMore(listView.isHasMore());
    listView.setCursor(listView.getCursor());
  }

  // 设置评论类型
  private void setCommentType(PageModuleData<CommentItemData> items) {
    CommentItemData item;
    // Marks every item of the page with comment type 2 before the adapter receives it.
    for (int i = 0, len = items.getData().size(); i < len; i++) {
      item = items.getData().get(i);
      item.setCommentType(2);
    }
  }

  /**
   * Receives the header result, which is null when the request threw. With a result it replaces
   * the adapter with one built from the tag statistics, binds a new presenter for the current key,
   * and re-adds the header; removing it first keeps the header from being added twice. In both
   * cases the first page is then requested, so comments still load when the header fails.
   */
  private void bindHeader(CommentHeaderInfo info) {
    if (info != null) {
      adapter = new CommentAdapter(buildTagStats(info));

      final CommentListHeaderPresenter presenter = new CommentListHeaderPresenter(headerView, key);
      presenter.setIndicatorClickListener(indicatorClickListener);
      presenter.bind(info);
      listView.removeHeaderView(headerView);
      listView.addHeaderView(headerView);
      // Only a user with at least one comment of their own gets a bar titled 学员评价 with a 我的评价
      // right text, replacing the bar set in bindViews.
      if (info.getMyDianpingCount() > 0) {
          actionAdapter = new TopBarBackTitleActionAdapter();
          actionAdapter.setTitle("学员评价");
          actionAdapter.setRightText("我的评价");
          actionAdapter.setTextColor(2131099933);
          actionAdapter.setBackClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  finish();
              }
          });
          topBarView.setAdapter(actionAdapter);
      }
    }
    commentManager.loadFirstPage(extraCommentData.getPlaceToken(),
            extraCommentData.getTopicId(), key);
  }

  /**
   * Returns an empty list when there are no info stats, even if tag stats exist. Otherwise the
   * order is the ALL entry counted with the total comment count, one entry per info stat, then the
   * server tag stats as they are; a total of 30 with info stats A 20 and B 3 gives [全部 30, A 20, B
   * 3, tags...].
   */
  private List<TagStat> buildTagStats(CommentHeaderInfo info) {
    List<TagStat> tagStats = new ArrayList<TagStat>();
    if (CollectionUtils.isNotEmpty(info.getInfoStatList())) {
      TagStat tagStatViewEntity = new TagStat();
      tagStatViewEntity.setCname("全部");
      tagStatViewEntity.setCount(info.getDianpingCount());
      tagStatViewEntity.setKey(ALL_TAG_KEY);
      tagStats.add(tagStatViewEntity);
      for (InfoStat infoStat : info.getInfoStatList()) {
        TagStat tagStat = new TagStat();
        tagStat.setCname(infoStat.getCname());
        tagStat.setCount(infoStat.getCount());
        tagStat.setKey(infoStat.getKey());
        tagStats.add(tagStat);
      }
      if (CollectionUtils.isNotEmpty(info.getTagStatList())) {
        tagStats.addAll(info.getTagStatList());
      }
    }
    return tagStats;
  }

  @Override
  public void bindViews() {
    super.bindViews();
    // Default top bar; bindHeader may replace it with one that has a right-side text.
    actionAdapter = new TopBarBackTitleActionAdapter();
    actionAdapter.setTitle(StringUtils.getString(R.string.mars__school_commentlist_title));
    actionAdapter.setTextColor(R.color.mars__main_text_color);
    actionAdapter.setBackClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    topBarView.setAdapter(actionAdapter);
  }

  @Override
  public void handleArguments(Bundle bundle) {
    // Every load reads extraCommentData, so this extra must be present; the detail info stays null
    // when start was given none.
    extraCommentData = (ExtraCommentData) bundle.getParcelable(EXTRA_COMMENT_DATA);
    detailInfo = (DetailInfo) bundle.getSerializable(EXTRA_DETAIL_INFO);
    // A null or empty key in the extras keeps the ALL default.
    if (extraCommentData != null && StringUtils.isNotEmpty(extraCommentData.getKey())) {
      key = extraCommentData.getKey();
    }
  }

  @Override
  public void initViews() {
    listView = (CursorLoadMoreListView) findViewById(R.id.list_view_comments);
    // The no-comment hint sits inside the header view, so it is looked up there rather than in the
    // activity layout.
    headerView = CommentListHeaderView.newInstance(listView);
    noCommentView = headerView.findViewById(R.id.tv_no_comment);
    loadView.setNoDataMainMessage(StringUtils.getString(R.string.mars__coach_info_no_comment));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results other than RESULT_OK only reach the superclass.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_CODE_REFRESH) {
        refreshWithLocalComments();
      } else {
        resetTopBarAction();
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Blanks and disables the right action; the null check covers a call before any adapter exists.
   */
  private void resetTopBarAction() {
    if (actionAdapter == null) {
      return;
    }
    actionAdapter.setRightText("");
    actionAdapter.setEnable(false);
  }

  @Override
  public void onDataRefresh() {
    super.onDataRefresh();
    hideContent();
  }

  /**
   * Here the loading state only hides the list and the retry state only shows it; other callers
   * rely on these two overrides for list visibility.
   */
  @Override
  public void showLoadingView() {
    listView.setVisibility(View.GONE);
  }

  @Override
  public void showRetryView() {
    listView.setVisibility(View.VISIBLE);
  }

  /**
   * The empty state hides the list and requests the first page again for the current key.
   */
  @Override
  public void showEmptyView() {
    showLoadingView();
    hideEmptyView();
    commentManager.loadFirstPage(extraCommentData.getPlaceToken(),
            extraCommentData.getTopicId(), key);
  }

  @Override
  public void afterViews() {
    // The manager receives this activity as its callback target; the receiver, load-more listener
    // and bindHeader all use this field, so it must be set before loadHeaderInfo starts.
    commentManager = new CommentManagerImpl(this);
    listView.setAutoLoadMore(true);
    listView.setOnLoadMoreListener(new CursorLoadMoreListView.OnCursorLoadMoreListener() {
      @Override
      public void onLoadMore(int cursor) {
        // Each load-more passes the list view's cursor with the current key, so a tag change also
        // changes what later pages fetch.
        commentManager.loadComments(extraCommentData.getPlaceToken(),
            extraCommentData.getTopicId(), cursor, key);
      }
    });
    // A plain adapter serves until bindHeader swaps in one built with tag stats.
    adapter = new CommentAdapter();

    showLoadingView();
    hideEmptyView();

    loadHeaderInfo();

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING");
    intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL");
    intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
    // A receiver registered on the application context has to be unregistered, which onDestroy
    // does, or it keeps this activity reachable.
    CallalinConfig.getContext().registerReceiver(broadcastReceiver, intentFilter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (broadcastReceiver != null) {
      CallalinConfig.getContext().unregisterReceiver(broadcastReceiver);
    }
  }

  /**
   * 加载头部信息
   */
  private void loadHeaderInfo() {
    // The header request runs on a worker via CallalinConfig.execute; any exception becomes a null
    // result, which is then passed to bindHeader through ToastUtils.post rather than called
    // directly from the worker.
    CallalinConfig.execute(new Runnable() {
      @Override
      public void run() {
        CommentHeaderInfo headerInfo;
        try {
            CommenScoreApi api = new CommenScoreApi(extraCommentData.getTopicId(), extraCommentData.getPlaceToken());
            headerInfo = api.request();
        } catch (Exception e) {
          Log.d("Exception", e.toString());
          headerInfo = null;
        }
        // A final copy is needed because the inner Runnable can capture only effectively final
        // locals, and headerInfo is assigned in two branches.
        final CommentHeaderInfo result = headerInfo;
        ToastUtils.post(new Runnable() {
          @Override
          public void run() {
            bindHeader(result);
          }
        });
      }
    });
  }


  @Override
  public void onCommentsLoaded(PageModuleData<CommentItemData> items) {
    setCommentType(items);
    setSelectTag(items);
    adapter.appendData(items.getData());
    adapter.notifyDataSetChanged();
    listView.setHasMore(items.isHasMore());
    listView.onLoadFinished();

    if (items.getCursor() != null) {
      try {
        listView.setCursor(Integer.parseInt(items.getCursor()));
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onMoreCommentsLoaded(PageModuleData<CommentItemData> items) {
    setCommentType(items);
    // This callback is the one that sets the image-click listener on the adapter.
    adapter.setOnItemContentClickListener(this);
    List<CommentItemData> localComments = new ArrayList<CommentItemData>();
    AuthUser authUser = AccountManager.getInstance().getCurrentUser();
    if (authUser != null) {
      if (ConfigPlaceToken.SCHOOL_PLACE_TOKEN.equals(extraCommentData.getPlaceToken())) {
        localComments = CommentDb.getInstance().querySchoolComments(authUser.getCallalinId(), extraCommentData.getPlaceToken(), extraCommentData.getTopicId());
      } else {
        localComments = CommentDb.getInstance().queryComments(authUser.getCallalinId(), extraCommentData.getPlaceToken(), extraCommentData.getTopicId());
      }
    }
    if (items.getData().size() == 0 && CollectionUtils.isEmpty(localComments)) {
      showNoDataView();
    } else {
      showLoadingDialog();
      showRetryView();
      noCommentView.setVisibility(View.GONE);
      listView.setAdapter(adapter);
      listView.setHasMore(items.isHasMore());
      listView.onLoadFinished();

      if (items.getCursor() != null) {
        try {
          listView.setCursor(Integer.parseInt(items.getCursor()));
        } catch (NumberFormatException e) {
          e.printStackTrace();
        }
      }
      // The tag is stamped before local comments are prepended, so only server items carry it.
      setSelectTag(items);
      // The page's own list becomes the adapter's data, so both share one list afterwards.
      List<CommentItemData> data = items.getData();
      data.addAll(0, localComments);
      adapter.setData(data);
    }
  }


  // 设置选中的tag
  private void setSelectTag(PageModuleData<CommentItemData> items) {
    // A null page or an empty data list is left as is.
    if (items == null || !CollectionUtils.isNotEmpty(items.getData())) {
      return;
    }
    for (CommentItemData item : items.getData()) {
      item.setSelectTag(key);
    }
  }

  /**
   * Detaches the adapter, shows the no-comment hint and puts the list footer into its error state.
   */
  @Override
  public void refreshList() {
    showLoadingDialog();
    showRetryView();
    noCommentView.setVisibility(View.VISIBLE);
    listView.setAdapter(null);
    listView.showLoadError();
  }

  @Override
  public void showNoMoreData() {
    // The end of data is shown with the list's error footer.
    listView.showLoadError();
  }

  @Override
  public void onItemContentClick(CommentItemData commentItemData, int position) {
    // position is the index of the first image to show; the cast needs getImages to return an
    // ArrayList at run time, or it throws ClassCastException.
    PhotoGalleryActivity.startWithUrisHideSave(this,
        position, "查看图片",
        (ArrayList<String>) commentItemData.getImages(), true);
  }

  @Override
  public int getLayoutId() {
    return R.layout.mars__activity_comment_list;
  }

  @Override
  public int getLoadViewId() {
    return R.id.loadView;
  }

  @Override
  public String getStatName() {
    return "点评列表";
  }

  public static void start(Context context, ExtraCommentData extraCommentData) {
    start(context, extraCommentData, null);
  }

  /**
   * The detail info extra is added only when given, so handleArguments reads null for it
   * otherwise.
   */
  public static void start(Context context, ExtraCommentData extraCommentData, DetailInfo info) {
    Intent intent = new Intent(context, CommentListActivity.class);
    intent.putExtra(EXTRA_COMMENT_DATA, extraCommentData);
    if (info != null) {
      intent.putExtra(EXTRA_DETAIL_INFO, info);
    }
    context.startActivity(intent);
  }

  public static void start(Context context, CoachDetailModel coach) {
    start(context, coach, null);
  }

  /**
   * Builds the extras from a coach: coach place token, coach id as topic, and an info line from
   * teach age, so a teach age of 5 gives 5年教龄, 教练员. Certification and cooperation are true only
   * when the status or type equals 1, and a null key leaves the ALL default.
   */
  public static void start(Context context, CoachDetailModel coach, String key) {
    ExtraCommentData extraCommentData = new ExtraCommentData();
    extraCommentData.setName(coach.getName());
    extraCommentData.setPlaceToken(ConfigPlaceToken.COACH_PLACE_TOKEN);
    extraCommentData.setTopicId(coach.getCoachId());
    extraCommentData.setInfo(String.format(Locale.CHINA, "%1$d年教龄, 教练员", coach.getTeachAge()));
    extraCommentData.setScoreAble(true);
    extraCommentData.setKey(key);
    DetailInfo detailInfo = new DetailInfo();
    CoachDetailInfo coachDetailInfo = new CoachDetailInfo();
    coachDetailInfo.setAvatar(coach.getAvatar());
    coachDetailInfo.setCoachName(coach.getName());
    coachDetailInfo.setDriveAge(coach.getTeachAge());
    coachDetailInfo.setSchoolName(coach.getJiaxiao());
    coachDetailInfo.setIsAuthenticator(coach.getCertificationStatus() == 1);
    coachDetailInfo.setIsCooperation(coach.getCooperationType() == 1);
    coachDetailInfo.setMyCoach(coach.isMyCoach());
    coachDetailInfo.setPhontList(coach.getPhoneList());
    detailInfo.setCoachDetailInfo(coachDetailInfo);
    CommentListActivity.start(context, extraCommentData, detailInfo);
  }

  public static void start(Context context, JiaXiaoDetail jiaXiaoDetail) {
    start(context, jiaXiaoDetail, null);
  }

  /**
   * Cooperation types 1 and 3 both count as cooperating here, and the school id is narrowed from
   * long to int, so ids above Integer.MAX_VALUE wrap.
   */
  public static void start(Context context, final JiaXiaoDetail jiaXiaoDetail, String key) {
    ExtraCommentData extraCommentData = new ExtraCommentData();
    extraCommentData.setPlaceToken(ConfigPlaceToken.SCHOOL_PLACE_TOKEN);
    extraCommentData.setTopicId(jiaXiaoDetail.getJiaxiaoId());
    extraCommentData.setName(jiaXiaoDetail.getName());
    extraCommentData.setScoreAble(true);
    extraCommentData.setKey(key);
    DetailInfo detailInfo = new DetailInfo();
    SchoolDetailInfo schoolDetailInfo = new SchoolDetailInfo();
    schoolDetailInfo.setSchoolName(jiaXiaoDetail.getName());
    schoolDetailInfo.setIsAuthenticator(jiaXiaoDetail.getCertificationStatus() == 1);
    schoolDetailInfo.setIsCooperation(jiaXiaoDetail.getCooperationType() == 1
            || jiaXiaoDetail.getCooperationType() == 3);
    schoolDetailInfo.setCityCode(jiaXiaoDetail.getCityCode());
    schoolDetailInfo.setCityName(jiaXiaoDetail.getCityName());
    schoolDetailInfo.setSchoolCode(jiaXiaoDetail.getCode());
    schoolDetailInfo.setSchoolId((int) jiaXiaoDetail.getJiaxiaoId());
    schoolDetailInfo.setLogo(jiaXiaoDetail.getLogo());
    detailInfo.setSchoolDetailInfo(schoolDetailInfo);
    CommentListActivity.start(context, extraCommentData, detailInfo);
  }



  @Override
  public void showTrainFields(List<TrainFieldItemEntity> fields) {

  }


  @Override
  public void onBindFailed() {

  }

  @Override
  public void onBindResult(@NonNull CoachStudentBindResult result) {
    // Expects detailInfo to hold coach details, as the coach start overload provides, and marks
    // that coach as the user's own.
    detailInfo.getCoachDetailInfo().setMyCoach(true);
    ToastUtils.showToast("绑定成功");
  }
}
