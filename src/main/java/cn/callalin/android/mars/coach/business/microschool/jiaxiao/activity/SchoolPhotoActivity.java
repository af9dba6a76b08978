/*
 * Displays the environment photos full screen in a swipeable pager, starting at the tapped
 * position, with the items, total, type and id handed over through start. PhotoPagerAdapter holds
 * the same list instance as imageList, so pages appended by showEnvironmentItems appear after
 * notifyDataSetChanged. loadMoreIfNeeded runs once after the pager is set up and again on each
 * page change, and the loading flag keeps at most one page request in flight. The top bar shows
 * the current index against the server total, and the image button downloads the large image at
 * the current position.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.NetworkUtils;

import imageprogress.ProgressRequestListener;

import image.ImageLoader;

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

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.base.MarsBaseTopBarBackActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.mvp.model.EnvironmentItemEntity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentManager;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentManagerImpl;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentType;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.EnvironmentUI;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.SchoolUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleAdapter;
import cn.callalin.android.mars.uicore.view.CircleProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 展示大图，可左右滑动
 */
public class SchoolPhotoActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener, EnvironmentUI {
    /**
     * Intent extra keys written by start and read in parseArguments.
     */
    public static final String EXTRA_POSITION = "mars_student__position";
    public static final String EXTRA_TOTAL = "mars_student__total";
    public static final String EXTRA_ENVIRONMENT_LIST = "mars_student__environmentlist";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";

    public ArrayList<EnvironmentItemEntity> imageList;
    public ViewPager viewPager;
    public ImageView imageButton;
    public PhotoPagerAdapter adapter;
    public TextView tvTitle;
    /**
     * Index of the current pager page, counted from 0; the title shows it plus one.
     */
    public int position = 0;
    /**
     * Server total of items; loading stops once imageList reaches it.
     */
    public int total = 0;
    /**
     * The last page held. parseArguments counts the pages the grid handed over, loadMoreIfNeeded
     * raises it before each request, replies overwrite it with the server's page, and a failed
     * request lowers it again.
     */
    public int page = 1;
    /**
     * Set when a request is sent and cleared by either reply callback, so a second request waits
     * for the first.
     */
    private boolean loading = false;
    public EnvironmentType type = EnvironmentType.SCHOOL;
    public long id = 0;

    public EnvironmentManager environmentManager;

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            SchoolPhotoActivity.this.position = position;
            // For example, index 4 with a total of 25 shows "5/25".
            setTopBarTitle(String.format(Locale.CHINA, "%d/%d", SchoolPhotoActivity.this.position + 1, total));
            loadMoreIfNeeded();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public static void start(Context context, EnvironmentType type, long id, String title, int position, int total, ArrayList<EnvironmentItemEntity> imageList) {
        Intent intent = new Intent(context, SchoolPhotoActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TOTAL, total);
        intent.putExtra(EXTRA_ENVIRONMENT_LIST, imageList);
        context.startActivity(intent);
    }

    public int getLayoutId() {
        return R.layout.activity_jiaxiao_school_photo;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Black top bar; the default back view is hidden and the adapter shows its own back image
        // instead.
        topBarView.setBackgroundColor(Color.parseColor("#000000"));
        backView.setVisibility(View.GONE);
        ((TopBarBackTitleAdapter) topBarAdapter).setImageResource(R.drawable.mars_ic_jiaxiaob_image_back);
        topBarAdapter.setTitleColor(R.color.mars__white);
    }

    @Override
    public String getStatName() {
        return "驾校环境";
    }

    @Override
    public void bindListeners() {
        imageButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void parseArguments(Bundle bundle) {
        // The list must be present, because its size is read on the next line.
        imageList = bundle.getParcelableArrayList(EXTRA_ENVIRONMENT_LIST);
        // The grid loads pages of 30 (requestEnvironment's size): 60 items handed over are pages 1
        // and 2, so the next request asks for page 3.
        page = (imageList.size() + 29) / 30;
        position = bundle.getInt(EXTRA_POSITION);
        total = bundle.getInt(EXTRA_TOTAL);
        type = (EnvironmentType) bundle.getSerializable(EXTRA_TYPE);
        id = bundle.getLong(EXTRA_ID, 0);
        // Sets the first "n/total" title before the pager fires any page change.
        setTopBarTitle(String.format(Locale.CHINA, "%d/%d", position + 1, total));
    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_photos);
        imageButton = (ImageView) findViewById(R.id.image_button);
        // Status bar tint uses the core green color resource.
        setStatusBarColor(getResources().getColor(R.color.core__green));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("教学环境");
    }

