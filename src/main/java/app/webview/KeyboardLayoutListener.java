/*
 * Bridges ViewTreeObserver global layout callbacks to a KeyboardAdjuster, running its keyboard
 * adjustment on every layout pass of the observed view tree.
 */
package app.webview;

import android.view.ViewTreeObserver;

/**
 * 键盘布局监听器（用于监听用户显示或隐藏软键盘时全局布局的变化）
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final KeyboardAdjuster adjuster;

    public KeyboardLayoutListener(KeyboardAdjuster adjuster) {
        this.adjuster = adjuster;
    }

    @Override
    public void onGlobalLayout() {
        // 当全局布局发生变化时，调用调整方法以适应键盘的显示或隐藏
        KeyboardAdjuster.onLayoutChanged(adjuster);
    }
}
