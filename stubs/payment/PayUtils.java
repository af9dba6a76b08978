// Stand-in for the maker's pay service (a billing service, not rebuilt; see
// cn.callalin.android.pay.PayManager): no payment is ever made, so every pay request stays unpaid;
// the wallet last fetched is kept in WalletUtils.
package payment;

import android.app.Activity;
import android.util.Log;

import cn.callalin.android.wallet.activity.PaymentChannelActivity;
import cn.callalin.android.wallet.model.WalletInfo;
import wallet.WalletUtils;

public final class PayUtils {

    private static final String TAG = "PayUtils";

    private PayUtils() {
    }

    public static void saveWalletInfo(WalletInfo info) {
        WalletUtils.updateWalletInfo(info);
    }

    public static WalletInfo getWalletInfo() {
        return WalletUtils.getWalletInfo();
    }

    public static void payByWallet(Activity activity, String accountName, String desc, String source, float price,
                                   String accountSource, String accountSubSource) {
        Log.i(TAG, "pay service not available, unpaid: " + accountName + " " + price);
    }

    public static void payByAlipay(Activity activity, String accountName, String desc, String source, float price,
                                   String accountSource, String accountSubSource) {
        Log.i(TAG, "pay service not available, unpaid: " + accountName + " " + price);
    }

    public static void payByWeixin(Activity activity, PaymentChannelActivity.PaymentChannel channel, String accountName,
                                   String desc, String source, float price, String accountSource, String accountSubSource) {
        Log.i(TAG, "pay service not available, unpaid: " + channel + " " + accountName + " " + price);
    }
}
