// Part of the sign-in service stand-in (see cn.callalin.android.account.AccountManager): whether an
// SMS-code login asks for a picture captcha first.
package cn.callalin.android.account.data;

public enum SkipCaptchaType {
    SKIP
}
