package cn.callalin.android.qichetoutiao.lib.news;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import app.news.topics.GuideLayoutListener;
import cn.callalin.android.qichetoutiao.lib.NoSaveStateBaseActivity;
import cn.callalin.android.qichetoutiao.lib.R;

/**
 * The news pages' first-use guide: shown over the page once its window is laid out; a tap
 * anywhere closes it.
 */
public class GuideForJiaKaoActivity extends NoSaveStateBaseActivity implements View.OnClickListener {
    private View guideView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toutiao__activity_guide_for_jiakao);
        guideView = findViewById(R.id.toutiao__guide_content);
        guideView.setVisibility(View.INVISIBLE);
        findViewById(R.id.toutiao__guide_root).setOnClickListener(this);
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(this));
    }

    /** Shows the guide, fading it in when animate is set. */
    public static void showGuide(GuideForJiaKaoActivity activity, boolean animate) {
        updateGuide(activity, true);
        if (animate) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            activity.guideView.startAnimation(fadeIn);
        }
    }

    public static void updateGuide(GuideForJiaKaoActivity activity, boolean visible) {
        if (activity.isFinishing()) {
            return;
        }
        activity.guideView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        updateGuide(this, false);
        finish();
    }

    @Override
    public String getStatName() {
        return "资讯引导";
    }
}
