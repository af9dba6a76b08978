/*
 * Shows one news topic. loadTopic runs a TopicLoadTask in the background with this fragment as its
 * ApiListener, and the onApi callbacks switch between the loading, empty and network-error views.
 * A successful result fills the title, description, banner pager, tag row and a
 * TopicListAdapter-backed ListView, and stores the params that the share button sends. While the
 * list scrolls, onScroll moves headerContainer and titleItemContainer up with the list header so
 * the tag row stays pinned. updateTagSelection then checks the tag for the section at the top.
 * Banner rotation runs through autoScrollRunnable, queued by postAutoScroll.
 */
package app.news.topics;

import fragment.BaseFragment;
import cn.callalin.android.core.utils.PreferenceUtils;
import app.cache.ShareManager;
import listener.ApiListener;
import app.detail.ArticleStat;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import api.TopicClickStat;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.AppResources;
import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.news.program.ProgramListActivity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import cn.callalin.android.qichetoutiao.lib.util.GuideHelper;
import cn.callalin.android.qichetoutiao.lib.widget.SubjectBannerIndicator;
import cn.callalin.android.shrinkflowLayout.TagFlowLayout;
import cn.callalin.android.shrinkflowLayout.TagView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import navigation.ArticleNavigator;
import news.listitem.TopicListAdapter;
import cn.callalin.android.core.config.BackgroundExecutor;

