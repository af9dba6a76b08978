package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.CoachSparring;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

/**
 * Load and publish callbacks of the sparring form.
 */
public interface CoachPublishSparringUI extends BaseUI {
    void onSparringLoadFailed();
    void onPublishFailed();
    void onPublishSuccess();
    void onSparringLoaded(CoachSparring sparring);
}
