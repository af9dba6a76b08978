/*
 * Serializable holder of one URL string; setUrl returns this so that setting can be chained.
 */
package cn.callalin.android.mars.refactor.business.settings.model;

import java.io.Serializable;

public class QRCodeModel implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public QRCodeModel setUrl(String url) {
        this.url = url;
        return this;
    }
}
