package app.saturn.topic;

import android.view.View;
import android.widget.ListView;

import adapter.DataListAdapter;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;

/**
 * A list controller whose adapter is made by its owner and handed in.
 */
public abstract class ListControllerBase<T, V extends View> extends CommonFetchMoreController<T, V> {

    public final DataListAdapter<T, V> dataListAdapter;

    public ListControllerBase(DataListAdapter<T, V> dataListAdapter) {
        this.dataListAdapter = dataListAdapter;
    }

    @Override
    public DataListAdapter<T, V> createAdapter(ListView listView) {
        return dataListAdapter;
    }
}
