/*
 * Holds one shared instance that builds two JsBridge objects lazily, each bound to its own host.
 * Each bridge is created on its first request, and later calls return that same object.
 * registerVerifyBridge passes the verify bridge to Router, building it first if needed.
 */
package cn.callalin.android.mars.coach.bridge;

import cn.callalin.android.core.webview.core.JsBridge;
import jsbridge.Router;

public class MarsBridgeManager {
    public static MarsBridgeManager instance = new MarsBridgeManager();

    public VerifyBridge verifyBridge;
    public MarsCommonBridge commonBridge;

    public static MarsBridgeManager getInstance() {
        return instance;
    }

    public JsBridge getCommonBridge() {
        if (commonBridge == null) {
            commonBridge = new MarsCommonBridge("mars.coach.luban.callalin.cn");
        }
        return commonBridge;
    }

    public JsBridge getVerifyBridge() {
        if (verifyBridge == null) {
            verifyBridge = new VerifyBridge("mars.verify.luban.callalin.cn");
        }
        return verifyBridge;
    }

    public void registerVerifyBridge() {
        Router.getInstance().register(getVerifyBridge());
    }
}
