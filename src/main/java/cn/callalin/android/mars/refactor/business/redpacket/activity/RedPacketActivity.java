/*
 * Hosts the red packet screen: onCreate hides the title shadow, places a RedPacketFragment and
 * adds a usage button to the right of the title bar. That button opens an H5 page through
 * H5PageLauncher and also anchors a one-time guide bubble, shown while the show_red_packet_guide
 * preference is true. Back presses dismiss that guide first before closing the activity.
 */
package cn.callalin.android.mars.refactor.business.redpacket.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.refactor.H5PageLauncher;
import cn.callalin.android.mars.refactor.business.redpacket.fragment.RedPacketFragment;
import cn.callalin.android.mars.view.guide.GuideView;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

/**
 * 活动红包
 */
public class RedPacketActivity extends BaseTitleActivity {

    /**
     * Stays null until the anchor's first layout pass builds the guide; onBackPressed checks it
     * for null for that reason.
     */
    private GuideView guideView;

    public static void start(Context context) {
        Intent intent = new Intent(context, RedPacketActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getTitleShadowView().setVisibility(View.GONE);

        replaceFragment(RedPacketFragment.newInstance());

        addUsageButton();
    }

    private void showUsageGuide(final View anchorView) {
        // The preference defaults to true, so the guide shows until that key is stored as false.
        if (!MarsPreferences.getBoolean("show_red_packet_guide", true)) {
            return;
        }

        // The anchor has just been added to the title bar and has no size or position yet, so the
        // guide waits for a layout pass before measuring against it.
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                guideView = new GuideView(RedPacketActivity.this);
                guideView.show(RedPacketActivity.this, anchorView, "点击“使用说明”可以查看招生红包使用攻略\n使用招生红包，招生效果翻倍", -DensityUtils.dip2px(8));

                // Removing the listener keeps this to a single guide; otherwise every later layout
                // pass would create and show another GuideView.
                anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Builds the usage text button in code rather than from a layout, with 16dp horizontal and 4dp
     * vertical padding.
     */
    private void addUsageButton() {
        TextView usageTextView = new TextView(this);
        usageTextView.setTextColor(getResources().getColor(R.color.core__title_bar_icon_tint_color));
        usageTextView.setText("使用说明");
        usageTextView.setPadding(DensityUtils.dip2px(16), DensityUtils.dip2px(4), DensityUtils.dip2px(16), DensityUtils.dip2px(4));
        usageTextView.setTextSize(14);
        usageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5PageLauncher.INSTANCE.openCzhbPage(RedPacketActivity.this);
            }
        });
        getTitleView().addRightView(usageTextView, null);
        // Called after the button is added to the title bar, so the layout pass that places it is
        // the one that fires the guide listener.
        showUsageGuide(usageTextView);
    }

    @Override
    public void onBackPressed() {
        // While the guide is visible, back only dismisses it; the next back press closes the
        // activity.
        if (guideView != null && guideView.isShowing()) {
            guideView.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getTitleText() {
        return "活动红包";
    }
}
