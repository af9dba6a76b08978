package jsbridge;

import cn.callalin.android.core.webview.core.JsBridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The JS bridges that every web page of the app may call: bridges of their own host, and single
 * functions, which answer under the host "core" ("callalin://core/app/check?...").
 */
public class Router {
    public static final String HOST = "core";
    private static final Router INSTANCE = new Router();

    private final JsBridge coreBridge = new JsBridge(HOST);
    private final List<JsBridge> bridges = new CopyOnWriteArrayList<>();

    private Router() {
        bridges.add(coreBridge);
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public void register(String name, JsBridge.JsMapHandler handler) {
        coreBridge.registerHandler(name, handler);
    }

    /** A bridge registered twice is kept once. */
    public void register(JsBridge bridge) {
        if (!bridges.contains(bridge)) {
            bridges.add(bridge);
        }
    }

    public List<JsBridge> getBridges() {
        return bridges;
    }
}
