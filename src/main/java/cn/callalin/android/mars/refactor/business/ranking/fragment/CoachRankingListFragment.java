/*
 * Shows one paged coach ranking list, RankType.CITY or RankType.JIAXIAO depending on the TYPE
 * argument, and keeps it in step with a parent fragment's collapsing header. The page loader
 * fetches 50 rows per page and, on page 1, prepends a null spacer row, an optional row for the
 * current user and an optional star-coach row; mergeData and getScrollY both depend on that
 * leading-row layout. Scroll distances go up to the parent through HeaderScrollable, and the
 * parent pushes them into the sibling tab through adjustToTop. A broadcast receiver, registered
 * from onCreate to onDestroy, patches the favoured state of loaded rows.
 */
package cn.callalin.android.mars.refactor.business.ranking.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.fragment.MarsAsyncLoadListFragment;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.ranking.RankRiseDialog;
import cn.callalin.android.mars.refactor.business.ranking.RankingLogHelper;
import cn.callalin.android.mars.refactor.business.ranking.activity.MyRankingActivity;
import cn.callalin.android.mars.refactor.business.ranking.http.CoachRankingApi;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingList;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.CoachRankingModel;
import cn.callalin.android.mars.refactor.business.ranking.mvp.model.RankType;
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.CoachRankingPresenter;
import cn.callalin.android.mars.refactor.business.ranking.mvp.presenter.CoachRankingStarCoachItemPresenter;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.CoachRankingItemView;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.CoachRankingStarCoachItemView;
import cn.callalin.android.mars.refactor.business.ranking.mvp.view.HeaderMarginView;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.ui.framework.mvp.MvpPresenter;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.ui.framework.fetcher.page.PageLoader;
import adapter.BaseDataAdapter;
import adapter.DataAdapter;
import task.TaskHelper;

public class CoachRankingListFragment extends MarsAsyncLoadListFragment<CoachRankingModel> {

