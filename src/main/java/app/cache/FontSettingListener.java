/*
 * Forwards finished font-size changes from a font setting view to an optional share-menu callback.
 * In-progress changes during dragging are ignored, and when the callback is null every event is a
 * no-op.
 */
package app.cache;

import cn.callalin.android.libui.views.FontSettingView;

public class FontSettingListener implements FontSettingView.OnFontSizeChangeListener {

    public final ShareMenu shareMenu;
    public final ShareMenu.Callback callback;
    public FontSettingListener(ShareMenu shareMenu, ShareMenu.Callback callback) {
        this.callback = callback;
        this.shareMenu = shareMenu;

    }

    @Override
    public void onFontSizeChanging(int textSize) {
    }

    @Override
    public void onFontSizeChanged(int textSize) {
        if (callback != null) {
            callback.onFontSizeChanged(textSize);
        }
    }
}
