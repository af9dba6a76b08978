// Stand-in for the Xiaomi push SDK's message (not served): its content, topic and alias.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    public String content;
    public String topic;
    public String alias;

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }
}
