package cn.callalin.android.message.api.data;

import java.io.Serializable;

/**
 * The message server that the master host hands a client to.
 */
public class SlaveInfo implements Serializable {
    private String host;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
