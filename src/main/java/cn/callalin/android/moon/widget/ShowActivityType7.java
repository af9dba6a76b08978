/*
 * Shows a swipeable guide of locally stored images with page dots and a close button, and has no
 * start button; every page image has its own click listener. onCreate inflates the layout and runs
 * initViews, which builds the pages and the adapter. It then runs initDots, which needs views to
 * be filled already. updateIndex moves the dot highlight and keeps currentIndex in step, and
 * onDestroy clears the page list.
 */
package cn.callalin.android.moon.widget;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.callalin.android.moon.AppResources.ViewIds;
import cn.callalin.android.moon.AppResources.drawable;
import cn.callalin.android.moon.AppResources.layout;
import cn.callalin.android.moon.entity.resource.AppResourceType7;

import storage.ResourceFileManager;

import java.util.ArrayList;

import utils.ActivityLauncher;
import utils.ImageDisplayHelper;

import support.ViewListPagerAdapter;
import support.Type7PageChangeListener;
import support.Type7CloseClickListener;
import support.Type7ImageClickListener;

public class ShowActivityType7 extends ShowActivity {

    /** 所用到的资源 **/
    public AppResourceType7 resource;
    /** 关闭按钮 **/
    public ImageView btnClose;

    public ViewPager pager;
    /**
     * Holds ImageView pages, and their order matches getImgUrl().
     */
    public ArrayList<ImageView> views;
    public LinearLayout dotLayout;// 装载小圆点的LinearLayout
    /**
     * Not created when there are fewer than two pages.
     */
    public ImageView[] dotViews;// 小圆点数组
    public ViewListPagerAdapter pagerAdapter;
    /** 小圆点对应的当前索引 **/
    public int currentIndex;

    @Override
    public String getStatName() {
        return "AI引导页7";
    }

    // 初始化底部圆点图像
    private void initDots() {
        dotLayout = findViewById(ViewIds.ll_launch_dots);
        // A single page shows no dots. The row stays invisible and still takes its space.
        if (views.size() < 2) {
            dotLayout.setVisibility(View.INVISIBLE);
            return;
        }
        dotViews = new ImageView[views.size()];
        // 根据views.size()生成所有小圆点，并且将第一张图片小圆点设置为选择状态
        for (int i = 0; i < views.size(); i++) {
            // 生成ImageView（imageView继承了View）
            dotViews[i] = new ImageView(this);
            dotViews[i].setPadding(15, 15, 15, 15);
            // 设置为可点击
            dotViews[i].setClickable(true);
            dotViews[i].setImageResource(drawable.moon__dot_style);
            dotViews[i].setSelected(false);

            // 引用LinearLayout.LayoutParams来设置布局
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            dotViews[i].setLayoutParams(params);
            // 将小圆点设置到dotLayout
            dotLayout.addView(dotViews[i]);
        }
        // 设置当前索引currentIndex为0
        currentIndex = 0;
        // The first dot starts selected to match pager page 0.
        dotViews[currentIndex].setSelected(true);
    }

    /**
     * 更新当前页码
     */
    public static void updateIndex(ShowActivityType7 activity, int index) {
        // Public static, so code outside the class that holds this activity can move the
        // highlight.
        activity.selectPage(index);
    }

    // 设置当前的页面是第几页
    private void selectPage(int index) {
        // Filters out indexes that are out of range or unchanged. With one page, 0 equals
        // currentIndex and anything else is out of range, so the null dotViews is never read. With
        // three pages, -1 and 3 are both rejected.
        if (index < 0 || index > views.size() - 1 || currentIndex == index) {
            return;
        }
        // The order is safe only because the guard ensures index differs from currentIndex.
        dotViews[index].setSelected(true);
        dotViews[currentIndex].setSelected(false);
        currentIndex = index;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        pager = findViewById(ViewIds.launch_view_pager);
        views = new ArrayList<ImageView>();
        for (int i = 0; i < resource.getImgUrl().size(); i++) {
            String img = resource.getImgUrl().get(i);
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);

            {
                String path = "file://" + ResourceFileManager.getInstance().getLocalPath(img);
                ImageDisplayHelper.display(path, view);
            }
            // A separate listener instance is attached to every page, and each receives this
            // activity.
            view.setOnClickListener(new Type7ImageClickListener(this));

            views.add(view);
        }

        btnClose = findViewById(ViewIds.btnClose);
        // The close button is removed from the layout in shortcut mode.
        if (shortcut) {
            btnClose.setVisibility(View.GONE);
        } else {

            btnClose.setVisibility(View.VISIBLE);
        }

        // The adapter is created after the list is complete.
        pagerAdapter = new ViewListPagerAdapter(views);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean checkResource() {
        // resource is set even if the image check then fails. One or more image URLs are enough
        // for this screen to pass.
        if (appResource != null && appResource instanceof AppResourceType7) {
            resource = (AppResourceType7) appResource;
            if (resource.getImgUrl() != null && resource.getImgUrl().size() > 0) {
                // 检查资源文件是否正确可用
                return true;
            }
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

        // Setup errors are logged under the tag "Moon" and the activity finishes.
        try {
            setContentView(layout.moon__showtype7);
            initViews();
            initDots();
            // Attached after initViews, because pager and btnClose are null before it runs.
            pager.setOnPageChangeListener(new Type7PageChangeListener(this));
            btnClose.setOnClickListener(new Type7CloseClickListener(this));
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

        if (target.equalsIgnoreCase(appTarget)) { // AI引导页7
            // A match reopens this same screen class.
            ActivityLauncher.launch(appName, ShowActivityType7.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the page list after super.onDestroy, so the activity stops holding its page
        // views.
        if (!CollectionUtils.isEmpty(views)) {
            views.clear();
        }
    }

}
