/*
 * Shows a web page in a WebView, built from a base URL passed in the intent plus a car query
 * string. The query comes from saved maintenance car data when there is any, otherwise from a
 * string cached in CacheUtil. handleCallalinProtocol, given a URL starting with the select-car
 * address, opens the car picker with request code 1234. onActivityResult writes the chosen car
 * into the saved data, caches its query string and reloads the page. onCreate wires the title,
 * WebView clients and back handling, and the WebView follows the activity's pause, resume and
 * destroy.
 */
package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.core.utils.StringUtils;

import app.cache.ManualDownloadListener;
import app.cache.ManualWebChromeClient;
import app.cache.ManualWebViewClient;
import app.cache.CacheUtil;

import app.selectcar2.SelectCarNavigator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.maintenance.MaintenanceCarData;
import cn.callalin.android.select.car.library.AscSelectCarParam;
import cn.callalin.android.select.car.library.AscSelectCarResult;

/**
 * 车保养页面
 */
public class CarManualActivity extends NoSaveStateBaseActivity implements View.OnClickListener {
    /**
     * The intent extra under URL_ARGUMENTS_KEY holds the base page URL. The same key also names
     * the saved query string in CacheUtil.
     */
    public static final String INSTRUCTIONS_URL = "http://manual.nav.example/instructions/index.html";
    public static final String URL_ARGUMENTS_KEY = "toutiao__car_manual_url_arguments";
    public static final String SELECT_CAR_URL = "http://manual.nav.example/article/selectCar";
    public static final String HISTORY_URL = "http://share.m.site.example/m.manual.site.example/instructions/history.html";

    public TextView titleView;
    public WebView webView;

    public static void openInstructions() {
        // Same address as INSTRUCTIONS_URL, so getStatName gives the car-manual title for pages
        // opened this way.
        openUrl("http://manual.nav.example/instructions/index.html");
    }

    public static void openHistory() {
        openUrl(HISTORY_URL);
    }

    public static void openUrl(String url) {
        ContextWrapper context = CallalinConfig.getContext();
        Intent intent = new Intent(context, CarManualActivity.class);
        intent.putExtra(URL_ARGUMENTS_KEY, url);
        // This flag lets the start work from a context that is not an Activity, such as the
        // ContextWrapper from CallalinConfig.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private String getArguments() {
        // Saved car data wins over the cached string. Each field goes through String.valueOf, so a
        // null field becomes the text "null" before it is encoded.
        MaintenanceCarData data = MaintenanceCarData.parseFromSPCache();
        if (data != null) {
            return "?id=" + data.modelId + "&name=" + Uri.encode(String.valueOf(data.modelName)) +
                    "&desc=" + Uri.encode(String.valueOf(data.year)) +
                    "&imgUrl=" + Uri.encode(String.valueOf(data.serialImageUrl)) +
                    "&serialId=" + data.serialId;
        }

        return CacheUtil.getValue(URL_ARGUMENTS_KEY);
    }

    private String getPath() {
        // Plain concatenation: the argument string begins with '?', so for example a base URL plus
        // "?id=12&name=A4&..." forms the query of the loaded page.
        return getIntent().getStringExtra(URL_ARGUMENTS_KEY) + getArguments();
    }

    private void loadCurrentPath() {
        webView.loadUrl(getPath());
    }

    @Override
    public String getStatName() {
        String stat = "";
        // The title depends only on whether the intent URL equals the instructions address. Any
        // other URL, the history page included, gets the maintenance-table title.
        if ("http://manual.nav.example/instructions/index.html".equals(getIntent().getStringExtra(URL_ARGUMENTS_KEY))) {
            stat = "汽车说明书";
        } else {
            stat = "保养周期表";
        }
        return stat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the lookups below; initTitle then reads the intent
        // through getStatName, and init loads the page last.
        setContentView(R.layout.toutiao__activity_car_desc);

        this.webView = (WebView) findViewById(R.id.toutiao__car_h5);
        initTitle();
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        WebSettings webSettings = webView.getSettings();
        // JavaScript is on and zoom is off. The view client, chrome client and download listener
        // each receive this activity.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setVerticalScrollBarEnabled(false);
        WebViewClient webViewClient = new ManualWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = new ManualWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(new ManualDownloadListener(this));

        // Loading after the clients are attached means the very first navigation already passes
        // through them.
        loadCurrentPath();
    }

    private void initTitle() {
        titleView = (TextView) this.findViewById(R.id.title_bar_title);
        titleView.setText(getStatName());
        this.findViewById(R.id.title_bar_left).setOnClickListener(this);
    }

