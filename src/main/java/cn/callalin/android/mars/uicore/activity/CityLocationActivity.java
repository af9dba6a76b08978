/*
 * Shows a screen where the user searches for a place inside a chosen city and picks one as the
 * current city and address. The city and options come from the launch bundle in readArguments, and
 * afterViews fills the list with the device's cached location and creates the PoiSearch. Each text
 * change calls searchPoi, which either shows only the cached location or starts a city search
 * whose results arrive in onGetPoiResult. Changing city opens a picker with request code 2 and
 * reruns the last search when onActivityResult receives the new city. Tapping a row saves a
 * LocationModel through LocationManager and leaves the screen.
 */
package cn.callalin.android.mars.uicore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationCache;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.common.manager.LocationManager;
import cn.callalin.android.mars.core.location.LocationModel;
import cn.callalin.android.mars.uicore.adapter.LocationSearchResultAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MapOffsetUtils;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.util.NavigationUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 在指定城市内搜索并选择地理位置的页面
 */
public class CityLocationActivity extends MarsBaseTopBarBackUIActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, OnGetPoiSearchResultListener {
    private TextView cityTextView;

    private EditText searchEditText;
    private ListView resultListView;
    private LocationSearchResultAdapter resultAdapter;
    private PoiSearch poiSearch;

    /**
     * Set from the launch bundle and replaced by the city picker result; onItemClick copies them
     * into the saved model for any row except the current-location row.
     */
    private String cityCode;
    private String cityName;
    /**
     * Last text typed, kept so a city change can rerun the same query; stays null until the user
     * types.
     */
    private String searchKeyword;
    //是否强制在城市内查找
    private boolean forceInCity = true;
    //城市名称是否需要以城市后缀结尾
    private boolean endWithCity = false;

    @Override
    public void findViews() {
        super.findViews();
        cityTextView = (TextView) findViewById(R.id.city);
        searchEditText = (EditText) findViewById(R.id.edt_search_q);
        resultListView = (ListView) findViewById(R.id.lv_result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_city_location;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindListeners() {
        resultListView.setOnItemClickListener(this);
        searchEditText.addTextChangedListener(textWatcher);
        cityTextView.setOnClickListener(this);
    }

    @Override
    public void readArguments(Bundle bundle) {
        // The keys "city", "city_code", "force_in_city" and "end_width_city" must match the
        // caller; the two booleans keep their field defaults (true and false) when missing.
        cityName = bundle.getString("city");
        cityCode = bundle.getString("city_code");
        forceInCity = bundle.getBoolean("force_in_city", forceInCity);
        endWithCity = bundle.getBoolean("end_width_city", endWithCity);
        String cityStr = CallalinConfig.getContext().getString(R.string.mars__city);
        // Appends the localized city suffix only when asked and not already present, so a name
        // that already ends with it is not doubled.
        if (endWithCity && StringUtils.isNotEmpty(cityName) && !cityName.endsWith(cityStr)) {
            cityName += cityStr;
        }
    }

    @Override
    public void afterViews() {
        // The list starts with only the current-location row, or empty when getCurrentLocationPoi
        // returns null, before anything is typed.
        resultAdapter = new LocationSearchResultAdapter(this);
        List<PoiInfo> poiInfoList = new ArrayList<>();
        PoiInfo info = getCurrentLocationPoi();
        if (info != null) {
            poiInfoList.add(info);
        }
        resultAdapter.setData(poiInfoList);
        resultListView.setAdapter(resultAdapter);
        noDataView.setNoDataMainMessage(CallalinConfig.getContext().getString(R.string.mars__search_no_result));

        // Created here and released in onDestroy; this activity is the listener for every search
        // it starts.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        cityTextView.setText(cityName);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search instance created in afterViews.
        poiSearch.destroy();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the screen closes so it does not stay open over the
        // previous screen.
        MarsCoreUtils.hideKeyboard(this);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 is the one onClick passes to NavigationUtils.startCitySelect.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    cityCode = data.getStringExtra("RESULT_CITY_CODE");
                    cityName = data.getStringExtra("RESULT_CITY_NAME");
                    cityTextView.setText(cityName);
                    // Repeats the last query in the new city with a page size of 30; if nothing
                    // was typed yet, searchKeyword is null and searchPoi returns at once.
                    searchPoi(searchKeyword, 30);
                }
                break;
        }
    }

