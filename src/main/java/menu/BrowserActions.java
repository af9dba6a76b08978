package menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

import cn.callalin.android.core.webview.share.ShareChannelFilter;

/**
 * The web page screen's option menu: refresh the page and copy its link, built with the page's
 * share parameters for the share channels a page may add.
 */
public final class BrowserActions {

    private BrowserActions() {
    }

    /**
     * Hears what the page itself asks for from the menu (a share result, by action number).
     */
    public interface HtmlActionListener {
        void onAction(String jsonString, int originalAction);
    }

    /**
     * Hears the menu's own actions.
     */
    public interface MenuActionListener {
        void onCopyLink();

        void onRefresh();
    }

    public static class ShareMenuBuilder {
        public static final String REFRESH = "刷新";
        public static final String COPY_LINK = "复制链接";

        public final Activity activity;
        public List<String> menuOptions;
        public String shareKey;
        public String shareType;
        public String placeChannel;
        public boolean imageShare;
        public String shareData;
        public ShareChannelFilter shareChannelFilter;
        public String shareUrl;
        public String extraData;
        public MenuActionListener webActionListener;
        public HtmlActionListener htmlActionHandler;

        public ShareMenuBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareMenuBuilder setMenuOptions(List<String> menuOptions) {
            this.menuOptions = menuOptions;
            return this;
        }

        public ShareMenuBuilder setShareKey(String shareKey) {
            this.shareKey = shareKey;
            return this;
        }

        public ShareMenuBuilder setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareMenuBuilder setPlaceChannel(String placeChannel) {
            this.placeChannel = placeChannel;
            return this;
        }

        public ShareMenuBuilder setImageShare(boolean imageShare) {
            this.imageShare = imageShare;
            return this;
        }

        public ShareMenuBuilder setShareData(String shareData) {
            this.shareData = shareData;
            return this;
        }

        public ShareMenuBuilder setShareChannelFilter(ShareChannelFilter shareChannelFilter) {
            this.shareChannelFilter = shareChannelFilter;
            return this;
        }

        public ShareMenuBuilder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public ShareMenuBuilder setExtraData(String extraData) {
            this.extraData = extraData;
            return this;
        }

        public ShareMenuBuilder setWebActionListener(MenuActionListener webActionListener) {
            this.webActionListener = webActionListener;
            return this;
        }

        public ShareMenuBuilder setHtmlActionHandler(HtmlActionListener htmlActionHandler) {
            this.htmlActionHandler = htmlActionHandler;
            return this;
        }

        public AlertDialog show() {
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            final String[] items = {REFRESH, COPY_LINK};
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (webActionListener == null) {
                                return;
                            }
                            if (which == 0) {
                                webActionListener.onRefresh();
                            } else {
                                webActionListener.onCopyLink();
                            }
                        }
                    })
                    .create();
            dialog.show();
            return dialog;
        }
    }
}