    public static TextView getTitleView(CarManualActivity activity) {
        return activity.titleView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.title_bar_left) {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history and leaves the activity only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    public static String buildArguments(AscSelectCarResult scResult) {
        final AscSelectCarResult result = scResult;
        // Builds the same query shape as getArguments, but from a picker result; names, years and
        // logo URLs are URL-encoded, while ids are not.
        return "?id=" + result.getCarId() +
                "&name=" + Uri.encode(String.valueOf(result.getCarName())) +
                "&desc=" + Uri.encode(String.valueOf(result.getCarYear())) +
                "&imgUrl=" + Uri.encode(String.valueOf(result.getSerialLogoUrl())) +
                "&serialId=" + result.getSerialId();
    }



    public static boolean openSelectCar(Activity activity, String path) {
        String seriesIdText = "";
        String brandIdText = "";
        // With an empty path both ids stay "", which parseInt turns into -1.
        if (StringUtils.isNotEmpty(path)) {
            Uri uri = Uri.parse(path);
            brandIdText = uri.getQueryParameter("brandId");
            seriesIdText = uri.getQueryParameter("seriesId");
        }
        // A missing or non-numeric parameter becomes -1. For example, "?brandId=3" gives brandId 3
        // and seriesId -1, so only the brand is preselected.
        int brandId = parseInt(brandIdText, -1);
        int seriesId = parseInt(seriesIdText, -1);

        AscSelectCarParam param = AscSelectCarParam.createWithDepthTwo()
                .setCanSelectAllBrand(true)
                .setCanSelectAllSerial(true)
                .setCanSelectAllCar(true)
                .setShowHotBrand(true)
                .setShowStopSale(true)
                .setShowHotBrandTitle(true);
        // Only positive ids preselect a brand or series; 0 and -1 leave the picker open to every
        // choice.
        if (brandId > 0) {
            param.setBrandId(brandId);
        }
        if (seriesId > 0) {
            param.setSerialId(seriesId);
        }

        // 1234 is the request code that onActivityResult checks. Returning true tells
        // handleCallalinProtocol that the URL was handled.
        SelectCarNavigator.startSelect(activity, param, 1234);
        return true;
    }

    public static int parseInt(String text, int defaultValue) {
        int value;
        try {
            // Integer.parseInt throws on null, empty or non-numeric text, and any exception here
            // yields the default.
            value = Integer.parseInt(text);
        } catch (Exception e) {
            value = defaultValue;
        }
        return value;
    }

    public boolean handleCallalinProtocol(WebView view, String url) {
        if (!StringUtils.isNotEmpty(url)) {
            return false;
        }
        // Only URLs starting with the select-car address are claimed; any other URL, or an empty
        // one, returns false.
        if (url.startsWith(SELECT_CAR_URL)) {
            if (openSelectCar(this, url)) {
                return true;
            }
        }
        return false;
    }

    private boolean shouldGoBackInWebView(String path) {
        // True only when the WebView has history and the path is exactly the base URL from the
        // intent.
        return webView != null && webView.canGoBack()
                && StringUtils.isNotEmpty(path)
                && path.equals(getIntent().getStringExtra(URL_ARGUMENTS_KEY));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for the picker's request code with an OK result; a cancelled pick leaves
        // the page as it was.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            if (SelectCarNavigator.hasResult(data)) {
                AscSelectCarResult result = SelectCarNavigator.getResult(data);
                if (result != null) {
                    // Saved data is updated only if some already exists. Either way, the next
                    // getArguments yields the chosen car: from the updated saved data if there was
                    // any, otherwise from the cached string.
                    MaintenanceCarData mData = MaintenanceCarData.parseFromSPCache();
                    if (mData != null) {
                        mData.modelId = (int) result.getCarId();
                        mData.brandName = result.getBrandName();
                        mData.modelName = result.getCarName();
                        mData.year = result.getCarYear();
                        mData.serialImageUrl = result.getSerialLogoUrl();
                        mData.serialId = (int) result.getSerialId();
                        mData.serialName = result.getSerialName();

                        mData.saveToSP();
                    }

                    CacheUtil.setValue(URL_ARGUMENTS_KEY, buildArguments(result));
                    // Reloads with the new query, built by the same getPath used at start.
                    loadCurrentPath();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // A blank page is loaded before destroy. The field is then cleared so the null checks
            // in onPause and onResume skip it.
            webView.loadUrl("about:blank");
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }



}
