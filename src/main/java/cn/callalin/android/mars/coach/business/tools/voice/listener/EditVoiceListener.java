package cn.callalin.android.mars.coach.business.tools.voice.listener;

import android.support.annotation.Nullable;

/**
 * Callbacks for editing a voice list. Voices are identified by int id, and the new content may be
 * null.
 */
public interface EditVoiceListener {

    /**
     * 修改了内容
     */
    void onVoiceEdited(int id, @Nullable String newContent);

    /**
     * 删除了内容
     */
    void onVoiceDeleted(int id);

    /**
     * 选择了某条内容
     */
    void onVoiceSelected(int id);

    /**
     * 排序发生了改变
     *
     * @param fromId 从id
     * @param toId   到id
     */
    void onVoiceOrderChanged(int fromId, int toId);
}
