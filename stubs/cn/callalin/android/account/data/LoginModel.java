// Part of the sign-in service stand-in (see AccountManager): what a password login asks for.
package cn.callalin.android.account.data;

import cn.callalin.android.account.api.data.CheckType;

public class LoginModel {
    private final CheckType checkType;
    private final String from;

    public LoginModel(CheckType checkType, String from) {
        this.checkType = checkType;
        this.from = from;
    }
}