    @Override
    public void showEnvironmentItems(PageModuleData<EnvironmentItemEntity> list) {
        loading = false;
        // Takes the page number from the server, appends the new items to the list shared with the
        // adapter, and refreshes the pager. Another request waits for the next page change.
        page = list.getPaging().getPage();
        imageList.addAll(list.getData());
        adapter.notifyDataSetChanged();
    }

    public void afterViews() {
        environmentManager = new EnvironmentManagerImpl(this);
        // The adapter keeps this same list reference, so appends made by showEnvironmentItems
        // reach it directly.
        adapter = new PhotoPagerAdapter(imageList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        // Covers opening on a photo that is already near the end of the handed-over list.
        loadMoreIfNeeded();
    }

    // 还有未加载的图片且接近列表末尾时，请求下一页
    private void loadMoreIfNeeded() {
        // With 60 held of 100 and position 57, 57 + 3 = 60 >= 60 requests page 3; at position 56,
        // 59 < 60 sends nothing.
        if (!loading && imageList.size() < total &&
                position + 3 >= imageList.size()) {
            loading = true;
            page += 1;
            environmentManager.requestEnvironment(type, id, page);
        }
    }

    @Override
    public void showLoadError() {
        loading = false;
        // Undoes the increment from loadMoreIfNeeded, so the same page is requested on the next
        // page change.
        page--;
    }

    @Override
    public void onClick(View v) {
        if (v == imageButton) {
            // Downloads only when the list has an item at the current index.
            if (CollectionUtils.isNotEmpty(imageList)) {
                if (position < imageList.size()) {
                    SchoolUtils.downloadImage(imageList.get(position).getLarge());
                }
            }
        }
    }


    /**
     * Each pager page is one inflated view, which also serves as the key object the pager tracks.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        public List<EnvironmentItemEntity> imageList;

        public PhotoPagerAdapter(List<EnvironmentItemEntity> imageList) {
            this.imageList = imageList;
        }

        @Override
        public int getCount() {
            // Follows the shared list, so pages appended to it count once notifyDataSetChanged
            // runs.
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final EnvironmentItemEntity entity = imageList.get(position);
            // Inflated without a parent and added to the container inside the try below.
            View view = View.inflate(container.getContext(),
                    R.layout.mars_student__item_image_with_process,
                    null);
            final CircleProgressBar progressBar = view.findViewById(R.id.circle_process_bar);
            // An OutOfMemoryError while setting up the page is logged, and the view is still
            // returned.
            try {
                PhotoView pv = view.findViewById(R.id.iv_photo);
                pv.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                    }
                });
                container.addView(view);
                // On Wi-Fi the progress bar is hidden from the start.
                if (NetworkUtils.isWifiConnected()) {
                    progressBar.setVisibility(View.GONE);
                }

                // With no large URL, nothing is loaded and the photo stays blank.
                if (entity.getLarge() != null) {
                    ImageLoader.displayImage(pv, entity.getLarge(), -1, new ProgressRequestListener(entity.getLarge()) {
                        int currentProgress;

                        @Override
                        public void onProgress(String url, long current, long total) {
                            progressBar.setMaxProgress(100);
                            // Progress as a percentage, for example 512 of 1024 bytes gives 50.
                            // Only rising values are shown, so the bar never moves back.
                            int progress = (int) (current * 100d / total);
                            if (currentProgress < progress) {
                                currentProgress = progress;
                                progressBar.setProgress(progress);
                            }
                            if (progress == 100) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its normal failure handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide set the loaded image on the target as
                            // usual.
                            return false;
                        }
                    });
                }
            } catch (OutOfMemoryError e) {
                Logger.logError("默认替换", e);
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity, since instantiateItem returns the view itself as the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            try {
                PhotoView pv = view.findViewById(R.id.iv_photo);
                // Clears the bitmap of a page leaving the pager; any exception is logged.
                pv.setImageBitmap(null);

            } catch (Exception e) {
                Logger.logError("默认替换", e);
            }
        }
    }
}
