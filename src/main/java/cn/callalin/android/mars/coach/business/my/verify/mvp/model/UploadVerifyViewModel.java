package cn.callalin.android.mars.coach.business.my.verify.mvp.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * One picture slot of the verification form: what it asks for, the picture shown, the address it
 * was uploaded to, and where its upload stands.
 */
public class UploadVerifyViewModel implements BaseModel {

    public enum UploadStatus {
        NOT_READY, DISABLE, UPLOADING, UPLOAD_SUCCESS, UPLOAD_FAILED
    }

    private String id;
    private String desc;
    private String url;
    private String uploadUrl;
    private UploadStatus status;
    private boolean passed;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public void setStatus(UploadStatus status) {
        this.status = status;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }
}
