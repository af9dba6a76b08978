/*
 * Defines the SSO and Auth user types. The private name field is separate from Enum.name(), which
 * still returns SSO or AUTH.
 */
package cn.callalin.android.mars.manager.vo;

/**
 * {Description: 用户类型定义 }
 */
public enum UserType {
    /**
     * SSO用户
     */
    SSO("SSO"),
    /**
     * Auth用户
     */
    AUTH("Auth");

    /**
     * 用户类型名称
     */
    private String name;

    UserType(String name) {
        this.name = name;
    }

}
