/*
 * Describes one voice broadcast entry: title, spoken content, an optional list of light-voice
 * items and flags for hiding, resetting, playing, sharing, deleting and pinning. Each instance
 * takes a process-wide sequence number when it is constructed. getVoiceId picks between that
 * number and the server voiceId depending on whether the user is logged in. Subclasses override
 * getModelType to mark special entries.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mvp.model;

import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.ui.framework.mvp.BaseModel;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class VoiceModel implements BaseModel, Serializable {
    public static final int TYPE_DEFAULT = 0xFFFFFFFF;  // -1
    public static final int TYPE_ADD_NEW = 0xFFFFFFFE;  // -2
    public String title;
    public String content;
    public boolean defaultInstruction; // 默认单项指令
    public boolean isHidden; // 单项指令是否隐藏
    public String iconUrl;
    public boolean resetAble;
    public boolean isCreateAction;
    public boolean playing;
    public List<LightVoiceItemModel> contentList;
    /**
     * Shared by all instances. getAndIncrement is atomic, so concurrent constructions still get
     * distinct numbers: the first object created gets 1, the next 2, and so on.
     */
    public static final AtomicLong mIdCounter = new AtomicLong(1);
    /**
     * Fixed at construction and never changed. Objects restored by deserialization keep the
     * serialized value, and the counter is not advanced for them.
     */
    public final long localIncreaseId = mIdCounter.getAndIncrement();
    /**
     * Boxed so that a missing server id is null; getVoiceId maps null to -1.
     */
    public Long voiceId;
    public long builtInCode;

    /**
     * Starts true, unlike the other flags, which default to false.
     */
    public boolean isStickAble = true;  // 可置顶

    public boolean isShareAble;  // 可分享
    public boolean deleteAble;  // 可删除

    public VoiceModel() {
    }

    public VoiceModel(String title, String content, boolean isHidden) {
        this.title = title;
        this.content = content;
        this.isHidden = isHidden;
    }

    public VoiceModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public int getModelType() {
        return TYPE_DEFAULT;
    }

    public long getBuiltInCode() {
        return builtInCode;
    }

    public String getContent() {
        return content;
    }

    public List<LightVoiceItemModel> getContentList() {
        return contentList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * When the user is logged out, this returns localIncreaseId regardless of voiceId, for example
     * 5 for the fifth model created. When logged in, it returns -1 if voiceId is null and its
     * unboxed value otherwise. The same object can therefore report different ids before and after
     * a login.
     */
    public long getVoiceId() {
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            return localIncreaseId;
        }
        if (voiceId == null) {
            return -1;
        }
        return voiceId;
    }

    public boolean isCreateAction() {
        return isCreateAction;
    }

    public boolean isDefaultInstruction() {
        return defaultInstruction;
    }

    public boolean isDeleteAble() {
        return deleteAble;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isResetAble() {
        return resetAble;
    }

    public boolean isShareAble() {
        return isShareAble;
    }

    public boolean isStickAble() {
        return isStickAble;
    }

    public void setBuiltInCode(long builtInCode) {
        this.builtInCode = builtInCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentList(List<LightVoiceItemModel> contentList) {
        this.contentList = contentList;
    }

    public void setCreateAction(boolean createAction) {
        isCreateAction = createAction;
    }

    public void setDefaultInstruction(boolean defaultInstruction) {
        this.defaultInstruction = defaultInstruction;
    }

    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setResetAble(boolean resetAble) {
        this.resetAble = resetAble;
    }

    public void setShareAble(boolean shareAble) {
        isShareAble = shareAble;
    }

    public void setStickAble(boolean stickAble) {
        isStickAble = stickAble;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }
}
