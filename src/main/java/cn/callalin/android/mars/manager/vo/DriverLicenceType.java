/*
 * Defines the C1 and C2 licence types, whose display and stored names are the same strings. It
 * resolves a type from a stored name, a display name or an ordinal. All three parsers loop over
 * values() and return C1 when nothing matches, so callers always get a constant.
 */
package cn.callalin.android.mars.manager.vo;

import cn.callalin.android.core.utils.StringUtils;

/**
 * {Description: 驾驶证类型定义}
 */
public enum DriverLicenceType {
    /** 驾驶证类型显示名称与存储名称相同 */
    C1("C1", "C1"),
    C2("C2", "C2");

    /** 显示名称 */
    private String displayName;
    /** 存储名称 */
    private String storeName;

    private DriverLicenceType(String displayName, String storeName) {
        this.displayName = displayName;
        this.storeName = storeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getStoreName() {
        return storeName;
    }

    /**
     * The setters change the shared constant, and the parsers compare through the getters, so a
     * change here alters what every later parse matches.
     */
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * 根据存储名称解析驾驶证类型
     *
     * @param storeName 存储名称
     * @return C1|C2
     */
    public static DriverLicenceType parseByStoreName(String storeName) {
        // Empty input skips the loop and reaches the final C1. The inner C1 covers non-empty names
        // that match nothing, such as "B1".
        if (!StringUtils.isEmpty(storeName)) {
            for (DriverLicenceType type : DriverLicenceType.values()) {
                if (storeName.equals(type.getStoreName())) {
                    return type;
                }
            }
            return C1;
        }
        return C1;
    }

    /**
     * 根据显示名称解析驾驶证类型
     *
     * @param displayName 显示名称
     * @return C1|C2
     */
    public static DriverLicenceType parseByDisplayName(String displayName) {
        // This follows the same rule as parseByStoreName, so C1 and C2 only diverge between the
        // two parsers if a setter changes one of their names.
        if (!StringUtils.isEmpty(displayName)) {
            for (DriverLicenceType type : DriverLicenceType.values()) {
                if (displayName.equals(type.getDisplayName())) {
                    return type;
                }
            }
            return C1;
        }
        return C1;
    }

    /**
     * 根据索引解析驾驶证类型
     *
     * @param ordinal 索引
     * @return C1|C2
     */
    public static DriverLicenceType parseByOrdinal(int ordinal) {
        // Ordinals follow declaration order, so 0 gives C1 and 1 gives C2. Any other value,
        // negatives included, gives C1.
        for (DriverLicenceType type : DriverLicenceType.values()) {
            if (ordinal == type.ordinal())
                return type;
        }
        return C1;
    }
}
