/*
 * Full-screen image pager that shows either a list of image URLs or a list of picture models, with
 * a "k/n" counter in the top bar. The three static starters put extras that readArguments reads
 * back. Only startWithModels enables the report action. A model list replaces any URL list with
 * each model's large image URL, so pager index i matches model index i. initViews must run before
 * readArguments because the title view is written there. setupTopBar and readArguments must both
 * run before afterViews, which uses the top bar adapter and dataList. currentPosition tracks the
 * shown page and is used by save, report and the per-model title.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.adapter.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.refactor.business.jiaxiao.base.MarsBaseTopBarBackActivity;
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.PicRecyclerViewFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.fragment.ReportDialogFragment;
import cn.callalin.android.mars.refactor.business.jiaxiao.school.mvp.model.PicRecyclerViewModel;
import cn.callalin.android.mars.uicore.adapter.PhotoGalleryPagerAdapter;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图片展示视图。
 */
public class PhotoGalleryActivity extends MarsBaseTopBarBackActivity implements View.OnClickListener {
    private static final String URI_LIST_KEY = "uri_list";
    private static final String DEFAULT_POSITION_KEY = "default_position";
    private static final String ACTIVITY_TITLE_KEY = "activity_title";
    private static final String HIDE_SAVE_BUTTON_KEY = "hide_save_button";
    private static final String CAN_REPORT_KEY = "can_report";
    /**
     * Only startWithModels sets this key, together with CAN_REPORT_KEY set to true.
     */
    private static final String MODEL_LIST_KEY = "model_list";

    private ViewPager viewPager;
    private ImageView saveButton;
    private TopBarBackTitleActionAdapter topBarAdapter3;
    private TextView tvTitle;

    private List<String> dataList;
    private List<PicRecyclerViewModel> modelList;
    /**
     * Index into dataList. It starts from DEFAULT_POSITION_KEY and is updated on each page
     * selection.
     */
    private int currentPosition = 0;
    private boolean hideSaveButton = false;

    /**
     * Start Activity 静态方法。
     * @param context 上下文
     * @param defaultP 默认页面
     * @param title 标题
     * @param uris 图片地址
     */
    public static void startWithUris(
            Context context,
            int defaultP,
            @Nullable String title,
            ArrayList<String> uris
    ) {
        // HIDE_SAVE_BUTTON_KEY is not set here, so readArguments falls back to false and the save
        // button stays visible.
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putStringArrayListExtra(URI_LIST_KEY, uris);
        intent.putExtra(DEFAULT_POSITION_KEY, defaultP);
        intent.putExtra(ACTIVITY_TITLE_KEY, title);
        context.startActivity(intent);
    }

