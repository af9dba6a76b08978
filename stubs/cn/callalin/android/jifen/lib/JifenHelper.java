// Stand-in for the maker's points (jifen) service client's helper: the points server is not
// rebuilt and no points are earned (see JifenManager), so no points event is ever completed.
package cn.callalin.android.jifen.lib;

public final class JifenHelper {

    private JifenHelper() {
    }

    public static boolean isEventCompleted(String eventName) {
        return false;
    }
}
