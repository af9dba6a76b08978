/*
 * Hosts a WebView page configured by an HtmlExtra taken from the fragment arguments. WebView
 * controller callbacks go to a WebViewPresenter, and title, progress and message changes go to a
 * TitleBarPresenter. onInflated runs in a fixed order: read arguments, register a local receiver
 * for menu and setting broadcasts, build the WebView and presenter, build the title bar, then
 * apply the orientation. The pageLoaded flag is set when the WebView is built, cleared in
 * onDestroyView, and gates most callbacks. Results from the image, video and file pickers come
 * back through onActivityResult and go to stored callbacks or to the presenter.
 */
package app.webview;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;

import cn.callalin.android.core.webview.core.JsBridge;
import web.WebViewController;
import web.WebViewPresenter;

import webcache.AsteroidHelper;

import tools.DialogUtils;
import tools.FilePathUtils;

import titlebar.TitleBarPresenter;

import page.PageInfo;

import util.CallbackRegistry;

import menu.BrowserActions;
import cn.callalin.android.core.webview.share.ShareChannelFilter;

import fragment.BaseFragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.permission.exception.PermissionException;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.core.CallalinWebView;
import cn.callalin.android.core.webview.core.page.AsteroidManager;
import cn.callalin.android.core.webview.model.TitleBarModel;
import cn.callalin.android.core.webview.view.TitleBarView;
import cn.callalin.android.framework.core.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据HtmlExtra加载网页的WebView Fragment
 */
public class HtmlWebFragment extends BaseFragment implements BrowserView, WebViewController {

    public static final String TAG = "HTML5Fragment";

    /**
     * Request codes let onActivityResult tell picker results apart; the two file chooser codes are
     * handled identically.
     */
    public static final int REQUEST_FILE_CHOOSER = 2014;
    public static final int REQUEST_IMAGE_PICK = 2015;
    public static final int REQUEST_VIDEO_PICK = 2016;
    public static final int REQUEST_FILE_CHOOSER_LOLLIPOP = 2019;
    public static final String SAVED_HTML_EXTRA_KEY = "save_html_extra";

    /**
     * Set from the arguments and replaced from saved state in onViewStateRestored; read by the
     * stat name, title bar setup, SSL handling and the share menu.
     */
    public HtmlExtra htmlExtra;
    public CallalinWebView webView;
    public MenuActionReceiver menuReceiver;
    public View customView;
    public DownloadListener downloadListener;
    public CallbackRegistry.ImageChooserCallback imageCallback;
    public CallbackRegistry.FileChooserCallback fileCallback;
    /**
     * Holds bridges added before the presenter exists; initWebView hands them over.
     */
    public List<JsBridge> jsBridges;
    /**
     * The requested orientation captured when a full-screen custom view is shown, so that
     * onHideCustomView can go back to portrait.
     */
    public int originalOrientation;
    /**
     * True from initWebView until onDestroyView; while false, page callbacks and loadUrl do not
     * reach the presenter.
     */
    public boolean pageLoaded;
    public WebViewPresenter webPresenter;
    public TitleBarPresenter titleBarPresenter;
    public ShareChannelFilter shareMenuListener;

    @Override
    public int getLayoutResId() {
        return R.layout.core__fragment_html_web_view_new;
    }

    @Override
    public Activity getOwnerActivity() {
        return getActivity();
    }

    @Override
    public String getStatName() {
        // An empty title gives a fixed default name; otherwise the title is appended to a fixed
        // prefix, so the title "Help" becomes the prefix followed by "Help".
        if (StringUtils.isEmpty(htmlExtra.getTitle())) {
            return "默认HTMLWebView2";
        }
        return "页面-" + htmlExtra.getTitle();
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        // The order matters: htmlExtra must be read before initWebView and initTitleBar, which
        // both use it, and the title bar must exist before applyOrientation toggles its
        // visibility.
        parseArguments();
        registerMenuReceiver();
        initWebView();
        initTitleBar();
        applyOrientation(htmlExtra.getOrientation());
    }

