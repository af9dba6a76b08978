/*
 * Shows a paged coach ranking for one RankType, read from the fragment arguments (CITY by
 * default), 50 rows per page. The fetcher loads each page from CoachRankingApi. On page 1 it also
 * puts head rows in front (a star coach row and a self or not-logged-in row) and may show a
 * score-reset dialog. The selfItemAdded and starItemAdded flags record those head rows: mergeList
 * uses them to place later pages after them, and onDataLoaded uses them to decide on the rank-rise
 * dialog. A broadcast receiver lives from onCreate to onDestroy and keeps favour counts in step.
 * getScrollY and adjustToTop line the list up with an outer scroll, using the MARGIN and OFFSET
 * arguments.
 */
package cn.callalin.android.mars.coach.business.main.ranking.fragment;

import adapter.ListAdapter2;

import cache.CacheManager;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.main.ranking.RankRiseDialog;
import cn.callalin.android.mars.coach.business.main.ranking.RankType;
import cn.callalin.android.mars.coach.business.main.ranking.RankingLogHelper;
import cn.callalin.android.mars.coach.business.main.ranking.activity.MyRankingActivity;
import cn.callalin.android.mars.coach.business.main.ranking.adapter.CoachRankingListAdapter;
import cn.callalin.android.mars.coach.business.main.ranking.http.CoachRankingApi;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.BaseCoachRankModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingListModel;
import cn.callalin.android.mars.coach.business.main.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.dialog.MarsAlertDialog;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

public class CoachRankingListFragment extends MarsAsyncLoadListFragment<CoachRankingModel> {

    /**
     * Built once in createAdapter and reused; the favour receiver walks its data directly.
     */
    private CoachRankingListAdapter adapter;
    /**
     * Replaced in onInflated when the TYPE argument is a RankType. fetch reads it, so only loads
     * that start after that point use the new type.
     */
    private RankType rankType = RankType.CITY;
    /**
     * Set when page 1 got a self or not-logged-in head row. mergeList and the rank-rise check in
     * onDataLoaded both read it.
     */
    private boolean selfItemAdded = false;
    private boolean starItemAdded = false;
    /**
     * The head row added on page 1, or null; its rankDiff drives the rank-rise dialog.
     */
    private CoachRankingModel myRankModel;
    private View floatView;
    /**
     * marginTop and scrollOffset come from the MARGIN and OFFSET arguments and stay 0 without
     * them.
     */
    private int marginTop = 0;
    private int scrollOffset = 0;

    @Override
    public ListAdapter2<CoachRankingModel> createAdapter() {
        if (adapter == null) {
            adapter = new CoachRankingListAdapter();
        }
        return adapter;
    }

    @Override
    public PageFetcher<CoachRankingModel> createDataSource() {
        return new PageFetcher<CoachRankingModel>() {
            @Override
            public List<CoachRankingModel> fetch(PageModel pageModel) {
                // Any failure, including a null item list making the ArrayList copy throw, is
                // logged and turned into a null page.
                try {
                    CoachRankingListModel coachRankingListModel = new CoachRankingApi()
                            .getCoachRankingList(rankType, pageModel.getPage(), pageModel.getPageSize());
                    // Copied into a new list so head rows can be inserted at index 0 without
                    // changing the model's own list.
                    ArrayList<CoachRankingModel> arrayList = new ArrayList<>(coachRankingListModel.getItemList());
                    // Only page 1 gets head rows. addSpecialItems also clears the flags from the
                    // previous load, so a reload starts fresh.
                    if (pageModel.getPage() == 1) {
                        addSpecialItems(coachRankingListModel, arrayList);
                        showRankResetDialog(coachRankingListModel);
                    }
                    return arrayList;
                } catch (Exception e) {
                    Logger.e("Mars", "", e);
                    return null;
                }
            }
        };
    }

    @Override
    public PageModel.PageMode getMode() {
        return PageModel.PageMode.PAGE;
    }

    /**
     * Estimates how far the list has scrolled in pixels, taking every row from position 1 on to be
     * 80dp tall. Example: first visible position 3, child top -20, marginTop 100 and 80dp = 160px
     * give (3 - 1) * 160 + 20 + 100 = 440.
     */
    public int getScrollY() {
        View c = getListView().getChildAt(0);
        if (c == null) {
            return 0;
        }
        final int minRankPos = 1;
        int m = marginTop;
        int top = c.getTop();
        int itemHeight = DensityUtils.dip2px(80);
        final int firstVisiblePosition = getListView().getFirstVisiblePosition();
        // While row 0 is still the first visible row, the scroll is just how far that row has
        // moved up.
        if (firstVisiblePosition < minRankPos) {
            return -top;
        }

        return (firstVisiblePosition - minRankPos) * itemHeight - top + m;
    }

