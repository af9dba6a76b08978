// Part of the sign-in service stand-in (see AccountManager): what an SMS-code login asks for.
package cn.callalin.android.account.data;

public class LoginSmsModel {
    private final String from;

    public LoginSmsModel(String from) {
        this.from = from;
    }

    private boolean skipAuthRealName;
    private SkipCaptchaType skipCaptcha;

    /**
     * Whether the picture captcha is skipped before the SMS code is sent.
     */
    public LoginSmsModel setSkipCaptcha(SkipCaptchaType skipCaptcha) {
        this.skipCaptcha = skipCaptcha;
        return this;
    }

    /**
     * Skips the real-name check after signing in.
     */
    public LoginSmsModel setSkipAuthRealName(boolean skipAuthRealName) {
        this.skipAuthRealName = skipAuthRealName;
        return this;
    }
}
