/*
 * Mutable request that names the app to download, along with its protocol, supported version,
 * action and download type. Each setter returns the same instance, so calls can be chained after
 * the constructor.
 */
package app.download;

import cn.callalin.android.moon.entity.DownloadType;

public class DownloadRequest {

    /**
     * 应用ID
     */
    public long appId;

    /**
     * 请求使用的协议
     */
    public String protocol;

    /**
     * 支持的版本
     */
    public String supportVersion;

    public String action;

    public DownloadType downloadType;

    /**
     * The download type starts as DownloadType's default; protocol, supportVersion and action stay
     * null until set.
     */
    public DownloadRequest(long appId) {
        this.downloadType = DownloadType.getDefaultDownloadType();
        this.appId = appId;
    }

    public DownloadType getDownloadType() {
        return downloadType;
    }

    /**
     * Passing null here replaces the default with null, since no check is made.
     */
    public DownloadRequest setDownloadType(DownloadType downloadType) {
        this.downloadType = downloadType;
        return this;

    }

    public String getAction() {
        return action;
    }

    public long getAppId() {
        return appId;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getSupportVersion() {
        return supportVersion;
    }

    public DownloadRequest setSupportVersion(String supportVersion) {
        this.supportVersion = supportVersion;
        return this;
    }

    public DownloadRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public DownloadRequest setAppId(long appId) {
        this.appId = appId;
        return this;
    }

    public DownloadRequest setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

}
