/*
 * Shows a full-screen, swipeable gallery of images in a ViewPager, with a top bar that closes the
 * screen, shows the current and total page, and can open a report dialog. Callers launch it
 * through one of the static start methods, which put either a list of URL strings or a list of
 * PicRecyclerViewModel objects into the intent. readArguments turns either form into dataList, the
 * list of strings the pager adapter shows and the save button downloads. currentPosition is shared
 * by the page listener, the save handler and the report dialog, so all three act on the last
 * selected page. initViews must run before readArguments, which writes to tvTitle, and
 * readArguments must run before afterViews, which reads dataList.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.adapter.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.base.MarsBaseTopBarBackActivity;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.PicRecyclerViewFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.fragment.ReportDialogFragment;
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.school.mvp.model.PicRecyclerViewModel;
import cn.callalin.android.mars.uicore.adapter.PhotoGalleryPagerAdapter;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 大图查看
 */
public class PhotoGalleryActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener {
    /**
     * Key for a serializable list of PicRecyclerViewModel. When it is present and non-empty it
     * replaces any URI list, because readModelList runs last in readArguments.
     */
    public static final String EXTRA_MODEL_LIST = "model_list";
    // intent传入的图片资源列表
    public static final String EXTRA_URI_LIST = "uri_list";

    // intent传入的第一次加载图片，默认是0
    public static final String EXTRA_DEFAULT_POSITION = "default_position";

    public static final String EXTRA_ACTIVITY_TITLE = "activity_title";
    public static final String EXTRA_HIDE_SAVE_BUTTON = "hide_save_button";
    /**
     * Only startWithModels sets this to true. setupRightAction reads it straight from the intent
     * extras to decide whether the right top-bar action is a report button.
     */
    public static final String EXTRA_CAN_REPORT = "can_report";

    public ViewPager viewPager;
    public ImageView saveButton;
    public List<String> dataList;
    public List<PicRecyclerViewModel> modelList;
    public TopBarBackTitleActionAdapter actionAdapter;
    public TextView tvTitle;

