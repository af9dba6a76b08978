package cn.callalin.android.share.refactor;

/** What is shared: a web page (link with title and text) or an image. getType() is the code parcels carry. */
public enum ShareType {
    SHARE_WEBPAGE(1), SHARE_IMAGE(2);

    private final int type;

    ShareType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The type of a code; an unknown code is a web page. */
    public static ShareType parseType(int type) {
        for (ShareType shareType : values()) {
            if (shareType.type == type) {
                return shareType;
            }
        }
        return SHARE_WEBPAGE;
    }
}
