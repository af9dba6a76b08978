package cn.callalin.android.select.car.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adapter.AscCarAdapter;

import app.selectcar2.CarItemClickListener;
import app.selectcar2.SelectCarNavigator;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.select.car.library.base.AscBaseActivity;
import cn.callalin.android.select.car.library.model.AscSelectCarApi;
import cn.callalin.android.select.car.library.model.entity.AscCarEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;
import cn.callalin.android.select.car.library.widget.PinnedHeaderListView;

/** The car picker's last screen: the cars of the serial in the param, under their model years. */
public class AscSelectCarActivity extends AscBaseActivity {
    public AscSelectCarParam param;
    public AscSerialEntity serialEntity;
    public long selectedCarId;
    public PinnedHeaderListView listView;
    public AscCarAdapter adapter;

    @Override
    public String getStatName() {
        return getString(R.string.asc__select_car);
    }

    @Override
    public boolean isUseFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.asc__select_car_activity;
    }

    @Override
    public void readParams(Bundle bundle) {
        param = SelectCarNavigator.getParam(bundle);
        if (param == null || param.getSerialId() <= 0) {
            onInvalidParams();
            return;
        }
        serialEntity = new AscSerialEntity(param.getSerialId(), null);
        selectedCarId = param.getCarId();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        listView = (PinnedHeaderListView) findViewById(R.id.asc__car_list);
        if (param.getCanSelectAllCar()) {
            View all = LayoutInflater.from(this).inflate(R.layout.asc__select_serial_car_item, listView, false);
            ((TextView) all.findViewById(R.id.tv_select_serial_car_name)).setText(AscCarEntity.ALL.getName());
            listView.addHeaderView(all);
        }
        listView.setOnItemClickListener(new CarItemClickListener(this));
    }

    @Override
    public void initData() {
        adapter = new AscCarAdapter(this);
        listView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void loadData() {
        showLoading();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<AscCarEntity> cars = new AscSelectCarApi().getCars(param.getSerialId(), param.isShowStopSale(), param.getDataType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCarsLoaded(cars);
                        }
                    });
                } catch (Exception e) {
                    Logger.e("AscSelectCarActivity", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showError();
                        }
                    });
                }
            }
        });
    }

    private void onCarsLoaded(List<AscCarEntity> cars) {
        if (isFinishing()) {
            return;
        }
        Map<String, List<AscCarEntity>> years = new LinkedHashMap<>();
        for (AscCarEntity car : cars) {
            List<AscCarEntity> year = years.get(car.getYear());
            if (year == null) {
                year = new ArrayList<>();
                years.put(car.getYear(), year);
            }
            year.add(car);
        }
        adapter.setData(new ArrayList<>(years.values()));
        if (adapter.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }
}
