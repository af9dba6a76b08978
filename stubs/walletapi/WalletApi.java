// Stand-in for the maker's wallet service client (a billing service, not rebuilt): no money is
// ever paid in, so every wallet is empty.
package walletapi;

import cn.callalin.android.wallet.model.WalletInfo;

public class WalletApi {

    public WalletInfo getWalletInfo() {
        return new WalletInfo();
    }

    public WalletInfo fetchWalletInfo() {
        return getWalletInfo();
    }
}
