package cn.callalin.drunkremind.android.ui.buycar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.base.BaseActivity;
import cn.callalin.drunkremind.android.model.CarInfo;

import homepage.CarInfoBinder;

import me.drakeet.multitype.Items;

import recycler.TypedItemAdapter;

/** A list of cars that a car's detail page leads to (same price, same series). */
public abstract class SameCarListActivity extends BaseActivity {
    public final Items items = new Items();
    public TypedItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.optimus__same_car_list_activity;
    }

    @Override
    public boolean useStateLayout() {
        return true;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_same_car_list);
        adapter = new TypedItemAdapter(items);
        adapter.register(CarInfo.class, new CarInfoBinder(this, false, getStatName()));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /** The first page: the list, or the empty state when it holds no car. */
    public void showCars(List<CarInfo> cars) {
        items.clear();
        if (cars != null) {
            items.addAll(cars);
        }
        adapter.notifyDataSetChanged();
        if (CollectionUtils.isEmpty(cars)) {
            showEmptyView();
        } else {
            showContentView();
        }
    }

    public void addCars(List<CarInfo> cars) {
        if (cars != null) {
            items.addAll(cars);
            adapter.notifyDataSetChanged();
        }
    }

    public void setHasMore(boolean hasMore) {
    }
}
