/*
 * Shows the leaderboard as a web page. onViewLoad calls initUI to build the WebView and the
 * progress dialog, then initData to fill BASE_URL from the saved school, city, province and exam
 * type and load it. With no network and offline use turned off, a bundled error page is loaded
 * instead. On API 17 and above the activity itself is exposed to page scripts as network, and
 * onResume reapplies any saved screen brightness.
 */
package com.zenranix.jiakao.android;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import cn.callalin.android.common.activity.utils.UrlUtils;
import cn.callalin.android.common.activity.utils.WebViewUtils;
import cn.callalin.android.common.utils.CommonUtils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.net.URLEncoder;
import java.text.MessageFormat;

public class RankWebView extends BaseActivity {

    /**
     * Final request address, kept after initData formats BASE_URL and appends the common
     * parameters.
     */
    private StringBuilder url;

    WebView webView;

    ProgressDialog dialog;

    /**
     * Read from the lastPosted intent extra in initData, defaulting to true when the extra is
     * absent.
     */
    boolean isLastRecordPosted;

    PopupWindow popupWindow;

    /**
     * 排行榜页面地址
     *      参数说明：
     *          userid：产品标识
     *          school：所在驾校
     *          city：所在城市
     *          province：所在省份
     *          schoolcode：所在驾校代码
     *          citycode：所在城市代码
     *          cartype：车型，固定为01
     *          examtype：考试类型
     */
    private static final String BASE_URL = "http://apps.rankservice.example/Applets/RankList/application.html?"
            + "userid=" + MiscUtils.buildProductKey()
            + "&school={0}"
            + "&city={1}"
            + "&province={2}"
            + "&schoolcode={3}"
            + "&citycode={4}"
            + "&cartype=01"
            + "&examtype={5}";

    /**
     * Intent extra key read into isLastRecordPosted.
     */
    public static final String INTENT_IS_LAST_RECORD_POST = "lastPosted";

    @SuppressLint("SetJavaScriptEnabled")
    private void initUI(View view) {
        setTopTitleWithoutTrail(MiscUtils.getCourseName() + "排行榜");
        // 屏蔽头部
        view.findViewById(R.id.header).setVisibility(View.GONE);
        //  加载是显示的ProgressDialog
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载排行榜，请稍候...");
        dialog.setCanceledOnTouchOutside(false);

        webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // This activity is registered as the network object only on API 17 or higher; on older
        // devices pages see no such object.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "network");
        }
        WebViewUtils.setupWebView(this, webView, true);
        // Set after setupWebView, so this client replaces any client set there.
        webView.setWebViewClient(new RankWebViewClient(this));

        webView.setOnTouchListener(new WebViewTouchListener(this));
    }

    /**
     * Builds the popup only on the first call, at 187 by 64 dp; later calls reuse it with the view
     * inflated that first time. It drops below btnRight unless the activity is finishing. A
     * PopupDismissRunnable is posted to run 3000 ms later in either case.
     */
    final void doShowPopup() {
        View popupView = View.inflate(this, R.layout.exam_result_popup, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, CommonUtils.dipToPx(187), CommonUtils.dipToPx(64));
        }
        if (!isFinishing()) {
            popupWindow.showAsDropDown(btnRight);
        }
        handler.postDelayed(new PopupDismissRunnable(this), 3000);
    }

    final void initData() {
        // 网络不可用且不允许离线时显示错误页
        if (!CommonUtils.isNetworkAvailable() && !MyApplication.getInstance().getSettings().isOfflineAllowed()) {
            webView.loadUrl("file:///android_asset/data/error_page/error.htm");
            return;
        }
        try {
            isLastRecordPosted = getIntent().getBooleanExtra(INTENT_IS_LAST_RECORD_POST, true);
            UserConfig config = MyApplication.getInstance().getSettings();
            String schoolCode = String.valueOf(config.getSchoolId());
            String schoolName = config.getSchoolName();
            String cityName = config.getCity();
            String provinceName = config.getProvince();
            String cityCode = config.getCityCode();
            // examtype is 1 for subject one and 3 otherwise.
            String examType = config.isSubjectOne() ? "1" : "3";

            // Each value is URL-encoded as UTF-8 before formatting, so non-ASCII names and
            // reserved characters survive in the query string. An encoding failure is only
            // printed, and no page is loaded.
            schoolName = URLEncoder.encode(schoolName, "UTF-8");
            cityName = URLEncoder.encode(cityName, "UTF-8");
            provinceName = URLEncoder.encode(provinceName, "UTF-8");
            schoolCode = URLEncoder.encode(schoolCode, "UTF-8");
            cityCode = URLEncoder.encode(cityCode, "UTF-8");
            examType = URLEncoder.encode(examType, "UTF-8");

            // MessageFormat fills {0} to {5} in argument order: school, city, province, school
            // code, city code, exam type.
            url = new StringBuilder(MessageFormat.format(BASE_URL, schoolName, cityName, provinceName, schoolCode,
                    cityCode, examType));
            UrlUtils.appendCommonParams(url, "4.3", false);
            webView.loadUrl(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View contentView) {
        super.onViewLoad(savedInstanceState, contentView);
        initUI(contentView);
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_new_web_view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        float brightness = MyApplication.getInstance().getSettings().getBrightness();
        // Only a positive saved brightness overrides the window; 0 or below leaves the system
        // brightness.
        if (brightness > 0) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.screenBrightness = brightness;
            getWindow().setAttributes(localLayoutParams);
        }
    }

    /**
     * Reports the same network check that initData uses to choose the error page.
     */
    public boolean isOnline() {
        return CommonUtils.isNetworkAvailable();
    }
}
