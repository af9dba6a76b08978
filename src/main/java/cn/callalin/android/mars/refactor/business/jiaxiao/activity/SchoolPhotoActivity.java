/*
 * Shows environment photos full screen in a ViewPager, starting from the items and position handed
 * over by the grid screen, with the top bar titled "n/total". Each page selection updates
 * currentPosition and may ask EnvironmentManager for the next page. The loading flag keeps
 * requests to one at a time. showPage appends each result to imageList, which the pager adapter
 * shares, and then refreshes the pager. showLoadError rolls the page counter back so the next
 * attempt asks for the same page again. The save button stores the large image of the current
 * photo.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import imageprogress.ProgressRequestListener;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ProgressUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.refactor.business.jiaxiao.base.MarsBaseTopBarBackActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.EnvironmentManager;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.EnvironmentManagerImpl;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.EnvironmentType;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.EnvironmentUI;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.SchoolUtils;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleAdapter;
import cn.callalin.android.mars.uicore.view.CircleProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import imageloader.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import qf.n_2;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 驾校环境详情页面
 */
public class SchoolPhotoActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener, EnvironmentUI {
    /**
     * Extra keys that start writes and parseBundle reads; the list travels as a parcelable
     * ArrayList.
     */
    public static final String EXTRA_POSITION = "mars_student__position";
    public static final String EXTRA_TOTAL = "mars_student__total";
    public static final String EXTRA_ENVIRONMENT_LIST = "mars_student__environmentlist";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";

    private ViewPager viewPager;
    private PhotoPagerAdapter photoPagerAdapter;
    private ImageView saveView;
    /**
     * currentPosition is the pager index on screen, total is the server's item count, page is the
     * last page requested or reported, and loading stays true while a page request is pending.
     */
    private int currentPosition = 0;
    private int total = 0;
    private int page = 1;
    private boolean loading = false;
    private EnvironmentType environmentType = EnvironmentType.SCHOOL;
    private long id = 0;
    private EnvironmentManager environmentManager;
    private ArrayList<EnvironmentItemEntity> imageList;
    private TextView tvTitle;

    public static void start(Context context, EnvironmentType type, long id, String title, int currentPosition, int total, ArrayList<EnvironmentItemEntity> list) {
        Intent intent = new Intent(context, SchoolPhotoActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_POSITION, currentPosition);
        intent.putExtra(EXTRA_TOTAL, total);
        intent.putExtra(EXTRA_ENVIRONMENT_LIST, list);
        context.startActivity(intent);
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        // Gives the photo viewer a black top bar with no divider and a white close icon and text.
        // The cast requires the base class to supply a TopBarBackTitleAdapter.
        topBarView.setBackgroundColor(Color.parseColor("#000000"));
        dividerView.setVisibility(View.GONE);
        ((TopBarBackTitleAdapter)topBarAdapter).setBackIconRes(R.drawable.jiakao_ic_chazi_white);
        topBarAdapter.setTextColor(R.color.white);
    }

    @Override
    public String getStatName() {
        return "驾校环境";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__photo_activity;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.photo_viewpager);
        saveView = (ImageView) findViewById(R.id.iv_bottom_right_save);

