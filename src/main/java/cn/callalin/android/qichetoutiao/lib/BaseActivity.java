/*
 * Base activity that can wrap each page's layout in a shared title-bar layout and runs a fixed
 * setup order. setContentView either sets the page layout directly or inflates the base layout,
 * puts the page layout inside its content frame and binds the title-bar views. On both paths it
 * then calls initData, initView and initListener, in that order. Title-bar fields are bound only
 * on the base-layout path, so every title-bar helper checks for null first. onDestroy ends with
 * releaseResources, and other helpers set window brightness and measure or refresh views now or
 * after a 50 ms delay.
 */
package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import app.cache.MeasureViewRunnable;
import app.cache.RefreshViewRunnable;
import app.cache.SetTitleRunnable;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseActivity extends NoSaveStateBaseActivity implements View.OnClickListener {

    public ImageButton leftButton;
    public ImageButton rightImageButton;
    public TextView title;
    public Button rightButton;
    public RelativeLayout titleBar;
    public LinearLayout rootView;
    /**
     * Read once by setContentView to pick the layout path, so it must be set before that call.
     */
    public boolean useBaseLayout = true; // 默认layout

    // 初始化view
    public abstract void initView();

    // 初始化数据
    public abstract void initData();

    // 释放资源
    public void releaseResources() {
    }

    // 设置监听
    public void initListener() {
    }

    /** false: the page shows its own title bar (the base layout is left out) */
    public void setShowTitleBar(boolean showTitleBar) {
        // Writes the same flag as setUseBaseLayout.
        this.useBaseLayout = showTitleBar;
    }

    /**
     * 绑定子View
     */
    private void bindViews() {
        // rootView is set only by the base-layout path of setContentView, so without that path no
        // title-bar view is bound.
        if (rootView == null) {
            return;
        }

        this.leftButton = (ImageButton) rootView
                .findViewById(R.id.btn_left);
        this.rightButton = (Button) rootView
                .findViewById(R.id.btn_right);
        this.rightImageButton = (ImageButton) rootView.findViewById(R.id.ibtn_right);
        this.title = (TextView) rootView.findViewById(R.id.tv_title);
        this.titleBar = (RelativeLayout) rootView.findViewById(R.id.title_bar);


        // All three title-bar buttons report to this activity's onClick, and the base onClick only
        // handles the left one.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        this.rightImageButton.setOnClickListener(this);
    }

    /**
     * 设置右按钮的显示文本
     *
     * @param text
     */
    public void setRightButtonText(String text) {
        if (this.rightButton == null || text == null) {
            return;
        }
        this.rightButton.setText(text);
        // Giving the button text also makes it visible.
        showRightButton();
    }

    /**
     * 设置标题的文本
     *
     * @param text
     */
    public void setTitleText(String text) {
        if (this.title == null) {
            return;
        }
        this.title.setText(text);
        // Setting the title also makes it visible.
        showTitle();
    }

    public void setTitleAsync(String title) {
        // Sets the title later, through a SetTitleRunnable queued by ToastUtils.post.
        ToastUtils.post(new SetTitleRunnable(this, title));
    }

    /**
     * 设置Activity界面亮度
     *
     * @param brightness 参数值范围 1-255  -1跟随系统调节
     */
    public void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float brightnessf;

        // -1 maps to -1.0f, which hands window brightness back to the system setting. Any other
        // value at or below 0 is raised to 1 and then divided by 255. For example, 255 gives 1.0,
        // 128 gives about 0.502, and 0 becomes 1 and gives about 0.0039.
        if (brightness == -1) {
            brightnessf = -1.0f;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }
            brightnessf = (float) brightness / (float) 255;
        }

        lp.screenBrightness = brightnessf;
        // The changed attributes take effect only once they are written back to the window.
        window.setAttributes(lp);
    }

    public void setLeftButtonImage(int res) {
        if (leftButton != null) {
            leftButton.setImageResource(res);
        }
    }

    public void setRightImageButtonImage(int res) {
        if (rightImageButton != null) {
            rightImageButton.setImageResource(res);
        }
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** Whether the page's own content is laid out below the status bar. */
    public void setFitsSystemWindow(boolean fits) {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(fits);
    }

    public void setUseBaseLayout(boolean useBaseLayout) {
        this.useBaseLayout = useBaseLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Back navigation from the title bar; subclasses override this to react to the right
        // buttons.
        if (v == leftButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclass cleanup runs after the superclass's onDestroy has finished.
        releaseResources();
    }

    /**
     * 获取屏幕当前亮度
     *
     * @return
     */
    public int getScreenBrightness() {
        int value = 0;
        ContentResolver cr = getContentResolver();
        try {
            // Reads the system-wide brightness setting; if the setting is missing, the exception
            // is logged and 0 is returned.
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Logger.e("默认替换", e);
        }
        return value;
    }

    public void hideLeftButton() {
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {

        if (!useBaseLayout) {
            super.setContentView(layoutResID);
        } else {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, then installed as the whole window content by
            // super.setContentView.
            rootView = (LinearLayout) inflater.inflate(
                    R.layout.toutiao__activity_base, null);
            FrameLayout contentLayout = (FrameLayout) rootView
                    .findViewById(R.id.view_content);
            // Inflated against the content frame so the page layout keeps its layout params, then
            // attached at index 0, ahead of any other child of that frame.
            View contentLayoutView = inflater.inflate(layoutResID,
                    contentLayout, false);
            contentLayout.addView(contentLayoutView, 0);
            super.setContentView(rootView);

            // Must follow the assignment of rootView, because bindViews searches inside it.
            bindViews();
        }
        // Runs on every setContentView call and on both paths, so data is prepared before views
        // and listeners; calling setContentView again repeats all three.
        initData();
        initView();
        initListener();
    }

    public void hideRightButton() {
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
    }

    public void measureViewDelayed(View view) {
        // Defers measuring by 50 ms through ToastUtils.postDelayed.
        ToastUtils.postDelayed(new MeasureViewRunnable(this, view), 50);
    }

    public void hideTitle() {
        if (title != null) {
            title.setVisibility(View.GONE);
        }
    }

    /**
     * 测量高度
     *
     * @param child
     */
    public void measureView(View child) {
        if (child == null) {
            return;
        }
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The parent spec is 0 with no padding: a fixed width gives an exact spec of that width,
        // while MATCH_PARENT or WRAP_CONTENT gives an unspecified one.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive height is measured exactly, for example 120 px gives EXACTLY 120. Zero,
        // MATCH_PARENT or WRAP_CONTENT are measured unconstrained, so the view reports its natural
        // height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    public boolean isUseBaseLayout() {
        return useBaseLayout;
    }

    public void setTitleSize(float size) {
        if (this.title != null) {
            // The size is in raw pixels, not scaled sp.
            this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            showTitle();
        }
    }

    public void showLeftButton() {
        if (leftButton != null) {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    public void showRightButton() {
        if (rightButton != null) {
            rightButton.setVisibility(View.VISIBLE);
        }
    }

    public void showRightImageButton() {
        if (rightImageButton != null) {
            rightImageButton.setVisibility(View.VISIBLE);
        }
    }

    public void showTitle() {
        if (title != null) {
            title.setVisibility(View.VISIBLE);
        }
    }

    public void refreshViewDelayed(View childView) {
        // The same 50 ms deferral as measureViewDelayed, using a RefreshViewRunnable.
        ToastUtils.postDelayed(new RefreshViewRunnable(this, childView), 50);
    }
}
