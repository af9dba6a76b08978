/*
 * Screen contract that AvatarWidgetPresenter holds. Every presenter request calls showLoading, and
 * the other methods cover hiding loading, errors, load, buy, set and delete outcomes, loaded
 * sections and an applied widget.
 */
package app.jifen.avatarwidget;

import cn.callalin.android.jifen.lib.data.AvatarWidgetInfo;
import cn.callalin.android.jifen.lib.data.AvatarWidgetSectionInfo;

import java.util.List;

public interface AvatarWidgetView {
    void onBoughtLoaded();

    void onBuySuccess();

    void onDeleteFailed();

    void onDeleteSuccess();

    void onSetSuccess();

    void onLoadSuccess();

    void onLoadFailed();

    void onSectionsLoaded(List<AvatarWidgetSectionInfo> data);

    void showLoading();

    void hideLoading();

    void showError(String msg);

    void onAvatarWidgetApplied(AvatarWidgetInfo info);
}
