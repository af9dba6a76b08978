/*
 * Shows one topic's detail page as a cursor-paged list and serves as the DataHandler callback
 * target of the TopicDetailDataService it creates. onCreate reads TopicDetailParams from the
 * arguments or saved state and closes the activity when the topic ID is not positive. The data
 * service then drives the list through the handler methods (requestScrollTo, updateDataList,
 * refreshItem, requestReload, showStoreEntryButton). Helper objects handed this fragment reach its
 * private methods through the static bridge methods. onPageDataLoaded turns load-more on or off,
 * sets the title and stops playback on the first page, and updateReplyView builds the reply bar
 * once detail data is present.
 */
package saturn.topic.detail;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;

import cn.callalin.android.ui.framework.fetcher.page.PageFetcher;

import topicadapter.TopicDetailAdapter;

import reply.ReplyPresenter;

import app.presenter.BasePresenter2;

import app.analytics.EventCenter;

import app.saturn.AskTypeChecker;
import app.saturn.MediaPlayerHolder;
import app.saturn.SaturnLog;
import app.saturn.SaturnUtils;

import app.saturn.bridge.SaturnFacade;

import util.Analytics;
import topicevent.EventListener;

import navigation.ChannelHistoryStore;

import statistics.StatisticsLogger;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailParams;
import cn.callalin.android.saturn.core.refactor.detail.view.OwnerTopicDetailReplyAskView;
import cn.callalin.android.saturn.core.refactor.detail.view.TopicDetailMoreMenu;
import cn.callalin.android.saturn.core.ui.NavigationBarLayout;
import cn.callalin.android.saturn.sdk.model.StoreEntryControlData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailFragment extends BasePageFragment<TopicDetailBaseViewModel> implements TopicDetailDataService.DataHandler {
    public static final String TOPIC_DATA_KEY = "__topic_data__";

    public NavigationBarLayout nav;
    public FrameLayout replyContainer;
    public View divider;
    public TopicDetailDataService dataService;
    public TopicDetailParams topicParams;
    public View currentReplyView;
    public ReplyPresenter replyPresenter;
    /**
     * Registered with EventCenter in onInflated and unregistered in onDestroy, so the pair must
     * stay balanced.
     */
    public EventListener eventListener = new BackEventCallback(this);

    /**
     * State for scrollToFirstComment: the flag picks jump or restore, and lastPosition stays -1
     * until the first jump records the first visible item.
     */
    public boolean restoringPosition = false;
    public int lastPosition = -1;
    public int lastPositionOffset = 0;

    /**
     * Handed to the adapter in createAdapter; built once per fragment instance.
     */
    public Runnable reloadTask = new HideLoadingRunnable(this);

    /**
     * Puts the params under TOPIC_DATA_KEY, the same key readTopicParams looks up.
     */
    public static Bundle buildArguments(TopicDetailParams topicDetailParams) {
        Bundle args = new Bundle();
        args.putSerializable(TOPIC_DATA_KEY, topicDetailParams);
        return args;
    }

    /**
     * Static bridges from here to setRestoringPosition let collaborators holding the fragment read
     * its fields or call private methods; onFetchFinished forwards to enablePullRefresh.
     */
    public static TopicDetailDataService getDataService(TopicDetailFragment fragment) {
        return fragment.dataService;
    }

    public static TopicDetailParams getTopicParams(TopicDetailFragment fragment) {
        return fragment.topicParams;
    }

    public static void refreshOnUi(TopicDetailFragment fragment) {
        fragment.refreshOnUi();
    }

    public static void postPendingUpdate(TopicDetailFragment fragment) {
        fragment.postPendingUpdate();
    }

    public static void onFetchFinished(TopicDetailFragment fragment) {
        fragment.enablePullRefresh();
    }

    public static void setupNavMenu(TopicDetailFragment fragment) {
        fragment.setupNavMenu();
    }

    public static void updateReplyView(TopicDetailFragment fragment) {
        fragment.updateReplyView();
    }

    /**
     * Returns the value it stored so a caller can use the assignment inline.
     */
    public static boolean setRestoringPosition(TopicDetailFragment fragment, boolean restoring) {
        fragment.restoringPosition = restoring;
        return restoring;
    }

    /**
     * Arguments take precedence whenever they exist, even when they lack the key; saved state is
     * read only when there are no arguments, and null comes back when neither exists.
     */
    private TopicDetailParams readTopicParams(Bundle savedInstanceState) {
        if (getArguments() != null) {
            return (TopicDetailParams) getArguments().getSerializable(TopicDetailFragment.TOPIC_DATA_KEY);
        }
        if(savedInstanceState != null) {
            return (TopicDetailParams) savedInstanceState.getSerializable(TopicDetailFragment.TOPIC_DATA_KEY);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicParams = readTopicParams(savedInstanceState);
        // A null params object or a topic ID of 0 or less closes the activity; the toast with the
        // rejected ID appears only when params exist, for example showing 0 for ID 0.
        if (null == topicParams || topicParams.getTopicId() <= 0)  {
            if (null != topicParams) {
                ToastUtils.showToast("非法的帖子ID:" + topicParams.getTopicId());
            }
            getActivity().finish();
        } else {
            // The service gets this fragment as its DataHandler; createAdapter later passes this
            // same service to the adapter.
            dataService = new TopicDetailDataService(topicParams, this);
            // The source is logged only when a non-empty from value was supplied.
            if (StringUtils.isNotEmpty(topicParams.getFrom())) {
                StatisticsLogger.logEvent("话题详情", String.valueOf(topicParams.getFrom()));
            }
        }


    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        super.onInflated(view, savedInstanceState);
        setRootBackgroundColor(getResources().getColor(R.color.saturn__white));
        EventCenter.getInstance().addListener(eventListener);
        recyclerView.setLoadingListener(new TopicRefreshListener(this));
        initListView();
    }

    private void initListView() {
        // Sets a preload count of 10 on the recycler view.
        recyclerView.setPreLoadCount(10);
        recyclerView.addOnScrollListener(new ScrollPositionListener(this));
    }

    // Jumps to the first comment, or back to the position saved by the previous jump.
    public void scrollToFirstComment() {

        // Skips both branches when the list is empty, so position state is left untouched.
        if (!CollectionUtils.isEmpty(getDataList())) {
            int position = 0;
            if (restoringPosition) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastPositionOffset);
                // Clearing the flag makes the next call jump again; it is set back to true only
                // through setRestoringPosition.
                restoringPosition = false;
            } else {
                // Saves the first visible item and its view top, for example item 3 at -40, so a
                // later restore returns to exactly that scroll spot.
                lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                lastPositionOffset = recyclerView.getLayoutManager().findViewByPosition(lastPosition).getTop();
                // The index returned by getFirstCommentCount is used directly as the adapter
                // position of the first comment.
                position = dataService.getFirstCommentCount(getDataList());
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                ToastUtils.postDelayed(new EnableLoadMoreRunnable(this), 500);
            }

        }
    }

    @Override
    public String getStatName() {
        return "话题详情";
    }

    public void onBackPressed() {
        ActivityUtils.goBack(getActivity());
    }

    /**
     * Posts the runnable through ToastUtils.post rather than running it on the calling thread.
     */
    private void refreshOnUi() {
        ToastUtils.post(new DisablePullRefreshRunnable(this));
    }

    private void enablePullRefresh() {
        ToastUtils.post(new EnablePullRefreshRunnable(this));
    }

    @Override
    public void showLoadMoreError() {
    }

    @Override
    public void requestScrollTo(int position) {
        // Does nothing once the fragment has no activity or the list view is absent.
        if (getActivity() != null && recyclerView != null) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void updateDataList(List<TopicDetailBaseViewModel> dataList) {
        if (adapter != null) {
            adapter.setData(dataList);
        }
    }

    @Override
    public void refreshItem(int position, TopicDetailBaseViewModel item) {
        // Only a holder currently attached is rebound; for a position with no holder the method
        // does nothing.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof BaseItemAdapter.ItemHolder) {
            BasePresenter2 presenter = ((BaseItemAdapter.ItemHolder) viewHolder).presenter;
            if (presenter != null) {
                try {
                    // Exceptions from binding are logged and swallowed so one bad item does not
                    // stop the caller.
                    presenter.bind(item);
                } catch (Exception e) {
                    SaturnLog.error(e.getMessage());
                }
            }
        }
    }

    @Override
    public void requestReload() {
        showLoadingView();
        // Resets the page loader to the start page before onRefresh, so the reload begins from the
        // first page instead of the current cursor.
        getPageLoader().moveToPosition(getStartPage());
        onRefresh();
    }

    private void postPendingUpdate() {
        // Skips posting once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ToastUtils.post(new DetailInitRunnable(this));
    }

    private void initNavBar() {
        nav.setImage(nav.getLeftPanel(), new BackClickListener(this));
        nav.setTitle("话题详情");
    }

    @Override
    public void onPageDataLoaded(PageModel pageModel, List<TopicDetailBaseViewModel> dataList) {
        super.onPageDataLoaded(pageModel, dataList);
        // A page opened from a reply button starts at the first reply.
        if (topicParams.isShowReplies() && isFirstPage(pageModel) && !CollectionUtils.isEmpty(dataList)) {
            // Uses the same first-comment index as scrollToFirstComment, but only on the first
            // page and only when that page brought items.
            requestScrollTo(dataService.getFirstCommentCount(getDataList()));
        }
        dataService.executeDataFetchedPendingTask();
        // Integer.MAX_VALUE from getNewTopicStartIndex turns load-more off; any other value turns
        // it back on, so the state follows each loaded page.
        if (dataService.getNewTopicStartIndex() == Integer.MAX_VALUE) {
            recyclerView.disableLoadMore();
        } else {
            recyclerView.enableLoadMore();
        }
        if (dataService.getTopicDetailJsonData() != null) {
            // Ask-type topics get the Q&A title and all others the topic title; without detail
            // data the title set in initNavBar stays.
            String titleText = AskTypeChecker.isAskType(dataService.getTopicDetailJsonData().getTopicType()) ? "问答详情" : "话题详情";
            nav.setTitle(titleText);
        }
        if (isFirstPage(pageModel)) {
            MediaPlayerHolder.getInstance().stop();
        }
    }

    @Override
    public void updateDataList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaseItemAdapter<TopicDetailBaseViewModel> createAdapter() {
        TopicDetailAdapter topicDetailAdapter;

        // The adapter depends on dataService already set by onCreate.
        topicDetailAdapter = new TopicDetailAdapter(dataService, reloadTask);

        // Starting with an empty list means getData returns a list instead of null once the
        // adapter exists.
        topicDetailAdapter.setData(new ArrayList<TopicDetailBaseViewModel>());
        return topicDetailAdapter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__fragment_topic_detail;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.nav = (NavigationBarLayout) view.findViewById(R.id.nav);
        this.replyContainer = (FrameLayout) view.findViewById(R.id.replyLayoutContainer);
        this.divider = view.findViewById(R.id.divider);
        // Stays invisible until updateReplyView first installs a reply view.
        divider.setVisibility(View.INVISIBLE);
        initChannelEntrance(view);
        // Must follow the nav assignment above, since initNavBar uses nav.
        initNavBar();
    }

    private void updateReplyView() {
        // Without detail data nothing is built yet; a later call can finish the job.
        if (dataService.getTopicDetailJsonData() == null) {
           return;
        }
        // Closed comments hide the whole reply area, and no presenter is created.
        if (dataService.getTopicDetailJsonData().isClosedComment()) {
            findViewById(R.id.replyLayoutContainerParent).setVisibility(View.GONE);
            return;
        }
        // The presenter is built and attached once, then reused on later calls.
        if (replyPresenter == null) {
            replyPresenter = new ReplyPresenter(dataService, (LinearLayout) findViewById(R.id.replyLayoutContainerParent));
            replyPresenter.attach(this);
        }
        final OwnerTopicDetailReplyAskView replyView;
        // Both branches take the same reply view and differ only in what they hide: with channel
        // groups on, an ask topic hides its ask button only when ChannelHistoryStore says so;
        // otherwise a non-ask topic hides it and gets a custom reply hint, while an ask topic
        // keeps it.
        if (SaturnFacade.getInstance().isChannelGroupEnabled() && AskTypeChecker.isAskType(dataService.getTopicDetailJsonData().getTopicType())) {
            replyView = replyPresenter.getReplyAskView();

            if (ChannelHistoryStore.shouldHideAskView()) {
                replyView.askView.setVisibility(View.GONE);
            }
        } else {
            replyView = replyPresenter.getReplyAskView();

            if (!AskTypeChecker.isAskType(dataService.getTopicDetailJsonData().getTopicType())) {
                replyView.askView.setVisibility(View.GONE);
                replyView.replyHintView.setText("回复楼主有惊喜~");
            }
        }
        // Only swap the container content when the reply view actually changed.
        if (replyView != currentReplyView) {
            currentReplyView = replyView;
            replyContainer.removeAllViews();
            replyContainer.addView(replyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
            );
            // The divider is shown only together with a newly installed reply view.
            divider.setVisibility(View.VISIBLE);
        }
    }

    private void setupNavMenu() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Clearing the right panel first keeps repeated calls from stacking several menu buttons.
        nav.getRightPanel().removeAllViews();
        final TopicDetailMoreMenu menuView = new TopicDetailMoreMenu(getActivity());
        nav.getRightPanel().addView(menuView);
        menuView.setImage(R.drawable.saturn__pop_menu_more);
        SaturnUtils.tintTitleBarIcon(menuView.getImageView());
        menuView.setOnClickListener(new MoreMenuClickListener(this, menuView));
        // Tapping the title area is handled by a listener built with this fragment.
        nav.getCenterPanel().setOnClickListener(new ListScrollClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregister(eventListener);
        // Before release, the first list item is sent to EventCenter wrapped in an Analytics
        // event, when the list is not empty.
        if (adapter != null && CollectionUtils.isNotEmpty(adapter.getData())) {
            EventCenter.getInstance().dispatch(new Analytics(adapter.getData().get(0)));
        }
        if (dataService != null) {
            dataService.release();
        }
        if (adapter != null) {
            ((TopicDetailAdapter) adapter).release();
        }
    }

    @Override
    public PageFetcher<TopicDetailBaseViewModel> createDataSource() {
        return new TopicDetailPageLoader(this);
    }

    @Override
    public PageModel.PageMode getMode() {
        // Cursor mode pairs with requestReload's moveToPosition(getStartPage()) to restart paging
        // from the top.
        return PageModel.PageMode.CURSOR;
    }

    @Override
    public List<TopicDetailBaseViewModel> getDataList() {
        return adapter == null ? null : adapter.getData();
    }

    @Override
    public void showStoreEntryButton(final StoreEntryControlData data) {
        // Guards against callbacks arriving after the fragment is detached, when findViewById
        // could not reach its views.
        if (!isAdded()) {
            return;
        }
        ImageView imageView = (ImageView) findViewById(R.id.iv_store_entry);
        // The button is shown only when data is non-null, asks for the button and has a non-empty
        // navigation protocol; in every other case it is hidden.
        if (data != null
                && data.isShowButton()
                && StringUtils.isNotEmpty(data.getNavProtocol())) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new StoreEntryClickListener(this, data));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void initChannelEntrance(View view) {
        if (topicParams != null) {
            View container = view.findViewById(R.id.channel_entrance_container);
            TextView entranceName = (TextView) view.findViewById(R.id.channel_entrance_text);
            // With no entrance name the container keeps whatever visibility the layout gives it.
            if (StringUtils.isNotEmpty(topicParams.getChannelEntranceName())) {
                container.setVisibility(View.VISIBLE);
                entranceName.setText(topicParams.getChannelEntranceName());
                container.setOnClickListener(new TagEntranceClickListener(this));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed to ActivityUtils.goBack, the same path as
        // onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.goBack(getActivity());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showRecyclerView() {
        boolean contains = false;
        // Scans every item and records whether any has the ITEM_TOPIC_MISC type, comparing by
        // ordinal.
        for (int index = 0; index < adapter.getData().size (); index++) {
            TopicDetailBaseViewModel detailBaseViewModel = adapter.getData().get(index);
            if (detailBaseViewModel.getItemType().ordinal() == TopicItemViewModel.TopicItemType.ITEM_TOPIC_MISC.ordinal()) {
                contains = true;
                continue;
            }
        }

        // A misc item keeps the loading view visible.
        if (!contains) {
            loadingView.hide();
        }

        // The error view is hidden and the list shown whether or not the loading view stays.
        errorView.hide();

        recyclerView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback also stops on each first-page load in onPageDataLoaded, so media never outlives
        // a visible page.
        MediaPlayerHolder.getInstance().stop();
    }
}
