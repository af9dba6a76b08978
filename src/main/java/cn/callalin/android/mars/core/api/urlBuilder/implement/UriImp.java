package cn.callalin.android.mars.core.api.urlBuilder.implement;

import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IURI;

public class UriImp implements IURI {
    private String uri;

    @Override
    public String getURIStr() {
        return uri;
    }

    @Override
    public void setURI(String uri) {
        this.uri = uri;
    }
}
