package zallevio;

import android.view.View;

import cn.callalin.drunkremind.android.lib.buycar.BuyCarListActivity;

/** Opens the buy-car list from a stage-sale row. */
public class ZalleVioClickListener implements View.OnClickListener {

    public final ZalleVioAdapter adapter;
    public final ZalleVioAdapter.ZalleVioViewHolder holder;

    public ZalleVioClickListener(ZalleVioAdapter adapter, ZalleVioAdapter.ZalleVioViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        BuyCarListActivity.start(view.getContext(), null, null, null);
    }
}
