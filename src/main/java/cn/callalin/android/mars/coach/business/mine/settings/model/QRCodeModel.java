/*
 * Serializable holder of one URL string and the response type of GetQRCodeRequestBuilder. setUrl
 * returns this, so calls can be chained.
 */
package cn.callalin.android.mars.coach.business.mine.settings.model;

import java.io.Serializable;

public class QRCodeModel implements Serializable {

    private String url; // 二维码地址

    public String getUrl() {
        return url;
    }

    public QRCodeModel setUrl(String url) {
        this.url = url;
        return this;
    }
}
