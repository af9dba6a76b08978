/*
 * Shows the sub-channels of one parent channel as a scaling, fading gallery strip above a
 * ViewPager of content pages. start puts the channel id, title and description into the intent.
 * initView binds the views and shows the loading layout, initData parses the channel id, and
 * onCreate queues a SubCategoryLoader on BackgroundExecutor. The loader fetches the list through
 * SubCategoryApi and reports back through the static setSubCategories or handleFailure entry
 * points. These either build the gallery and pager adapters or replace the loading layout with the
 * network-error or empty view, and tapping the network-error view queues the same loader again.
 */
package cn.callalin.android.qichetoutiao.lib.news.learncar;

import util.ScreenUtil;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import api.SubCategoryApi;

import learncar.GlobalLayoutListener;
import learncar.ItemClickListener2;
import learncar.ViewSelectedListener;
import learncar.CategoryPagerAdapter;
import learncar.PageChangeListener;
import learncar.LearnCarAdapter;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.libui.views.GalleryRecyclerView;
import cn.callalin.android.qichetoutiao.lib.BaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.SubCategoryEntity;

import java.util.List;

import cn.callalin.android.core.config.BackgroundExecutor;
import task.ApiTask;

/**
 * 学车技巧 列表页面
 */
public class LearnCarListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by start and read in initView and initData; the channel id travels
     * as a string and is parsed to a long.
     */
    public static final String KEY_CHANNEL_ID = "key_channel_id";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_DESCRIPTION = "key_des";

    public RelativeLayout loadingLayout;
    public FrameLayout netErrorView;
    public RelativeLayout emptyLayout;

    public TextView tvTitle, subTitle;
    public ImageView backButton;

    public GalleryRecyclerView galleryView;
    public ViewPager contentPager;

    public LearnCarAdapter adapter;
    /**
     * Parsed from the KEY_CHANNEL_ID extra in initData and copied into each SubCategoryLoader when
     * it is built.
     */
    public long channelId;

    // Entry points used by the listeners and adapters of the learn-car page
    public static void applyFitsSystemWindow(LearnCarListActivity activity, boolean fits) {
        activity.setFitsSystemWindow(fits);
    }

    public static GalleryRecyclerView getGalleryView(LearnCarListActivity activity) {
        return activity.galleryView;
    }

    public static ViewPager getContentPager(LearnCarListActivity activity) {
        return activity.contentPager;
    }

    public static void setSubCategories(LearnCarListActivity activity, List list) {
        activity.showSubCategories(list);
    }

    public static void handleFailure(LearnCarListActivity activity, Exception e) {
        activity.onApiFailure(e);
    }

    /**
     * @param channelId   父频道ID
     * @param mainChannel 父频道名称
     * @param description 父频道描述
     */
    public static void start(String channelId, String mainChannel, String description) {
        ContextWrapper activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            activity = CallalinConfig.getContext();
        }

        Intent intent = new Intent(activity, LearnCarListActivity.class);
        // Starting from a context that is not an Activity needs a new task; setFlags replaces any
        // flags on the freshly built intent.
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_TITLE, mainChannel);
        intent.putExtra(KEY_DESCRIPTION, description);
        activity.startActivity(intent);
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public String getStatName() {
        return "学车技巧";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUseBaseLayout(false);
        setContentView(R.layout.toutiao__activity_learn_car);
        // On KitKat and later, the top header is padded by the status bar height, which pushes its
        // content below the status bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.top_header_layout).setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        }

        // The loader copies channelId when it is constructed, so the value parsed in initData has
        // to be in place before this line runs.
        BackgroundExecutor.execute(new SubCategoryLoader(this, channelId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, not only once at creation.
        setFitsSystemWindow(false);

    }

    @Override
    public void initView() {
        loadingLayout = (RelativeLayout) findView(R.id.loading_view);
        loadingLayout.setVisibility(View.VISIBLE);

        netErrorView = (FrameLayout) findView(R.id.net_error_view);
        netErrorView.setOnClickListener(this);
        emptyLayout = (RelativeLayout) findView(R.id.empty_view);

        backButton = (ImageView) findView(R.id.img_back);
        backButton.setOnClickListener(this);
        tvTitle = (TextView) findView(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra(KEY_TITLE));
        subTitle = (TextView) findView(R.id.sub_title);
        subTitle.setText(getIntent().getStringExtra(KEY_DESCRIPTION));

        galleryView = (GalleryRecyclerView) findView(R.id.gallery_recycler_view);
        // Turns on both scaling and fading in the gallery, with base values of 0.7 for scale and
        // 0.6 for alpha.
        galleryView.setCanAlpha(true);
        galleryView.setCanScale(true);
        galleryView.setBaseScale(0.7f);
        galleryView.setBaseAlpha(0.6f);

        contentPager = (ViewPager) findView(R.id.content_view_pager);
    }

    @Override
    public void initData() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        // If the extra is missing or not a number, parseLong throws. The exception is only logged,
        // and channelId keeps its prior value, which is 0 on a new activity.
        try {
            channelId = Long.parseLong(getIntent().getStringExtra(KEY_CHANNEL_ID));
        } catch (Exception e) {
            Logger.d("", e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        } else if (view.getId() == R.id.net_error_view) {
            // Retry: switches from the error view back to the loading view and queues a new loader
            // with the same channelId.
            netErrorView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            BackgroundExecutor.execute(new SubCategoryLoader(this, channelId));
        }
    }

    /**
     * Both the gallery adapter and the pager adapter are built from the same entity list.
     */
    private void showSubCategories(List<SubCategoryEntity> entityList) {
        loadingLayout.setVisibility(View.GONE);

        galleryView.setVisibility(View.VISIBLE);
        adapter = new LearnCarAdapter(entityList);
        galleryView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener2(this));
        galleryView.setOnViewSelectedListener(new ViewSelectedListener(this));

        contentPager.setVisibility(View.VISIBLE);
        contentPager.setAdapter(new CategoryPagerAdapter(this, getSupportFragmentManager(), entityList));
        contentPager.addOnPageChangeListener(new PageChangeListener(this));

    }

    private void onApiFailure(Exception e) {
        // An HttpException, which request throws when there is no network, leads to the tappable
        // retry view. Any other exception, including the empty-list case from the loader, shows
        // the empty view, which has no click handler here.
        if (e instanceof HttpException) {
            loadingLayout.setVisibility(View.GONE);
            netErrorView.setVisibility(View.VISIBLE);
        } else {
            loadingLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the sub-channel list for channelId in the background and routes the outcome to the
     * activity obtained through get().
     */
    private static class SubCategoryLoader extends ApiTask<LearnCarListActivity, List<SubCategoryEntity>> {

        public long channelId;

        public SubCategoryLoader(LearnCarListActivity activity, long channelId) {
            super(activity);
            this.channelId = channelId;
        }

        @Override
        public void onApiSuccess(List<SubCategoryEntity> data) {
            // An empty result becomes a plain Exception and is routed through onApiFailure, so the
            // page shows the empty view instead of an empty gallery.
            if (CollectionUtils.isEmpty(data)) {
                onApiFailure(new Exception("没有配置子频道数据"));
                return;
            }
            LearnCarListActivity.setSubCategories(get(), data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs first, and then the activity replaces its loading
            // view with an error view.
            super.onApiFailure(exception);
            LearnCarListActivity.handleFailure(get(), exception);
        }

        @Override
        public List<SubCategoryEntity> request() throws Exception {
            // Without a network, the request fails at once with an HttpException of code -100
            // instead of calling the API; the activity shows this as the retryable network-error
            // view.
            if (NetworkUtils.isNetworkAvailable()) {
                return new SubCategoryApi().getSubCategories(channelId);
            } else {
                throw new HttpException("网络没有打开", -100);
            }
        }
    }
}
