/*
 * Inflates the placeholder row that appears after a failed first money record load. The row is not
 * attached to the container, and getView exposes it.
 */
package income;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.presenter.PresenterView;

import cn.callalin.android.saturn.R;

public class NoDataViewHolder implements PresenterView  {

    public View itemView;

    public NoDataViewHolder(ViewGroup cotainer) {
        itemView = LayoutInflater.from(cotainer.getContext()).inflate(R.layout.saturn__income_no_data_item, cotainer, false);
    }

    @Override
    public View getView() {
        return itemView;
    }
}
