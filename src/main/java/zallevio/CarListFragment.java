package zallevio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import adapter.ItemAdapter;
import buycarview.BuyCarListFilterContract;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.buycar.BuyCarListActivity;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.lib.buycar.presenter.BuyCarListFilterPresenter;
import cn.callalin.drunkremind.android.model.CarInfo;
import datasource.BuyCarListFilterServiceImpl;
import homepage.CarInfoBinder;
import me.drakeet.multitype.Items;

/**
 * The buy-car list of BuyCarListActivity: the cars on sale of its filter and city, a page at a
 * time as the list is scrolled to its end.
 */
public class CarListFragment extends Fragment implements BuyCarListFilterContract {

    public FilterParam filterParam;
    public int showFilterTab;
    public String cityCode, cityName;
    public BuyCarListFilterPresenter presenter;
    public ItemAdapter adapter;
    public TextView messageView;
    public boolean loading;

    public static CarListFragment newInstance(FilterParam filterParam, int showFilterTab, String cityCode, String cityName) {
        CarListFragment fragment = new CarListFragment();
        Bundle args = new Bundle();
        args.putParcelable(BuyCarListActivity.EXTRA_FILTER_PARAM, filterParam);
        args.putInt(BuyCarListActivity.EXTRA_SHOW_FILTER_TAB, showFilterTab);
        args.putString(BuyCarListActivity.EXTRA_CITY_CODE, cityCode);
        args.putString(BuyCarListActivity.EXTRA_CITY_NAME, cityName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        filterParam = args.getParcelable(BuyCarListActivity.EXTRA_FILTER_PARAM);
        showFilterTab = args.getInt(BuyCarListActivity.EXTRA_SHOW_FILTER_TAB, -1);
        cityCode = args.getString(BuyCarListActivity.EXTRA_CITY_CODE);
        cityName = args.getString(BuyCarListActivity.EXTRA_CITY_NAME);
        View view = inflater.inflate(R.layout.optimus__car_list_fragment, container, false);
        messageView = (TextView) view.findViewById(R.id.tv_car_list_message);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_car_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemAdapter(new Items());
        adapter.register(CarInfo.class, new CarInfoBinder(getContext(), false, "车辆列表页"));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!loading && presenter.hasMore && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loading = true;
                    presenter.loadMore(filterParam, null);
                }
            }
        });
        presenter = new BuyCarListFilterPresenter(new BuyCarListFilterServiceImpl(cityName));
        presenter.attachView(this);
        setRefreshing(true);
        presenter.refresh(filterParam, null);
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.detach();
        super.onDestroyView();
    }

    /** Whether the list takes over a touch gesture; it has no panel that would, so never. */
    public boolean interceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void setRefreshing(boolean refresh) {
        loading = refresh;
        if (refresh) {
            messageView.setText(R.string.optimus__car_list_loading);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCarListLoaded(List<CarInfo> cars, boolean hasMore) {
        Items items = new Items();
        if (cars != null) {
            items.addAll(cars);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        messageView.setText(R.string.optimus__car_list_empty);
        messageView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCarListMoreLoaded(List<CarInfo> cars, boolean hasMore) {
        loading = false;
        if (cars != null && !cars.isEmpty()) {
            List<Object> items = (List<Object>) adapter.getItems();
            int start = items.size();
            items.addAll(cars);
            adapter.notifyItemRangeInserted(start, cars.size());
        }
    }

    @Override
    public void onCarListError(String msg) {
        loading = false;
        if (adapter.getItemCount() == 0) {
            messageView.setText(R.string.optimus__car_list_error);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCarsInRangeLoaded(List<CarInfo> cars) {
        onCarListLoaded(cars, false);
    }
}
