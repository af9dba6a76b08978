/*
 * Hosts the short-video home screen: a two-column grid of recommended videos with pull-to-refresh,
 * paging, a shoot button that can hide, and a user-center button. createContentView wires the
 * views, listeners and adapter, then builds a presenter over the recommendation repository for the
 * source read from the arguments. The presenter reports back through the VideoListView callbacks,
 * which rewrite the shared items list and notify the adapter. A single LoadMoreModel footer closes
 * a non-empty first page and carries the paging state. Buttons that need login store a pending
 * action here, and PendingLoginCallback runs it after login.
 */
package video.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import video.base.BaseLazyFragment;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.framework.video.lib.R;
import cn.callalin.android.framework.video.lib.api.VideoListRepository;
import cn.callalin.android.framework.video.lib.api.VideoManager;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import contract.VideoListView;

import cn.callalin.android.core.config.ConfigManager;

import decoration.SpacingItemDecoration;

import util.Analytics;

import java.util.List;

import loadmore.LoadMoreAdapter;
import loadmore.LoadMoreModel;

import login.AccountListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import presentation.VideoListPresenter;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DensityUtils;

public class VideoHomeFragment extends BaseLazyFragment implements VideoListView {

    // 短视频来源参数
    public static final String SOURCE_KEY = "source";

    public View backButton;
    public View userButton;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView shootButton;

    public VideoListPresenter presenter;
    public MultiTypeAdapter adapter;
    /**
     * Backing list for the adapter, also read by the scroll listener and the span lookup. It is
     * created in createContentView, so it is null before then.
     */
    public Items items;
    /**
     * One footer instance for the whole fragment. Each callback finds it in items with indexOf,
     * and its state and has-more flag carry over across refreshes.
     */
    public final LoadMoreModel loadMoreItem;
    public VideoListRepository videoRepository;
    /**
     * Two-column grid. getLastVisiblePosition and onStart check it for null because it exists only
     * after createContentView.
     */
    public GridLayoutManager layoutManager;
    /**
     * createContentView passes this value to VideoManager to choose the repository. Changing it
     * after the view is built does not change the repository.
     */
    public String source;
    /**
     * Created with the fragment and set to null in onDestroy; after that, registerLogin does
     * nothing.
     */
    public AccountListener loginListener = new PendingLoginCallback(this);
    /**
     * Guards against adding the same listener twice. It is never reset, so the listener stays
     * registered once added, until onDestroy removes it.
     */
    public boolean loginListenerRegistered = false;
    /**
     * Action to replay after login. The button listeners set it just before login starts. It is
     * cleared on cancel, on logout, after it runs, and in onDestroy.
     */
    public Runnable pendingLoginAction;

    public VideoHomeFragment() {
        loadMoreItem = new LoadMoreModel();
    }

    /**
     * Puts source into the arguments under SOURCE_KEY, where readArguments reads it back.
     */
    public static VideoHomeFragment newInstance(String source) {
        VideoHomeFragment fragment = new VideoHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SOURCE_KEY, source);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * These static accessors let the listener classes in this package reach the fragment's fields.
     * They return the fields as they are, so view-related results are null before
     * createContentView.
     */
    public static Runnable getPendingLoginAction(VideoHomeFragment fragment) {
        return fragment.pendingLoginAction;
    }

    /**
     * Returns the value it stored, which may be null when clearing.
     */
    public static Runnable setPendingLoginAction(VideoHomeFragment fragment, Runnable pendingLoginAction) {
        fragment.pendingLoginAction = pendingLoginAction;
        return pendingLoginAction;
    }

    /**
     * Goes through registerLogin, which adds the account listener at most once.
     */
    public static void registerLoginListener(VideoHomeFragment fragment) {
        fragment.registerLogin();
    }

    public static View getUserButton(VideoHomeFragment fragment) {
        return fragment.userButton;
    }

    public static ImageView getShootButton(VideoHomeFragment fragment) {
        return fragment.shootButton;
    }

