package car.compare;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Locale;

import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.model.CarInfo;

/**
 * One car of the compare lists: its check (greyed when the car can't be compared, such as one
 * sold), its title and price, and the recommendation's label in its colour.
 */
public class CompareViewHolder extends RecyclerView.ViewHolder {
    private final CheckBox check;
    private final TextView title;
    private final TextView price;
    private final TextView type;

    public CompareViewHolder(View itemView) {
        super(itemView);
        check = itemView.findViewById(R.id.optimus__compare_item_check);
        title = itemView.findViewById(R.id.optimus__compare_item_title);
        price = itemView.findViewById(R.id.optimus__compare_item_price);
        type = itemView.findViewById(R.id.optimus__compare_item_type);
    }

    public void bind(CarInfo carInfo, boolean selected, boolean selectable, String typeText, int typeColor) {
        check.setChecked(selected);
        check.setEnabled(selectable);
        title.setText(carInfo.title);
        price.setText(carInfo.price == null ? "" : String.format(Locale.CHINA, "%.2f万", carInfo.price / 10000));
        type.setVisibility(typeText == null ? View.GONE : View.VISIBLE);
        type.setText(typeText);
        type.setTextColor(typeColor);
    }
}
