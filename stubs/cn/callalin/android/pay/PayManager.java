// Stand-in for the maker's pay service, which is not rebuilt: its setup does nothing and no payment
// is ever made.
package cn.callalin.android.pay;

public class PayManager {

    public static void doInit(String wechatAppId) {
    }
}
