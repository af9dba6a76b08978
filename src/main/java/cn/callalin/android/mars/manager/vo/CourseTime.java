/*
 * Maps each class-time option between a Chinese display label and an int stored code, with a
 * lookup in each direction. Both lookups scan values() and fall back to WORKDAY when nothing
 * matches.
 */
package cn.callalin.android.mars.manager.vo;

/**
 * {Description: 上课时间}
 */
public enum CourseTime {

    /**
     * Stored codes do not follow declaration order: WEEK is 2 and WEEKEND is 3, so ordinal()
     * cannot replace getStoreName().
     */
    WORKDAY("周一到周五", 1),
    WEEKEND("周末", 3),
    WEEK("周一到周末", 2);

    /** 显示名称 */
    private String displayName;
    /** 存储名称 */
    private int storeName;

    private CourseTime(String displayName, int storeName) {
        this.displayName = displayName;
        this.storeName = storeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getStoreName() {
        return storeName;
    }

    public void setStoreName(int storeName) {
        this.storeName = storeName;
    }

    /**
     * 根据 存储名称 解析上课时间
     */
    public static CourseTime parseByStoreName(int storeTime) {
        for (CourseTime time : CourseTime.values()) {
            if (time.getStoreName() == storeTime) {
                return time;
            }
        }
        // An unknown code such as 5 yields WORKDAY, never null.
        return WORKDAY;
    }

    /**
     * 根据显示名称解析上课时间
     */
    public static CourseTime parseByDisplayName(String text) {
        for (CourseTime time : CourseTime.values()) {
            // The argument is the receiver of equals, so a null text throws NullPointerException
            // instead of falling back.
            if (text.equals(time.displayName)) {
                return time;
            }
        }
        return WORKDAY;
    }
}
