/*
 * Serializable description of one uploaded image: its MIME type, width, height, file size and url.
 * Every setter returns this, so the values can be set in one chained expression, for example new
 * UploadImage().setUrl(u).setWidth(w).setHeight(h).
 */
package cn.callalin.android.mars.coach.common.upload.model;

import java.io.Serializable;

public class UploadImage implements Serializable {
    /**
     * Starts as image/jpeg, so only images of another type need setFileType.
     */
    public String fileType = "image/jpeg";
    public int width;
    public int height;
    public long fileSize;
    public String url;

    public long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public UploadImage setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public UploadImage setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public UploadImage setHeight(int height) {
        this.height = height;
        return this;
    }

    public UploadImage setUrl(String url) {
        this.url = url;
        return this;
    }

    public UploadImage setWidth(int width) {
        this.width = width;
        return this;
    }
}
