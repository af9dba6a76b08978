/*
 * A JsBridge subclass that only forwards its host to the parent constructor.
 */
package cn.callalin.android.mars.coach.bridge;

import cn.callalin.android.core.webview.core.JsBridge;

public class VerifyBridge extends JsBridge {
    public VerifyBridge(String host) {
        super(host);
    }
}
