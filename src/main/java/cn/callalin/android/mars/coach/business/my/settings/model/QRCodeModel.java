/*
 * Holds one url string; unlike its sibling models, it does not implement BaseModel.
 */
package cn.callalin.android.mars.coach.business.my.settings.model;

import java.io.Serializable;

public class QRCodeModel implements Serializable {
    public String url;

    public String getUrl() {
        return url;
    }

    /**
     * Returns this so that calls can chain.
     */
    public QRCodeModel setUrl(String url) {
        this.url = url;
        return this;
    }
}
