package cn.callalin.android.core.permission.model;

/**
 * The answer for one requested permission: granted, and when not, whether the system would still
 * show its request again.
 */
public class PermissionModel {
    private final String name;
    private final boolean granted;
    private final boolean shouldShowRequest;

    public PermissionModel(String name, boolean granted, boolean shouldShowRequest) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequest = shouldShowRequest;
    }

    public String getName() {
        return name;
    }

    public boolean getGranted() {
        return granted;
    }

    public boolean getShouldShowRequest() {
        return shouldShowRequest;
    }
}