    @Override
    public String getStatName() {
        return CallalinConfig.getContext().getString(R.string.mars__search_location);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_result) {
            PoiInfo poiInfo = resultAdapter.getItem(position);
            LocationModel locationModel = new LocationModel();
            //当在列表第一个位置点选当前位置地址，则直接替换为当前定位的城市
            if (position == 0 && getCurrentLocationPoi() != null) {
                locationModel.setCityCode(LocationCache.getLocation().getCityCode());
                locationModel.setCityName(LocationCache.getLocation().getCityName());
                locationModel.setAddress(getCurrentAddress());
            } else {
                locationModel.setCityCode(cityCode);
                locationModel.setCityName(cityName);
                locationModel.setAddress(poiInfo.name);
            }
            // Coordinates always come from the tapped row; for the current-location row they are
            // the converted values set in getCurrentLocationPoi.
            locationModel.setLatitude(poiInfo.location.latitude);
            locationModel.setLongitude(poiInfo.location.longitude);
            //保存相关地址数据
            LocationManager.getInstance().setCurrentCity(locationModel);
            StatisticsUtils.onEvent("上车地址", "上车地址页-地理位置选择", null, 0);
            // Returns to the previous screen once the choice is stored.
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.city:
                // The picker's result comes back in onActivityResult under request code 2.
                NavigationUtils.startCitySelect(this, 2);
                StatisticsUtils.onEvent("上车地址", "上车地址页-城市切换", null, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        switch (poiResult.error) {
            case NO_ERROR:
                // With NO_ERROR but an empty search box the callback changes nothing, so a late
                // result cannot replace the current-location row shown for an empty query.
                if (!StringUtils.isEmpty(searchEditText.getText().toString())) {
                    if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                        List<PoiInfo> poiInfoList = poiResult.getAllPoi();
                        //可选是否只过滤出当前城市的数据
                        if (forceInCity) {
                            // filterByCity returns a new list that may be empty; the
                            // current-location row is then still put in front of it.
                            poiInfoList = filterByCity(poiInfoList);
                        }
                        PoiInfo info = getCurrentLocationPoi();
                        if (info != null) {
                            poiInfoList.add(0, info);
                        }
                        // Example: three results, none in the city, and no cached location leave
                        // an empty list, so the no-data view is shown instead of an empty list.
                        if (poiInfoList.size() > 0) {
                            hideNoDataView();
                            showResultList();
                            resultAdapter.setData(poiInfoList);
                            resultAdapter.notifyDataSetChanged();
                        } else {
                            hideResultList();
                            showNoDataView();
                        }
                    } else {
                        hideResultList();
                        showNoDataView();
                    }
                }
                break;
            // No match hides the list and shows the no-data view without a toast.
            case RESULT_NOT_FOUND:
                hideResultList();
                showNoDataView();
                break;
            default:
                // Any other error hides both views and shows a toast chosen by getErrorMessage.
                hideNoDataView();
                hideResultList();
                MarsCoreUtils.showToast(getErrorMessage(poiResult.error));
                break;
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void hideResultList() {
        resultListView.setVisibility(View.GONE);
    }

    @Override
    public void showResultList() {
        resultListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSearchStart() {
    }



    /**
     * Maps four search error codes to their own string resources; every other code gets the
     * default message.
     */
    private String getErrorMessage(SearchResult.ERRORNO errorno) {
        String message;
        switch (errorno) {
            case NETWORK_ERROR:
                message = CallalinConfig.getContext().getString(R.string.mars__error_network);
                break;
            case NETWORK_TIME_OUT:
                message = CallalinConfig.getContext().getString(R.string.mars__error_network_time_out);
                break;
            case PERMISSION_UNFINISHED:
                message = CallalinConfig.getContext().getString(R.string.mars__error_permission_unfinished);
                break;
            case AMBIGUOUS_KEYWORD:
                message = CallalinConfig.getContext().getString(R.string.mars__error_ambiguous_keyword);
                break;
            default:
                message = CallalinConfig.getContext().getString(R.string.mars__error_default);
                break;
        }
        return message;
    }

    /**
     *  通过指定的城市名称来筛选对应城市下的数据
     * @param poiInfo 地址数据对象集合
     * @return 属于指定城市的地址数据
     */
    private List<PoiInfo> filterByCity(List<PoiInfo> poiInfo) {
        // Drops entries with no location or empty address, then keeps an entry only if its city
        // and cityName contain one another; example: cityName "Beijing City" keeps entries with
        // city "Beijing". When cityName is empty every complete entry is kept.
        List<PoiInfo> filterByCity = new ArrayList<>();
        for (PoiInfo info : poiInfo) {
            //跳过不完整的数据
            if (info == null ||
                    info.location == null ||
                    !StringUtils.isNotEmpty(info.address)) {
                continue;
            }
            if (StringUtils.isEmpty(cityName) || (info.city != null
                    && (cityName.contains(info.city) || info.city.contains(cityName)))) {
                filterByCity.add(info);
            }
        }
        return filterByCity;
    }


    private void searchPoi(String keyword, int capacity) {
        //当数据有问题或者需要查询的条数不大于0时，直接跳过
        if (capacity <= 0 || keyword == null) {
            return;
        }
        //当关键字为空时，直接返回当前的地理位置数据
        if (keyword.trim().length() == 0) {
            // A blank or whitespace-only keyword shows only the current-location row, or an empty
            // list, and starts no network search.
            PoiInfo info = getCurrentLocationPoi();
            List<PoiInfo> poiList = new ArrayList<>();
            if (info != null) {
                poiList.add(0, info);
            }
            hideNoDataView();
            showResultList();
            resultAdapter.setData(poiList);
            resultAdapter.notifyDataSetChanged();
            return;
        }
        //设置搜索条件
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        // Searches in cityName if set, otherwise in the cached location's city; with no cached
        // location a toast is shown and the search is still started without a city.
        if (StringUtils.isEmpty(cityName)) {
            LocationInfo locateModel = LocationCache.getLocation();
            if (locateModel == null) {
                MarsCoreUtils.showToast(CallalinConfig.getContext().getString(R.string.mars__can_not_location));
            } else {
                String city = locateModel.getCityName();
                citySearchOption.city(city);
            }
        } else {
            citySearchOption.city(cityName);
        }
        citySearchOption.keyword(keyword);
        citySearchOption.pageCapacity(capacity);
        // Results come back in onGetPoiResult.
        poiSearch.searchInCity(citySearchOption);
    }

    /**
     * Builds the current-location row from LocationCache, or returns null unless the cache holds a
     * city name and an address and getCurrentAddress returns non-empty text. Its name puts
     * getCurrentAddress into the localized current-location template, and its coordinates pass
     * through MapOffsetUtils.convert, which takes longitude first.
     */
    public static PoiInfo getCurrentLocationPoi() {
        PoiInfo poiInfo = new PoiInfo();
        LocationInfo locateModel = LocationCache.getLocation();
        if (locateModel != null &&
                StringUtils.isNotEmpty(locateModel.getCityName()) &&
                StringUtils.isNotEmpty(getCurrentAddress()) &&
                StringUtils.isNotEmpty(locateModel.getAddress())) {
            String city = locateModel.getCityName();
            String address = locateModel.getAddress();
            String name = String.format(CallalinConfig.getContext().getString(R.string.mars__current_location), getCurrentAddress());
            MapOffsetUtils.Point point = MapOffsetUtils.convert(locateModel.getLongitude(), locateModel.getLatitude());
            LatLng latLng = new LatLng(point.getLat(), point.getLng());
            poiInfo.name = name;
            poiInfo.address = address;
            poiInfo.city = city;
            poiInfo.location = latLng;
        } else {
            poiInfo = null;
        }
        return poiInfo;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null) {
                // Every change starts a new search with page size 30 and stores the text for a
                // later city change.
                searchKeyword = s.toString();
                searchPoi(searchKeyword, 30);
            } else {
                // Clears the list without starting a search.
                hideNoDataView();
                showResultList();
                resultAdapter.setData(new ArrayList<PoiInfo>());
                resultAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Returns the cached address with the localized country text and the province removed, or an
     * empty string with no cached location; example: province "P" and address "P X Road" give " X
     * Road".
     */
    private static String getCurrentAddress() {
        String address = "";
        LocationInfo locateModel = LocationCache.getLocation();
        if (locateModel != null) {
            String locateAddress = locateModel.getAddress();
            String province = locateModel.getProvince();
            if (StringUtils.isNotEmpty(locateAddress)) {
                address = locateAddress.replace(CallalinConfig.getContext().getString(R.string.mars__china), "");
            }
            if (StringUtils.isNotEmpty(province)) {
                address = address.replace(province, "");
            }
        }
        return address;
    }
}
