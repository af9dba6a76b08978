/*
 * Keeps the same page-switching contract as LoadView, but inflates view_load2 and has no loading
 * animation, so hide and showNoData touch only visibility, text and listeners. It adds an error
 * text view, and showNetError attaches the retry click to that text instead of the error frame.
 * Setters store values that showNoData and showLoading apply on their next call, and status
 * records the last page shown. showNoData and showLoading clear the error frame's listener, not
 * the text's, so on other pages the status check inside the click is what keeps onRetry from
 * firing.
 */
package cn.callalin.android.mars.uicore.view.loadview;

import cn.callalin.android.core.utils.StringUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.mars.uicore.R;
import cn.callalin.android.mars.uicore.view.SwitchLayout;

/**
 * 同LoadView, 使用另一个布局
 */
public class LoadView2
        extends FrameLayout
        implements LoadViewUI {

    /**
     * Page indexes passed to switchLayout.switchTo; they must match the page order in view_load2.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_NET_ERROR = 1;
    public static final int STATE_NO_DATA = 2;

    public SwitchLayout switchLayout;
    public FrameLayout loadingLayout;
    public FrameLayout errorLayout;
    public FrameLayout contentLayout;
    public OnLoadViewListener listener;
    /**
     * Set to NONE by every constructor before init; the show methods update it and the retry click
     * reads it.
     */
    public LoadViewStatus status;

    public TextView loadingTextView;
    public TextView errorTextView;
    public TextView noDataMainTextView;
    public TextView noDataAssistMessageView;
    public TextView noDataAssistButton;

    public LoadView2(Context context) {
        super(context);
        this.status = LoadViewStatus.NONE;
        init();
    }

    public LoadView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.status = LoadViewStatus.NONE;
        init();
    }

    public LoadView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.status = LoadViewStatus.NONE;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.status = LoadViewStatus.NONE;
        init();
    }

    /**
     * Caches the child views of view_load2; the three frames are used without a null check, so the
     * layout must define them.
     */
    private void init() {
        inflate(getContext(), R.layout.view_load2, this);

        switchLayout = (SwitchLayout) findViewById(R.id.sl_load);

        loadingLayout = (FrameLayout) findViewById(R.id.layout_load_loading);
        loadingLayout.setVisibility(View.GONE);

        errorLayout = (FrameLayout) findViewById(R.id.layout_load_error);
        errorLayout.setVisibility(View.GONE);

        contentLayout = (FrameLayout) findViewById(R.id.layout_load_content);
        contentLayout.setVisibility(View.GONE);

        loadingTextView = (TextView) findViewById(R.id.tv_load_loading_txt);
        errorTextView = (TextView) findViewById(R.id.tv_load_error_txt);
        noDataMainTextView = (TextView) findViewById(R.id.tv_load_no_data_message);
        noDataAssistMessageView = (TextView) findViewById(R.id.tv_load_no_data_assist_message);
        noDataAssistButton = (TextView) findViewById(R.id.but_load_no_data_assist_action);
    }

    /**
     * 隐藏加载视图
     */
    @Override
    public void hide() {
        // Hides only the switcher; status keeps its last value.
        switchLayout.setVisibility(View.GONE);
    }

    /**
     * 无数据
     */
    @Override
    public void showNoData() {
        switchLayout.setVisibility(View.VISIBLE);
        switchLayout.switchTo(LoadView2.STATE_NO_DATA);

        if (noDataMainTextView != null) {
            if (StringUtils.isNotEmpty(noDataMainMessage)) {
                noDataMainTextView.setVisibility(VISIBLE);
                noDataMainTextView.setText(noDataMainMessage);
            } else {
                noDataMainTextView.setVisibility(GONE);
            }
        }

        // The assist block is reset from noDataAssistLayoutVisibility (GONE by default) on every
        // call, undoing the VISIBLE set by setNoDataAssistButtonOnClickListener.
        View noDataAssistLayout = findViewById(R.id.layout_load_no_data_assist);
        noDataAssistLayout.setVisibility(noDataAssistLayoutVisibility);
        if (noDataAssistMessageView != null) {
            // The negated check reaches the same result as in LoadView: a rejected message hides
            // the view, and any other message is shown.
            if (!StringUtils.isNotEmpty(noDataAssistMessage)) {
                noDataAssistMessageView.setVisibility(GONE);
            } else {
                noDataAssistMessageView.setVisibility(VISIBLE);
                noDataAssistMessageView.setText(noDataAssistMessage);
            }
        }
        if (noDataAssistButton != null) {
            noDataAssistButton.setVisibility(noDataAssistButtonVisibility);
            if (StringUtils.isNotEmpty(noDataAssistButtonText)) {
                noDataAssistButton.setText(noDataAssistButtonText);
            }
            // Applied on every call, so the yellow circle default stays unless another resource id
            // is set.
            noDataAssistButton.setBackgroundResource(noDataAssistButtonBackground);
        }

        // This clears the error frame, not errorTextView, so the text keeps its listener after the
        // page changes.
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
        }
        status = LoadViewStatus.NO_DATA;
    }

    /**
     * 展示无网络页面
     */
    @Override
    public void showNetError() {
        switchLayout.setVisibility(View.VISIBLE);
        switchLayout.switchTo(LoadView2.STATE_NET_ERROR);
        if (errorTextView != null) {
            // A new listener is attached on each call; onRetry runs only if status is NET_ERROR
            // and a listener is set when the click arrives.
            errorTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status.equals(LoadViewStatus.NET_ERROR) && listener != null)
                        listener.onRetry();
                }
            });
        }
        status = LoadViewStatus.NET_ERROR;
    }

    @Override
    public void setLoadingViewText(String text) {
        this.loadingViewText = text;
    }

    @Override
    public void setNoDataAssistButtonBackground(int resId) {
        noDataAssistButtonBackground = resId;
    }

    @Override
    public void setNoDataAssistButtonOnClickListener(OnClickListener listener) {
        // Takes effect at once, but the next showNoData resets the assist block to
        // noDataAssistLayoutVisibility.
        findViewById(R.id.layout_load_no_data_assist).setVisibility(VISIBLE);
        noDataAssistButton.setOnClickListener(listener);
    }

    @Override
    public void setNoDataAssistButtonText(String text) {
        this.noDataAssistButtonText = text;
    }

    @Override
    public void setNoDataAssistButtonVisibility(int value) {
        noDataAssistButtonVisibility = value;
    }

    @Override
    public void setNoDataAssistLayoutVisibility(int value) {
        this.noDataAssistLayoutVisibility = value;
    }

    @Override
    public void setNoDataAssistMessage(String text) {
        noDataAssistMessage = text;
    }

    @Override
    public void setNoDataMainMessage(String text) {
        this.noDataMainMessage = text;
    }

    @Override
    public void setOnLoadViewListener(OnLoadViewListener listener) {
        this.listener = listener;
    }

    /**
     * 展示加载页面
     */
    @Override
    public void showLoading() {
        switchLayout.setVisibility(View.VISIBLE);
        switchLayout.switchTo(LoadView2.STATE_LOADING);

        if (loadingTextView != null) {
            // A rejected text keeps the previous loading text in the view.
            if (StringUtils.isNotEmpty(loadingViewText)) {
                loadingTextView.setText(loadingViewText);
            }
        }

        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
        }
        status = LoadViewStatus.LOADING;
    }

    @Override
    public void setLoadingViewText(int textResId) {
        // Resolved at once with this view's resources; an unknown id throws
        // Resources.NotFoundException.
        this.loadingViewText = getResources().getString(textResId);
    }

    /**
     * Read by the show methods on each call; writing these public fields directly acts just like
     * the setters.
     */
    public String loadingViewText;
    public String noDataMainMessage = "没有相关数据";
    public String noDataAssistMessage;
    public String noDataAssistButtonText;
    public int noDataAssistLayoutVisibility = GONE;
    /**
     * Unlike LoadView, the default is a real drawable, so the button has a background without
     * setNoDataAssistButtonBackground.
     */
    public int noDataAssistButtonBackground = R.drawable.core__shape_bg_yellow_circle;
    public int noDataAssistButtonVisibility = VISIBLE;
}
