package cn.callalin.android.mars.callback;

import cn.callalin.android.mars.core.manager.uiinterface.BaseUI;

/**
 * How publishing went: started, the server's answer (true when it took it), a failed request, and
 * the end, whatever the outcome.
 */
public interface PublishCallback extends BaseUI {
    void onPublishStart();

    void onSuccess(Boolean result);

    void onFailure();

    void onPublishEnd();
}
