/*
 * A placeholder view with an image and a message, built from the ui_framework__view_empty layout
 * through either newInstance method. onFinishInflate looks up the two child views, stores the
 * default message in text, and makes the whole view clickable through a RetryClickListener given
 * this view. The static getRefreshListener reads back the listener stored by setOnRefreshListener.
 * The child view fields are set only after inflation, so the setters need an inflated instance.
 */
package cn.callalin.android.ui.framework.view;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ViewInflater;

import emptyview.RetryClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

public class EmptyView extends RelativeLayout {

    public TextView emptyTextView;
    public ImageView emptyImageView;
    public String text;
    public OnRefreshListener mRefreshListener;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initClickListener() {
        setOnClickListener(new RetryClickListener(this));
    }

    public static OnRefreshListener getRefreshListener(EmptyView emptyView) {
        return emptyView.mRefreshListener;
    }

    private void initView() {
        emptyTextView = (TextView) findViewById(R.id.ui_framework__empty_view_text);
        emptyImageView = (ImageView) findViewById(R.id.ui_framework__empty_view_image);
    }

    public static EmptyView newInstance(Context context) {
        return (EmptyView) ViewInflater.inflateWithContext(context, R.layout.ui_framework__view_empty);
    }

    public static EmptyView newInstance(ViewGroup parent) {
        return (EmptyView) ViewInflater.inflateWithParent(parent, R.layout.ui_framework__view_empty);
    }

    /**
     * The default message is kept only in text and is not written to emptyTextView, which keeps
     * whatever the layout gave it until setEmptyText is called. show uses text only to decide
     * whether to hide the text view.
     */
    private void loadDefaultText() {
        this.text = StringUtils.getString(R.string.ui_framework__default_empty_message);
    }

    // 参数为 true 时隐藏且不占空间，否则隐藏但仍占着位置
    public void setVisible(boolean visible) {
        if (visible) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    // 仅仅是让EmptyView隐藏，但是还占着位置
    public void dismiss() {
        setVisible(false);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        loadDefaultText();
        initClickListener();
    }

    public void setEmptyImage(int drawableId) {
        emptyImageView.setImageResource(drawableId);
        // The image is set before the check, and a negative id only hides the image view. Nothing
        // here makes it visible again, so a later non-negative id still leaves it hidden.
        if (drawableId < 0) {
            emptyImageView.setVisibility(View.GONE);
        }
    }

    public void setEmptyText(String emptyText) {
        this.text = emptyText;
        emptyTextView.setText(this.text);
        // An empty or null text hides the text view, and a later non-empty text does not show it
        // again. Only setEmptyTextStatus with View.VISIBLE brings it back.
        if (TextUtils.isEmpty(emptyText)) {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    public void setEmptyTextStatus(int visible) {
        emptyTextView.setVisibility(visible);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.mRefreshListener = refreshListener;
    }

    public void show() {
        // Hides the text view when text is empty but never shows it, so a text view hidden by an
        // earlier call stays hidden here.
        if (TextUtils.isEmpty(text)) {
            emptyTextView.setVisibility(View.GONE);
        }
        setVisibility(View.VISIBLE);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
