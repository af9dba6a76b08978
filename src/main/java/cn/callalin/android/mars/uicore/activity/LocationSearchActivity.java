/*
 * Lets the user type a place name and pick one of the Baidu POI search results, returning the
 * chosen PoiInfo to the caller as the activity result. Each text change in the top bar sends a
 * city search, using the passed city or else the cached located city. Replies arrive in
 * onGetPoiResult, which shows only the newest reply and drops any that arrive after the field is
 * cleared. currentKeyword and pendingSearches are the state shared by the text watcher,
 * searchKeyword and the reply handler. When forceInCity is set, results are filtered by location,
 * address and city before they fill the list.
 */
package cn.callalin.android.mars.uicore.activity;

import cn.callalin.android.core.location.LocationCache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.uicore.adapter.LocationSearchResultAdapter;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarLocationSearchAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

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

public class LocationSearchActivity extends MarsBaseTopBarBackUIActivity implements AdapterView.OnItemClickListener, OnGetPoiSearchResultListener {
    public static final String RESULT_KEY = "location_search_result";

    /**
     * Extra keys read in readArguments. When absent, force-in-city defaults to true and
     * end-with-city to false.
     */
    public static final String CITY_KEY = "city";
    public static final String FORCE_IN_CITY_KEY = "force_in_city";
    public static final String END_WITH_CITY_KEY = "end_width_city";


