/*
 * Shows a swipeable pager over a list of image URIs, with an index label and a save button that
 * stores the image on screen. start packs the list, the starting position and an optional title
 * into the intent, and readArguments unpacks them. afterViews builds the pager at the starting
 * position. A page listener keeps currentPosition and the label in step, so the save button acts
 * on the visible image.
 */
package cn.callalin.android.mars.uicore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.adapter.PhotoGalleryPagerAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示多图的Activity
 */
public class PhotoGalleryActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener {
    /**
     * Extra keys shared by start and readArguments.
     */
    private final static String URI_LIST_KEY = "uri_list";
    private final static String DEFAULT_POSITION_KEY = "default_position";
    private final static String ACTIVITY_TITLE_KEY = "activity_title";

    private ViewPager viewPager;
    private PhotoGalleryPagerAdapter pagerAdapter;
    private ImageView saveButton;
    private TextView tvIndex;

    private List<String> dataList;
    /**
     * Applied to the top bar only when non-empty; otherwise the base title stays.
     */
    private String activityTitle = "";
    /**
     * Zero-based index of the visible image; the label shows it one-based.
     */
    private int currentPosition = 0;
    private int totalCount = 0;

    public static void start(Context context, int position, @Nullable String activityTitle, ArrayList<String> imageList) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putStringArrayListExtra(URI_LIST_KEY, imageList);
        intent.putExtra(DEFAULT_POSITION_KEY, position);
        intent.putExtra(ACTIVITY_TITLE_KEY, activityTitle);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "查看大图片";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_photo_gallery;
    }

    @Override
    public void initViews() {
        tvIndex = (TextView) findViewById(R.id.image_index);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        saveButton = (ImageView) findViewById(R.id.btn_save);
    }

    @Override
    public void readArguments(Bundle arguments) {
        activityTitle = arguments.getString(ACTIVITY_TITLE_KEY);
        dataList = arguments.getStringArrayList(URI_LIST_KEY);
        // A missing position extra reads as 0, so the gallery opens on the first image.
        currentPosition = arguments.getInt(DEFAULT_POSITION_KEY);
    }

    @Override
    public void afterViews() {
        if (StringUtils.isNotEmpty(activityTitle)) {
            setTitle(activityTitle);
            topBarAdapter.setTitle(activityTitle);
            topBarAdapter.notifyDataSetChanged();
        }
        // totalCount is fixed when the pager is built, while the page listener reads
        // dataList.size() directly.
        totalCount = dataList.size();
        pagerAdapter = new PhotoGalleryPagerAdapter(dataList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        // For example, position 2 of 5 images shows 3/5.
        tvIndex.setText((currentPosition + 1) + "/" + totalCount);
    }

    @Override
    public void onClick(View v) {
        if (v == saveButton) {
            // An empty path from getSdCardPath stops the save and shows a toast instead.
            if (StringUtils.isEmpty(MarsCoreUtils.getSdCardPath())) {
                MarsCoreUtils.showToast("您没有SD卡呀，真的是爱莫能助了");
            } else {
                // The page listener keeps currentPosition in step, so this is the image on screen.
                String imageUrl = dataList.get(currentPosition);
                MarsCoreUtils.saveImage(imageUrl);
            }
        }
    }

    @Override
    public void setListeners() {
        saveButton.setOnClickListener(this);
        // Only page selection matters here; the scroll callbacks are empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i2) { }
            @Override public void onPageScrollStateChanged(int i) { }
            @Override
            public void onPageSelected(int position) {
                tvIndex.setText((position + 1) + "/" + dataList.size());
                currentPosition = position;
            }
        });
    }
}
