/*
 * Shows a swipeable guide of locally stored images with page dots, a start button and a close
 * button that can be hidden. initViews fills views with one ImageView per image URL, loads the
 * start button image, and sets up the pager. The pager is told to keep every page alive instead of
 * building them again while the user swipes. initDots then creates one dot per page, and
 * updateIndex moves the highlight as the page changes. onDestroy empties the page list after the
 * base class has torn down.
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
import cn.callalin.android.moon.entity.resource.AppResourceType6;

import storage.ResourceFileManager;

import java.util.ArrayList;

import utils.ActivityLauncher;
import utils.ImageDisplayHelper;

import support.ViewListPagerAdapter;
import support.Type6PageChangeListener;
import support.Type6StartClickListener;
import support.Type6CloseClickListener;

public class ShowActivityType6 extends ShowActivity {

    /** 所用到的资源 **/
    public AppResourceType6 resource;
    /** 开始按钮 **/
    public ImageView btnStart;
    /** 关闭按钮 **/
    public ImageView btnClose;

    public ViewPager pager;
    /**
     * Typed as ImageView rather than View, unlike the screens whose pages are plain Views.
     */
    public ArrayList<ImageView> views;
    public LinearLayout dotLayout;// 装载小圆点的LinearLayout
    /**
     * Null when fewer than two pages exist, because initDots returns before creating it.
     */
    public ImageView[] dotViews;// 小圆点数组
    public ViewListPagerAdapter pagerAdapter;
    /** 小圆点对应的当前索引 **/
    public int currentIndex;

    @Override
    public String getStatName() {
        return "AI引导页6";
    }

    // 初始化底部圆点图像
    private void initDots() {
        dotLayout = findViewById(ViewIds.ll_launch_dots);
        // One page needs no dots, so the row is made invisible but keeps its space.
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
        // The first dot is selected to match the pager's starting page.
        dotViews[currentIndex].setSelected(true);
    }

    /**
     * 更新当前页码
     */
    public static void updateIndex(ShowActivityType6 activity, int index) {
        // Public static wrapper around the private selectPage for code that holds this activity.
        activity.selectPage(index);
    }

    // 设置当前的页面是第几页
    private void selectPage(int index) {
        // Ignores indexes that are out of range or unchanged. views.size() - 1 is the last valid
        // index, so with four pages index 4 is ignored. With one page, index 0 equals
        // currentIndex, so the null dotViews is not touched.
        if (index < 0 || index > views.size() - 1 || currentIndex == index) {
            return;
        }
        // Selecting the new dot before clearing the old one is correct only because the guard
        // ruled out equal indexes.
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

            // Pages keep the order of getImgUrl().
            views.add(view);
        }

        {
            String img = resource.getButtonUrl();
            String path = "file://" + ResourceFileManager.getInstance().getLocalPath(img);

            btnStart = findViewById(ViewIds.btnStart);
            btnStart.setVisibility(View.VISIBLE);
            // The start button image comes from the button URL, loaded from local storage.
            ImageDisplayHelper.display(path, btnStart);
        }

        btnClose = findViewById(ViewIds.btnClose);
        // The inherited shortcut flag hides the close button entirely.
        if (shortcut) {
            btnClose.setVisibility(View.GONE);
        } else {

            btnClose.setVisibility(View.VISIBLE);
        }

        pagerAdapter = new ViewListPagerAdapter(views);
        pager.setAdapter(pagerAdapter);
        // Setting the limit to the page count keeps all pages retained on either side of the
        // current one. With five pages, none are destroyed and rebuilt while swiping.
        pager.setOffscreenPageLimit(views.size());
    }

    @Override
    public boolean checkResource() {
        // Sets resource before validating it. Returns true only with at least one image URL and a
        // non-empty button URL.
        if (appResource != null && appResource instanceof AppResourceType6) {
            resource = (AppResourceType6) appResource;
            if (resource.getImgUrl() != null && resource.getImgUrl().size() > 0
                    && !TextUtils.isEmpty(resource.getButtonUrl())) { // 检查资源文件是否正确可用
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
            setContentView(layout.moon__showtype6);
            initViews();
            initDots();
            // Listeners come last because pager, btnStart and btnClose are set in initViews.
            pager.setOnPageChangeListener(new Type6PageChangeListener(this));
            btnStart.setOnClickListener(new Type6StartClickListener(this));
            btnClose.setOnClickListener(new Type6CloseClickListener(this));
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

        if (target.equalsIgnoreCase(appTarget)) { // AI引导页6
            // A match reopens this same screen class.
            ActivityLauncher.launch(appName, ShowActivityType6.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and drops this activity's references to its page views.
        if (!CollectionUtils.isEmpty(views)) {
            views.clear();
        }
    }

}
