/*
 * Shows an about screen with the app name and version, and sends taps on the logo, the rating row
 * and the feedback row to helper utilities. onCreate sets the layout. initViews looks up the two
 * version TextViews. initListeners and afterViews both dereference versionNameText, so they depend
 * on initViews having run first. Debug configuration adds two extras: a tap on the version name
 * opens a fixed URL, and the version code row is shown.
 */
package cn.callalin.android.mars.common.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.activity.UrlRouter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ResourceUtils;
import cn.callalin.android.core.utils.PackageUtils;
import cn.callalin.android.core.utils.AboutUtils;
import cn.callalin.android.core.utils.AppInfoUtils;
import cn.callalin.android.core.utils.MarketUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.base.MarsSimpleBaseTitleActivity;

public class AboutActivity extends MarsSimpleBaseTitleActivity implements View.OnClickListener {

    private TextView versionNameText;
    private TextView versionCodeText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.mars__activity_about);
    }

    @Override
    public void initViews() {
        versionNameText = (TextView) findViewById(R.id.tv_about_version);
        versionCodeText = (TextView) findViewById(R.id.version_code);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.about_logo).setOnClickListener(this);
        findViewById(R.id.dian_zan_layout).setOnClickListener(this);
        findViewById(R.id.tu_cao_layout).setOnClickListener(this);
        // The listener is attached only in debug configuration, so in other builds a tap on the
        // version text does nothing.
        if (CallalinConfig.isDebug()) {
            versionNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.navigate("http://coach.nav.example/coach/indentify-authenticate");
                }
            });
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void afterViews() {
        // For a version name of "3.1", the text is the app name followed by " v3.1".
        versionNameText.setText(getResources().getString(R.string.app_name) + " v" + AppInfoUtils.getVersionName());
        // The version code is passed as a format argument to the version_code string resource.
        versionCodeText.setText(ResourceUtils.getString(R.string.version_code, PackageUtils.getVersionCode()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is set here rather than once in afterViews, so the debug flag is checked
        // again each time the screen comes back to the foreground.
        versionCodeText.setVisibility(CallalinConfig.isDebug() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getTitleText() {
        return "关于";
    }

    @Override
    public void onClick(View v) {
        // The view id picks the branch; a click from any other view falls through and does
        // nothing.
        if (v.getId() == R.id.about_logo) {
            AboutUtils.onLogoClick(this);
        } else if (v.getId() == R.id.dian_zan_layout) {
            MarketUtils.openRating();
        } else if (v.getId() == R.id.tu_cao_layout) {
            MarsUtils.openFeedback();
        }
    }
}
