/*
 * Serializable pair of ImageUploadResult values named detail and list, exposed through plain
 * getters and setters. The setters do no checks, so either value may be null.
 */
package cn.callalin.android.mars.saturn.model;

import cn.callalin.android.core.api.ImageUploadResult;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private ImageUploadResult detail;
    private ImageUploadResult list;

    public ImageUploadResult getDetail() {
        return detail;
    }

    public void setDetail(ImageUploadResult detail) {
        this.detail = detail;
    }

    public ImageUploadResult getList() {
        return list;
    }

    public void setList(ImageUploadResult list) {
        this.list = list;
    }
}
