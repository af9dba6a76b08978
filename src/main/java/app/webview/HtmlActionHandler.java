/*
 * Forwards actions raised by the H5 page to the activity hosting the fragment. onAction reads the
 * fragment's activity at call time and acts only when it is an HTML5Activity. It then maps action
 * code 1 to finishWithSuccess, 0 to finishWithCancel and -1 to finishWithFailure, passing the JSON
 * string along.
 */
package app.webview;

import menu.BrowserActions;

import android.support.v4.app.FragmentActivity;

import cn.callalin.android.core.webview.HTML5Activity;

/**
 * H5页面动作处理器（将H5页面上的动作转交给其所在的HTML5Activity处理）
 */
public class HtmlActionHandler implements BrowserActions.HtmlActionListener {
    private final HtmlWebFragment fragment;

    public HtmlActionHandler(HtmlWebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * H5页面上触发某个动作时会调用该函数，根据动作编号交给所在Activity的不同方法处理
     *
     * @param jsonString     传递的字符串
     * @param originalAction 动作编号
     */
    @Override
    public void onAction(String jsonString, int originalAction) {
        // 获取H5页面所在的Activity
        FragmentActivity activity = fragment.getActivity();
        // 只处理H5容器所在的Activity，即该值的类型必须是{@link HTML5Activity}
        if (activity instanceof HTML5Activity) {
            // Any other action code falls through with no effect, as does a detached fragment
            // whose activity is null.
            switch (originalAction) {
                case 1:
                    ((HTML5Activity) activity).finishWithSuccess(jsonString);
                    break;
                case 0:
                    ((HTML5Activity) activity).finishWithCancel(jsonString);
                    break;
                case -1:
                    ((HTML5Activity) activity).finishWithFailure(jsonString);
                    break;
            }
        }
    }
}
