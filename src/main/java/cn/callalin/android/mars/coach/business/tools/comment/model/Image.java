package cn.callalin.android.mars.coach.business.tools.comment.model;

import java.io.Serializable;

/**
 * A picture attached to a comment.
 */
public class Image implements Serializable {
    public String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
