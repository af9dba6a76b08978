// Stand-in for the maker's wallet service's pay entry (a billing service, not rebuilt): it hands on
// to the pay stand-in payment.PayUtils, so every payment by wallet or Alipay stays unpaid, and it
// keeps the wallet last fetched there.
package cn.callalin.android.wallet;

import android.app.Activity;

import cn.callalin.android.wallet.model.WalletInfo;
import payment.PayUtils;

public final class WalletManager {

    private WalletManager() {
    }

    public static void payByWallet(Activity activity, String accountName, String desc, String tradeType, float price,
                                   String accountSource, String accountSubSource) {
        PayUtils.payByWallet(activity, accountName, desc, tradeType, price, accountSource, accountSubSource);
    }

    public static void payByAliPay(Activity activity, String accountName, String desc, String tradeType, float price,
                                   String accountSource, String accountSubSource) {
        PayUtils.payByAlipay(activity, accountName, desc, tradeType, price, accountSource, accountSubSource);
    }

    public static void setWalletInfo(WalletInfo info) {
        PayUtils.saveWalletInfo(info);
    }

    public static WalletInfo getWalletInfo() {
        return PayUtils.getWalletInfo();
    }
}
