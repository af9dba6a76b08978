package cn.callalin.android.mars.saturn.model;

import java.io.Serializable;

/**
 * Pairs an Image for the detail view with one for the list view.
 */
public class ImageItem implements Serializable {

    private Image detail;
    private Image list;

    public Image getDetail() {
        return detail;
    }

    public void setDetail(Image detail) {
        this.detail = detail;
    }

    public Image getList() {
        return list;
    }

    public void setList(Image list) {
        this.list = list;
    }
}
