package app.webview;

import android.app.Activity;
import android.content.Intent;

/**
 * 浏览器界面接口（用于定义浏览器窗口中一些基本操作）
 */
public interface BrowserView {
    /**
     * 设置浏览器页面的标题
     *
     * @param title 网页标题
     */
    public void setTitle(String title);

    /**
     * 关闭当前页面
     */
    public void closePage();

    /**
     * 设置标题栏中的文本内容
     *
     * @param string 标题文本
     */
    public void setTitleText(CharSequence string);

    /**
     * 显示带有指定信息的消息（提示语）
     *
     * @param msg 消息文本
     */
    public void showMessage(String msg);

    /**
     * 隐藏错误页面视图
     */
    public void hideErrorView();

    /**
     * 设置页面加载进度
     *
     * @param progress 表示进度的整数值
     */
    public void setProgress(int progress);

    /**
     * 开始一个新的Activity（并可接收返回结果）
     *
     * @param intent            表示所要启动的Activity的Intent
     * @param originalRequestId 原始请求代码（用于识别返回结果的来源Activity）
     */
    public void startActivityForResult(Intent intent, int originalRequestId);

    /**
     * 返回与此界面关联的宿主Activity
     *
     * @return 宿主Activity对象
     */
    public Activity getOwnerActivity();

    /**
     * 重新加载页面
     */
    public void reload();
}
