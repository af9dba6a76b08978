/*
 * Base activity that inflates a shared header layout and places a subclass's content into its main
 * panel. onCreate sets the layout and reads the page name from the intent. initViews then binds
 * the header views, wires the back and top-button clicks, and adds content from getLayoutId, or
 * from createContentView when that id is zero or negative. Subclasses finish setup in
 * onContentViewReady, which runs only when content exists. The back key, system back and the
 * header back icon all go through goBack, and the title text survives recreation through the saved
 * instance state.
 */
package cn.callalin.android.mars.coach.business.microschool.jiaxiao.activity;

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
import cn.callalin.android.mars.coach.business.microschool.jiaxiao.utils.JiakaoCoreUtils;
import cn.callalin.android.share.refactor.ShareManager;

public abstract class MarsBaseFragmentActivity extends CallalinActivity {

    protected TextView titleView;
    protected LinearLayout mainPanel;
    protected ImageView btnBack;
    protected ImageView topRightImage;
    /**
     * Text used by share(); it starts empty, so subclasses set it before the top button is tapped.
     */
    protected String shareText = "";
    protected Button topButton;
    protected String pageName;

    public static final String BASE_PAGE_NAME_KEY = "base_page_name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiakao__base_layout);
        // Null when the launching intent carries no page name extra.
        pageName = getIntent().getStringExtra(BASE_PAGE_NAME_KEY);
        initViews(savedInstanceState);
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
        // Restore runs after onCreate has bound titleView, so the view exists here; the key must
        // match the one written in onSaveInstanceState.
        titleView.setText(savedInstanceState.getCharSequence("titleView"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence("titleView", titleView.getText());
    }

    private void initViews(Bundle savedInstanceState) {
        mainPanel = (LinearLayout) findViewById(R.id._main_panel);
        titleView = (TextView) findViewById(R.id.top_title);
        btnBack = (ImageView) findViewById(R.id.top_back);
        topButton = (Button) findViewById(R.id.top_btn);
        topRightImage = (ImageView) findViewById(R.id.top_right_image);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Only the top button is null-checked; if findViewById finds no such view, the share click
        // is simply not wired.
        if (topButton != null) {
            topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share();
                }
            });
        }
        int layoutId = getLayoutId();
        View contentView;
        // A subclass returning 0 gets createContentView's view; the default returns null, so
        // nothing is added and onContentViewReady is skipped.
        if (layoutId <= 0) {
            contentView = createContentView();
        } else {
            contentView = View.inflate(this, layoutId, null);
        }
        if (contentView != null) {
            mainPanel.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            onContentViewReady(savedInstanceState, contentView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that goBack is the single exit path; returning true
        // stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void setPageTitle(String title) {
        titleView.setText(title);
    }

    public void setShortPageTitle(String title) {
        // The title is shortened through JiakaoCoreUtils.truncateText, with 7 as its limit
        // argument.
        titleView.setText(JiakaoCoreUtils.truncateText(title, 7));
    }

    protected void goBack() {
        // The keyboard is hidden before the activity finishes.
        JiakaoCoreUtils.hideKeyboard(this);
        finish();
    }

    protected void share() {
        ShareManager.getInstance().share(
                new ShareManager.Params(shareText));
    }

    protected void onContentViewReady(Bundle savedInstanceState, View view) {

    }

    protected abstract int getLayoutId();

    // Used as the content when getLayoutId() gives no layout
    protected View createContentView() {
        return null;
    }

    protected String getPageName() {
        return pageName;
    }

    /**
     * INVISIBLE keeps the right panel's space in the header, whereas hideCommonHeader uses GONE
     * and frees the header's space.
     */
    protected void hideTopRightPanel() {
        findViewById(R.id.top_right_panel).setVisibility(View.INVISIBLE);
    }

    protected void hideCommonHeader() {
        findViewById(R.id.common_header).setVisibility(View.GONE);
    }
}
