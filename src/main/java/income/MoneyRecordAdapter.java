/*
 * Renders money records as a list with two row kinds: models flagged isNoDataModel get an empty
 * placeholder row, and every other model gets a record row.
 */
package income;

import android.view.ViewGroup;

import app.presenter.BasePresenter2;
import app.presenter.PresenterView;

import cn.callalin.android.saturn.owners.income.tab.money.MoneyRecordModel;

import cn.callalin.android.ui.framework.adapter.BaseItemAdapter;

import java.util.List;

public class MoneyRecordAdapter extends BaseItemAdapter<MoneyRecordModel> {

    @Override
    public BasePresenter2 createPresenter(PresenterView pholder, int viewType) {
        // View type 0 pairs a NoDataViewHolder with its binder. createView uses the same numbers,
        // so the casts hold only while both methods agree.
        if (viewType == 0) {
            return new NoDataItemBinder((NoDataViewHolder) pholder);
        }
        return new MoneyRecordBinder((MoneyRecordViewHolder) pholder);
    }

    @Override
    public PresenterView createView(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new NoDataViewHolder(parent);
        }
        return new MoneyRecordViewHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        if (getItem(position).isNoDataModel) {
            return 0;
        }
        return 1;
    }

    /**
     * Extends the current list instead of replacing it, then redraws every row.
     */
    public void appendData(List<MoneyRecordModel> additionalDataList) {
        this.dataList.addAll(additionalDataList);
        notifyDataSetChanged();
    }
}
