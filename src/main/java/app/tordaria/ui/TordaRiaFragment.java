package app.tordaria.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageDisplayer;
import app.news.topics.SubscribeButtonBase;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.widget.SubscribeView;

/**
 * A we-media (tordaria) account's page: its banner with a blurred header (name, subscribe button,
 * tag filters), then the "all" and "video" tabs over a pager of its article lists. The header is
 * shared by the pages: each list carries an empty header of its height, and the header follows the
 * list that scrolls (ParentScrollCallback) up to under the title bar.
 */
public class TordaRiaFragment extends Fragment implements ParentScrollCallback, ScrollDirectionListener {
    public static final String EXTRA_TORDARIA = "tordaria";
    /** the subscribe type of a we-media */
    public static final int SUBSCRIBE_TYPE = 4;

    /** a pager page under the shared header */
    public interface ArticlePage {
        void setHeaderHeight(int headerHeight);

        void setListTopMargin(int margin);

        /** places the page's list as the shared header stands (headerTop), unless it is the list scrolled */
        void scrollHeaderTo(AbsListView parent, int headerTop, boolean animated);

        /** the page's owner finished loading its own content (the view given) */
        void onContentLoaded(View contentView);
    }

    private TordaRiaEntity tordaRia;
    private TordaRiaEntity filterTordaRia;
    private List<ArticlePage> fragments;
    private final List<View> tagViews = new ArrayList<>();
    private List relatedWeMedias;
    private boolean destroyed;
    private boolean loading;
    private int headerHeight;
    private int listTopMargin;
    private int titleBarHeight;

    private ViewPager viewPager;
    private View headerContainer;
    private View headerLayout;
    private View tabBar;
    private View allTabView;
    private View videoTabView;
    private View cover;
    private LinearLayout tagLayout;
    private ImageView bannerImage;
    private ImageView blurView;
    private ImageView headerBackground;
    private TextView titleView;
    private SubscribeView subscribeButton;

    public static TordaRiaFragment newInstance(TordaRiaEntity tordaRia) {
        TordaRiaFragment fragment = new TordaRiaFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_TORDARIA, tordaRia);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tordaRia = (TordaRiaEntity) getArguments().getSerializable(EXTRA_TORDARIA);
        View root = inflater.inflate(R.layout.toutiao__fragment_tordaria, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.tordaria_pager);
        View banner = root.findViewById(R.id.topics_banner_container);
        headerContainer = (View) banner.getParent();
        headerLayout = root.findViewById(R.id.tordaria_header);
        tabBar = root.findViewById(R.id.tordaria_tab_bar);
        allTabView = root.findViewById(R.id.tordaria_tab_all);
        videoTabView = root.findViewById(R.id.tordaria_tab_video);
        cover = root.findViewById(R.id.tordaria_cover);
        tagLayout = (LinearLayout) root.findViewById(R.id.tordaria_tags);
        bannerImage = (ImageView) root.findViewById(R.id.tordaria_banner);
        blurView = (ImageView) root.findViewById(R.id.tordaria_blur);
        headerBackground = (ImageView) root.findViewById(R.id.tordaria_header_background);
        titleView = (TextView) root.findViewById(R.id.tordaria_title);
        subscribeButton = (SubscribeView) root.findViewById(R.id.tordaria_subscribe);

