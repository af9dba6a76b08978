// Stand-in for the maker's wallet service (a billing service, not rebuilt): the wallet last
// fetched, kept for the screens.
package wallet;

import cn.callalin.android.wallet.model.WalletInfo;

public final class WalletUtils {

    private static volatile WalletInfo walletInfo;

    private WalletUtils() {
    }

    public static void updateWalletInfo(WalletInfo info) {
        walletInfo = info;
    }

    public static WalletInfo getWalletInfo() {
        return walletInfo;
    }
}