    /**
     * On COACH_FAVOURED_CHANGE, every row whose coach id matches gets the new favoured flag, and
     * its count moves by one in that direction; the list is then redrawn even if nothing matched.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if ("COACH_FAVOURED_CHANGE".equals(action)) {
                    long coachId = intent.getLongExtra("COACH_ID", -1);
                    boolean isFavoured = intent.getBooleanExtra("IS_FAVOURED", false);
                    for (CoachRankingModel item : adapter.getData()) {
                        if (item != null) {
                            if (coachId == item.getCoachId()) {
                                item.setCoachZaned(isFavoured);
                                // The count changes by one on each broadcast, so two broadcasts
                                // with the same state change it twice.
                                item.setCoachZanCount(isFavoured ? item.getCoachZanCount() + 1 : item.getCoachZanCount() - 1);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the application context and paired with onDestroy. The pairing matters
        // because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        registerFavourReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterFavourReceiver();
    }

    private void registerFavourReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("COACH_FAVOURED_CHANGE");
        CallalinConfig.getContext().registerReceiver(receiver, filter);
    }

    private void unregisterFavourReceiver() {
        CallalinConfig.getContext().unregisterReceiver(receiver);
    }

    public void reload() {
        resetAndReload();
    }

    /**
     * Moves the first rank row (position 1) in step with an outer scroll. Example: marginTop 200,
     * scrollOffset 120 and scroll 50 place that row 150px from the top. Once scroll reaches the
     * offset, the row is only pulled back to marginTop - scrollOffset if the list's own scroll is
     * still below the offset.
     */
    public void adjustToTop(int scroll) {
        Logger.d("Mars", "adjustToTop " + scroll);
        // Nothing happens while the fragment is not visible.
        if (isVisible()) {
            final int minRankPos = 1;

            if (scroll < scrollOffset) {
                getListView().smoothScrollToPositionFromTop(minRankPos, marginTop - scroll);
            } else {
                int listScroll = getScrollY();
                if (listScroll < scrollOffset) {
                    getListView().smoothScrollToPositionFromTop(minRankPos, marginTop - scrollOffset);
                }
            }
        }
    }

    @Override
    public int getStartPage() {
        // Pages start at 1. The page == 1 check in fetch and the getStartPage comparisons in
        // mergeList and onDataLoaded depend on this.
        return 1;
    }

    @Override
    public int getLayoutResId() {
        return 2131558905;
    }

    @Override
    public int getPageSize() {
        return 50;
    }