    /**
     * Start Activity 静态方法。
     * @param context 上下文
     * @param defaultP 默认页面
     * @param title 标题
     * @param uris 图片地址
     * @param isHide 是否隐藏
     */
    public static void startWithUrisAndHideSave(
            Context context,
            int defaultP,
            @Nullable String title,
            ArrayList<String> uris,
            boolean isHide
    ) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        intent.putStringArrayListExtra(URI_LIST_KEY, uris);
        intent.putExtra(DEFAULT_POSITION_KEY, defaultP);
        intent.putExtra(ACTIVITY_TITLE_KEY, title);
        intent.putExtra(HIDE_SAVE_BUTTON_KEY, isHide);
        context.startActivity(intent);
    }

    /**
     * Start Activity 静态方法。
     * @param context 上下文
     * @param defaultP 默认页面
     * @param title 标题
     * @param models 相关的数据
     */
    public static void startWithModels(
            Context context,
            int defaultP,
            @Nullable String title,
            ArrayList<PicRecyclerViewModel> models
    ) {
        Intent intent = new Intent(context, PhotoGalleryActivity.class);
        // The ArrayList is stored through the Serializable overload of putExtra, matching the
        // getSerializable cast in readModelList.
        intent.putExtra(MODEL_LIST_KEY, models);
        intent.putExtra(DEFAULT_POSITION_KEY, defaultP);
        intent.putExtra(ACTIVITY_TITLE_KEY, title);
        intent.putExtra(CAN_REPORT_KEY, true);
        context.startActivity(intent);
    }

    @Override
    public void setupTopBar() {
        super.setupTopBar();
        topBarAdapter3 = new TopBarBackTitleActionAdapter();
        topBarAdapter3.setBackIcon(R.drawable.jiakao_ic_chazi_white);
        topBarAdapter3.setTextColorRes(R.color.white);
        topBarAdapter3.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        configureReportAction(topBarAdapter3);

        // Black top bar with the divider removed, so the header blends with the black status bar
        // set in initViews.
        topBarView.setBackgroundColor(Color.parseColor("#000000"));
        dividerView.setVisibility(View.GONE);
        topBarAdapter3.setRightTextColorRes(R.color.white);
        topBarView.setAdapter(topBarAdapter3);
    }

    private void configureReportAction(TopBarBackTitleActionAdapter adapter) {
        // A missing key reads as false, so URL-started galleries get an empty right text and no
        // report listener.
        boolean canReport = getIntent().getExtras().getBoolean(CAN_REPORT_KEY);
        if (canReport) {
            adapter.setRightText("举报");
            adapter.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showReportDialog();
                }
            });
        } else {
            adapter.setRightText("");
        }
    }

    @Override
    public String getStatName() {
        return "查看大图片";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__photo_gallery;
    }

    @Override
    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        saveButton = (ImageView) findViewById(R.id.iv_save);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        setStatusBarColor(getResources().getColor(R.color.mars__black));
    }

    @Override
    public void readArguments(Bundle arguments) {
        if (arguments.getSerializable(URI_LIST_KEY) != null) {
            dataList = arguments.getStringArrayList(URI_LIST_KEY);
        }

        String title = arguments.getString(ACTIVITY_TITLE_KEY);
        // An empty or absent title leaves the layout's own tv_title text unchanged.
        if (StringUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
        }


        // Defaults to 0, the first image, when the key is absent.
        currentPosition = arguments.getInt(DEFAULT_POSITION_KEY);

        hideSaveButton = arguments.getBoolean(HIDE_SAVE_BUTTON_KEY, false);

        readModelList(arguments);
    }

    private void readModelList(Bundle arguments) {
        // Runs after the URL list is read, so a non-empty model list overrides dataList.
        if (arguments.getSerializable(MODEL_LIST_KEY) != null) {
            modelList = (List<PicRecyclerViewModel>) arguments.getSerializable(MODEL_LIST_KEY);
            if (CollectionUtils.isNotEmpty(modelList)) {
                dataList = new ArrayList<String>();
                for (PicRecyclerViewModel model : modelList) {
                    dataList.add(model.getLarge());
                }
                // The initial subtitle comes from the first model's upload type. onPageSelected
                // then updates it per page.
                tvTitle.setText(getUploadTypeText(modelList.get(0).getUploadType()));
            }
        }
    }

    @Override
    public void afterViews() {
        int totalCount = dataList.size();
        PhotoGalleryPagerAdapter pagerAdapter = new PhotoGalleryPagerAdapter(dataList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        // The counter is 1-based. For example, currentPosition 2 with 5 images gives "3/5".
        topBarAdapter3.setTitle(String.format(Locale.CHINA, "%d/%d", currentPosition + 1, totalCount));
        topBarAdapter3.notifyDataSetChanged();

        // The button is only hidden when HIDE_SAVE_BUTTON_KEY was true; otherwise the layout's
        // visibility is kept.
        if (hideSaveButton) {
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only on saveButton in bindListeners. A save is attempted
        // only when MarsCoreUtils reports a non-empty SD card path; otherwise a toast is shown.
        if (view == saveButton) {
            if (StringUtils.isEmpty(MarsCoreUtils.getSdCardPath())) {
                MarsCoreUtils.showToast("您没有SD卡呀，真的是爱莫能助了");
            } else {
                MarsCoreUtils.saveImage(dataList.get(currentPosition));
            }
        }
    }

    private void showReportDialog() {
        // Uses the image id of the model at currentPosition, or 0 when modelList is null or empty,
        // such as in a URL-started gallery.
        long imageId = CollectionUtils.isNotEmpty(modelList) && currentPosition <= modelList.size() ?
                modelList.get(currentPosition).getImageId() : 0;
        final ReportDialogFragment fragment = ReportDialogFragment.Companion.newInstance(imageId);
        fragment.show(getSupportFragmentManager(), getClass().getName());
        fragment.setCancelable(true);
    }

    @Override
    public void bindListeners() {
        saveButton.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeping currentPosition in sync makes save and report act on the page the user
                // is looking at.
                currentPosition = i;
                topBarAdapter3.setTitle(String.format(Locale.CHINA, "%d/%d", currentPosition + 1, dataList.size()));
                topBarAdapter3.notifyDataSetChanged();
                if (CollectionUtils.isNotEmpty(modelList) && currentPosition <= modelList.size()) {
                    // Updates the subtitle to the upload type of the newly shown model.
                    tvTitle.setText(getUploadTypeText(modelList.get(currentPosition).getUploadType()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Maps an upload type to a label by comparing it against the fragment's type constants. Any
     * type that matches none of the three, including unknown values, gets the "学员上传" label.
     */
    private String getUploadTypeText(int type) {
        if (type == PicRecyclerViewFragment.Companion.getTypeAll()) {
            return "全部";

        } else if (type == PicRecyclerViewFragment.Companion.getTypeSchool()) {
            return "驾校上传";

        } else if (type == PicRecyclerViewFragment.Companion.getTypeCoach()) {
            return "教练上传";

        } else {
            return "学员上传";

        }
    }
}
