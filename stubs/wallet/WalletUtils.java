// Stand-in for the maker's wallet service (a billing service, not rebuilt): the wallet last
// fetched, kept for the screens.
package wallet;

import android.content.Context;

import cn.callalin.android.core.activity.UrlRouter;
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

    /** Opens the wallet page by its address, as the school's "me" page does. */
    public static void openWallet(Context context) {
        UrlRouter.navigate(context, "http://wallet.nav.example/wallet/my-wallet/view");
    }
}
