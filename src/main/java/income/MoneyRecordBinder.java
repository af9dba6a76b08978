/*
 * Fills one record row with the description, the creation time as a date-time string, and the
 * amount to two decimals.
 */
package income;

import app.presenter.BasePresenter2;

import cn.callalin.android.saturn.owners.income.tab.money.MoneyRecordModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MoneyRecordBinder extends BasePresenter2<MoneyRecordViewHolder, MoneyRecordModel> {

    public MoneyRecordBinder(MoneyRecordViewHolder pholder) {
        super(pholder);
    }


    /**
     * Builds a new formatter on each call with the device's default time zone and locale.
     * createTime is read as epoch milliseconds.
     */
    private String format(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }


    @Override
    public void bind(MoneyRecordModel model) {
        view.descriptionView.setText(model.description);
        view.timeView.setText(format(model.createTime));
        // Only positive amounts get a plus sign. For example, 5 shows as +5.00, -3.5 as -3.50 and
        // 0 as 0.00.
        if (model.money > 0) {
            view.moneyView.setText("+" + new DecimalFormat("#0.00").format(model.money));
        } else {
            view.moneyView.setText("" + new DecimalFormat("#0.00").format(model.money));
        }
    }
}
