/*
 * Shows one of three pages (loading, network error or no data) by inflating view_load into itself
 * and switching a SwitchLayout among them. Each constructor sets status to NONE and then calls
 * init, which caches every child view and hides the loading, error and content frames. The setters
 * only store text, visibility and background values in public fields, and showNoData and
 * showLoading read those fields when they run, so a setter takes effect on the next show call.
 * Each show method records its page in status, and the retry click on the error page fires the
 * listener only while status is NET_ERROR. showLoading starts the loading image's frame animation,
 * and hide, showNoData and showNetError stop it.
 */
package cn.callalin.android.mars.uicore.view.loadview;

import cn.callalin.android.core.utils.StringUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.uicore.R;
import cn.callalin.android.mars.uicore.view.SwitchLayout;

public class LoadView
        extends FrameLayout
        implements LoadViewUI {

    /**
     * Page indexes passed to switchLayout.switchTo by showLoading, showNetError and showNoData.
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
     * Last page shown, NONE until a show method runs; hide does not change it, and the retry click
     * reads it at click time.
     */
    public LoadViewStatus status;

    public ImageView loadingImageView;
    public TextView loadingTextView;
    public TextView noDataMainTextView;
    public TextView noDataAssistMessageView;
    public Button noDataAssistButton;

    public LoadView(Context context) {
        super(context);
        this.status = LoadViewStatus.NONE;
        init();
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.status = LoadViewStatus.NONE;
        init();
    }

    public LoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.status = LoadViewStatus.NONE;
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.status = LoadViewStatus.NONE;
        init();
    }

    /**
     * The three frames are used without a null check, so view_load must contain them or init
     * throws a NullPointerException.
     */
    private void init() {
        inflate(getContext(), R.layout.view_load, this);

        switchLayout = (SwitchLayout) findViewById(R.id.sl_load);

        loadingLayout = (FrameLayout) findViewById(R.id.layout_load_loading);
        loadingLayout.setVisibility(View.GONE);

        errorLayout = (FrameLayout) findViewById(R.id.layout_load_error);
        errorLayout.setVisibility(View.GONE);

        contentLayout = (FrameLayout) findViewById(R.id.layout_load_content);
        contentLayout.setVisibility(View.GONE);

        loadingImageView = (ImageView) findViewById(R.id.iv_load_loading_img);
        loadingTextView = (TextView) findViewById(R.id.tv_load_loading_txt);
        noDataMainTextView = (TextView) findViewById(R.id.tv_load_no_data_message);
        noDataAssistMessageView = (TextView) findViewById(R.id.tv_load_no_data_assist_message);
        noDataAssistButton = (Button) findViewById(R.id.but_load_no_data_assist_action);
    }

    /**
     * 隐藏加载视图
     */
    @Override
    public void hide() {
        // The cast requires the loading image's drawable to be an AnimationDrawable, or a
        // ClassCastException is thrown; stopping it keeps the frames from running while hidden.
        switchLayout.setVisibility(View.GONE);
        if (loadingLayout != null) {
            ((AnimationDrawable) loadingImageView.getDrawable()).stop();
        }
    }

    /**
     * 无数据
     */
    @Override
    public void showNoData() {
        switchLayout.setVisibility(View.VISIBLE);
        switchLayout.switchTo(LoadView.STATE_NO_DATA);

        if (noDataMainTextView != null) {
            // When StringUtils.isNotEmpty rejects the message, the text view is hidden rather than
            // left showing older text.
            if (StringUtils.isNotEmpty(noDataMainMessage)) {
                noDataMainTextView.setVisibility(VISIBLE);
                noDataMainTextView.setText(noDataMainMessage);
            } else {
                noDataMainTextView.setVisibility(GONE);
            }
        }

        // Every call resets the assist block to noDataAssistLayoutVisibility, which is GONE by
        // default, and this overrides the VISIBLE that setNoDataAssistButtonOnClickListener set.
        View noDataAssistLayout = findViewById(R.id.layout_load_no_data_assist);
        noDataAssistLayout.setVisibility(noDataAssistLayoutVisibility);
        if (noDataAssistMessageView != null) {
            if (StringUtils.isNotEmpty(noDataAssistMessage)) {
                noDataAssistMessageView.setVisibility(VISIBLE);
                noDataAssistMessageView.setText(noDataAssistMessage);
            } else {
                noDataAssistMessageView.setVisibility(GONE);
            }
        }
        if (noDataAssistButton != null) {
            noDataAssistButton.setVisibility(noDataAssistButtonVisibility);
            // A rejected button text leaves whatever text the button already had.
            if (StringUtils.isNotEmpty(noDataAssistButtonText)) {
                noDataAssistButton.setText(noDataAssistButtonText);
            }
            // Applied on every call; with the default value 0, Android removes the button's
            // background.
            noDataAssistButton.setBackgroundResource(noDataAssistButtonBackground);
        }

        if (loadingLayout != null) {
            ((AnimationDrawable) loadingImageView.getDrawable()).stop();
        }
        // Clearing this listener means the retry click stays attached only while the network error
        // page is up.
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
        switchLayout.switchTo(LoadView.STATE_NET_ERROR);

        if (loadingLayout != null) {
            ((AnimationDrawable) loadingImageView.getDrawable()).stop();
        }
        if (errorLayout != null) {
            // A new listener is attached on each call, and it fires onRetry only if status is
            // still NET_ERROR and a listener is set when the click happens.
            errorLayout.setOnClickListener(new OnClickListener() {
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
        // Stored only; showLoading applies it.
        this.loadingViewText = text;
    }

    @Override
    public void setNoDataAssistButtonBackground(int res) {
        noDataAssistButtonBackground = res;
    }

    @Override
    public void setNoDataAssistButtonOnClickListener(OnClickListener listener) {
        // Unlike the other setters, this one acts at once: it shows the assist block and sets the
        // listener directly on the button.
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
        switchLayout.switchTo(LoadView.STATE_LOADING);

        if (loadingTextView != null) {
            // A rejected text leaves the text already in the view, so this method never clears the
            // loading text.
            if (StringUtils.isNotEmpty(loadingViewText)) {
                loadingTextView.setText(loadingViewText);
            }
        }

        // Same AnimationDrawable requirement as in hide; the animation runs only while the loading
        // page is shown.
        if (loadingLayout != null) {
            ((AnimationDrawable) loadingImageView.getDrawable()).start();
        }
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
        }
        status = LoadViewStatus.LOADING;
    }

    @Override
    public void setLoadingViewText(int textResId) {
        // Resolves the string at once from this view's resources; an unknown id throws
        // Resources.NotFoundException.
        this.loadingViewText = getResources().getString(textResId);
    }

    /**
     * The show methods read these fields. They are public, so writing them directly has the same
     * delayed effect as calling the setters.
     */
    public String loadingViewText;
    /**
     * Default main message for the no-data page until setNoDataMainMessage replaces it.
     */
    public String noDataMainMessage = "没有相关数据";
    public String noDataAssistMessage;
    public String noDataAssistButtonText;
    /**
     * Defaults: the assist block is hidden, the assist button is visible within it, and the
     * background resource is 0.
     */
    public int noDataAssistLayoutVisibility = GONE;
    public int noDataAssistButtonBackground;
    public int noDataAssistButtonVisibility = VISIBLE;
}
