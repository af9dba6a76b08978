/*
 * Base activity that sets a shared layout with a header bar and a main panel, then fills the panel
 * with a subclass's content. onCreate sets the layout, reads the page name extra, and calls
 * setUpContent. setUpContent finds the header views, wires the back and share buttons, builds the
 * content view, adds it to the panel and then calls onContentViewReady. The back key, the system
 * back press and the back button all go through onBackClick, so subclasses can override that one
 * method. The header title text is saved to and restored from the instance state bundle.
 */
package cn.callalin.android.mars.refactor.business.jiaxiao.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.business.jiaxiao.utils.JiakaoCoreUtils;
import cn.callalin.android.share.refactor.ShareManager;

public abstract class MarsBaseFragmentActivity extends CallalinActivity {
    public static final String PAGE_NAME_KEY = "base_page_name";

    protected LinearLayout mainPanel;
    protected TextView titleView;
    protected ImageView btnBack;
    protected Button topButton;
    protected ImageView topRightImage;
    protected String shareId = "";
    protected String pageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiakao__base_layout);
        // Read before setUpContent, so getPageName already works inside onContentViewReady.
        pageName = getIntent().getStringExtra(PAGE_NAME_KEY);
        setUpContent(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the title under the same key that onSaveInstanceState writes.
        titleView.setText(savedInstanceState.getCharSequence("titleView"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("titleView", titleView.getText());
    }

    protected abstract int getLayoutId();

    private void setUpContent(Bundle savedInstanceState) {
        mainPanel = (LinearLayout) findViewById(R.id._main_panel);
        titleView = (TextView) findViewById(R.id.top_title);
        btnBack = (ImageView) findViewById(R.id.top_back);
        topButton = (Button) findViewById(R.id.top_btn);
        topRightImage = (ImageView) findViewById(R.id.top_right_image);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

        // Only the share button is null-checked, so the layout must always contain top_back but
        // may leave out top_btn.
        if (topButton != null) {
            topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareClick();
                }
            });
        }

        // A positive layout id is inflated; otherwise the subclass supplies the content view.
        View content;
        int layoutId = getLayoutId();
        if (layoutId <= 0) {
            content = createDefaultContent();
        } else {
            content = View.inflate(this, layoutId, null);
        }

        // When the content is null, the panel stays empty and onContentViewReady is not called.
        // For example, a subclass returning 0 from getLayoutId without overriding
        // createDefaultContent gets here with null.
        if (content != null) {
            mainPanel.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            onContentViewReady(savedInstanceState, content);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true consumes the back key so the superclass does not handle it again; every
        // other key falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    protected void onContentViewReady(Bundle savedInstanceState, View contentView) {
    }

    protected View createDefaultContent() {
        return null;
    }

    public void setTruncatedTitle(String title) {
        // Shows the title through JiakaoCoreUtils.truncate with a limit of 7.
        titleView.setText(JiakaoCoreUtils.truncate(title, 7));
    }

    protected void onBackClick() {
        // beforeFinish runs while the activity is still alive, before finish is requested.
        JiakaoCoreUtils.beforeFinish(MarsBaseFragmentActivity.this);
        finish();
    }

    protected void onShareClick() {
        // Shares with the current shareId, which stays "" unless a subclass assigns it.
        ShareManager.getInstance().share(new ShareManager.Params(shareId));
    }

    protected void hideTopRightPanel() {
        // INVISIBLE keeps the right panel's space in the header, while hideCommonHeader uses GONE
        // to drop the header from the layout.
        findViewById(R.id.top_right_panel).setVisibility(View.INVISIBLE);
    }

    protected void hideCommonHeader() {
        findViewById(R.id.common_header).setVisibility(View.GONE);
    }

    protected String getPageName() {
        return pageName;
    }
}
