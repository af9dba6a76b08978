/*
 * Place search screen that returns one chosen point to the caller through the activity result.
 * Each text change in the search box starts a Baidu POI city search for up to 30 results, in the
 * passed city or else the cached location's city. The reply arrives in onGetPoiResult, which
 * switches between the result list, an empty view and a toast depending on the error code. Tapping
 * a row checks that the entry has both a location and an address, then puts it under
 * EXTRA_SEARCH_RESULT with RESULT_OK and finishes. onCreate calls the setup steps in a fixed
 * order, and poiSearch lives from afterViews until onDestroy.
 */
package cn.callalin.android.mars.common.activity;

import cn.callalin.android.core.location.LocationCache;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.location.LocationInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.listeners.SimpleTextWatcher;
import cn.callalin.android.mars.core.util.SoftInputUtils;
import cn.callalin.android.mars.uicore.adapter.ArrayListAdapter;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class LocationSearchActivity extends BaseActivity implements OnGetPoiSearchResultListener, AdapterView.OnItemClickListener {
    public static final String EXTRA_CITY = "city";
    public static final String EXTRA_SEARCH_RESULT = "location_search_result";

    /**
     * May be null or empty, in which case searchPoi uses the cached location's city.
     */
    public String city;

    public ListView resultListView;
    public LocationSearchResultAdapter adapter;
    public View emptyView;

    public PoiSearch poiSearch;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_location_search;
    }

    @Override
    public String getStatName() {
        return "位置搜索";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before afterViews fills the list and creates the search client, and item
        // clicks are wired last, once the adapter exists.
        handleArguments(getIntent().getExtras());
        initViews();
        afterViews();
        loadData();
    }

    public void handleArguments(Bundle bundle) {
        // Reads the same "city" key that EXTRA_CITY names and the launch helpers write.
        city = bundle.getString("city");
    }

    public void initViews() {
        emptyView = findViewById(R.id.empty_view);
        resultListView = (ListView) findViewById(R.id.list_search_result);
        ((EditText) findViewById(R.id.edit_search))
                .addTextChangedListener(textWatcher);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadData() {
        resultListView.setOnItemClickListener(this);
    }

    public void afterViews() {
        adapter = new LocationSearchResultAdapter(this);
        // Starts with an empty list so getView has nothing to draw until the first reply.
        adapter.setData(new ArrayList<>());
        resultListView.setAdapter(adapter);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the search client created in afterViews.
        poiSearch.destroy();
    }

    @Override
    public void finish() {
        // Runs on every exit path, including the back button and a picked result, and hides the
        // keyboard so it does not stay up over the previous screen.
        SoftInputUtils.hideSoftInput(findViewById(R.id.edit_search));
        super.finish();
    }

    private void searchPoi(String key) {
        PoiCitySearchOption option = new PoiCitySearchOption();
        // Without a given city, fall back to the city of the current location
        if (StringUtils.isEmpty(city)) {
            // If no location has been cached, a toast is shown and no request is sent.
            LocationInfo locationInfo = LocationCache.getLocation();

            if (locationInfo == null) {
                ToastUtils.showToast("未定位到当前城市");
                return;
            } else {
                option.city(locationInfo.getCityName());
            }
        } else {
            option.city(city);
        }

        option.keyword(key);
        // Asks for at most 30 places in one page of results.
        option.pageCapacity(30);

        poiSearch.searchInCity(option);
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A reply that arrives after the field was cleared is ignored, so the list stays empty.
        if (StringUtils.isEmpty(((EditText) findViewById(R.id.edit_search)).getText().toString())) {
            return;
        }
        // A successful reply with a null or empty list shows the empty view. Otherwise the list
        // replaces the adapter's data and redraws.
        if (poiResult.error.equals(SearchResult.ERRORNO.NO_ERROR)) {
            if (poiResult.getAllPoi() == null || poiResult.getAllPoi().size() <= 0) {
                hideList();
                showEmptyView();
            } else {
                List<PoiInfo> poiInfoList = poiResult.getAllPoi();
                if (poiInfoList.size() > 0) {
                    showResults();
                    showList();
                    adapter.setData(poiInfoList);
                    adapter.notifyDataSetChanged();
                } else {
                    hideList();
                    showEmptyView();
                }
            }
        } else if (poiResult.error.equals(SearchResult.ERRORNO.RESULT_NOT_FOUND)) {
            hideList();
            showEmptyView();
        } else if (poiResult.error.equals(SearchResult.ERRORNO.NETWORK_ERROR)) {
            showResults();
            hideList();
            ToastUtils.showToast("网络错误");
        } else if (poiResult.error.equals(SearchResult.ERRORNO.NETWORK_TIME_OUT)) {
            showResults();
            hideList();
            ToastUtils.showToast("搜索超时");
        } else if (poiResult.error.equals(SearchResult.ERRORNO.PERMISSION_UNFINISHED)) {
            showResults();
            hideList();
            ToastUtils.showToast("抱歉, 网络异常,查询失败,请稍候再试");
        } else if (poiResult.error.equals(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD)) {
            showResults();
            hideList();
            ToastUtils.showToast("抱歉, 搜索关键字太模糊啦");
        } else {
            showResults();
            hideList();
            // Unlisted error codes are logged by name for debugging before the generic toast.
            Logger.d("LocationSearchActivity", "(" + poiResult.error.name() + ") 搜索出错");
            ToastUtils.showToast("没有搜索到对应的地址");
        }

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    /**
     * Every keystroke with non-empty text sends a new search, so replies may arrive for any of
     * several pending keywords.
     */
    public TextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && StringUtils.isNotEmpty(s.toString())) {
                searchPoi(s.toString());
            } else {
                // Clearing the box empties the list while keeping it visible, which together with
                // the check in onGetPoiResult stops late replies from refilling it.
                showList();
                adapter.setData(new ArrayList<>());
                adapter.notifyDataSetChanged();
            }
        }
    };

    public static void launchForResult(Activity activity, String cityName, int requestCode) {
        Intent intent = new Intent(activity, LocationSearchActivity.class);
        intent.putExtra(EXTRA_CITY, cityName);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void launchFromFragment(Fragment fragment, String cityName, int requestCode) {
        // Forwards to the Fragment overload so the result comes back to the fragment's own
        // onActivityResult.
        launchForResult(fragment, cityName, requestCode);
    }

    public static void launchForResult(Fragment fragment, String cityName, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LocationSearchActivity.class);
        intent.putExtra(EXTRA_CITY, cityName);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.list_search_result) {
            PoiInfo info = adapter.getItem(position);
            // Rejects a missing entry, a missing location or an empty address with a toast and
            // keeps the screen open, so the caller only gets results with both.
            if (info == null || info.location == null || !StringUtils.isNotEmpty(info.address)) {
                ToastUtils.showToast("地址无效，请重新选择");
                return;
            }
            Intent intent = new Intent();
            // The chosen PoiInfo is passed back whole, so callers read its name, address and
            // location from this one extra.
            intent.putExtra(EXTRA_SEARCH_RESULT, info);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    public void hideList() {
        // GONE takes the list out of the layout, while showEmptyView only makes it INVISIBLE so it
        // keeps its space.
        resultListView.setVisibility(View.GONE);
    }

    public void showList() {
        resultListView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        resultListView.setVisibility(View.INVISIBLE);
    }

    private void showResults() {
        emptyView.setVisibility(View.INVISIBLE);
        resultListView.setVisibility(View.VISIBLE);
    }

    /**
     * Binds each PoiInfo to a row showing its name and address.
     */
    static class LocationSearchResultAdapter extends ArrayListAdapter<PoiInfo> {
        public LocationSearchResultAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and its ViewHolder stored as the tag only
            // when there is no view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.common__item_location_search_result, null);
                viewHolder = new ViewHolder();
                viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            PoiInfo poiInfo = getItem(position);

            viewHolder.tvTitle.setText(poiInfo.name);
            viewHolder.addressView.setText(poiInfo.address);

            // Highlight results whose name contains this text
            String appName = CallalinConfig.getContext().getString(2131755406);

            // The color is set in both branches because a recycled row keeps the color of the
            // entry it showed before, so a plain result could otherwise show the highlight.
            if (!StringUtils.isEmpty(poiInfo.name) && poiInfo.name.contains(appName)) {
                viewHolder.tvTitle.setTextColor(Color.parseColor("#1dacf9"));
            } else {
                viewHolder.tvTitle.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }

        private static class ViewHolder {
            public TextView addressView;
            public TextView tvTitle;
        }
    }
}
