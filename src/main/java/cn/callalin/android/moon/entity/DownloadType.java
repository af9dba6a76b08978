package cn.callalin.android.moon.entity;

/**
 * How a recommended app is fetched: its APK directly, or through its web page.
 */
public enum DownloadType {
    DIRECT("direct"),
    WEB("web");

    public final String value;

    DownloadType(String value) {
        this.value = value;
    }

    /** Null for an unknown or missing value. */
    public static DownloadType fromValue(String value) {
        for (DownloadType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    public static DownloadType getDefaultDownloadType() {
        return DIRECT;
    }
}
