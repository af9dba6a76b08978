package cn.callalin.android.share.callalin_share_sdk.data;

import java.io.Serializable;

/**
 * A one-time WeChat subscribe message request: the scene and template the user is asked about.
 */
public class WXSubscribeMessage implements Serializable {
    private final int scene;
    private final String templateId;
    private long listenerId;

    public WXSubscribeMessage(int scene, String templateId) {
        this.scene = scene;
        this.templateId = templateId;
    }

    public int getScene() {
        return scene;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setListenerId(long listenerId) {
        this.listenerId = listenerId;
    }
}
