// Stand-in for the maker's points (jifen) service client: the points server is not rebuilt.
// It only lets the program register with it; no points are earned or spent.
package cn.callalin.android.jifen.lib;

public final class JifenManager {

    private static final JifenManager INSTANCE = new JifenManager();

    private volatile boolean registered;

    public static JifenManager getInstance() {
        return INSTANCE;
    }

    public void register() {
        registered = true;
    }

    // No points are earned here, so an event the app reports changes nothing.
    public void sendEvent(cn.callalin.android.jifen.lib.data.JifenEvent event) {
    }

    public void postEvent(cn.callalin.android.jifen.lib.data.JifenEvent event) {
        sendEvent(event);
    }
}