    /**
     * Each head row is inserted at index 0, so the self row ends up above the star row. For
     * example, a logged-in JIAXIAO ranking with myRank gives [self, star, ranks...].
     */
    private void addSpecialItems(CoachRankingListModel coachRankingListModel, List<CoachRankingModel> arrayList) {
        selfItemAdded = false;
        starItemAdded = false;
        myRankModel = null;
        // 添加教练之星排行榜
        if (coachRankingListModel.getJiaxiaoStarCoach() != null && rankType == RankType.JIAXIAO) {
            CoachRankingModel jiaxiaoStarCoach = coachRankingListModel.getJiaxiaoStarCoach();
            jiaxiaoStarCoach.setType(BaseCoachRankModel.CoachType.COACH_STAR);
            starItemAdded = true;
            arrayList.add(0, jiaxiaoStarCoach);
        }
        // The float view is shown only for the CITY ranking when the server asks for it; nothing
        // in this class hides it again.
        if (rankType == RankType.CITY) {
            if (coachRankingListModel.isShowInviteStudent()) {
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        floatView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // A logged-out user gets a NO_LOGIN placeholder row with coach id -1.
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            selfItemAdded = true;
            CoachRankingModel model = new CoachRankingModel();
            model.setCoachId(-1);
            model.setType(BaseCoachRankModel.CoachType.NO_LOGIN);
            arrayList.add(0, model);
            myRankModel = model;
        } else {
            final MarsUser user = MarsUserManager.getInstance().getMarsUser();
            if (user != null) {
                // With a jiaxiao id, a self row appears only when the server sent myRank.
                // Otherwise no row is added and selfItemAdded stays false.
                if (user.getJiaxiaoId() > 0) {
                    if (coachRankingListModel.getMyRank() != null) {
                        CoachRankingModel selfModel = coachRankingListModel.getMyRank();
                        selfModel.setType(BaseCoachRankModel.CoachType.COACH_SELF);
                        selfItemAdded = true;
                        arrayList.add(0, selfModel);
                        myRankModel = selfModel;
                    }
                } else {
                    // A user without a positive jiaxiao id gets a blank COACH_SELF placeholder
                    // with coach id -1. A null user gets no head row at all.
                    selfItemAdded = true;
                    CoachRankingModel model = new CoachRankingModel();
                    model.setCoachId(-1);
                    model.setType(BaseCoachRankModel.CoachType.COACH_SELF);
                    arrayList.add(0, model);
                    myRankModel = model;
                }
            }
        }
    }

    /**
     * Runs from fetch for page 1 only. It shows the dialog and logs the event when the JIAXIAO
     * ranking's server data marks the monthly score as cleared.
     */
    private void showRankResetDialog(CoachRankingListModel coachRankingListModel) {
        if (coachRankingListModel.getMonthlyScoreClear() != null
                && coachRankingListModel.getMonthlyScoreClear().isClearScore()
                && rankType == RankType.JIAXIAO) {
            new MarsAlertDialog.Builder()
                    .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                    .setImage(2131231446)
                    .setTitle("教练排名维护中...")
                    .setContent(coachRankingListModel.getMonthlyScoreClear().getContext())
                    .setSingleButtonText("我知道了")
                    .setDismissOnOutsideClick(false)
                    .setShowCloseButton(true)
                    .build().showDialog();
            MarsUtils.onEvent("教练排行-排行重置弹窗呼出");
        }
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        // Pull-to-refresh is off; reloading goes through reload().
        setRefreshEnabled(false);
        View myRanking = findViewById(R.id.header_my_ranking);
        // When the user manager says my-ranking is hidden, the header is removed and gets no click
        // handler.
        if (MarsUserManager.getInstance().isMyRankingHidden()) {
            myRanking.setVisibility(View.GONE);
        } else {
            myRanking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RankingLogHelper.logCoachBoostRanking();
                    MyRankingActivity.Companion.start(getContext());
                }
            });
        }

        if (getArguments() != null) {
            marginTop = getArguments().getInt("MARGIN", 0);
            scrollOffset = getArguments().getInt("OFFSET", 0);
            if (getArguments().getSerializable("TYPE") instanceof RankType) {
                rankType = (RankType) getArguments().getSerializable("TYPE");
            }
        }

        floatView = findViewById(R.id.float_view);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyRankingActivity.start(getContext());
            }
        });
    }

    /**
     * The rank-rise dialog appears only for the CITY ranking on the first page, when a self row
     * was added and its rankDiff is at least 10. A diff of 12 shows it; a diff of 9 does not.
     */
    @Override
    public void onDataLoaded(PageModel pageModel, List<CoachRankingModel> list) {
        super.onDataLoaded(pageModel, list);

        // 添加排名提升弹窗
        if (rankType == RankType.CITY && selfItemAdded && pageModel.getPage() == getStartPage()
                && myRankModel != null && myRankModel.getRankDiff() >= 10) {
            // Stops if the fragment is no longer attached to a context.
            if (getContext() == null) {
                return;
            }

            MarsUtils.onEvent("弹窗呼出-排名提升-教练排行");
            CacheManager.Entry entry = CacheManager.Finder.find(getContext(), "rank_rise_dialog");
            // The dialog is shown through the cache entry's execute, and only when that entry
            // exists and a fragment manager is available.
            if (entry != null && getFragmentManager() != null) {
                entry.execute(new Runnable() {
                    @Override
                    public void run() {
                        RankRiseDialog.newInstance(myRankModel).show(getFragmentManager(), null);
                    }
                });
            }
        }
    }

    @Override
    public List<CoachRankingModel> mergeList(List<CoachRankingModel> oldList, List<CoachRankingModel> pageList, PageModel pageModel) {
        // 非首页时，合并位置需跳过首页插入的头部条目
        final int baseHeadItemCount;
        // Page 1 is merged at index 0 because its head rows are inside pageList itself.
        if (pageModel.getPage() == getStartPage()) {
            baseHeadItemCount = 0;
        } else {
            // Skips the head rows inserted on page 1. With page size 50, a star coach row and a
            // self row, page 3 merges at 50 * (3 - 1) + 2 = 102; with only one of them, at 101.
            baseHeadItemCount = (selfItemAdded ? 1 : 0) + (starItemAdded ? 1 : 0);
        }
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return CollectionUtils.merge(oldList, pageList, pageModel.getPageSize() * (pageModel.getPage() - getStartPage()) + baseHeadItemCount);
        } else {
            // Modes other than PAGE fall back to the base merge, which ignores the head offset.
            return super.mergeList(oldList, pageList, pageModel);
        }
    }
}
