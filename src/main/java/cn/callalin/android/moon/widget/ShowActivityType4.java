/*
 * Shows a swipeable guide of locally stored images, with a row of page dots, a start button and a
 * close button that can be hidden. onCreate inflates the layout and calls initViews, which builds
 * one ImageView per image URL and hands the list to a ViewListPagerAdapter. It then calls
 * initDots, which builds one dot per page; initViews must run first because initDots reads views.
 * The field resource is assigned only in checkResource, so initViews needs that check to have
 * succeeded first.
 */
package cn.callalin.android.moon.widget;

import cn.callalin.android.core.utils.Logger;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.callalin.android.moon.AppResources.ViewIds;
import cn.callalin.android.moon.AppResources.drawable;
import cn.callalin.android.moon.AppResources.layout;
import cn.callalin.android.moon.entity.resource.AppResourceType4;

import storage.ResourceFileManager;

import java.util.ArrayList;

import utils.ActivityLauncher;
import utils.ImageDisplayHelper;

import support.ViewListPagerAdapter;
import support.Type4PageChangeListener;
import support.Type4StartClickListener;
import support.Type4CloseClickListener;

public class ShowActivityType4 extends ShowActivity {

    /** 所用到的资源 **/
    public AppResourceType4 resource;
    /** 开始按钮 **/
    public ImageButton btnStart;
    /** 关闭按钮 **/
    public ImageView btnClose;

    public ViewPager pager;
    public ArrayList<View> views;
    public LinearLayout dotLayout;// 装载小圆点的LinearLayout
    /**
     * Stays null when there are fewer than two pages, because initDots returns before creating it.
     */
    public ImageView[] dotViews;// 小圆点数组
    public ViewListPagerAdapter pagerAdapter;
    /** 小圆点对应的当前索引 **/
    public int currentIndex;

    @Override
    public String getStatName() {
        return "AI引导页4";
    }

    // 初始化底部圆点图像
    private void initDots() {
        dotLayout = findViewById(ViewIds.ll_launch_dots);
        // A single page gets no dots. INVISIBLE keeps the dot row's space in the layout, unlike
        // GONE.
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
        // Only the first dot starts selected, matching the pager's first page.
        dotViews[currentIndex].setSelected(true);
    }

    /**
     * 更新当前页码
     */
    public static void updateIndex(ShowActivityType4 activity, int index) {
        // Public and static so that code given this activity, such as the page-change listener,
        // can move the dot highlight without calling the private selectPage.
        activity.selectPage(index);
    }

    // 设置当前的页面是第几页
    private void selectPage(int index) {
        // Ignores indexes that are out of range or unchanged. With one page dotViews is null, but
        // currentIndex is 0, so index 0 exits here as unchanged and any other index as out of
        // range. With three pages, index 3 fails because 3 > 2.
        if (index < 0 || index > views.size() - 1 || currentIndex == index) {
            return;
        }
        // With currentIndex 0 and index 2, dot 2 is selected, dot 0 is cleared and 2 is stored.
        // The guard above stops this from clearing the dot it has just selected.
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

            // Page order in the pager follows the order of getImgUrl().
            views.add(view);
        }

        {
            String img = resource.getButtonUrl();
            String path = "file://" + ResourceFileManager.getInstance().getLocalPath(img);

            btnStart = findViewById(ViewIds.btnStart);
            btnStart.setVisibility(View.VISIBLE);
            // The start button image is loaded from local storage the same way as the pages.
            ImageDisplayHelper.display(path, btnStart);
        }

        btnClose = findViewById(ViewIds.btnClose);
        // The inherited shortcut flag removes the close button from the layout. Otherwise the
        // button is shown.
        if (shortcut) {
            btnClose.setVisibility(View.GONE);
        } else {

            btnClose.setVisibility(View.VISIBLE);
        }

        // The adapter is created only after views has been fully filled.
        pagerAdapter = new ViewListPagerAdapter(views);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean checkResource() {
        // resource is assigned even when the later checks fail. The method returns true only if
        // there is at least one image URL and a non-empty button URL.
        if (appResource != null && appResource instanceof AppResourceType4) {
            resource = (AppResourceType4) appResource;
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

        // The match ignores case. A match opens ShowActivityType1 under appName, not this screen.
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

        // Any exception during setup is logged under the tag "Moon", and the activity finishes
        // instead of staying half built.
        try {
            setContentView(layout.moon__showtype4);
            initViews();
            initDots();
            // Listeners are attached last because pager and btnStart are assigned only inside
            // initViews.
            pager.setOnPageChangeListener(new Type4PageChangeListener(this));
            btnStart.setOnClickListener(new Type4StartClickListener(this));
            btnClose.setOnClickListener(new Type4CloseClickListener(this));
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

        // A match relaunches this same screen class, whereas onClickTarget opens
        // ShowActivityType1.
        if (target.equalsIgnoreCase(appTarget)) { // AI引导页4
            ActivityLauncher.launch(appName, ShowActivityType4.class);
        }
    }

}