    /**
     * Zero-based index of the shown page. The title shows it plus one, so index 0 of 5 images
     * reads 1/5.
     */
    public int currentPosition = 0;
    public boolean hideSaveButton = false;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_photogallery;
    }

    @Override
    public String getStatName() {
        return "查看大图片";
    }

    @Override
    public void bindViews() {
        super.bindViews();
        actionAdapter = new TopBarBackTitleActionAdapter();
        actionAdapter.setImageResource(R.drawable.mars__icon_close);
        actionAdapter.setTextColorResId(R.color.text_black_main);
        actionAdapter.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Configures the right action on the same adapter before it is handed to topBarView below.
        setupRightAction(actionAdapter);
        topBarView.setBackgroundColor(Color.parseColor("#000000"));
        topBarDivider.setVisibility(View.GONE);
        actionAdapter.setTitleTextColorResId(R.color.text_black_main);
        topBarView.setAdapter(actionAdapter);
    }

    @Override
    public void afterViews() {
        // dataList must already be filled by readArguments, and its size becomes the denominator
        // of the title.
        int count = dataList.size();
        PhotoGalleryPagerAdapter pagerAdapter = new PhotoGalleryPagerAdapter(dataList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);

        // Example: starting at position 2 of 4 images gives the title 3/4. Locale.CHINA fixes the
        // number formatting.
        actionAdapter.setTitleText(String.format(Locale.CHINA, "%d/%d", currentPosition + 1, count));
        actionAdapter.notifyDataSetChanged();
        // The save button stays visible unless the hide flag extra was passed as true.
        if (hideSaveButton) {
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void readArguments(Bundle bundle) {
        // getSerializable serves as a presence check, since the ArrayList<String> extra is stored
        // as a Serializable value.
        if (bundle.getSerializable(EXTRA_URI_LIST) != null) {
            dataList = bundle.getStringArrayList(EXTRA_URI_LIST);
        }
        String title = bundle.getString(EXTRA_ACTIVITY_TITLE);
        // A missing or empty title leaves the layout's own text in tvTitle.
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        }
        // A missing position defaults to 0, the first image.
        currentPosition = bundle.getInt(EXTRA_DEFAULT_POSITION);
        hideSaveButton = bundle.getBoolean(EXTRA_HIDE_SAVE_BUTTON, false);

        // Runs last, so a model list overrides any dataList taken from the URI extra. It also
        // replaces the title text set above with the upload-type label.
        readModelList(bundle);
    }

    private void readModelList(Bundle bundle) {
        if (bundle.getSerializable(EXTRA_MODEL_LIST) != null) {
            modelList = (List<PicRecyclerViewModel>) bundle.getSerializable(EXTRA_MODEL_LIST);
            if (CollectionUtils.isNotEmpty(modelList)) {
                // Builds a fresh list of each model's large image URL, so dataList and modelList
                // line up index by index. onPageSelected and showReportDialog rely on that
                // alignment.
                dataList = new ArrayList<>();
                for (PicRecyclerViewModel model : modelList) {
                    dataList.add(model.getLarge());
                }
                // The title starts from the first model's upload type, not the one at
                // currentPosition. onPageSelected updates it on each later swipe.
                tvTitle.setText(uploadTypeTitle(modelList.get(0).getUploadType()));
            }
        }
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.pagers);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        setStatusBarColor(getResources().getColor(R.color.mars__black));
    }

    @Override
    public void onClick(View view) {
        if (view == saveButton) {
            // An empty pictures directory path is treated as no external storage, and nothing is
            // downloaded.
            if (StringUtils.isEmpty(MarsCoreUtils.getPicturesDir())) {
                ToastUtils.showToast("您没有SD卡呀，真的是爱莫能助了");
                return;
            }
            // Downloads the URL of the selected page, which the page listener keeps in
            // currentPosition.
            MarsCoreUtils.downloadImage(dataList.get(currentPosition));
        }
    }

    @Override
    public void bindListeners() {
        saveButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with swipes, so save and report target the visible
                // image.
                currentPosition = position;
                actionAdapter.setTitleText(String.format(Locale.CHINA, "%d/%d", currentPosition + 1, dataList.size()));
                actionAdapter.notifyDataSetChanged();
                // Only model-based galleries carry an upload type, so URI galleries keep their
                // fixed title.
                if (CollectionUtils.isNotEmpty(modelList) && currentPosition <= modelList.size()) {
                    tvTitle.setText(uploadTypeTitle(modelList.get(currentPosition).getUploadType()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Maps an upload type to a label by comparing it with the constants on
     * PicRecyclerViewFragment's companion. Any value matching none of the three falls through to
     * the student-upload label.
     */
    private String uploadTypeTitle(int uploadType) {
        if (uploadType == PicRecyclerViewFragment.Companion.getUploadTypeAll()) {
            return "全部";
        } else if (uploadType == PicRecyclerViewFragment.Companion.getUploadTypeSchool()) {
            return "驾校上传";
        } else if (uploadType == PicRecyclerViewFragment.Companion.getUploadTypeCoach()) {
            return "教练上传";
        } else {
            return "学员上传";
        }
    }

    /**
     * @param position    打开第几张图
     * @param title       标题
     * @param uriArrayList imageList  在这个页面内进行加载，所以是uri链接地址
     */
    public static void startWithUris(Context context, int position, @Nullable String title, ArrayList<String> uriArrayList) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putStringArrayListExtra(EXTRA_URI_LIST, uriArrayList);
        intent.putExtra(EXTRA_DEFAULT_POSITION, position);
        intent.putExtra(EXTRA_ACTIVITY_TITLE, title);
        // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added. The
        // other two start methods do the same.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes models instead of URLs and turns on the report action. A non-empty model list makes
     * readModelList overwrite the given title with the upload-type label.
     */
    public static void startWithModels(Context context, int position, @Nullable String title, ArrayList<PicRecyclerViewModel> models) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putExtra(EXTRA_MODEL_LIST, models);
        intent.putExtra(EXTRA_DEFAULT_POSITION, position);
        intent.putExtra(EXTRA_ACTIVITY_TITLE, title);
        intent.putExtra(EXTRA_CAN_REPORT, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as startWithUris, plus the flag that hides the save button.
     */
    public static void startWithUrisHideSave(Context context, int position, @Nullable String title, ArrayList<String> uriArrayList, boolean hideSaveButton) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putStringArrayListExtra(EXTRA_URI_LIST, uriArrayList);
        intent.putExtra(EXTRA_DEFAULT_POSITION, position);
        intent.putExtra(EXTRA_ACTIVITY_TITLE, title);
        intent.putExtra(EXTRA_HIDE_SAVE_BUTTON, hideSaveButton);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 右侧按钮配置：举报
     */
    private void setupRightAction(final TopBarBackTitleActionAdapter actionAdapter) {
        // Reads the flag from the intent's extras, which must be non-null here; all three start
        // methods put extras.
        if (getIntent().getExtras().getBoolean(EXTRA_CAN_REPORT)) {
            actionAdapter.setRightText("举报");
            actionAdapter.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReportDialog();
                }
            });
        } else {
            // Without the report flag, the right action shows no text and gets no listener.
            actionAdapter.setRightText("");
        }
    }

    private void showReportDialog() {
        // Falls back to image id 0 when there is no model list.
        long imageId = 0L;
        if (CollectionUtils.isNotEmpty(modelList) && currentPosition <= modelList.size()) {
            imageId = modelList.get(currentPosition).getImageId();
        }
        DialogFragment dialogFragment = ReportDialogFragment.Companion.newInstance(imageId);
        // The class name serves as the fragment tag.
        dialogFragment.show(getSupportFragmentManager(), PhotoGalleryActivity.class.getName());
        dialogFragment.setCancelable(true);
    }
}
