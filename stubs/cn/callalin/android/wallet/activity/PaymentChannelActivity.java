// Stand-in for the maker's wallet service's payment page (a billing service, not rebuilt): only
// the channels a payment names; the page itself is never opened (see payment.PayUtils).
package cn.callalin.android.wallet.activity;

import android.app.Activity;

public class PaymentChannelActivity extends Activity {

    public enum PaymentChannel {
        WEIXINPAY
    }
}
