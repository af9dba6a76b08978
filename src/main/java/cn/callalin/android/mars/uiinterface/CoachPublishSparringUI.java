package cn.callalin.android.mars.uiinterface;

import cn.callalin.android.mars.common.api.pojo.CoachSparring;
import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

/**
 * Publishing callbacks; success and the published sparring arrive through separate methods.
 */
public interface CoachPublishSparringUI extends BaseUI {
    void showPublishing();
    void hidePublishing();
    void onPublishSuccess();
    void onSparringPublished(CoachSparring sparring);
}
