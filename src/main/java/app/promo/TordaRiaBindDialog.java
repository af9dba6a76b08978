/*
 * Bind dialog using STRATEGY_KEY_473 whose secondary action navigates to a detail URL built from
 * tordaRiaId with incomingType=bind.
 */
package app.promo;

import cn.callalin.android.core.activity.UrlRouter;

public class TordaRiaBindDialog extends BindDialogPromo {

    public final long tordaRiaId;

    public TordaRiaBindDialog(long tordaRiaId) {
        this.tordaRiaId = tordaRiaId;
    }

    @Override
    public void onSecondaryAction() {
        UrlRouter.navigate("http://nav.example/tordaRia/detail?tordaRiaId=" +
                tordaRiaId + "&incomingType=bind");
    }

    @Override
    public String getStrategyKey() {
        return STRATEGY_KEY_473;
    }
}
