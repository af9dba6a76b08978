package cn.callalin.android.share.callalin_share_sdk.data;

/**
 * The WeChat mini program to open: its id, the page path in it, and its type (release, test,
 * preview).
 */
public class WXLaunchProgramData {
    private final String id;
    private final String path;
    private final int miniProgramType;

    public WXLaunchProgramData(String id, String path, int miniProgramType) {
        this.id = id;
        this.path = path;
        this.miniProgramType = miniProgramType;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getMiniProgramType() {
        return miniProgramType;
    }
}
