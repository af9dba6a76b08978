package titlebar;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.presenter.BasePresenter2;
import cn.callalin.android.core.webview.model.TitleBarModel;
import cn.callalin.android.core.webview.view.TitleBarView;

/**
 * Drives the web page screen's title bar: back, close and option buttons, the page title (or an
 * error message in its place), the loading progress and, when allowed, editing the URL to load.
 */
public class TitleBarPresenter extends BasePresenter2<TitleBarView, TitleBarModel> {

    public interface ToolbarListener {
        void onBackClick();

        void onCloseClick();

        void onMenuClick();
    }

    public interface PageLoadListener {
        void onLoad(String url);
    }

    public ToolbarListener toolbarListener;
    public PageLoadListener pageLoadListener;
    public TitleBarModel model;
    public CharSequence titleText;

    public TitleBarPresenter(TitleBarView view) {
        super(view);
        view.btnBrowserBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolbarListener != null) {
                    toolbarListener.onBackClick();
                }
            }
        });
        view.btnBrowserClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolbarListener != null) {
                    toolbarListener.onCloseClick();
                }
            }
        });
        view.btnBrowserOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolbarListener != null) {
                    toolbarListener.onMenuClick();
                }
            }
        });
        view.titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null && model.urlEditable) {
                    showUrlEditor(true);
                }
            }
        });
        view.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUrlEditor(false);
            }
        });
        view.delContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarPresenter.this.view.urlContentEditText.setText("");
            }
        });
        view.urlContentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_NULL) {
                    return false;
                }
                String url = v.getText().toString().trim();
                showUrlEditor(false);
                if (pageLoadListener != null && url.length() > 0) {
                    pageLoadListener.onLoad(url);
                }
                return true;
            }
        });
    }

    @Override
    public void bind(TitleBarModel model) {
        this.model = model;
        setTitleBarVisible(model.showTitleBar);
        setTitleText(model.title);
        view.btnBrowserBack.setVisibility(model.showBackButton ? View.VISIBLE : View.GONE);
        setOptionButtonVisible(!model.hideRightButton);
        view.progressBar.setVisibility(model.showProgressBar ? View.VISIBLE : View.GONE);
        view.urlContentEditText.setText(model.url);
        showUrlEditor(false);
    }

    public void setPageActionListener(ToolbarListener toolbarListener) {
        this.toolbarListener = toolbarListener;
    }

    public void setUrlLoadListener(PageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    public void setTitleBarVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOptionButtonVisible(boolean visible) {
        view.btnBrowserOption.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(CharSequence title) {
        titleText = title;
        view.titleTextView.setText(title);
    }

    /**
     * The progress bar runs while a page loads and hides once it is done.
     */
    public void setProgress(int progress) {
        if (model == null || !model.showProgressBar) {
            return;
        }
        view.progressBar.setProgress(progress);
        view.progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows a message (a load error) where the title was, until hideErrorView.
     */
    public void showMessage(String message) {
        view.titleTextView.setText(message);
    }

    public void hideErrorView() {
        view.titleTextView.setText(titleText);
    }

    /**
     * Back to the loading state of a page that is loaded again.
     */
    public void reload() {
        hideErrorView();
        setProgress(0);
    }

    public void showUrlEditor(boolean show) {
        view.urlEditorView.setVisibility(show ? View.VISIBLE : View.GONE);
        view.titleBar.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
