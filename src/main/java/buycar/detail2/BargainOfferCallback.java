/*
 * Receives the query config requested by BargainClickListener and opens the price-offer
 * BargainDialogFragment for that listener's car, passing the captured price text parsed as a
 * float. Nothing is shown when the binder has no FragmentManager.
 */
package buycar.detail2;

import buycar.detail.BargainDialogFragment;
import buycar.detail.QueryConfigLoader;

import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;

import utils.NumberParser;

public class BargainOfferCallback implements QueryConfigLoader.Callback {
    public final BargainClickListener listener;
    /**
     * This is the raw field text from the moment of the tap, and it is parsed only once the config
     * arrives.
     */
    public final String priceInput;

    public BargainOfferCallback(BargainClickListener listener, String priceInput) {
        this.listener = listener;
        this.priceInput = priceInput;
    }

    @Override
    public void onLoaded(QueryConfig queryConfig) {
        if (listener.binder.fragmentManager != null) {
            float price = NumberParser.parseFloat(priceInput);
            // 去意向砍价
            BargainDialogFragment.newPriceInstance(3, listener.carInfo,
                    price, queryConfig).show(listener.binder.fragmentManager, null);
        }
    }
}