    private void registerMenuReceiver() {
        // Listens on local broadcasts for the show-menu and web-setting actions; unregistered in
        // onDestroy.
        menuReceiver = new MenuActionReceiver();
        IntentFilter filter = new IntentFilter("cn.callalin.android.web.SHOW_MENU_DIALOG");
        filter.addAction("cn.callalin.android.web.WEB_SETTING");
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(menuReceiver, filter);
    }

    private void initTitleBar() {
        TitleBarView titleBarView = (TitleBarView) contentView.findViewById(R.id.title_bar_view);
        titleBarPresenter = new TitleBarPresenter(titleBarView);
        // With the title bar hidden, this returns before any model or listener is bound, so no
        // page action or URL load listeners are attached.
        if (!htmlExtra.isShowTitleBar()) {
            titleBarPresenter.setTitleBarVisible(false);
            return;
        }
        TitleBarModel titleBarModel = new TitleBarModel(true);
        titleBarModel.setHideRightButton(!htmlExtra.isShowOptionButton());
        titleBarModel.setShowProgressBar(htmlExtra.isShowProgressBar());
        titleBarModel.setTitle(htmlExtra.getTitle());
        titleBarModel.setUrlEditable(htmlExtra.isUrlEditable());
        titleBarModel.setUrl(htmlExtra.getOriginUrl());
        titleBarModel.setShowBackButton(htmlExtra.isShowBackButton());
        titleBarPresenter.bind(titleBarModel);
        titleBarPresenter.setPageActionListener(new PageActionListener(this));
        titleBarPresenter.setUrlLoadListener(new UrlLoadListener(this));
    }

    private void initLongPressListener() {
        if (htmlExtra.isSupportLongPressed()) {
            webView.setOnLongClickListener(new LongPressListener(this));
        }
    }

    private void parseArguments() {
        // With no arguments, htmlExtra keeps its current value. closePage only finishes the
        // activity, so onInflated still goes on after these early returns.
        Bundle arguments = getArguments();
        if (arguments != null) {
            htmlExtra = (HtmlExtra) arguments.getSerializable("__core__extra_html__");
            if (htmlExtra == null) {
                closePage();
                return;
            }
            if (StringUtils.isBlank(htmlExtra.getOriginUrl())) {
                closePage();
                return;
            }
            // Asteroid URLs are handed to AsteroidManager instead of being loaded here, and the
            // page closes.
            if (AsteroidHelper.isAsteroidUrl(htmlExtra.getOriginUrl())) {
                AsteroidManager.getInstance().open(getContext(), htmlExtra.getOriginUrl());
                closePage();
                return;
            }
            Logger.d(TAG, "originUrl-->" + htmlExtra.getOriginUrl());
        }
    }