public class TopicFragment extends BaseFragment
        implements
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        ApiListener<AllTopicsEntity>,
        AbsListView.OnScrollListener,
        PullToRefreshBase.OnRefreshListener,
        PullToRefreshBase.OnPullEventListener<PinnedHeaderListView> {
    /**
     * Read from the KEY_TOPIC_ID argument in onCreateView, then sent to the API, put in the share
     * params and parsed as the share id.
     */
    public String topicId = "";
    public TextView title;
    public TextView descView;
    public ViewPager bannerPager;
    public ListView listView;
    public View loadingView;
    public View emptyView;
    public View networkErrorView;
    public View header;

    /**
     * Replaced on every successful load and null before the first one, which is why
     * refreshAdapter, onApiStarted and updateTagSelection test for null.
     */
    public TopicListAdapter adapter;

    public static final int INITIAL_ITEM_LIMIT = 5;
    public SubjectBannerIndicator bannerIndicator;
    /**
     * Holds the share parameters id, title and desc. It stays null until the first successful
     * load, so the share button does nothing before then.
     */
    public Map<String, String> params = null;
    public View programView;
    /**
     * The last non-empty result; the program button reads its programId.
     */
    public AllTopicsEntity topicEntity;
    public ViewGroup headerContainer;
    public ViewGroup titleItemContainer;
    public View leftShareSpaceView;
    public TagFlowLayout tagLayout;

    /**
     * KEY_IS_FROM_PROGRAM : 是否从节目页点击进入
     */
    public static final String KEY_IS_FROM_PROGRAM = "key_is_from_program_flag";

    /**
     * Preference flag set once the program guide image has been shown, so the guide appears only
     * on the first qualifying visit.
     */
    public static final String KEY_HAS_SHOW_GUIDE_PROGRAM = "has_show_guide_program";
    public static final String KEY_TOPIC_ID = "topic_id";
    public boolean isFromProgram;
    public long articleId;
    /**
     * Set true in onApiSuccess when there is more than one topic, then passed to
     * addHeaderLayoutListener.
     */
    public boolean hasTopicTags;
    /**
     * Advances the banner. It is queued by postAutoScroll, and other classes reach it through
     * getAutoScrollRunnable and scheduleAutoScroll.
     */
    public Runnable autoScrollRunnable = new BannerAutoScrollRunnable(this);
    public boolean autoScrollEnabled = false;

    /**
     * Called from onResume so rows redraw on return; does nothing before the first successful
     * load.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Queues one run of autoScrollRunnable after a delay of 2000 through ToastUtils.postDelayed.
     */
    private void postAutoScroll() {
        ToastUtils.postDelayed(autoScrollRunnable, 2000L);
    }

    public static SubjectBannerIndicator getBannerIndicator(TopicFragment fragment) {
        return fragment.bannerIndicator;
    }

    public static Runnable getAutoScrollRunnable(TopicFragment fragment) {
        return fragment.autoScrollRunnable;
    }

    /**
     * Lets code outside the fragment queue the next banner step with the same delay.
     */
    public static void scheduleAutoScroll(TopicFragment fragment) {
        fragment.postAutoScroll();
    }

    public static ViewPager getBannerPager(TopicFragment fragment) {
        return fragment.bannerPager;
    }

    /**
     * Moves the overlay containers with the list header. The header's top offset becomes
     * headerContainer's upward shift, and titleItemContainer moves by the same amount but never
     * past headerContainer's height. Example: header top -150 and headerContainer height 100 give
     * -150 and -100. Once firstVisibleItem is 1 or more, both snap to their full shifts.
     */
    private void adjustHeaderOffset(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int scrollDistance = Math.abs(header.getTop());
        Logger.e("TAG", "header.getTop()=" + header.getTop());
        // 相对top移动
        headerContainer.setTranslationY(-scrollDistance);
        Logger.e("TAG", "head1.getTranslationY()=" + headerContainer.getTranslationY());
        if (Math.abs(scrollDistance) >= headerContainer.getMeasuredHeight()) {
            titleItemContainer.setTranslationY(-headerContainer.getMeasuredHeight());
        } else {
            titleItemContainer.setTranslationY(-scrollDistance);
        }
        if (firstVisibleItem >= 1) {
            // 相对top移动
            headerContainer.setTranslationY(-header.getMeasuredHeight());
            // 相对top移动
            titleItemContainer.setTranslationY(-headerContainer.getMeasuredHeight());
        }
    }

    public static View getHeader(TopicFragment fragment) {
        return fragment.header;
    }

    public static ViewGroup getHeaderContainer(TopicFragment fragment) {
        return fragment.headerContainer;
    }

    public static ViewGroup getTitleItemContainer(TopicFragment fragment) {
        return fragment.titleItemContainer;
    }

    /**
     * Inflated with a null parent, so the view gets no parent layout params here; onCreateView
     * adds it as the ListView header.
     */
    private View getHeaderView() {
        return LayoutInflater.from(getContext()).inflate(AppResources.layout.toutiao__topics_news_header_none, null);
    }

    public static ListView getListView(TopicFragment fragment) {
        return fragment.listView;
    }

    /**
     * Keeps the checked tag in step with the section at the top of the list. Tag children start at
     * index 1, so tag n is child n + 1.
     */
    private void updateTagSelection(int firstVisibleItem, int visibleItemCount) {
        if (adapter == null || CollectionUtils.isEmpty(adapter.getDataList())) {
            return;
        }
        if (tagLayout == null) {
            return;
        }
        // Stays 0 when no section marker is found at or above the position.
        int toSelectPos = 0;

        List<ArticleListEntity> articles = adapter.getDataList();
        // Entries with id -100000000 mark the start of a tag section; their up count holds the tag index
        try {
            // Looks one entry past firstVisibleItem first. If that entry is not a marker, it scans
            // back from firstVisibleItem to 0 for the nearest one.
            if (articles.get(firstVisibleItem + 1) != null && articles.get(firstVisibleItem + 1).getArticleId() == -100000000) {
                toSelectPos = articles.get(firstVisibleItem + 1).getUpCount();
            } else {
                for (int i = firstVisibleItem + 1 - 1; i >= 0; i--) {
                    if (articles.get(i).getArticleId() == -100000000) {
                        toSelectPos = articles.get(i).getUpCount();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from get, such as an index past the end of the data list, falls back
            // to the first tag.
            toSelectPos = 0;
        }
        // Clamps to the tag range. With 5 children (tags at 1..4) the value is limited to 0..3, so
        // an up count of 7 checks child 4 and a negative one checks child 1.
        toSelectPos = Math.min(tagLayout.getChildCount() - 1 - 1, Math.max(0, toSelectPos));
        // Child index of the currently checked tag, or -1 if none is checked.
        int previousSelectPos = -1;
        for (int i = 1; i < tagLayout.getChildCount(); i++) {
            if (((TagView) tagLayout.getChildAt(i)).isChecked()) {
                previousSelectPos = i;
                break;
            }
        }
        // previousSelectPos is a child index while toSelectPos is a tag index, hence the - 1; when
        // both name the same tag nothing changes.
        if (toSelectPos == previousSelectPos - 1) {
            return;
        } else {
            if (previousSelectPos > 0) {
                // 预先取消选中
                ((TagView) tagLayout.getChildAt(previousSelectPos)).setChecked(false);
            }
            ((TagView) tagLayout.getChildAt(toSelectPos + 1)).setChecked(true);
        }
    }

    /**
     * Passes articleId -1. Called when the view is created, on pull to refresh and on a tap on the
     * network error view.
     */
    public void loadTopic() {
        BackgroundExecutor.execute(new TopicLoadTask(this, topicId, -1L));
    }

    @Override
    public void onApiFailure(Exception e) {
        // The error view is shown even over rows from an earlier load; tapping it calls loadTopic
        // again.
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiStarted() {
        // The loading view only covers an empty screen, so a refresh keeps existing rows visible.
        if (adapter == null || CollectionUtils.isEmpty(adapter.getDataList())) {
            loadingView.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.ResourceIds.net_error_view) {
            loadTopic();
        } else if (id == AppResources.ResourceIds.share) {
            // params is set only by onApiSuccess, so sharing waits for a loaded topic.
            if (params == null) {
                return;
            }
            EventUtil.onEvent("新闻-新闻专题-分享");

            Map<String, String> currParams = params;

            ShareManager.ShareParams dataWrap = new ShareManager.ShareParams();
            dataWrap.showZan = false;
            dataWrap.showCai = false;
            dataWrap.isShowFav = false;//不显示收藏
            dataWrap.isShowReport = false;//不显示举报
            dataWrap.isShowFont = true;
            dataWrap.isShowBigPic = false;
            dataWrap.isShowShare = true;
            dataWrap.isShowSync = true;//一定显示同步
            // Long.parseLong throws NumberFormatException if topicId is not a decimal number.
            dataWrap.setShareId(Long.parseLong(topicId));
            dataWrap.shareKey = CallalinConfig.getContext().getResources().getString(AppResources.string.toutiao__share_key_topics_page);
            new ShareManager().share(dataWrap, currParams, null);
            EventUtil.onEvent("专题页-功能键-分享点击总量");
        } else if (id == AppResources.ResourceIds.btn_left) {
            getActivity().finish();
        } else if (id == AppResources.ResourceIds.program) {
            // Uses programId from the last successful result held in topicEntity.
            ProgramListActivity.launch(getContext(), topicEntity.programId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.toutiao__topics_news, container, false);
        // Arguments are set by newInstance; reading them here needs a non-null Bundle.
        topicId = getArguments().getString(KEY_TOPIC_ID);
        isFromProgram = getArguments().getBoolean(KEY_IS_FROM_PROGRAM);
        header = getHeaderView();
        loadingView = rootView.findViewById(AppResources.ResourceIds.loading_view);
        emptyView = rootView.findViewById(AppResources.ResourceIds.empty_view);
        networkErrorView = rootView.findViewById(AppResources.ResourceIds.net_error_view);
        networkErrorView.setOnClickListener(this);
        headerContainer = (ViewGroup) rootView.findViewById(AppResources.ResourceIds.container_header_1);
        title = (TextView) rootView.findViewById(AppResources.ResourceIds.subject_name);
        rootView.findViewById(AppResources.ResourceIds.btn_left).setOnClickListener(this);
        rootView.findViewById(AppResources.ResourceIds.share).setOnClickListener(this);
        programView = rootView.findViewById(AppResources.ResourceIds.program);
        programView.setOnClickListener(this);
        leftShareSpaceView = rootView.findViewById(AppResources.ResourceIds.left_share_space);
        bannerPager = (ViewPager) rootView.findViewById(AppResources.ResourceIds.subject_top_view_pager);
        bannerIndicator = (SubjectBannerIndicator) rootView.findViewById(AppResources.ResourceIds.indicator_container);

        titleItemContainer = (ViewGroup) rootView.findViewById(AppResources.ResourceIds.subject_title_item_container_root);
        descView = (TextView) rootView.findViewById(AppResources.ResourceIds.subject_all_desc);
        listView = (ListView) rootView.findViewById(AppResources.ResourceIds.pinnedListView);
        // The header is added before any adapter is set, so data positions start after it.
        // onItemClick and onScroll use getHeaderViewsCount to skip it.
        listView.addHeaderView(header);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        EventUtil.onEvent("专题页-pv");
        EventUtil.deleteCacheKey("专题页-uv");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is counted before the header check, so taps on the header count too.
        TopicClickStat.onTopicItemClick(topicId);
        if (position < listView.getHeaderViewsCount()) {
            return;
        }
        // Converts a list position to an adapter index: with one header, list position 3 is
        // adapter item 2.
        position = position - listView.getHeaderViewsCount();
        ArticleListEntity entity = adapter.getItem(position);
        // Section marker entries open nothing.
        if (entity.getArticleId() == -100000000) {
            return;
        }
        EventUtil.onEvent("新闻-新闻专题-点击新闻");
        // Only types 3 and 5 pass their content on; every other type passes null.
        String content = entity.getType() != 3 && entity.getType() != 5 ? null : entity.getContent();
        ArticleNavigator.open(getContext(), entity, entity.getCategoryId() + "", content, -1L, -1);
    }



    @Override
    public void onPullEvent(PullToRefreshBase<PinnedHeaderListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadTopic();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing is moved until at least one data row is laid out beside the header.
        if (listView.getHeaderViewsCount() >= listView.getChildCount()) {
            return;
        }
        // A header height of 0 means it has not been measured yet, so no offsets are applied.
        int scrollDistance = header.getMeasuredHeight();
        Logger.e("TAG", "scrollDistance=" + scrollDistance + ", transY=" + titleItemContainer.getTranslationY());
        if (scrollDistance > 0) {
            // When titleItemContainer already sits at its full shift and the list is not at the
            // top, only headerContainer follows the header; otherwise adjustHeaderOffset
            // recomputes both. The cast truncates the float translation for the int comparison.
            if ((int) titleItemContainer.getTranslationY() == -headerContainer.getMeasuredHeight() && firstVisibleItem != 0) {
                int scroll2 = Math.abs(header.getTop());
                Logger.e("TAG-", "header.getTop()=" + header.getTop());
                // 相对top移动
                headerContainer.setTranslationY(-scroll2);
                if (firstVisibleItem >= 1) {
                    // 相对top移动
                    headerContainer.setTranslationY(-header.getMeasuredHeight());
                    // 相对top移动
                    titleItemContainer.setTranslationY(-headerContainer.getMeasuredHeight());
                }
            } else {
                adjustHeaderOffset(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        Logger.e("TAG-==", "firstVisibleItem=" + firstVisibleItem);
        // Runs on every scroll event, after the offsets are applied.
        updateTagSelection(firstVisibleItem, visibleItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts only once the view exists, since the result handlers reach views
        // through getView.
        loadTopic();
    }

    /**
     * The tag row is built only for two or more topics with showTopicLabel() true. Otherwise the
     * title container is emptied, hidden and set to height 0, and the divider is hidden, so the
     * container takes no space.
     */
    private void bindTopicTags(final AllTopicsEntity result) {
        if (!CollectionUtils.isEmpty(result.topics) && result.topics.size() > 1 && result.showTopicLabel()) {
            tagLayout = (TagFlowLayout) titleItemContainer.findViewById(AppResources.ResourceIds.id_flow_layout);
            tagLayout.setVisibility(View.VISIBLE);
            tagLayout = (TagFlowLayout) titleItemContainer.findViewById(AppResources.ResourceIds.id_flow_layout);
            // At most one tag can be selected, matching the single checked child that
            // updateTagSelection keeps.
            tagLayout.setMaxSelectCount(1);
            tagLayout.setAdapter(new TopicTagAdapter(this, result.topics, result));
            tagLayout.setOnTagClickListener(new TopicTagClickListener(this, result));
            tagLayout.setOnSelectListener(new TagChooseListener(this));
        } else {
            titleItemContainer.removeAllViews();
            getView().findViewById(AppResources.ResourceIds.container_desc_divider).setVisibility(View.GONE);
            titleItemContainer.setVisibility(View.GONE);
            titleItemContainer.getLayoutParams().height = 0;
            titleItemContainer.requestLayout();
        }
    }

    /**
     * onCreateView reads the topic id and program flag from these arguments; onApiSuccess reads
     * the article id, defaulting to -1.
     */
    public static TopicFragment newInstance(String topicId, long articleId, boolean isFromProgram) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_FROM_PROGRAM, isFromProgram);
        args.putString(KEY_TOPIC_ID, topicId);
        args.putLong("qc_extra_article_id", articleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onApiSuccess(AllTopicsEntity result) {
        // A null result or one without topics only shows the empty view and leaves the earlier
        // adapter, params and views as they were.
        loadingView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        if (result == null || CollectionUtils.isEmpty(result.topics)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            topicEntity = result;
            // The program button appears only for a positive programId when the screen was not
            // opened from the program page; the guide image is then shown once.
            if (result.programId > 0) {
                if (isFromProgram) {
                    // 是从节目页跳转过来的，则隐藏"节目"按钮
                    programView.setVisibility(View.GONE);
                } else {
                    programView.setVisibility(View.VISIBLE);
                    leftShareSpaceView.setVisibility(View.VISIBLE);
                    boolean showProgram = PreferenceUtils.getBoolean(KEY_HAS_SHOW_GUIDE_PROGRAM, false);
                    if (!showProgram) {
                        int[] topMargins = {262, 261};
                        int[] rightMargins = {-20, 0};
                        new GuideHelper().showOnActivity(getActivity(), AppResources.drawable.toutiao__program_guide, topMargins, programView, GuideHelper.AlignType.TOP_RIGHT, rightMargins, null);
                        PreferenceUtils.putBoolean(KEY_HAS_SHOW_GUIDE_PROGRAM, true);
                    }
                }
            } else {
                programView.setVisibility(View.GONE);
            }
            // Type 5 topics have their items rebuilt as rows of four, each row an
            // ArticleListEntity of type 37 that wraps a HomeHeaderEntity; null lists are skipped.
            for (int i = 0; i < result.topics.size(); i++) {
                if (result.topics.get(i).topicType == 5) {
                    ArrayList<ArticleListEntity> tempList = result.topics.get(i).realItemListData;
                    if (tempList != null) {
                        result.topics.get(i).realItemListData = new ArrayList<ArticleListEntity>();
                    } else {
                        continue;
                    }
                    // Group the items four per row
                    int count = (tempList.size() / 4) + (tempList.size() % 4 == 0 ? 0 : 1);
                    for (int j = 0; j < count; j++) {
                        HomeHeaderEntity entity = new HomeHeaderEntity();
                        // subList returns views of tempList, so for 10 items the rows cover [0,4),
                        // [4,8) and [8,10).
                        entity.articleList = tempList.subList(j * 4, Math.min(j * 4 + 4, tempList.size()));
                        ArticleListEntity tempItem = new ArticleListEntity();
                        tempItem.homeHeaderEntity = entity;
                        tempItem.setType(37);
                        result.topics.get(i).realItemListData.add(tempItem);
                    }
                }

            }
            // Reused across loads and cleared, so no key from an earlier topic survives.
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.clear();
            // Appending an empty string turns a null value into the text null instead of failing.
            params.put("id", topicId + "");
            params.put("title", result.subjectName + "");
            params.put("desc", result.subjectDescription + "");
            if (StringUtils.isEmpty(result.subjectDescription)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(result.subjectDescription);
            }
            title.setText(result.subjectName);
            bindBanners(result);
            // A new adapter over result.topics replaces any earlier one on every success.
            adapter = new TopicListAdapter(result.topics);
            listView.setAdapter(adapter);
            articleId = getArguments().getLong("qc_extra_article_id", -1);
            bindTopicTags(result);
            if (CollectionUtils.isNotEmpty(result.topics) && result.topics.size() > 1) {
                hasTopicTags = true;
            }
            addHeaderLayoutListener(result, hasTopicTags);
            // Records the view as an ArticleEntity with the launch article id, the subject name as
            // title and category -1.
            ArticleEntity entity = new ArticleEntity();
            entity.setArticleId(articleId);
            entity.setTitle(result.subjectName);
            entity.setCategoryId(-1L);
            ArticleStat.record(entity, 3, 1, 0, topicId);
        }
    }

    /**
     * A single banner gets only the pager adapter. Two or more also get the indicator, page and
     * touch listeners, a start item and auto-scroll. With no banners the container is hidden and
     * set to height 0.
     */
    private void bindBanners(final AllTopicsEntity result) {
        if (CollectionUtils.isNotEmpty(result.banners)) {
            if (result.banners.size() > 1) {
                bannerIndicator.init(result.banners, 0);
            }
            bannerPager.setAdapter(new BannerPagerAdapter(this, result));
            if (result.banners.size() > 1) {
                bannerPager.addOnPageChangeListener(new BannerPageChangeListener(this));
                bannerPager.setOnTouchListener(new BannerTouchListener(this));
                // Largest multiple of the banner count not above 16383: 3 banners give 16383 / 3 =
                // 5461, times 3 = 16383, and 4 banners give 4095 * 4 = 16380.
                int centerItem = 16383 / result.banners.size() * result.banners.size();
                bannerPager.setCurrentItem(centerItem);
                postAutoScroll();
            }

        } else {
            final ViewGroup bannerLayout = (ViewGroup) getView().findViewById(AppResources.ResourceIds.topic_top_banner_container);
            bannerLayout.setVisibility(View.GONE);
            bannerLayout.removeAllViews();
            bannerLayout.getLayoutParams().height = 0;
            bannerLayout.requestLayout();
        }
    }

    public void addHeaderLayoutListener(AllTopicsEntity result, boolean hasTagData) {
        View view = getView();
        // Returns without adding the listener when the view has already been destroyed.
        if (view == null) {
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, view, result));
    }

    @Override
    public void onApiFinished() {
    }

    @Override
    public String getStatName() {
        return "专题";
    }

}