    public static Items getItems(VideoHomeFragment fragment) {
        return fragment.items;
    }

    public static LoadMoreModel getLoadMoreItem(VideoHomeFragment fragment) {
        return fragment.loadMoreItem;
    }

    public static MultiTypeAdapter getAdapter(VideoHomeFragment fragment) {
        return fragment.adapter;
    }

    public static VideoListPresenter getPresenter(VideoHomeFragment fragment) {
        return fragment.presenter;
    }

    public static VideoListRepository getVideoRepository(VideoHomeFragment fragment) {
        return fragment.videoRepository;
    }

    @Override
    public String getStatName() {
        return "短视频首页";
    }

    @Override
    public void initData() {
        // The first page comes back through onGetVideoList, or through onGetVideoError or
        // onGetVideoNetError on failure.
        presenter.loadData();
    }

    @Override
    public void onRefresh() {
        // Shows the loading view before reloading; pull-to-refresh skips this step.
        showLoading();
        initData();
    }

    /***
     * 获取最后一个显示的 item 的 pos
     * @return 最后一个显示的 item position
     */
    public int getLastVisiblePosition() {
        // Returns 0 until the layout manager exists. The load-more check then compares 0 + 6 with
        // the adapter's item count.
        return layoutManager != null ? layoutManager.findLastVisibleItemPosition() : 0;
    }

    @Override
    public void readArguments(Bundle arguments) {
        // If the key is absent, the current source is kept as the default.
        source = arguments.getString(SOURCE_KEY, source);
    }

    @Override
    public void appendVideos(List<Video> videoList) {

        // An empty page leaves both the list and the adapter unchanged.
        if (CollectionUtils.isEmpty(videoList)) {
            return;
        }
        int templen = items.size();
        int position = items.indexOf(loadMoreItem);
        if (position >= 0) {
            // Inserting at the footer's index keeps the footer last. Example: 20 videos plus the
            // footer give templen 21 with the footer at 20. Ten new videos go in at 20, and
            // templen - 1 = 20 is the start of the range reported to the adapter.
            items.addAll(position, videoList);
            adapter.notifyItemRangeInserted(templen - 1, videoList.size());
        } else {
            items.addAll(videoList);
            // Without a footer, the videos are appended and the range starts at the old size.
            adapter.notifyItemRangeInserted(templen, videoList.size());
        }
    }