    /**
     * Created once in createAdapter; the receiver reads and refreshes this same instance.
     */
    private CoachRankingListAdapter listAdapter;
    private View myRankView;
    /**
     * Which ranking this tab requests; stays CITY unless the TYPE argument holds a RankType.
     */
    private RankType rankType = RankType.CITY;
    /**
     * Current user's row from the latest first page, read by onPageLoaded for the rank-rise
     * dialog.
     */
    private CoachRankingModel selfModel;
    /**
     * Every row whose coach id matches gets the new flag and a count moved by one, e.g. a count of
     * 7 becomes 8 on favour and 6 on unfavour. The null check is needed because position 0 holds
     * the null spacer row.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "COACH_FAVOURED_CHANGE".equals(intent.getAction())) {
                long id = intent.getLongExtra("COACH_ID", -1);
                boolean isFavoured = intent.getBooleanExtra("IS_FAVOURED", false);
                for (CoachRankingModel model : listAdapter.getData()) {
                    if (model != null && id == model.getCoachId()) {
                        model.setCoachZaned(isFavoured);
                        model.setCoachZanCount(isFavoured ? model.getCoachZanCount() + 1 : model.getCoachZanCount() - 1);
                    }
                }
                listAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Reset and set on each first-page fetch; mergeData reads them to count the leading rows that
     * precede later pages.
     */
    private boolean selfInList = false;
    private boolean starInList = false;
    /**
     * Height in pixels of the spacer row, also added in getScrollY and used by adjustToTop; taken
     * from the MARGIN argument.
     */
    private int margin = 0;
    /**
     * Scroll distance, from the OFFSET argument, below which adjustToTop keeps this list aligned
     * with the header.
     */
    private int offset = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__fragment_coach_ranking;
    }

    /**
     * 注册教练点赞状态改变通知
     */
    private void registerFavourReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("COACH_FAVOURED_CHANGE");
        // Registered on the context from CallalinConfig rather than the fragment, so it outlives
        // the view and must be undone in onDestroy.
        CallalinConfig.getContext().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerFavourReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterFavourReceiver();
    }

    /**
     * 注销教练点赞状态改变通知
     */
    private void unregisterFavourReceiver() {
        // Paired with the registration in onCreate; Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        CallalinConfig.getContext().unregisterReceiver(receiver);
    }

    @Override
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        // Only the tab the user sees reports its scroll, so scrolls that adjustToTop starts on the
        // hidden tab do not echo back into the header.
        if (getUserVisibleHint()) {
            int scrollY = getScrollY();
            Logger.e("Mars", "scrollY" + scrollY);

            Fragment parent = getParentFragment();
            if (parent != null && parent instanceof HeaderScrollable) {
                ((HeaderScrollable) parent).onHeaderScrolled(scrollY);
            }
        }
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);

        // Pull-to-refresh is off; reloading goes through reload().
        pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        myRankView = findViewById(R.id.my_rank);
        myRankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankingLogHelper.logCoachRankingBoost();
                MyRankingActivity.Companion.launch(getContext());
            }
        });

        // Logged-in users whose role is JIAXIAO get no entry to their own ranking page.
        if (MarsUserManager.getInstance().isLoggedIn() && MarsUserManager.getInstance().getUser().getRole() == UserRole.JIAXIAO) {
            myRankView.setVisibility(View.GONE);
        }

        // Arguments are optional: missing MARGIN and OFFSET leave 0, and a missing or non-RankType
        // TYPE leaves CITY.
        if (getArguments() != null) {
            margin = getArguments().getInt("MARGIN", 0);
            offset = getArguments().getInt("OFFSET", 0);
            if (getArguments().getSerializable("TYPE") instanceof RankType) {
                rankType = (RankType) getArguments().getSerializable("TYPE");
            }
        }
    }

    @Override
    protected PageLoader<CoachRankingModel> createPageLoader() {
        return new PageLoader<CoachRankingModel>() {
            @Override
            protected List<CoachRankingModel> fetchPage(PageModel pageModel) {
                try {
                    CoachRankingList result = new CoachRankingApi().getCoachRanking(
                            rankType,
                            pageModel.getPage(),
                            pageModel.getPageSize());
                    // Copied into a new list so rows can be prepended without touching the
                    // response's own list.
                    List<CoachRankingModel> list = new ArrayList<>(result.getItemList());
                    // Leading rows are built only on page 1; each insert goes to index 0, so the
                    // final order is null spacer, self row, star row, then the ranked coaches.
                    if (pageModel.getPage() == 1) {
                        selfInList = false;
                        starInList = false;
                        // A star coach is added only on the JIAXIAO tab.
                        if (result.getJiaxiaoStarCoach() != null && rankType == RankType.JIAXIAO) {
                            CoachRankingModel starCoach = result.getJiaxiaoStarCoach();
                            starCoach.setType(CoachRankingModel.CoachType.COACH_STAR);
                            list.add(0, starCoach);
                            starInList = true;
                        }
                        // Users not logged in, or whose jiaxiao id is 0 or below, get a
                        // placeholder self row with coach id -1; others get the server's own-rank
                        // row, or none when the response lacks it. A logged-in state with a null
                        // user also yields no self row.
                        if (!MarsUserManager.getInstance().isLoggedIn()) {
                            selfInList = true;
                            CoachRankingModel model = new CoachRankingModel();
                            model.setCoachId(-1);
                            model.setType(CoachRankingModel.CoachType.COACH_SELF);
                            list.add(0, model);
                            selfModel = model;
                        } else {
                            MarsUser user = MarsUserManager.getInstance().getUser();
                            if (user != null) {
                                if (user.getJiaxiaoId() <= 0) {
                                    selfInList = true;
                                    CoachRankingModel model = new CoachRankingModel();
                                    model.setCoachId(-1);
                                    model.setType(CoachRankingModel.CoachType.COACH_SELF);
                                    list.add(0, model);
                                    selfModel = model;
                                } else {
                                    if (result.getMyRank() != null) {
                                        CoachRankingModel model = result.getMyRank();
                                        model.setType(CoachRankingModel.CoachType.COACH_SELF);
                                        selfInList = true;
                                        list.add(0, model);
                                        selfModel = model;
                                    }
                                }
                            }
                        }
                        // The adapter always treats position 0 as this spacer and renders it as a
                        // HeaderMarginView.
                        list.add(0, null);
                        // Only on the JIAXIAO tab's first page: a response flagging a monthly
                        // score clear opens a notice with the server's text, not closable by
                        // touching outside, and logs an event.
                        if (result.getMonthlyScoreClear() != null
                                && result.getMonthlyScoreClear().isClearScore()
                                && rankType == RankType.JIAXIAO) {
                            new CommonAlertDialog.Builder()
                                    .setImageResId(R.drawable.jl_bg_tanchuang_pmcz)
                                    .setTitle2("教练排名维护中...")
                                    .setContent2(result.getMonthlyScoreClear().getContext())
                                    .setSingleButtonText("我知道了")
                                    .setCancelOnTouchOutside(false)
                                    .setShowCloseButton(true)
                                    .build()
                                    .showDialog();
                            MarsUtils.onEvent("教练排行-排行重置弹窗呼出");
                        }
                    }
                    return list;
                } catch (Exception e) {
                    // Any failure is only logged, and the page is returned as null.
                    Logger.e("Mars", "", e);
                }
                return null;
            }
        };
    }

    @Override
    protected void onPageLoaded(PageModel pageModel, List<CoachRankingModel> newList) {
        super.onPageLoaded(pageModel, newList);
        // The rank-rise dialog needs the CITY tab, the first page, a self row and a rank diff of
        // at least 10; e.g. a diff of 12 shows it and 9 does not.
        if (rankType == RankType.CITY && selfInList && pageModel.getPage() == getStartPage()
                && selfModel != null && selfModel.getRankDiff() >= 10 && getContext() != null) {
            MarsUtils.onEvent("弹窗呼出-排名提升-教练排行");
            // When obtain returns null, or there is no fragment manager, no dialog is shown.
            TaskHelper.Task task = TaskHelper.Task.obtain(getContext(), "rank_rise_dialog");
            if (task != null && getFragmentManager() != null) {
                task.onReady(new Runnable() {
                    @Override
                    public void run() {
                        RankRiseDialog.newInstance(selfModel).show(getFragmentManager(), null);
                    }
                });
            }
        }
    }

    /**
     * Estimates the list's scroll in pixels from its first visible child. Rows 0 and 1 give minus
     * that child's top; further down it counts rows past the first two at a fixed 80dp each and
     * adds the spacer margin, e.g. top -50, first visible 4, 200px rows and margin 300 give 50 +
     * 200 × 2 + 300 = 750.
     */
    public int getScrollY() {
        View c = getListView().getChildAt(0);
        // No children yet counts as unscrolled.
        if (c == null) {
            return 0;
        }

        int margin = this.margin;
        int itemHeight = DisplayUtils.dip2px(80f);
        int firstVisiblePosition = getListView().getFirstVisiblePosition();
        Logger.e("Mars", "firstVisiblePosition " + firstVisiblePosition);
        int top = c.getTop();
        if (firstVisiblePosition <= 1) {
            return -top;
        }
        // 前两项为头部占位和自己的排名
        firstVisiblePosition -= 2;
        return -top + itemHeight * firstVisiblePosition + margin;
    }


    @Override
    protected void onLoadComplete(boolean pageFromZero, boolean refresh) {
        super.onLoadComplete(pageFromZero, refresh);
        Logger.e("Mars", pageFromZero + " " + refresh);
    }

    @Override
    protected int getStartPage() {
        return 1;
    }

    @Override
    protected int getPageSize() {
        // Also the stride mergeData uses to place later pages.
        return 50;
    }

    @Override
    protected List<CoachRankingModel> mergeData(List<CoachRankingModel> oldList, List<CoachRankingModel> newList, PageModel pageModel) {
        // Later pages land after the leading rows: the null header plus the self and star rows when
        // present.
        // Example: page 3 with self row: 2 + 50 * (3 - 1) = 102.
        int offset = 0;
        // The first page carries its own leading rows, so it lands at index 0. This local offset
        // shadows the field of the same name.
        if (pageModel.getPage() == getStartPage()) {
            offset = 0;
        } else {
            offset = (selfInList ? 2 : 1) + (starInList ? 1 : 0);
        }
        if (pageModel.getPageMode() == PageModel.PageMode.PAGE) {
            return CollectionUtils.mergeList(
                    oldList,
                    newList,
                    offset + pageModel.getPageSize() * (pageModel.getPage() - getStartPage()));
        } else {
            // Other page modes use the base merge without leading-row adjustment.
            return super.mergeData(oldList, newList, pageModel);
        }
    }

    @Override
    protected DataAdapter<CoachRankingModel> createAdapter() {
        // Kept across calls so the receiver and the list share one adapter.
        if (listAdapter == null) {
            listAdapter = new CoachRankingListAdapter();
        }
        return listAdapter;
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.PAGE;
    }

    /**
     * Public entry for the host to reload, since pull-to-refresh is disabled.
     */
    public void reload() {
        reloadList();
    }

    /**
     * Maps rows to views by CoachType ordinal: common and self rows share one item view and
     * presenter, star rows use their own pair, and any other type becomes a HeaderMarginView with
     * no presenter.
     */
    private class CoachRankingListAdapter extends BaseDataAdapter<CoachRankingModel> {

        @Override
        public int getItemViewType(int position) {
            // Position 0 always reports type 0; non-null rows report their CoachType ordinal.
            return position == 0
                    ? 0
                    : getItem(position) != null ? ((CoachRankingModel) getItem(position)).getType().ordinal() : super.getItemViewType(position);
        }

        @Override
        protected MvpView newView(ViewGroup parent, int viewType) {
            MvpView itemView;

            CoachRankingModel.CoachType type = CoachRankingModel.CoachType.values()[viewType];
            if (type == CoachRankingModel.CoachType.COMMON_COACH
                    || type == CoachRankingModel.CoachType.COACH_SELF) {
                itemView = CoachRankingItemView.companion.newInstance(parent);
            } else if (type == CoachRankingModel.CoachType.COACH_STAR) {
                itemView = CoachRankingStarCoachItemView.companion.newInstance(parent);
            } else {
                HeaderMarginView marginView = HeaderMarginView.createFromParent(parent);
                itemView = marginView;
                // The spacer's minimum height pushes the first real row below the parent's header.
                marginView.setMinimumHeight(margin);
            }
            return itemView;
        }

        @Override
        protected MvpPresenter newPresenter(View itemView, int viewType) {
            // Stays null for spacer types, which are bound with no presenter.
            MvpPresenter presenter = null;

            CoachRankingModel.CoachType type = CoachRankingModel.CoachType.values()[viewType];

            if (type == CoachRankingModel.CoachType.COMMON_COACH
                    || type == CoachRankingModel.CoachType.COACH_SELF) {
                presenter = new CoachRankingPresenter((CoachRankingItemView) itemView, CoachRankingPresenter.From.OTHERS);
            } else if (type == CoachRankingModel.CoachType.COACH_STAR) {
                presenter = new CoachRankingStarCoachItemPresenter((CoachRankingStarCoachItemView) itemView);
            }
            return presenter;
        }

    }

    /**
     * 调整listview的位置(在HeaderScrollable的子类被调用)
     *
     * @param scrollY 另一个列表的滚动距离
     */
    public void adjustToTop(int scrollY) {
        Logger.d("Mars", "adjustToTop " + scrollY);
        // Without a visible view there is no list to move.
        if (!isVisible()) {
            return;
        }

        // While the other list is within offset, row 2 is placed at margin − scrollY from the top
        // to match the header, e.g. margin 372 and scrollY 100 put it at 272px. Past offset, this
        // list moves only if its own scroll is below offset, pinning row 2 at margin − offset.
        if (scrollY < offset) {
            getListView().smoothScrollToPositionFromTop(2, margin - scrollY);
        } else if (getScrollY() < offset) {
            getListView().smoothScrollToPositionFromTop(2, margin - offset);
        }
    }
}
