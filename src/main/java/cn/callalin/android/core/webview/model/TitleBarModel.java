package cn.callalin.android.core.webview.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * What the web page screen's title bar shows: title, URL (editable or not), back and option
 * buttons, and the loading progress bar.
 */
public class TitleBarModel implements BaseModel {

    public boolean showTitleBar;
    public boolean hideRightButton;
    public boolean showProgressBar;
    public boolean urlEditable;
    public boolean showBackButton = true;
    public String title;
    public String url;

    public TitleBarModel(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public void setHideRightButton(boolean hideRightButton) {
        this.hideRightButton = hideRightButton;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public void setUrlEditable(boolean urlEditable) {
        this.urlEditable = urlEditable;
    }

    public void setShowBackButton(boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