    @Override
    public void setHasMoreItems(boolean hasMore) {
        // If the footer isn't in the list, only the model changes; the new flag shows once the
        // footer is added again.
        loadMoreItem.setHasMore(hasMore);
        int position = items.indexOf(loadMoreItem);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String message) {
        // Puts the footer into its failure state and redraws it, so the error appears at the
        // bottom of the list instead of replacing the content.
        loadMoreItem.setState(3);
        int position = items.indexOf(loadMoreItem);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onNetworkError(String message) {
        // Same pattern as onLoadFailed, with the footer state used for network errors.
        loadMoreItem.setState(4);
        int position = items.indexOf(loadMoreItem);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video__video_home_fragment, container, false);
        backButton = rootView.findViewById(R.id.iv_back);
        userButton = rootView.findViewById(R.id.iv_user);
        refreshLayout = rootView.findViewById(R.id.layout_video_list_refresh);
        recyclerView = refreshLayout.findViewById(R.id.rv_video_list);
        shootButton = rootView.findViewById(R.id.iv_video_list_shoot);

        backButton.setOnClickListener(new BackClickListener(this));
        if (Analytics.isUserCenterEnabled()) {
            userButton.setVisibility(View.VISIBLE);
            userButton.setOnClickListener(new UserButtonClickListener(this));
        } else {
            userButton.setVisibility(View.GONE);
            userButton.setOnClickListener(null);
        }
        // The shoot button appears only when publishing is enabled and the
        // "video_list_show_publish" config value is true, which is also the default. The hiding
        // touch listener is attached only in that case.
        if (Analytics.isPublishEnabled() && ConfigManager.getInstance().getBoolean("video_list_show_publish", true)) {
            shootButton.setVisibility(View.VISIBLE);
            shootButton.setOnClickListener(new ShootButtonClickListener(this));
            recyclerView.setOnTouchListener(new ListTouchListener(this));
        } else {
            shootButton.setVisibility(View.GONE);
        }

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Adds 1dp of spacing across the 2 columns.
        recyclerView.addItemDecoration(new SpacingItemDecoration(2, DensityUtils.dip2px(1.0F), false));
        // The span lookup reads items through the fragment on each call, so it can be set before
        // items is created.
        layoutManager.setSpanSizeLookup(new VideoSpanSizeLookup(this));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        // 20 is only the list's initial capacity.
        items = new Items(20);
        adapter = new MultiTypeAdapter(items);
        recyclerView.setAdapter(adapter);
        // Binders are registered per item class, so one list can hold Video rows and the
        // LoadMoreModel footer together.
        adapter.register(LoadMoreModel.class, new LoadMoreAdapter());
        adapter.register(Video.class, new VideoItemViewBinder(this, new VideoItemClickForwarder(this)));

        videoRepository = VideoManager.getInstance().getVideoRecommendationRepository(source);
        // Pages of 10 combine with the six-item window in LoadMoreScrollListener. The next page is
        // requested when the last visible item is within six positions of the end.
        videoRepository.setPageSize(10);
        presenter = new VideoListPresenter(videoRepository);
        // The presenter is attached last, after every view and field its callbacks touch has been
        // set.
        presenter.attachView(this);
        return rootView;
    }

    @Override
    public void onGetVideoList(List<Video> videoList) {
        refreshLayout.finishRefresh();
        // The list is rebuilt from scratch. The footer is added only when the page has videos, so
        // an empty result leaves items empty and shows the empty view.
        items.clear();
        if (CollectionUtils.isNotEmpty(videoList)) {
            items.addAll(videoList);
            items.add(loadMoreItem);
            adapter.notifyDataSetChanged();
        }
        if (items.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onGetVideoError(int errorCode, String message) {
        // The refresh animation is stopped and the error view is shown. Items keep their previous
        // contents.
        refreshLayout.finishRefresh();
        showError();
    }

    @Override
    public void onGetVideoNetError(String message) {
        refreshLayout.finishRefresh();
        showNetworkError();
    }

    @Override
    public void onStart() {
        super.onStart();
        // All four exist only after createContentView, so the sync is skipped until the view has
        // been built.
        if (items != null && adapter != null && videoRepository != null && layoutManager != null) {
            items.clear();
            // The repository is also handed to the detail screen opened from a grid item.
            // Reloading from it here picks up what was loaded there.
            items.addAll(videoRepository.getData());
            adapter.notifyDataSetChanged();
            int position = videoRepository.getCurrentIndex();
            // Scrolls to the repository's current index unless that item is the second or later
            // fully visible one. Example: if items 4–9 are fully visible and the index is 12, 9 <
            // 12 and it scrolls. With index 4, 4 >= 4 and it also scrolls.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() >= position
                    || layoutManager.findLastCompletelyVisibleItemPosition() < position) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    @Override
    public boolean isLoadViewEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener and dropping the pending action stops a login that finishes after
        // destruction from touching this fragment. A null loginListener also turns later
        // registerLogin calls into no-ops.
        AccountManager.getInstance().removeAccountListener(loginListener);
        loginListener = null;
        pendingLoginAction = null;
    }

    /**
     * Adds the listener at most once for each fragment; the flag is never reset.
     */
    private void registerLogin() {
        if (loginListenerRegistered) {
            return;
        }
        if (loginListener == null) {
            return;
        }
        AccountManager accountManager = AccountManager.getInstance();
        accountManager.addAccountListener(loginListener);
        loginListenerRegistered = true;
    }

}
