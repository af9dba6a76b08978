package cn.callalin.android.mars.ui;

import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

/**
 * The coach's recruiting offer form: its load states, and whether publishing the offer worked.
 */
public interface CoachPublishRecruitUI extends BaseUI {
    void onLoadSuccess();

    void onRetry();

    void onLoadFailure();

    void onLoadEmpty();

    void onPublishSuccess();

    void onPublishFailure();
}
