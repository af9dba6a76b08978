/*
 * A title bar view whose child views are looked up by id once its layout has been inflated. The
 * two newInstance factories inflate the same layout resource through ViewInflater and cast the
 * result, so that layout's root element must be this class. Inflation ends in onFinishInflate,
 * which runs initView to fill the public fields that the getters return. Until then every field is
 * null. getView hands back the view itself to satisfy PresenterView.
 */
package cn.callalin.android.core.webview.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.framework.core.R;

public class TitleBarView extends RelativeLayout implements PresenterView {

    public Button btnCancel;
    public ImageView btnBrowserBack;
    public TextView btnBrowserClose;
    public RelativeLayout titleBar;
    public TextView titleTextView;
    public ImageButton btnBrowserOption;
    public ImageView delContent;
    public EditText urlContentEditText;
    public RelativeLayout urlEditorView;
    public ProgressBar progressBar;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarView(Context context) {
        super(context);
    }

    /**
     * Each lookup is cast to its widget type. An id that is missing from the inflated layout
     * leaves its field null, and a child of another type throws ClassCastException here.
     */
    private void initView() {
        titleBar = (RelativeLayout) findViewById(R.id.top_panel);
        btnBrowserBack = (ImageView) findViewById(R.id.btn_browser_back);
        btnBrowserClose = (TextView) findViewById(R.id.btn_browser_close);
        btnBrowserOption = (ImageButton) findViewById(R.id.btn_browser_option);
        titleTextView = (TextView) findViewById(R.id.top_title);
        urlEditorView = (RelativeLayout) findViewById(R.id.url_editor);
        urlContentEditText = (EditText) findViewById(R.id.url_content);
        btnCancel = (Button) findViewById(R.id.cancel);
        delContent = (ImageView) findViewById(R.id.del_content);
        progressBar = (ProgressBar) findViewById(R.id.webview_progress);
    }

    public static TitleBarView newInstance(ViewGroup parent) {
        // A ClassCastException is thrown if the inflated root is not a TitleBarView.
        return (TitleBarView) ViewInflater.inflateInParent(parent, R.layout.core__refactor_html_activity_topbar_layout);
    }

    public static TitleBarView newInstance(Context context) {
        return (TitleBarView) ViewInflater.inflateWithContext(context, R.layout.core__refactor_html_activity_topbar_layout);
    }

    public ImageView getBtnBrowserBack() {
        return btnBrowserBack;
    }

    public TextView getBtnBrowserClose() {
        return btnBrowserClose;
    }

    public ImageButton getBtnBrowserOption() {
        return btnBrowserOption;
    }

    public Button getBtnCancel() {
        return btnCancel;
    }

    public ImageView getDelContent() {
        return delContent;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public RelativeLayout getTitleBar() {
        return titleBar;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public EditText getUrlContentEditText() {
        return urlContentEditText;
    }

    public RelativeLayout getUrlEditorView() {
        return urlEditorView;
    }

    @Override
    public void onFinishInflate() {
        // The children exist only after the base class finishes, so the lookups must come after
        // this call.
        super.onFinishInflate();
        initView();
    }

    @Override
    public View getView() {
        return this;
    }
}
