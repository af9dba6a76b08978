/*
 * Binder for the placeholder row. bind sets nothing, so the row shows its inflated layout
 * unchanged.
 */
package income;

import app.presenter.BasePresenter2;

import cn.callalin.android.saturn.owners.income.tab.money.MoneyRecordModel;

public class NoDataItemBinder extends BasePresenter2<NoDataViewHolder,MoneyRecordModel> {


    public NoDataItemBinder(NoDataViewHolder pholder) {
        super(pholder);
    }

    @Override
    public void bind(MoneyRecordModel model) {

    }
}
