package cn.callalin.android.moon.widget;

import cn.callalin.android.core.utils.Logger;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.moon.AppResources.ViewIds;
import cn.callalin.android.moon.AppResources.layout;
import cn.callalin.android.moon.entity.resource.AppResourceType8;

import storage.ResourceFileManager;

import utils.ActivityLauncher;
import utils.ImageDisplayHelper;

import support.Type8UncheckedImageLoader;
import support.Type8StartImageLoader;
import support.Type8CheckClickListener;
import support.Type8StartClickListener;
import support.Type8CloseClickListener;
import support.Type8CheckedImageLoader;

public class ShowActivityType8 extends ShowActivity {

    /** 所用到的资源 **/
    public AppResourceType8 resource;

    /** 背景 **/
    public RelativeLayout rlBackground;
    /** 点击框 **/
    public LinearLayout llCheck;
    /** 选中与未选中状态的图片 **/
    public ImageView ivChecked, ivUnchecked;
    /** 开始按钮 **/
    public ImageView btnStart;
    /** 关闭按钮 **/
    public ImageView btnClose;
    /** logo **/
    public ImageView ivLogo;
    /** 提示文本 **/
    public TextView tvNotice;

    /**
     * Returns the checked-state view, which is null until initViews has run.
     */
    public static ImageView getCheckedView(ShowActivityType8 activity) {
        return activity.ivChecked;
    }

    public static ImageView getUncheckedView(ShowActivityType8 activity) {
        return activity.ivUnchecked;
    }

    /**
     * Returns the start button, which the start-image loader is built with this activity to reach.
     */
    public static ImageView getStartButton(ShowActivityType8 activity) {
        return activity.btnStart;
    }

    @Override
    public String getStatName() {
        return "AI引导页8";
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The value named background here is shown in ivLogo, and the layout's background gets the
        // solid bgColor instead.
        String background = resource.getImgUrl();
        String buttonUrl = resource.getButtonUrl();
        String checkUrl = resource.getCheckedImgUrl();
        String unCheckUrl = resource.getUncheckedImgUrl();
        String path = "file://" + ResourceFileManager.getInstance().getLocalPath(background);
        String pathButton = "file://" + ResourceFileManager.getInstance().getLocalPath(buttonUrl);
        String pathChecked = "file://" + ResourceFileManager.getInstance().getLocalPath(checkUrl);
        String pathUnChecked = "file://" + ResourceFileManager.getInstance().getLocalPath(unCheckUrl);

        rlBackground = findViewById(ViewIds.rlBackground);
        // Color.parseColor throws IllegalArgumentException on a malformed color string. The catch
        // in onCreate then finishes the activity.
        rlBackground.setBackgroundColor(Color.parseColor(resource.getBgColor()));

        llCheck = findViewById(ViewIds.llCheck);

        tvNotice = findViewById(ViewIds.tvNotice);
        // The notice color is parsed the same way, so a bad value also aborts setup.
        tvNotice.setTextColor(Color.parseColor(resource.getNoticeColor()));
        tvNotice.setText(resource.getNoticeText());

        {
            // 选中状态的图片
            ivChecked = findViewById(ViewIds.ivChecked);
            // post queues the loader on the view's UI message queue, so it runs after onCreate
            // returns rather than during it.
            ivChecked.post(new Type8CheckedImageLoader(this, pathChecked));

        }

        {
            // 未选中状态的图片
            ivUnchecked = findViewById(ViewIds.ivUnchecked);
            ivUnchecked.post(new Type8UncheckedImageLoader(this, pathUnChecked));

        }

        {
            // LOGO
            ivLogo = findViewById(ViewIds.ivLogo);
            // The logo, unlike the other three images, is displayed at once without posting.
            ImageDisplayHelper.display(path, ivLogo);
        }

        {
            // 开始按钮
            btnStart = findViewById(ViewIds.btnStart);
            btnStart.setVisibility(View.VISIBLE);
            // The button image is also loaded through a posted task, after the button has been
            // made visible.
            btnStart.post(new Type8StartImageLoader(this, pathButton));

        }

        btnClose = findViewById(ViewIds.btnClose);
        // The close button is hidden in shortcut mode and also whenever the resource asks to hide
        // the skip button.
        if (shortcut || resource.isHideSkipButton()) {
            btnClose.setVisibility(View.GONE);
        } else {

            btnClose.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean checkResource() {
        if (appResource != null && appResource instanceof AppResourceType8) {
            resource = (AppResourceType8) appResource;
            // Sets resource, then returns whatever isImagesLoaded reports. No URL checks are made
            // here.
            return resource.isImagesLoaded();
        }
        return false;
    }

    @Override
    public void onClickTarget(String target) {
        if (TextUtils.isEmpty(target)) { // 空异常
            return;
        }

        // The match ignores case, and a match opens ShowActivityType1 under appName.
        if (target.equalsIgnoreCase(appTarget)) {
            ActivityLauncher.launch(appName, ShowActivityType1.class);
        }
    }

    @Override
    public void onEvent(String event) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any setup exception, including a bad color string, is logged under the tag "Moon" and
        // the activity finishes.
        try {
            setContentView(layout.moon__showtype8);
            initViews();
            // llCheck, btnStart and btnClose are assigned in initViews, so listeners can be
            // attached only after it.
            llCheck.setOnClickListener(new Type8CheckClickListener(this));
            btnStart.setOnClickListener(new Type8StartClickListener(this));
            btnClose.setOnClickListener(new Type8CloseClickListener(this));
        } catch (Exception e) {
            Logger.error("Moon", e);
            finish();
        }
    }

    @Override
    public void onReopen(String target) {
        if (TextUtils.isEmpty(target)) { // 空异常
            return;
        }

        if (target.equalsIgnoreCase(appTarget)) { // AI引导页8
            // A match reopens this same screen class.
            ActivityLauncher.launch(appName, ShowActivityType8.class);
        }
    }

}
