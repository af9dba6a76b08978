package cn.callalin.android.select.car.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adapter.AscBrandAdapter;

import app.selectcar2.BrandItemClickListener;
import app.selectcar2.BrandSelectListener;
import app.selectcar2.HotBrandViewBinder;
import app.selectcar2.LetterIndexListener;
import app.selectcar2.LetterTouchListener;
import app.selectcar2.SelectCarNavigator;

import cn.callalin.android.select.car.library.base.AscBaseActivity;
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.model.entity.AscSerialGroupEntity;
import cn.callalin.android.select.car.library.widget.AscHorizontalElementView;
import cn.callalin.android.select.car.library.widget.LetterIndexBar;
import cn.callalin.android.select.car.library.widget.PinnedHeaderListView;

import contract.AscSerialView;

import presenter.AscSerialPresenter;

/**
 * The car picker's first screen: the brands under their letters, the hot brands above them. A
 * brand picked ends the selection at depth 0, else the serial screen opens for it and its result
 * comes back through here with the brand added.
 */
public class AscSelectBrandActivity extends AscBaseActivity implements AscSerialView {
    public static final int REQUEST_CODE_SELECT_BRAND = 2;

    public AscSelectCarParam param;
    public AscSerialPresenter presenter;
    public PinnedHeaderListView listView;
    public AscBrandAdapter adapter;
    public AscHorizontalElementView<AscBrandEntity> hotBrandView;
    public View hotBrandHeader;
    public AscBrandEntity selectedBrandEntity;

    @Override
    public String getStatName() {
        return getString(R.string.asc__select_brand);
    }

    @Override
    public boolean isUseFullScreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.asc__select_brand_activity;
    }

    @Override
    public void readParams(Bundle bundle) {
        param = SelectCarNavigator.getParam(bundle);
        if (param == null) {
            param = AscSelectCarParam.createDefault();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews(Bundle savedInstanceState) {
        listView = (PinnedHeaderListView) findViewById(R.id.asc__brand_list);
        if (param.isShowHotBrand()) {
            hotBrandHeader = LayoutInflater.from(this).inflate(R.layout.asc__hot_brand_header, listView, false);
            hotBrandHeader.findViewById(R.id.asc__hot_brand_title).setVisibility(param.isShowHotBrandTitle() ? View.VISIBLE : View.GONE);
            hotBrandView = (AscHorizontalElementView<AscBrandEntity>) hotBrandHeader.findViewById(R.id.asc__hot_brand_view);
            hotBrandView.setItemLayoutId(R.layout.asc__hot_brand_item);
            hotBrandView.setBinder(new HotBrandViewBinder(this));
            hotBrandView.setSelectListener(new BrandSelectListener(this));
            listView.addHeaderView(hotBrandHeader);
        }
        if (param.getCanSelectAllBrand()) {
            View all = LayoutInflater.from(this).inflate(R.layout.asc__select_serial_car_item, listView, false);
            ((TextView) all.findViewById(R.id.tv_select_serial_car_name)).setText(AscBrandEntity.ALL.getName());
            all.setTag("all");
            listView.addHeaderView(all);
        }
        listView.setOnItemClickListener(new BrandItemClickListener(this));
        LetterIndexBar letterIndexBar = (LetterIndexBar) findViewById(R.id.asc__letter_bar);
        letterIndexBar.setTouchingLetterListener(new LetterTouchListener(this));
        letterIndexBar.setLetterReleaseListener(new LetterIndexListener(this));
    }

    @Override
    public void initData() {
        adapter = new AscBrandAdapter(this);
        listView.setAdapter(adapter);
        presenter = new AscSerialPresenter(this);
        presenter.loadBrands();
    }

    @Override
    public void loadData() {
        showLoading();
        presenter.loadBrands();
    }

    @Override
    public void onBrandsLoaded(List<AscBrandEntity> list) {
        Map<String, List<AscBrandEntity>> groups = new LinkedHashMap<>();
        List<AscBrandEntity> hot = new ArrayList<>();
        for (AscBrandEntity brand : list) {
            List<AscBrandEntity> group = groups.get(brand.getLetter());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(brand.getLetter(), group);
            }
            group.add(brand);
            if (brand.isHot()) {
                hot.add(brand);
            }
        }
        adapter.setData(new ArrayList<>(groups.values()));
        if (hotBrandView != null) {
            hotBrandView.setData(hot);
        }
        if (adapter.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    /** Ends the selection with the brand picked, or opens its serials. */
    public static void selectBrand(AscSelectBrandActivity activity) {
        AscBrandEntity brand = activity.selectedBrandEntity;
        if (brand == null) {
            return;
        }
        if (activity.param.getSelectCarDepth() == SelectCarNavigator.MODE_BRAND) {
            Intent intent = new Intent();
            AscSelectCarResult result = new AscSelectCarResult();
            result.setBrandEntity(brand);
            SelectCarNavigator.putResult(intent, result);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        } else {
            activity.param.setBrandId(brand.getId());
            SelectCarNavigator.startSelect(activity, activity.param, REQUEST_CODE_SELECT_BRAND);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SELECT_BRAND && resultCode == RESULT_OK && SelectCarNavigator.hasResult(data)) {
            AscSelectCarResult result = SelectCarNavigator.getResult(data);
            result.setBrandEntity(selectedBrandEntity);
            Intent intent = new Intent();
            SelectCarNavigator.putResult(intent, result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onBrandSelected(AscBrandEntity brandEntity) {
    }

    @Override
    public void onSerialsLoaded(List<AscSerialGroupEntity> serialGroupEntities) {
    }

    @Override
    public void onSerialGroupsLoaded(List<AscSerialGroupEntity> groupEntities) {
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onRetry() {
        showError();
    }

    @Override
    public void onRetryClick() {
        showNetError();
    }
}
