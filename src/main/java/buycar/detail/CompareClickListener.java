package buycar.detail;

import android.content.Intent;
import android.view.View;

import cn.callalin.drunkremind.android.lib.compare.CompareActivity;
import car.compare.CompareManager;

/** The compare button of the detail page: adds the car to the compare list and opens the list. */
public class CompareClickListener implements View.OnClickListener {
    public final BuyCarDetailFragment fragment;

    public CompareClickListener(BuyCarDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!CompareManager.getInstance().isInCompare(fragment.carInfo.getId()) && !CompareManager.getInstance().isFull()) {
            CompareManager.getInstance().add(fragment.carInfo);
        }
        v.getContext().startActivity(new Intent(v.getContext(), CompareActivity.class));
    }
}
