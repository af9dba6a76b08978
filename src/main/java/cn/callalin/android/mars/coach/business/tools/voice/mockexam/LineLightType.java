/*
 * Three light-announcement modes for a route, each pairing an integer code with a display name;
 * from maps a code back to its constant.
 */
package cn.callalin.android.mars.coach.business.tools.voice.mockexam;

public enum LineLightType {
    NO(0, "不需要灯光"),
    RANDOM(1, "随机灯光"),
    HAND(2, "手动灯光");

    private int type;
    private String typeName;

    LineLightType(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public static LineLightType from(int type) {
        switch (type) {
            case 0:
                return NO;
            case 1:
                return RANDOM;
            case 2:
                return HAND;
            // Any code other than 0, 1 or 2 falls back to NO rather than being rejected.
            default:
                return NO;
        }
    }
}