        setStatusBarColor(getResources().getColor(R.color.mars__black));

        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The in-layout title text is fixed, while the top bar shows the "n/total" counter.
        tvTitle.setText("教学环境");
    }

    @Override
    public void initListeners() {
        saveView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override
        public void onPageSelected(int position) {
            // Example: selecting index 4 with total 30 shows "5/30", then checks whether the next
            // page is needed.
            currentPosition = position;
            setTopBarTitle(String.format(Locale.CHINA, "%d/%d", currentPosition + 1, total));
            loadMoreIfNeeded();
        }
        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    @Override
    public void parseBundle(Bundle bundle) {
        // This same list instance is later given to the pager adapter, and showPage appends to it.
        imageList = bundle.getParcelableArrayList(EXTRA_ENVIRONMENT_LIST);
        currentPosition = bundle.getInt(EXTRA_POSITION);
        total = bundle.getInt(EXTRA_TOTAL);
        environmentType = (EnvironmentType) bundle.getSerializable(EXTRA_TYPE);
        id = bundle.getLong(EXTRA_ID, 0);

        // The counter is set as soon as the extras are read, before any page change event.
        setTopBarTitle(String.format(Locale.CHINA, "%d/%d", currentPosition + 1, total));
    }

    @Override
    public void afterViews() {
        environmentManager = new EnvironmentManagerImpl(this);
        // setCurrentItem after setAdapter opens the pager at the tapped photo. The load check also
        // runs here, so opening near the end of the list already fetches more.
        photoPagerAdapter = new PhotoPagerAdapter(imageList);
        viewPager.setAdapter(photoPagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        loadMoreIfNeeded();
    }

    private void loadMoreIfNeeded() {
        // Example: with 20 items held and total 50, positions 17, 18 and 19 satisfy the check (17
        // + 3 >= 20) and request page 2 when page was 1; position 16 does not. Once imageList
        // holds total items, no further requests are made.
        if (imageList.size() < total) {
            // 距离imageList.size()2个item就进行页面阶段
            if (!loading && currentPosition + 3 >= imageList.size()) {
                // The flag is set before the request so that page changes during loading do not
                // send a second one.
                loading = true;
                page++;
                environmentManager.loadPage(environmentType, id, page);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == saveView) {
            // Bounds are checked so that currentPosition never indexes past the list.
            if (CollectionUtils.isNotEmpty(imageList)) {
                if (currentPosition < imageList.size()) {
                    String url = imageList.get(currentPosition).getLarge();
                    SchoolUtils.saveImage(url);
                }
            }
        }
    }

    @Override
    public void showPage(PageModuleData<EnvironmentItemEntity> page) {
        loading = false;
        // The page counter is resynced to the page the server reports. The new items go into the
        // list the adapter also holds, so notifyDataSetChanged makes getCount grow.
        this.page = page.getPaging().getPage();
        imageList.addAll(page.getData());
        photoPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError() {
        loading = false;
        // Undoes the increment from loadMoreIfNeeded so the next trigger asks for the same page
        // again.
        page--;
    }

    /**
     * Pager adapter that inflates one view per item of the shared list and uses that view itself
     * as the page key.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        private List<EnvironmentItemEntity> imageList;

        public PhotoPagerAdapter(List<EnvironmentItemEntity> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Clears the photo's bitmap after removing the page so off-screen pages drop their
            // image; any exception here is only logged.
            container.removeView(view);
            try {
                ((PhotoView) view.findViewById(R.id.photo_view)).setImageBitmap(null);
            } catch (Exception e) {
                Logger.d("默认替换", e);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final EnvironmentItemEntity coachProductEntity = imageList.get(position);
            View view = View.inflate(container.getContext(), R.layout.mars_student__item_picture, null);
            final CircleProgressBar progressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
            try {
                final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {

                    }
                });

                // The view is added before the image load starts. The progress bar is hidden up
                // front when ProgressUtils.shouldHideProgress() returns true.
                container.addView(view);
                if (ProgressUtils.shouldHideProgress()) {
                    progressBar.setVisibility(View.GONE);
                }
                // Items without a large URL get no image and no loader callbacks.
                if (coachProductEntity.getLarge() != null) {
                    ImageLoader2.displayImage(photoView, coachProductEntity.getLarge(), -1, new ProgressRequestListener(coachProductEntity.getLarge()) {
                        private int lastProgress;
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, n_2 target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Object resource, Object model, n_2 target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                        @Override
                        public void onProgress(String url, long bytesRead, long totalBytes) {
                            // Example: 512 of 2048 bytes gives 25. Because lastProgress only lets
                            // the bar move forward, a smaller later value is ignored, and reaching
                            // 100 hides the bar.
                            progressBar.setMaxProgress(100);
                            int percent = (int) (bytesRead * 100.0 / totalBytes);
                            if (lastProgress < percent) {
                                lastProgress = percent;
                                progressBar.setProgress(percent);
                            }
                            if (percent == 100) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } catch (OutOfMemoryError e) {
                // An OutOfMemoryError during setup is only logged, and the view is still returned,
                // possibly without an image.
                Logger.d("默认替换", e);
            }
            return view;
        }
    }
}
