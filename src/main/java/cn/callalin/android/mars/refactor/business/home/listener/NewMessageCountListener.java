/*
 * Callback for a change in the new-message count of a red-point entrance, added to the
 * RedPointListener callbacks.
 */
package cn.callalin.android.mars.refactor.business.home.listener;

import cn.callalin.android.mars.refactor.business.home.RedPointManager;

import org.jetbrains.annotations.NotNull;

public interface NewMessageCountListener extends RedPointListener {

    /**
     * 新消息数量变了
     */
    void onMessageCountChanged(@NotNull RedPointManager.RedPointEntrance entrance, int newCount);
}
