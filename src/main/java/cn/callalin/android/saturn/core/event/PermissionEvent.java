package cn.callalin.android.saturn.core.event;

/**
 * A permission request's outcome, posted on SaturnEventBus: the request code and whether it was granted.
 */
public class PermissionEvent {
    public final int requestCode;
    public final boolean granted;

    public PermissionEvent(int requestCode, boolean granted) {
        this.requestCode = requestCode;
        this.granted = granted;
    }
}
