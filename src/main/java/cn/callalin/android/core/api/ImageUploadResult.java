package cn.callalin.android.core.api;

import java.io.Serializable;

/**
 * An uploaded image as the upload server describes it: where it now lives, and its size in pixels.
 */
public class ImageUploadResult implements Serializable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
