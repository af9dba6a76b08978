package cn.callalin.android.mars.coach.business.microschool.coach.http.data;

import java.io.Serializable;

/**
 * One photo of a training or exam field as it is posted: its category code (PhotoType.type) and
 * its url, a local path until the upload replaces it.
 */
public class PhotoPostData implements Serializable {
    private int type;
    private String url;

    public PhotoPostData() {
    }

    public PhotoPostData(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
