package cn.callalin.android.mars.core.api.urlBuilder.implement;

import cn.callalin.android.mars.core.api.urlBuilder.interfaces.IHost;

public class HostImp implements IHost {
    private String host;

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public void setHost(String host) {
        this.host = host;
    }
}