    private ListView resultListView;
    private LocationSearchResultAdapter resultAdapter;
    private PoiSearch poiSearch;
    /**
     * City to search in. When empty, the located city from LocationCache is used instead.
     */
    private String city;
    /**
     * When true, results pass through filterByCity before display.
     */
    private boolean forceInCity = true;
    /**
     * When true, readArguments appends 市 to the city if it does not already end with it.
     */
    private boolean endWithCity = false;
    /**
     * Text of the latest search, or null once the field is cleared.
     */
    private String currentKeyword;
    /**
     * Searches sent whose replies have not arrived yet. Only the reply to the latest one is shown.
     */
    private int pendingSearches = 0;

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change that leaves text sends a new search without any debounce, so
            // pendingSearches is what keeps only the newest reply on screen.
            if (s != null && StringUtils.isNotEmpty(s.toString())) {
                searchKeyword(s.toString());
            } else {
                // Setting currentKeyword to null makes onGetPoiResult discard replies still in
                // flight; the list is then emptied.
                currentKeyword = null;
                hideLoading();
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
     * Only the city is passed, so forceInCity and endWithCity keep their defaults of true and
     * false.
     */
    public static void startFromFragment(Fragment fragment, String city, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), LocationSearchActivity.class);
        intent.putExtra(CITY_KEY, city);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFromActivity(Activity activity, String city, int requestCode) {
        Intent intent = new Intent(activity, LocationSearchActivity.class);
        intent.putExtra(CITY_KEY, city);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithOptions(Activity activity, String city, boolean forceInCity, boolean endWithCity, int requestCode) {
        Intent intent = new Intent(activity, LocationSearchActivity.class);
        intent.putExtra(CITY_KEY, city);
        intent.putExtra(FORCE_IN_CITY_KEY, forceInCity);
        intent.putExtra(END_WITH_CITY_KEY, endWithCity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started with startActivity rather than for a result, and with no city, so searches fall back
     * to the located city.
     */
    public static void startInCityOnly(Context context, boolean value) {
        Intent intent = new Intent(context, LocationSearchActivity.class);
        intent.putExtra(FORCE_IN_CITY_KEY, value);
        context.startActivity(intent);
    }

    @Override
    public void setupTopBar() {
        super.setupTopBar();
        TopBarLocationSearchAdapter adapter = new TopBarLocationSearchAdapter();
        adapter.setTextWatcher(textWatcher);
        adapter.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBarView.setAdapter(adapter);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onResultCleared() {
        // do nothing
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_location_search;
    }

    @Override
    public void initViews() {
        resultListView = (ListView) findViewById(R.id.lv_result);
    }

    @Override
    public void setListeners() {
        resultListView.setOnItemClickListener(this);
    }

    private void searchKeyword(String keyword) {
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        // With no city and no cached location, a toast is shown, but the search is still sent with
        // no city set on the option.
        if (StringUtils.isEmpty(city)) {
            LocationInfo location = LocationCache.getLocation();
            if (location == null) {
                MarsCoreUtils.showToast("未定位到当前城市");
            } else {
                poiCitySearchOption.city(location.getCityName());
            }
        } else {
            poiCitySearchOption.city(city);
        }
        poiCitySearchOption.keyword(keyword);
        // Requests up to 30 results per page.
        poiCitySearchOption.pageCapacity(30);
        // The keyword is set before sending, so the reply handler sees it. The counter grows only
        // when the SDK reports the request as sent.
        currentKeyword = keyword;
        if (poiSearch.searchInCity(poiCitySearchOption)) {
            pendingSearches++;
        }
    }

    @Override
    public void readArguments(Bundle arguments) {
        city = arguments.getString(CITY_KEY);
        forceInCity = arguments.getBoolean(FORCE_IN_CITY_KEY, forceInCity);
        endWithCity = arguments.getBoolean(END_WITH_CITY_KEY, endWithCity);
        // For example, 北京 becomes 北京市, while 北京市 is left as is. This runs before any search or
        // filter reads city.
        if (endWithCity && StringUtils.isNotEmpty(city) && !city.endsWith("市")) {
            city = city + "市";
        }
    }

    @Override
    public void afterViews() {
        // The adapter and the search client must both exist before any text change reaches
        // searchKeyword or the reply handler.
        resultAdapter = new LocationSearchResultAdapter(this);
        resultAdapter.setData(new ArrayList<PoiInfo>());
        resultListView.setAdapter(resultAdapter);
        // Message used by the empty state that showNoData displays.
        stateView.setNoDataMainMessage("搜索无结果");
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    public String getStatName() {
        return "位置搜索";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the result list produce a result.
        if (parent.getId() == R.id.lv_result) {
            PoiInfo resultInfo = resultAdapter.getItem(position);
            // Entries without coordinates or an address are rejected here too, which matters when
            // forceInCity is false and no filter ran.
            if (resultInfo == null || resultInfo.location == null || !StringUtils.isNotEmpty(resultInfo.address)) {
                MarsCoreUtils.showToast("地址无效，请重新选择");
                return;
            }

            Intent intent = new Intent();
            // The whole PoiInfo goes back under RESULT_KEY, and the activity closes with
            // RESULT_OK.
            intent.putExtra(RESULT_KEY, resultInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Every reply decrements the counter, whatever its outcome. For example, typing a, ab, abc
        // sends three searches; only the third reply brings the count to 0 and is shown.
        if (pendingSearches > 0) {
            pendingSearches--;
        }
        // Replies to earlier searches, or arriving after the field was cleared, are ignored.
        if (pendingSearches > 0 || StringUtils.isEmpty(currentKeyword)) {
            return;
        }
        // A NO_ERROR reply with a null or empty list is shown the same way as RESULT_NOT_FOUND.
        if (result.error.equals(SearchResult.ERRORNO.NO_ERROR)) {
            // 在此处就可以拿到搜索结果
            if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                List<PoiInfo> all = result.getAllPoi();
                if (forceInCity) {
                    all = filterByCity(all);
                }
                // Filtering can remove every entry, in which case the no-data state is shown
                // instead of an empty list.
                if (all.size() > 0) {
                    hideLoading();
                    showResultList();
                    resultAdapter.setData(all);
                    resultAdapter.notifyDataSetChanged();
                } else {
                    hideResultList();
                    showNoData();
                }
            } else {
                hideResultList();
                showNoData();
            }
        } else if (result.error.equals(SearchResult.ERRORNO.RESULT_NOT_FOUND)) {
            hideResultList();
            showNoData();
        } else if (result.error.equals(SearchResult.ERRORNO.NETWORK_ERROR)) {
            hideLoading();
            hideResultList();
            MarsCoreUtils.showToast("网络错误");
        } else if (result.error.equals(SearchResult.ERRORNO.NETWORK_TIME_OUT)) {
            hideLoading();
            hideResultList();
            MarsCoreUtils.showToast("搜索超时");
        } else if (result.error.equals(SearchResult.ERRORNO.PERMISSION_UNFINISHED)) {
            hideLoading();
            hideResultList();
            MarsCoreUtils.showToast("抱歉, 网络异常,查询失败,请稍候再试");
        } else if (result.error.equals(SearchResult.ERRORNO.AMBIGUOUS_KEYWORD)) {
            hideLoading();
            hideResultList();
            MarsCoreUtils.showToast("抱歉, 搜索关键字太模糊啦");
        } else {
            // Any other error code is logged by name and reported with a generic toast.
            hideLoading();
            hideResultList();
            LogUtils.d("LocationSearchActivity", "(" + result.error.name() + ") 搜索出错");
            MarsCoreUtils.showToast("没有搜索到对应的地址");
        }
    }

    /**
     * Keeps entries that have coordinates and a non-empty address and, when a city was given,
     * whose city matches it exactly. For example, with city 北京市, an entry whose city is 北京 is
     * dropped.
     */
    private List<PoiInfo> filterByCity(List<PoiInfo> all) {
        List<PoiInfo> results = new ArrayList<>();
        for (PoiInfo info : all) {
            if (info == null || info.location == null || !StringUtils.isNotEmpty(info.address)) {
                continue;
            }
            // Without a given city the search ran in the located city, so no city filter applies
            if (city != null && !city.equals(info.city)) {
                continue;
            }
            results.add(info);
        }
        return results;
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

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
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search client created in afterViews.
        poiSearch.destroy();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing, both on the back button and after a result is
        // picked.
        MarsCoreUtils.hideKeyboard(this);
        super.finish();
    }
}
