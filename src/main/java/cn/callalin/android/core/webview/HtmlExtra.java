package cn.callalin.android.core.webview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a web page screen shows: its URL and title, which parts of the title bar it has, its
 * orientation ("landscape", "portrait", "auto") and the items of its share menu. Travels in the
 * intent extra "__core__extra_html__".
 */
public class HtmlExtra implements Serializable {
    private String originUrl;
    private String title;
    private String orientation;
    private String shareTitle;
    private String shareText;
    private boolean showTitleBar = true;
    private boolean showOptionButton = true;
    private boolean showProgressBar = true;
    private boolean showBackButton = true;
    private boolean urlEditable;
    private boolean supportLongPressed = true;
    private boolean sslTrustAll;
    private boolean shareCurrentPage = true;
    private MenuOptions menuOptions = new MenuOptions();

    /** The items of the share menu, by name. */
    public static class MenuOptions implements Serializable {
        private final List<String> options = new ArrayList<>();

        public List<String> getOptions() {
            return options;
        }
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getOrientation() {
        return orientation;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public boolean isShowOptionButton() {
        return showOptionButton;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public boolean isShowBackButton() {
        return showBackButton;
    }

    public boolean isUrlEditable() {
        return urlEditable;
    }

    public boolean isSupportLongPressed() {
        return supportLongPressed;
    }

    public boolean isSslTrustAll() {
        return sslTrustAll;
    }

    public boolean isShareCurrentPage() {
        return shareCurrentPage;
    }

    public MenuOptions getMenuOptions() {
        return menuOptions;
    }

    /** Takes the share menu of a page's new settings; null keeps the present one. */
    public void updateMenuOptions(MenuOptions menuOptions) {
        if (menuOptions != null) {
            this.menuOptions = menuOptions;
        }
    }

    public static class Builder {
        private final HtmlExtra extra = new HtmlExtra();

        public Builder setUrl(String url) {
            extra.originUrl = url;
            return this;
        }

        public Builder setTitle(String title) {
            extra.title = title;
            return this;
        }

        public Builder setShareTitle(String shareTitle) {
            extra.shareTitle = shareTitle;
            return this;
        }

        public Builder setShareText(String shareText) {
            extra.shareText = shareText;
            return this;
        }

        public Builder setShowTitleBar(boolean showTitleBar) {
            extra.showTitleBar = showTitleBar;
            return this;
        }

        public Builder setShowOptionButton(boolean showOptionButton) {
            extra.showOptionButton = showOptionButton;
            return this;
        }

        public Builder setShowProgressBar(boolean showProgressBar) {
            extra.showProgressBar = showProgressBar;
            return this;
        }

        public HtmlExtra build() {
            return extra;
        }
    }
}
