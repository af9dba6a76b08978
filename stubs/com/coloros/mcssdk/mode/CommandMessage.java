// Stand-in for the OPPO push SDK's message type (not served): its content.
package com.coloros.mcssdk.mode;

public class CommandMessage {
    public String content;

    public String getContent() {
        return content;
    }
}
