// Stand-in for the maker's wallet service (a billing service, not rebuilt): fetches the wallet,
// on the calling thread, and keeps it (see WalletUtils).
package wallet;

import cn.callalin.android.wallet.model.WalletInfo;
import walletapi.WalletApi;

public final class Wallet {

    private Wallet() {
    }

    public static WalletInfo getWalletInfoForSync() {
        WalletInfo info = new WalletApi().getWalletInfo();
        WalletUtils.updateWalletInfo(info);
        return info;
    }
}
