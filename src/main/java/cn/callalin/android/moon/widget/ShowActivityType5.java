/*
 * Shows a swipeable guide of locally stored images with page dots and a close button, and has no
 * start button; instead every page image gets its own click listener. onCreate inflates the
 * layout, and initViews builds the page list and the pager adapter. initDots then builds one dot
 * per page, so it depends on views already being filled. The dot highlight follows currentIndex
 * through updateIndex, which is public so the page-change listener given this activity can call
 * it.
 */
package cn.callalin.android.moon.widget;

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
import cn.callalin.android.moon.entity.resource.AppResourceType5;

import storage.ResourceFileManager;

import java.util.ArrayList;

import utils.ActivityLauncher;
import utils.ImageDisplayHelper;

import support.ViewListPagerAdapter;
import support.Type5PageChangeListener;
import support.Type5CloseClickListener;
import support.Type5ImageClickListener;

public class ShowActivityType5 extends ShowActivity {

    public AppResourceType5 resource;
    /** 关闭按钮 **/
    public ImageView btnClose;

    public ViewPager pager;
    public ArrayList<View> views;
    public LinearLayout dotLayout;// 装载小圆点的LinearLayout
    /**
     * Stays null when there are fewer than two pages.
     */
    public ImageView[] dotViews;// 小圆点数组
    public ViewListPagerAdapter pagerAdapter;
    /** 小圆点对应的当前索引 **/
    public int currentIndex;

    @Override
    public String getStatName() {
        return "AI引导页5";
    }

    // 初始化底部圆点图像
    private void initDots() {
        dotLayout = findViewById(ViewIds.ll_launch_dots);
        // A single page gets no dots, and the row is hidden but keeps its space.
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
        // Only the first dot starts selected, matching pager page 0.
        dotViews[currentIndex].setSelected(true);
    }

    /**
     * 更新当前页码
     */
    public static void updateIndex(ShowActivityType5 activity, int index) {
        // Gives code outside the class a way into the private selectPage.
        activity.selectPage(index);
    }

    // 设置当前的页面是第几页
    private void selectPage(int index) {
        // Rejects indexes that are out of range or unchanged. With one page, the only valid index
        // 0 equals currentIndex, so the null dotViews is never read. With two pages, index 2 fails
        // because 2 > 1.
        if (index < 0 || index > views.size() - 1 || currentIndex == index) {
            return;
        }
        // The new dot is selected before the old one is cleared. The guard above ensures the two
        // are different, so the new dot stays selected.
        dotViews[index].setSelected(true);
        dotViews[currentIndex].setSelected(false);
        currentIndex = index;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        pager = findViewById(ViewIds.launch_view_pager);
        views = new ArrayList<View>();
        for (int i = 0; i < resource.getImgUrl().size(); i++) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String img = resource.getImgUrl().get(i);

            {
                String path = "file://" + ResourceFileManager.getInstance().getLocalPath(img);
                ImageDisplayHelper.display(path, view);
            }
            // Each page gets its own listener instance, which receives this activity.
            view.setOnClickListener(new Type5ImageClickListener(this));
            views.add(view);
        }

        btnClose = findViewById(ViewIds.btnClose);
        // In shortcut mode the close button is removed from the layout.
        if (shortcut) {
            btnClose.setVisibility(View.GONE);
        } else {

            btnClose.setVisibility(View.VISIBLE);
        }

        // The adapter is built only after every page view has been added.
        pagerAdapter = new ViewListPagerAdapter(views);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean checkResource() {
        // resource is assigned before the image check, so it is set even when the method returns
        // false. Unlike the button-based screens, at least one image URL is all this screen needs.
        if (appResource != null && appResource instanceof AppResourceType5) {
            resource = (AppResourceType5) appResource;
            if (resource.getImgUrl() != null && resource.getImgUrl().size() > 0) { // 检查资源文件是否正确可用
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

        // Any setup exception is logged under the tag "Moon" and the activity finishes.
        try {
            setContentView(layout.moon__showtype5);
            initViews();
            initDots();
            // Attached after initViews, because pager is null until then.
            pager.setOnPageChangeListener(new Type5PageChangeListener(this));
            btnClose.setOnClickListener(new Type5CloseClickListener(this));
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

        // A match reopens this same screen class.
        if (target.equalsIgnoreCase(appTarget)) { // AI引导页5
            ActivityLauncher.launch(appName, ShowActivityType5.class);
        }
    }

}
