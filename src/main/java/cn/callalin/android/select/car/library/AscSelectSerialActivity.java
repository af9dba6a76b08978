/*
 * Lists one brand's car serials under pinned group headers. The options come from the Bundle
 * through SelectCarNavigator, the presenter loads serial groups for the brand id, and those groups
 * reach the adapter through onSerialGroupsLoaded. When a screen answering under
 * REQUEST_CODE_SELECT_SERIAL returns a result, the serial held in selectedSerialEntity is attached
 * to it, and the combined result is handed to this screen's own caller.
 */
package cn.callalin.android.select.car.library;

import app.selectcar2.SelectCarNavigator;
import app.selectcar2.SerialItemClickListener;

import adapter.AscSerialAdapter;

import presenter.AscSerialPresenter;

import contract.AscSerialView;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.select.car.library.base.AscBaseActivity;
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialGroupEntity;
import cn.callalin.android.select.car.library.widget.PinnedHeaderListView;

import java.util.List;

public class AscSelectSerialActivity extends AscBaseActivity implements AscSerialView {

    public AscSelectCarParam selectParam;
    public AscSerialPresenter presenter;
    public PinnedHeaderListView listView;
    public AscSerialAdapter adapter;

    public static final int REQUEST_CODE_SELECT_SERIAL = 1;

    /**
     * Remembered while a further screen is open. It is attached to that screen's result when one
     * comes back, and cleared when the screen returns without a usable result.
     */
    public AscSerialEntity selectedSerialEntity;

    @Override
    public String getStatName() {
        return "选择车系";
    }

    @Override
    public boolean isUseFullScreen() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.asc__select_serial_activity;
    }

    @Override
    public void readParams(Bundle bundle) {
        selectParam = SelectCarNavigator.getParam(bundle);
        // A missing param, or a brand id of 0 or less (the default is -1), cannot drive the serial
        // query, so onInvalidParams is called.
        if (selectParam == null || selectParam.getBrandId() <= 0) {
            onInvalidParams();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        listView = (PinnedHeaderListView) findViewById(R.id.list_select_serial_list);
        // The optional header row occupies list position 0, so ListView positions reported to the
        // click listener are one higher than the adapter's own rows.
        if (selectParam.getCanSelectAllSerial()) {
            //往表头添加“所有车系”选项
            View view = LayoutInflater.from(this).inflate(R.layout.asc__select_serial_car_item, listView, false);
            TextView tvSerialName = (TextView) view.findViewById(R.id.tv_select_serial_car_name);
            TextView tvSerialPrice = (TextView) view.findViewById(R.id.tv_select_serial_car_price);
            View divider = view.findViewById(R.id.view_select_serial_car_divider);
            tvSerialName.setText(AscSerialEntity.ALL.getName());
            // The all-serials row shows no price, and its divider is hidden.
            tvSerialPrice.setText(null);
            divider.setVisibility(View.GONE);
            listView.addHeaderView(view);
        }
        listView.setOnItemClickListener(new SerialItemClickListener(this));
    }

    @Override
    public void initData() {
        // The presenter starts loading before the adapter exists. The adapter begins with no data
        // and is filled when onSerialGroupsLoaded runs.
        presenter = new AscSerialPresenter(this);
        // The brand id is passed as a decimal string, so 42 becomes "42".
        presenter.loadSerials(String.valueOf(selectParam.getBrandId()), selectParam.isShowStopSale(), selectParam.getDataType());
        adapter = new AscSerialAdapter(this, null, selectParam.isShowPrice());
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Shows the loading state, then repeats the same query as initData. onRetryClick reaches
        // this path.
        showLoading();
        presenter.loadSerials(String.valueOf(selectParam.getBrandId()), selectParam.isShowStopSale(), selectParam.getDataType());
    }

    @Override
    public void onSerialGroupsLoaded(List<AscSerialGroupEntity> groupEntities) {
        // The empty or content state is chosen from the adapter after the new groups are set, so
        // an empty list shows the empty view.
        adapter.setData(groupEntities);
        if (adapter.isEmpty())
            showEmpty();
        else
            showContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results answering REQUEST_CODE_SELECT_SERIAL are handled here; others are left to
        // the base class.
        if (requestCode == REQUEST_CODE_SELECT_SERIAL) {
            final AscSelectCarResult result = SelectCarNavigator.getResult(data);
            if (resultCode == RESULT_OK && result != null) {
                Intent intent = new Intent();
                if (selectedSerialEntity != null) {
                    result.setSerialEntity(selectedSerialEntity);
                }
                SelectCarNavigator.putResult(intent, result);
                // Passes the result up to this screen's caller and then closes this screen as
                // well.
                setResult(RESULT_OK, intent);
                finish();
                // overridePendingTransition must follow finish to replace its exit animation; 0, 0
                // means no animation.
                if (selectParam.isDisableExitAnim()) {
                    overridePendingTransition(0, 0);
                }
            } else {
                // A cancelled or empty return forgets the remembered serial, so it cannot be
                // attached to a later result.
                selectedSerialEntity = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is only created in initData, so it can still be null if the screen is
        // destroyed before that.
        if (presenter != null)
            presenter.detach();
    }

    /**
     * These AscSerialView callbacks are unused here, because serial data arrives through
     * onSerialGroupsLoaded instead.
     */
    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onBrandSelected(AscBrandEntity brandEntity) {
    }

    @Override
    public void onSerialsLoaded(List<AscSerialGroupEntity> serialGroupEntities) {
    }

    /**
     * Shows the error state. The retry click then reloads through loadData.
     */
    @Override
    public void onRetry() {
        showError();
    }

    @Override
    public void onRetryClick() {
        loadData();
    }

    @Override
    public void onBrandsLoaded(List<AscBrandEntity> list) {

    }
}
