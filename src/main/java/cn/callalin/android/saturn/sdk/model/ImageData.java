package cn.callalin.android.saturn.sdk.model;

import cn.callalin.android.core.api.ImageUploadResult;

import java.io.Serializable;

/**
 * An image of a topic or comment: the list-size picture and the full-size one, each an address
 * with its pixel size.
 */
public class ImageData implements Serializable {

    private ImageUploadResult list;
    private ImageUploadResult detail;

    public ImageUploadResult getList() {
        return list;
    }

    public void setList(ImageUploadResult list) {
        this.list = list;
    }

    public ImageUploadResult getDetail() {
        return detail;
    }

    public void setDetail(ImageUploadResult detail) {
        this.detail = detail;
    }
}
