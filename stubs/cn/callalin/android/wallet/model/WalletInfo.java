// Stand-in for the maker's wallet service (a billing service, not rebuilt): a user's wallet, its
// balance in yuan, and whether its account, pay password and phone are set up.
package cn.callalin.android.wallet.model;

public class WalletInfo {

    private float account;
    private boolean hasAccount;
    private boolean hasPassword;
    private boolean hasPhone;

    public float getAccount() {
        return account;
    }

    public void setAccount(float account) {
        this.account = account;
    }

    public boolean getHasAccount() {
        return hasAccount;
    }

    public boolean getHasPassword() {
        return hasPassword;
    }

    public boolean getHasPhone() {
        return hasPhone;
    }
}
