/*
 * Light setting for a line: each constant pairs the numeric code exchanged with the server with a
 * display label. The from method maps a code back to its constant.
 */
package cn.callalin.android.mars.coach.business.tools.voice.route;

public enum LineLightType {
    /**
     * 不需要
     */
    NO(0, "不需要灯光"),

    /**
     * 随机
     */
    RANDOM(1, "随机灯光"),

    /**
     * 手动
     */
    HAND(2, "手动灯光");


    public int type;
    public String typeName;

    LineLightType(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    /**
     * Any code other than 1 or 2 falls back to NO. For example, from(5) and from(-1) both return
     * NO.
     */
    public static LineLightType from(int type) {
        switch (type) {
            case 1:
                return RANDOM;
            case 2:
                return HAND;
            case 0:
            default:
                return NO;
        }
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
