package cn.callalin.android.mars.coach.common.fileupload.service;

import java.io.Serializable;

/**
 * What an upload broadcast carries: the upload's status, its progress in percent and, with a
 * status change, a message.
 */
public class UploadExtraData implements Serializable {
    private int status;
    private int progress;
    private String message;

    public UploadExtraData(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
