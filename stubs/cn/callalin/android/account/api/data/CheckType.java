// Part of the sign-in service stand-in (see AccountManager): whether a login checks the account.
package cn.callalin.android.account.api.data;

public enum CheckType {
    TRUE,
    FALSE
}
