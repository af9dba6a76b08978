// Stand-in for the maker's wallet service (a billing service, not rebuilt): a user's wallet, its
// balance in yuan.
package cn.callalin.android.wallet.model;

public class WalletInfo {

    private float account;

    public float getAccount() {
        return account;
    }

    public void setAccount(float account) {
        this.account = account;
    }
}
