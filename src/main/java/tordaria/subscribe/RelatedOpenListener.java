/*
 * Click handler for a related item's subscribe text when in-app subscribing is off: each click
 * builds a TordaRiaBindDialog promo for the item's id and either shows it or opens the rule it
 * builds.
 */
package tordaria.subscribe;

import android.view.View;

import app.promo.PromoBase;
import app.promo.TordaRiaBindDialog;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;

class RelatedOpenListener implements View.OnClickListener {
    private final RelatedTordaRiaPopup.RelatedItemAdapter adapter;
    private final long tordaRiaId;

    public RelatedOpenListener(RelatedTordaRiaPopup.RelatedItemAdapter adapter,
                               long tordaRiaId) {
        this.adapter = adapter;
        this.tordaRiaId = tordaRiaId;
    }

    @Override
    public void onClick(View v) {
        PromoBase promo = new TordaRiaBindDialog(tordaRiaId);
        // The promo is shown only when ready; otherwise its rule goes to OpenWithToutiaoManager
        // instead.
        if (promo.isReady()) {
            promo.tryShow();
        } else {
            OpenWithToutiaoManager.open(CallalinConfig.getContext(), promo.buildRule());
        }
    }
}
