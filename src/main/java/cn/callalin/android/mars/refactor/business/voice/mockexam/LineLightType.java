/*
 * Lists the light modes for a mock exam. Each mode pairs the integer code stored or exchanged
 * elsewhere with a Chinese display label. from maps a code back to its constant.
 */
package cn.callalin.android.mars.refactor.business.voice.mockexam;

/**
 * 模拟考试灯光类型
 */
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

    /**
     * Codes 0, 1 and 2 map to their constants. Any other code, such as 5 or -1, falls back to NO
     * and does not throw.
     */
    public static LineLightType from(int type) {
        switch (type) {
            case 0:
                return NO;
            case 1:
                return RANDOM;
            case 2:
                return HAND;
            default:
                return NO;
        }
    }

}
