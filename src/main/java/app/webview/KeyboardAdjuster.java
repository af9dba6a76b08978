/*
 * Resizes the activity's first content child so it stays above the soft keyboard. The constructor
 * hooks a KeyboardLayoutListener onto that view's tree. Each global layout reaches
 * adjustForKeyboard through the static onLayoutChanged. That method compares the current visible
 * height with the last one and sets the view's height either to the visible area or back to
 * match-parent. detach unregisters the listener when the screen goes away.
 */
package app.webview;

import util.ScreenUtil;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * 键盘调整器（用于在软键盘显示或隐藏时调整内容视图的高度）
 */
public class KeyboardAdjuster {
    public View contentView; // 内容视图
    public FrameLayout.LayoutParams contentParams; // 内容视图的布局参数
    public int lastVisibleHeight; // 上一次可见高度
    public ViewTreeObserver.OnGlobalLayoutListener listener = new KeyboardLayoutListener(this);

    /**
     * Requires the content view to have been set already, since the first child of
     * android.R.id.content must exist.
     */
    public KeyboardAdjuster(Activity activity) {
        // 获取内容视图及其布局参数
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // 添加全局布局监听器
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 根据键盘的显示或隐藏状态调整内容视图的高度
     */
    private void adjustForKeyboard() {
        // 获取当前活动的Activity
        Activity currentActivity = CallalinConfig.getCurrentActivity();
        if (currentActivity == null) {
            // 如果活动为null，则直接返回，不执行后续逻辑
            return;
        }
        // 获取导航栏高度和可见高度
        int usableHeight = ScreenUtil.getNavigationBarHeight(currentActivity.getWindowManager());
        int visibleHeight = getVisibleHeight(usableHeight);
        // 如果可见高度发生了变化，则进行高度调整
        if (visibleHeight != lastVisibleHeight) {
            // 计算软键盘的高度
            int heightDifference = contentView.getRootView().getHeight() - usableHeight;
            int keypadHeight = heightDifference - visibleHeight;
            // 根据键盘的可见性调整高度
            if (keypadHeight > (heightDifference / 4)) {
                int height = heightDifference - keypadHeight;
                contentParams.height = height;
            } else {
                // With the keyboard hidden, a frame of 1840 plus 60 gives a keypad height of 0, so
                // the height goes back to -1 (MATCH_PARENT).
                contentParams.height = -1;
            }
            // 请求布局更新
            contentView.requestLayout();
            // 更新上一次的可见高度
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 当布局发生变化时调用此方法（用于响应键盘的显示或隐藏）
     *
     * @param adjuster 键盘调整器实例
     */
    public static void onLayoutChanged(KeyboardAdjuster adjuster) {
        adjuster.adjustForKeyboard();
    }

    /**
     * 获取当前可见区域的高度（加上状态栏高度）
     *
     * @param usableHeight 未使用
     * @return 当前可见区域的高度
     */
    private int getVisibleHeight(int usableHeight) {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The status bar height is added to the frame height; the parameter is ignored.
        return (r.bottom - r.top) + ScreenUtil.getStatusBarHeight();
    }

    /**
     * 移除全局布局监听器，避免内存泄露
     */
    public void detach() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        // Once the listener is cleared the adjuster cannot be reattached and needs a new instance.
        listener = null;
    }
}