        titleBarHeight = root.findViewById(R.id.tordaria_title_bar).getLayoutParams().height;
        // the banner is a 16:9 area at full width
        banner.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        ((TextView) root.findViewById(R.id.tordaria_name)).setText(tordaRia.name);
        titleView.setText(tordaRia.name);
        bindTags();
        allTabView.setSelected(true);
        allTabView.setOnClickListener(new TabClickListener(0));
        videoTabView.setOnClickListener(new TabClickListener(1));
        viewPager.setAdapter(new TordaRiaPagerAdapter(this, getChildFragmentManager(), true));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
        root.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, root));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        new SubscribeButtonBase(subscribeButton, getActivity(), SUBSCRIBE_TYPE, tordaRia.tordaRiaId, "tordaria",
                new SubscribeCallback(this));
        ImageDisplayer.display(tordaRia.avatar, bannerImage, new ImageLoadCallback(this));
    }

    /** one checkable view a tag, under the name; none is checked while the page shows all the articles */
    private void bindTags() {
        filterTordaRia = CollectionUtils.isNotEmpty(tordaRia.tordaRiaTagList) ? tordaRia : null;
        tagLayout.setVisibility(filterTordaRia == null ? View.GONE : View.VISIBLE);
        if (filterTordaRia == null) {
            return;
        }
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (TordaRiaEntity.TordaRiaTag tag : tordaRia.tordaRiaTagList) {
            CheckedTextView tagView = new CheckedTextView(getContext());
            tagView.setText(tag.name);
            tagView.setPadding(padding, padding / 2, padding, padding / 2);
            tagView.setTextColor(0xFFFFFFFF);
            tagView.setOnClickListener(new TordaRiaTagClickListener(this, tagView, tag));
            tagLayout.addView(tagView);
            tagViews.add(tagView);
        }
    }

    private class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        super.onDestroyView();
    }

    @Override
    public int getHeaderHeight() {
        return headerHeight;
    }

    @Override
    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    @Override
    public int getTopMargin() {
        return listTopMargin;
    }

    /**
     * The shared header follows the page's header (headerTop) up to under the title bar; once the
     * list stops, the other pages are put where it stands.
     */
    @Override
    public void onChildScroll(AbsListView view, int headerTop, int headerViewsCount, int firstVisibleItem,
                              int visibleItemCount, int totalItemCount, boolean isStop) {
        int translation = firstVisibleItem < headerViewsCount ? Math.max(Math.min(headerTop, 0), -headerHeight) : -headerHeight;
        headerContainer.setTranslationY(translation);
        tabBar.setTranslationY(translation);
        if (isStop) {
            view.post(new ScrollSyncTask(this, view, false));
        }
    }

    /** the list moves on: the title bar shows the name */
    @Override
    public void onScrollUp() {
        titleView.setVisibility(tabBar.getTranslationY() < 0 ? View.VISIBLE : View.GONE);
    }

    /** the list moves back: the title bar shows the name only while the header is out of sight */
    @Override
    public void onScrollDown() {
        titleView.setVisibility(tabBar.getTranslationY() <= -headerHeight && headerHeight > 0 ? View.VISIBLE : View.GONE);
    }

    public static long getTordaRiaId(TordaRiaFragment fragment) {
        return fragment.tordaRia.tordaRiaId;
    }

    public static TordaRiaEntity getTordaRia(TordaRiaFragment fragment) {
        return fragment.tordaRia;
    }

    /** the we-media whose tags filter the page shown, null on pages without the filter */
    public static void setFilterTordaRia(TordaRiaFragment fragment, TordaRiaEntity filterTordaRia) {
        fragment.filterTordaRia = filterTordaRia;
        fragment.tagLayout.setVisibility(filterTordaRia == null ? View.GONE : View.VISIBLE);
    }

    public static List<ArticlePage> getFragments(TordaRiaFragment fragment) {
        return fragment.fragments;
    }

    public static void setFragments(TordaRiaFragment fragment, List<ArticlePage> fragments) {
        fragment.fragments = fragments;
    }

    public static ArticlePage getCurrentPage(TordaRiaFragment fragment) {
        return fragment.fragments.get(fragment.viewPager.getCurrentItem());
    }

    public static ViewPager getViewPager(TordaRiaFragment fragment) {
        return fragment.viewPager;
    }

    public static List<View> getTagViews(TordaRiaFragment fragment) {
        return fragment.tagViews;
    }

    public static View getHeaderLayout(TordaRiaFragment fragment) {
        return fragment.headerLayout;
    }

    public static View getTabBar(TordaRiaFragment fragment) {
        return fragment.tabBar;
    }

    public static View getAllTabView(TordaRiaFragment fragment) {
        return fragment.allTabView;
    }

    public static View getVideoTabView(TordaRiaFragment fragment) {
        return fragment.videoTabView;
    }

    public static void updateAllTabTitle(TordaRiaFragment fragment, String title) {
        ((TextView) fragment.allTabView).setText(title);
    }

    public static void updateVideoTabTitle(TordaRiaFragment fragment, String title) {
        ((TextView) fragment.videoTabView).setText(title);
    }

    public static ImageView getBannerImage(TordaRiaFragment fragment) {
        return fragment.bannerImage;
    }

    public static ImageView getBlurView(TordaRiaFragment fragment) {
        return fragment.blurView;
    }

    public static ImageView getHeaderBackground(TordaRiaFragment fragment) {
        return fragment.headerBackground;
    }

    public static SubscribeView getSubscribeButton(TordaRiaFragment fragment) {
        return fragment.subscribeButton;
    }

    public static int getTitleBarHeight(TordaRiaFragment fragment) {
        return fragment.titleBarHeight;
    }

    /** the height of the pages' list headers: the shared header less the title bar */
    public static void setHeaderHeight(TordaRiaFragment fragment, int headerHeight) {
        fragment.headerHeight = headerHeight;
    }

    public static int getPageHeaderHeight(TordaRiaFragment fragment) {
        return fragment.headerHeight;
    }

    /** where a page's first article stands below its list's top while the header is not moved */
    public static int getHeaderOffset(TordaRiaFragment fragment) {
        return fragment.headerHeight;
    }

    public static void setListMarginTop(TordaRiaFragment fragment, int listTopMargin) {
        fragment.listTopMargin = listTopMargin;
    }

    public static int getListTopMargin(TordaRiaFragment fragment) {
        return fragment.listTopMargin;
    }

    public static void setLoading(TordaRiaFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    /** subscribed: the we-media's related ones are fetched, once at a time */
    public static void onSubscribed(TordaRiaFragment fragment) {
        if (fragment.loading) {
            return;
        }
        fragment.loading = true;
        CallalinConfig.execute(new FetchArticleListTask(fragment));
    }

    /** the related we-media fetched; the page shown is drawn again with the subscribe button's state */
    public static void setRelatedWeMedias(TordaRiaFragment fragment, List relatedWeMedias) {
        fragment.relatedWeMedias = relatedWeMedias;
        ToastUtils.post(new ResetLoadStateTask(fragment));
        if (CollectionUtils.isNotEmpty(fragment.fragments)) {
            ToastUtils.post(new UpdateListTask(fragment));
        }
    }

    /** the banner's blur is shown: the title bar takes the banner's top, and the header fades in */
    public static void onBlurReady(TordaRiaFragment fragment) {
        fragment.getView().post(new BannerCaptureTask(fragment));
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new HeaderAnimationListener(fragment));
        fragment.headerContainer.startAnimation(animation);
    }

    public static void hideCover(TordaRiaFragment fragment) {
        if (fragment.cover != null) {
            fragment.cover.setVisibility(View.GONE);
        }
    }
}
