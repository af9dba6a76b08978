/*
 * Inflates one money record row and keeps its description, time and amount text views for the
 * binder to fill.
 */
package income;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.presenter.PresenterView;

import cn.callalin.android.saturn.R;

public class MoneyRecordViewHolder implements PresenterView {
  public   TextView descriptionView;

  public   TextView timeView;

   public  TextView moneyView;


    public View itemView;
    public MoneyRecordViewHolder(ViewGroup parent) {
        // Passing false for attach leaves adding the row to the parent list.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saturn__income_money_item, parent, false);

        descriptionView = (TextView) itemView.findViewById(R.id.tv_task_name);

        timeView = (TextView) itemView.findViewById(R.id.tv_task_time);

        moneyView = (TextView) itemView.findViewById(R.id.tv_coin_count);

    }

    @Override
    public View getView() {
        return itemView;
    }
}
