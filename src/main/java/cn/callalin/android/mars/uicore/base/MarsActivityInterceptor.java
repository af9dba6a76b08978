/*
 * Wraps an activity's content in a status-bar-aware root on KitKat and later, then hands it to the
 * activity's own setContentView. initStatusBarConfig reads the status bar color, the
 * fitsSystemWindows flag and the MIUI dark-mode setting from resources, makes the status bar
 * translucent and stores the result. setContentViewReal and createRootLayout read that stored
 * config, so initStatusBarConfig has to run first on those versions. The activity must implement
 * MarsBaseSetContentView, because the final call goes through superSetContentView.
 */
package cn.callalin.android.mars.uicore.base;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.callalin.android.core.data.StatusBarThemeConfig;
import cn.callalin.android.core.ui.StatusBarBackgroundDrawable;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiuiUtils;
import cn.callalin.android.mars.R;

public class MarsActivityInterceptor {
    private Activity activity;
    private StatusBarThemeConfig statusBarConfig;

    public MarsActivityInterceptor(Activity activity) {
        this.activity = activity;
    }

    public void initStatusBarConfig() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarConfig = getStatusBarThemeConfig();
        }
    }

    /**
     * A non-null contentView takes precedence over viewResId. On KitKat and later the content
     * fills a vertical LinearLayout whose background paints the status bar color; earlier versions
     * get the content unwrapped.
     */
    public void setContentViewReal(int viewResId, View contentView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout linearLayout = createRootLayout();
            getStatusBarConfig().applyTo(linearLayout);
            linearLayout.setFitsSystemWindows(getStatusBarConfig().isFitsSystemWindows());
            if (contentView != null) {
                linearLayout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                // attachToRoot true adds the inflated layout directly to linearLayout.
                activity.getLayoutInflater().inflate(viewResId, linearLayout, true);
            }
            ((MarsBaseSetContentView) activity).superSetContentView(linearLayout);
            // Checked after the content is set: a full-screen window shows no status bar, so the
            // colored background is removed.
            if (isWindowFullScreen()) {
                linearLayout.setBackgroundDrawable(null);
            }
        } else {
            if (contentView != null) {
                ((MarsBaseSetContentView) activity).superSetContentView(contentView);
            } else {
                ((MarsBaseSetContentView) activity).superSetContentView(viewResId);
            }
        }
    }

    public LinearLayout createRootLayout() {
        // statusBarConfig is null until initStatusBarConfig has run, so calling this earlier
        // throws.
        int statusBarColor = statusBarConfig.getStatusBarColor();
        LinearLayout linearLayout = new LinearLayout(activity.getApplicationContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // setBackground exists only from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            linearLayout.setBackground(new StatusBarBackgroundDrawable(statusBarColor));
        } else {
            linearLayout.setBackgroundDrawable(new StatusBarBackgroundDrawable(statusBarColor));
        }
        return linearLayout;
    }

    private StatusBarThemeConfig getStatusBarThemeConfig() {
        StatusBarThemeConfig config = new StatusBarThemeConfig();
        // All three resource reads happen before any setter, so if one of them throws, the config
        // keeps its defaults and the translucent flag is not added.
        try {
            int temColor = activity.getResources().getColor(R.color.core__status_bar_color);
            boolean temFlag = isFitsSystemWindow();
            int colorMode = activity.getResources().getInteger(R.integer.core__miui_status_bar_mode);
            config.setStatusBarColor(temColor);
            config.setFitsSystemWindows(temFlag);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // A mode of -1 skips MIUI handling. Otherwise only MIUI V6 or V7 is switched, with
            // dark mode on when the mode is 1 and off for any other value.
            if (colorMode != -1) {
                String rom = MiuiUtils.getMiuiVersionName();
                if ("V6".equals(rom) || "V7".equals(rom)) {
                    MiuiUtils.setStatusBarDarkMode(colorMode == 1, activity);
                }
            }
        } catch (Exception e) {
            LogUtils.e("默认替换", e);
        }
        return config;
    }

    /**
     * 是否让内容布局适应系统窗口（fitsSystemWindows）
     */
    protected boolean isFitsSystemWindow() {
        return activity.getResources().getBoolean(R.bool.core__fits_system_windows);
    }

    public boolean isWindowFullScreen() {
        // Tests only the FLAG_FULLSCREEN bit and ignores the other window flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public StatusBarThemeConfig getStatusBarConfig() {
        return statusBarConfig;
    }

}