    private void initWebView() {
        LinearLayout webViewContainer = (LinearLayout) contentView.findViewById(R.id.web_view_container);
        // Destroys any previous WebView so that only one is attached to the presenter and
        // container.
        if (webView != null) {
            webView.destroy();
        }
        webView = new CallalinWebView(getContext());
        // 标记WebView已创建，之后的回调才会转发给webPresenter
        pageLoaded = true;
        webViewContainer.addView(webView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        webView.setWebViewController(this);
        // The presenter is built with the current htmlExtra, so parseArguments must already have
        // set it.
        webPresenter = new WebViewPresenter(webView, htmlExtra, this);
        initLongPressListener();
        // Flushes the bridges buffered by addJsBridge before the presenter existed.
        if (CollectionUtils.isNotEmpty(jsBridges)) {
            for (JsBridge jsBridge : jsBridges) {
                webPresenter.addJsBridge(jsBridge);
            }
        }
        // Applies a listener that setDownloadListener may have stored before the WebView was
        // created.
        webView.setDownloadListener(this.downloadListener);
    }

    private void applyOrientation(String orientation) {
        Activity activity = getActivity();
        // No-op when the activity is gone or finishing, or when no orientation is given; values
        // other than the three below are ignored.
        if (activity == null || activity.isFinishing() || StringUtils.isEmpty(orientation)) {
            return;
        }
        // Landscape hides the title bar and portrait shows it, whatever htmlExtra says; auto
        // follows the sensor and leaves the title bar alone.
        if ("landscape".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            titleBarPresenter.setTitleBarVisible(false);
        } else if ("portrait".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            titleBarPresenter.setTitleBarVisible(true);
        } else if ("auto".equals(orientation)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public void release() {
        webPresenter.release();
    }

    public void addJsBridge(JsBridge jsBridge) {
        // Null bridges are dropped. Once the presenter exists, bridges go to it directly; before
        // that they are buffered.
        if (jsBridge == null) {
            return;
        }
        if (webPresenter != null) {
            webPresenter.addJsBridge(jsBridge);
            return;
        }
        if (jsBridges == null) {
            jsBridges = new ArrayList<>();
        }
        jsBridges.add(jsBridge);
    }

    /**
     * Static accessors let code that holds a fragment reference reach its presenter and share
     * menu.
     */
    public static WebViewPresenter getPresenter(HtmlWebFragment fragment) {
        return fragment.webPresenter;
    }

    public static void showMenuDialogFromReceiver(HtmlWebFragment fragment) {
        fragment.showShareMenu();
    }

    public static HtmlWebFragment newInstance(HtmlExtra htmlExtra) {
        // Validates the argument early and stores it under the key that parseArguments reads back.
        if (htmlExtra == null || StringUtils.isEmpty(htmlExtra.getOriginUrl())) {
            throw new IllegalArgumentException("htmlExtra and htmlExtra's originUrl must be not null.");
        }
        HtmlWebFragment webFragment = new HtmlWebFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("__core__extra_html__", htmlExtra);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver from onInflated, tears down the presenter if one was built, and
        // clears the CallbackRegistry.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(menuReceiver);
        if (webPresenter != null) {
            webPresenter.destroy();
        }
        CallbackRegistry.destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // 在webView销毁之后，设置pageLoaded为false
        pageLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (webPresenter != null) {
            webPresenter.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (webPresenter != null) {
            webPresenter.onResume();
        }
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the visibility from htmlExtra; landscape and undefined hide the title
        // bar. Any other value leaves it unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                titleBarPresenter.setTitleBarVisible(htmlExtra.isShowTitleBar());
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_UNDEFINED:
                titleBarPresenter.setTitleBarVisible(false);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved extra includes menu options changed by a WEB_SETTING broadcast, and
        // onViewStateRestored puts them back after recreation.
        outState.putSerializable(SAVED_HTML_EXTRA_KEY, htmlExtra);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            htmlExtra = (HtmlExtra) savedInstanceState.getSerializable(SAVED_HTML_EXTRA_KEY);
        }
    }

    @Override
    @RequiresApi(api = 21)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Short-circuits: while pageLoaded is false this returns false and the presenter is never
        // called. shouldOverrideUrlLoading and onReceivedError follow the same rule.
        return pageLoaded && webPresenter.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onHideCustomView() {
        // Removes the view added in onShowCustomView, then goes back to portrait only if portrait
        // was requested when it was shown.
        getOwnerActivity().getWindowManager().removeView(customView);
        customView = null;
        if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            applyOrientation("portrait");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Continues without asking when htmlExtra trusts all certificates or the failing URL's
        // host equals the fixed host. Otherwise a dialog, shown only while the activity is alive,
        // leaves the decision with the handler through SslDialogListener, and a statistics event
        // with the page URL is logged even when no dialog is shown.
        if (htmlExtra.isSslTrustAll() || "image.example".equals(Uri.parse(error.getUrl()).getHost())) {
            handler.proceed();
        } else {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                DialogUtils.createDialog(activity,
                        "此网站出具的安全证书不是由受信的证书颁发机构颁发的。建议不要继续浏览该网站。",
                        "温馨提示",
                        "继续浏览",
                        "拒绝",
                        false,
                        new SslDialogListener(this, handler)).show();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("str1", view.getUrl());
            StatisticsUtils.onEvent("core", "发现有疑问https证书", params, 0L);
        }
    }

    @Override
    @CallSuper
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (pageLoaded) {
            webPresenter.onPageStarted(view, url, favicon);
        }
    }

    @Override
    @CallSuper
    public void onPageFinished(WebView view, String url) {
        if (pageLoaded) {
            webPresenter.onPageFinished(view, url);
        }
    }

    @Override
    @CallSuper
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return pageLoaded && webPresenter.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // The custom view is given a black background and added straight to the window manager so
        // that it covers the activity.
        view.setBackgroundColor(Color.BLACK);
        customView = view;
        getOwnerActivity().getWindowManager().addView(customView, new WindowManager.LayoutParams());
        // The orientation is recorded before any change, so a page shown in portrait switches to
        // landscape (hiding the title bar) and switches back on hide.
        originalOrientation = getOwnerActivity().getRequestedOrientation();
        if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            applyOrientation("landscape");
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (pageLoaded) {
            webPresenter.onProgressChanged(webView, progress);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (pageLoaded) {
            webPresenter.openFileChooser(uploadMsg, acceptType, capture);
        }
    }

    @Override
    public boolean onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        return pageLoaded && webPresenter.onReceivedError(webView, errorCode, description, failingUrl);
    }

    private void showShareMenu() {
        // Shares nothing until the presenter exists.
        if (webPresenter == null) {
            return;
        }
        PageInfo pageInfo = webPresenter.getPageInfo();
        String shareUrl = null;
        String shareKey = null;
        String placeChannel = null;
        String shareData = null;
        String type = null;
        String extraData = null;
        // Values from the presenter's PageInfo take priority; each empty one falls back below.
        if (pageInfo != null) {
            shareKey = pageInfo.getShareKey();
            placeChannel = pageInfo.getPlaceChannel();
            shareData = pageInfo.getShareData();
            type = pageInfo.getType();
            extraData = pageInfo.getExtraData();
        }
        // Fallbacks come from the presenter's ShareInfo key, the placeChannel query parameter and
        // the shareData fragment parameter of the current URL. For example, if PageInfo has no
        // placeChannel and the page is "...?placeChannel=home", the menu gets "home".
        ShareInfo defaultShareInfo = webPresenter.getShareInfo();
        String defaultShareKey = defaultShareInfo.getShareKey();
        String defaultPlaceChannel = UrlParamUtils.getPlaceChannel(webView.getUrl());
        String defaultShareData = UrlParamUtils.getShareData(webView.getUrl());

        // The test is true when the value is empty, so only missing values are replaced.
        if (!StringUtils.isNotEmpty(shareKey)) {
            shareKey = defaultShareKey;
        }
        if (!StringUtils.isNotEmpty(placeChannel)) {
            placeChannel = defaultPlaceChannel;
        }
        if (!StringUtils.isNotEmpty(shareData)) {
            shareData = defaultShareData;
        }

        // Menu options come from htmlExtra, which WEB_SETTING broadcasts can update. The share URL
        // is the current page when isShareCurrentPage is set and the local shareUrl value
        // otherwise. A page type of "image" switches to image sharing.
        new BrowserActions.ShareMenuBuilder(getActivity())
                .setMenuOptions(htmlExtra.getMenuOptions().getOptions())
                .setShareKey(shareKey)
                .setShareType(webPresenter.getShareInfo().getShareType())
                .setPlaceChannel(placeChannel)
                .setImageShare("image".equals(type))
                .setShareData(shareData)
                .setShareChannelFilter(shareMenuListener)
                .setShareUrl(htmlExtra.isShareCurrentPage() ? webView.getUrl() : shareUrl)
                .setExtraData(extraData)
                .setWebActionListener(new WebActionListener(this))
                .setHtmlActionHandler(new HtmlActionHandler(this))
                .show();
    }

    public void setShareMenuListener(ShareChannelFilter shareMenuListener) {
        this.shareMenuListener = shareMenuListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        // May be called before or after the WebView exists; a stored listener is applied again in
        // initWebView.
        this.downloadListener = downloadListener;
        if (webView != null) {
            webView.setDownloadListener(downloadListener);
        }
    }

    public void openImageChooser(CallbackRegistry.ImageChooserCallback callback, int maxCount) {
        // The callback is kept until onActivityResult sees REQUEST_IMAGE_PICK; maxCount limits how
        // many images the picker returns.
        this.imageCallback = callback;
        Intent intent = new Intent(getActivity(), SelectImageActivity.class);
        intent.putExtra("image_select_count", maxCount);
        this.startActivityForResult(intent, REQUEST_IMAGE_PICK);
    }

    public void openVideoChooser(CallbackRegistry.FileChooserCallback callback) {
        // Opens the system content picker filtered to video; the result comes back under
        // REQUEST_VIDEO_PICK.
        this.fileCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        startActivityForResult(intent, REQUEST_VIDEO_PICK);
    }

    public void reload() {
        if (webPresenter != null) {
            webPresenter.reload();
        }
    }

    @Override
    public void loadUrl(String url) {
        // Ignored while pageLoaded is false.
        if (pageLoaded) {
            webPresenter.loadUrl(url);
        }
    }

    @Override
    public void setTitle(String title) {
        titleBarPresenter.setTitleText(title);
    }

    public void onLongPressed(String url) {
        Logger.d(TAG, "long pressed, the hint url is " + url);
    }

    @Override
    public void setProgress(int progress) {
        titleBarPresenter.setProgress(progress);
    }

    @Override
    public void closePage() {
        // Finishes the whole hosting activity, not just this fragment.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showMessage(String title) {
        titleBarPresenter.showMessage(title);
    }

    @Override
    public void reload2() {
        titleBarPresenter.reload();
    }

    @Override
    public void hideErrorView() {
        titleBarPresenter.hideErrorView();
    }

    @Override
    public void setTitleText(CharSequence title) {
        titleBarPresenter.setTitleText(title);
    }

    /**
     * Applies menu and setting broadcasts only to the WebView they target.
     */
    private class MenuActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (webPresenter == null) {
                return;
            }
            // The intent names its target by the WebView's hashCode, so only the matching page
            // reacts; a missing extra reads as 0.
            if (webView.hashCode() != intent.getIntExtra("__extra_current_webivew_id", 0)) {
                return;
            }
            if ("cn.callalin.android.web.SHOW_MENU_DIALOG".equals(action)) {
                showShareMenu();
            } else if ("cn.callalin.android.web.WEB_SETTING".equals(action)) {
                // Title, title bar and option button changes go only to the title bar, and only
                // the menu options are written into htmlExtra. A later rotation therefore takes
                // title bar visibility from the unchanged htmlExtra.
                HtmlExtra extra = (HtmlExtra) intent.getSerializableExtra("__core__extra_html__");
                if (extra != null) {
                    titleBarPresenter.setTitleText(extra.getTitle());
                    titleBarPresenter.setTitleBarVisible(extra.isShowTitleBar());
                    titleBarPresenter.setOptionButtonVisible(extra.isShowOptionButton());
                    htmlExtra.updateMenuOptions(extra.getMenuOptions());
                    applyOrientation(extra.getOrientation());
                }
            }
        }

    }


    /**
     * Hands the presenter an array of chosen URIs. The array is null when there is no data and no
     * existing capture file. Otherwise it comes from the clip data items, is replaced by a single
     * URI when a data string is present, or holds the capture file's URI when data is null. For
     * example, three files picked through clip data with no data string give three URIs.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(Intent data, File file) {
        Uri[] uris = null;
        if (data == null && (file == null || !file.exists())) {
            webPresenter.deliverUris(uris);
            return;
        }
        if (data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uris[i] = item.getUri();
                }
            }

            if (dataString != null)
                uris = new Uri[]{Uri.parse(dataString)};

            webPresenter.deliverUris(uris);
        } else {
            webPresenter.deliverUris(new Uri[]{Uri.fromFile(file)});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The capture file is read first, so a photo taken with the camera counts as a result even
        // when data is null.
        File plotFile = webPresenter.getCaptureFile();

        // This branch covers a cancelled result, or an OK result with neither data nor an existing
        // capture file. Each pending consumer gets null, and the video callback also gets a true
        // cancel flag.
        if ((resultCode == Activity.RESULT_OK && (data != null || (plotFile != null && plotFile.exists()))) == false) {
            if ((requestCode == REQUEST_FILE_CHOOSER || requestCode == REQUEST_FILE_CHOOSER_LOLLIPOP)) {
                // A presenter with a multi-file callback gets a null array; otherwise the
                // single-URI path gets null.
                if (webPresenter.hasFilePathCallback()) {
                    handleFileChooserResult(null, null);
                } else {
                    webPresenter.deliverUri(null);
                }
            } else if (requestCode == REQUEST_IMAGE_PICK) {
                if (this.imageCallback != null) {
                    this.imageCallback.onImagesSelected(null);
                }
            } else if (requestCode == REQUEST_VIDEO_PICK) {
                if (this.fileCallback != null) {
                    this.fileCallback.onFileSelected(null, true);
                }
            }
            return;
        }

        if (requestCode == REQUEST_FILE_CHOOSER || requestCode == REQUEST_FILE_CHOOSER_LOLLIPOP) {
            // Without a multi-file callback a single URI is sent: the intent's data, or the
            // capture file if data has none.
            if (webPresenter.hasFilePathCallback()) {
                handleFileChooserResult(data, plotFile);
            } else {
                Uri result = null;
                if (data != null) {
                    result = data.getData();
                }
                if (result == null && plotFile != null) {
                    result = Uri.fromFile(plotFile);
                }
                webPresenter.deliverUri(result);
            }

        } else if (requestCode == REQUEST_IMAGE_PICK && data != null) {
            if (this.imageCallback == null) {
                return;
            }
            List<String> imagePaths = null;
            // A multi-select list from the picker is preferred; otherwise the single data URI is
            // resolved to a file path.
            if (data.getStringArrayListExtra("image_selected") != null) {
                imagePaths = data.getStringArrayListExtra("image_selected");
                this.imageCallback.onImagesSelected(imagePaths);
            } else {
                String imagePath = null;
                try {
                    imagePath = FilePathUtils.getPath(getActivity(), data.getData());
                } catch (PermissionException e) {
                    Logger.d(TAG, "PermissionException" + e.getMessage());
                }
                if (imagePath == null) {
                    this.imageCallback.onImagesSelected(null);
                    return;
                }
                imagePaths = new ArrayList<>();
                imagePaths.add(imagePath);
                this.imageCallback.onImagesSelected(imagePaths);
            }
        } else if (requestCode == REQUEST_VIDEO_PICK && data != null) {
            if (this.fileCallback == null) {
                return;
            }
            // A successful result gives the resolved path with a false cancel flag; a
            // PermissionException gives null with a true flag.
            String videoPath = "";
            Uri uri = data.getData();
            try {
                videoPath = FilePathUtils.getPath(getActivity(), uri);
            } catch (PermissionException e) {
                Logger.d(TAG, e.getMessage());
                this.fileCallback.onFileSelected(null, true);
                return;
            }
            this.fileCallback.onFileSelected(videoPath, false);
        }
    }


}
