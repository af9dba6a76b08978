/*
 * Serializable value object for one uploaded image: pixel size, MIME type, byte size and remote
 * URL. Each setter returns this, so calls can be chained.
 */
package cn.callalin.android.mars.refactor.business.upload.model;

import java.io.Serializable;

public class UploadImage implements Serializable {
    private int width;
    private int height;
    /**
     * Stays "image/jpeg" unless setFileType is called.
     */
    private String fileType = "image/jpeg";
    /**
     * Stays 0 unless setFileSize is called.
     */
    private long fileSize;
    private String url;

    public int getWidth() {
        return width;
    }

    public UploadImage setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public UploadImage setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getFileType() {
        return fileType;
    }

    public UploadImage setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public long getFileSize() {
        return fileSize;
    }

    public UploadImage setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public UploadImage setUrl(String url) {
        this.url = url;
        return this;
    }
}
