/*
 * Shows a sliding banner inside a supplied container when strategy JSON arrives. onStrategyData
 * fills the icon and texts only when both title and subtitle are non-empty. In that case it also
 * sets a click listener and starts the animation. The started animator moves translationY from the
 * measured height to 0. A second animator, from 0 to the height, is handed to a
 * SlideAnimatorListener, which later restarts it through AnimatorRestartTask. showPromo triggers
 * the rule with a fixed value instead of triggerValue.
 */
package app.promo;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import app.image.ImageDisplayer;
import app.rule.RuleDescriptor;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;
import moon.AppContext;

import com.alibaba.fastjson.JSONObject;

public class BannerPromo extends PromoBase {
    /**
     * Mutable; getStrategyKey returns it, so changing it changes the key used by buildRule,
     * isReady and showPromo.
     */
    public String strategyKey = "moon412";
    public final View container;

    public BannerPromo(int triggerValue, View container) {
        super(triggerValue);
        this.container = container;
    }

    /**
     * Static accessor so BannerClickListener can reach the container.
     */
    public static View getContainer(BannerPromo promo) {
        return promo.container;
    }

    @Override
    public void onStrategyData(JSONObject jsonObject) {
        String title = optString(jsonObject, "title");
        String subTitle = optString(jsonObject, "subTitle");
        String button = optString(jsonObject, "buttonText");
        String iconUrl = optString(jsonObject, "iconUrl");
        // Button text and icon URL are not checked and are passed on even when null. Without both
        // title and subtitle, nothing is changed and nothing animates.
        if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(subTitle)) {
            container.findViewById(R.id.toutiao__load_ad_container).setBackgroundColor(
                    Color.TRANSPARENT);

            ImageDisplayer.display(iconUrl,
                    (ImageView) container.findViewById(R.id.open_with_toutiao_image));
            ((TextView) container.findViewById(R.id.title_bar_title_ad)).setText(
                    title);
            ((TextView) container.findViewById(R.id.title_bar_right_ad)).setText(
                    subTitle);
            ((TextView) container.findViewById(R.id.open_with_toutiao)).setText(
                    button);
            container.setBackgroundColor(Color.parseColor("#FAFFFFFF"));
            container.setOnClickListener(new BannerClickListener(this));
            playSlideIn(container);
        }
    }

    /**
     * Heights are read when this runs. Example: a measured height of 120 gives 120→0 for the
     * started animator and 0→120 for the stored one, each 500 ms. An unmeasured view (height 0)
     * gives 0→0 for both.
     */
    private void playSlideIn(final View container) {
        ObjectAnimator slideIn = ObjectAnimator.ofPropertyValuesHolder(container,
                PropertyValuesHolder.ofFloat("translationY", 0F, container.getMeasuredHeight()))
                .setDuration(500);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(container,
                PropertyValuesHolder.ofFloat("translationY", container.getMeasuredHeight(), 0F))
                .setDuration(500);

        // The listener receives the opposite-direction animator, not the one being started.
        animator.addListener(new SlideAnimatorListener(this, container, slideIn));
        animator.start();

        // The event and rule report fire as the animation starts, not when it ends.
        EventUtil.onEvent("列表加载-捆绑策略触发");
        reportRuleUsed();
    }

    @Override
    public boolean showPromo() {
        // Uses a fixed trigger value of 10000 with type 2 rather than buildRule's current
        // triggerValue.
        return AppContext.getInstance().triggerRule(CallalinConfig.getContext(),
                new RuleDescriptor(getStrategyKey(), 10000, 2),
                false, true);
    }

    @Override
    public String getStrategyKey() {
        return strategyKey;
    }

    @Override
    public String getMockJson() {
        // Mock data for debug builds; it carries both title and subTitle, so the banner branch
        // runs.
        return "{\"buttonText\":\"立刻安装\"," +
                "\"iconUrl\":\"http://res.example/ai-res/2016/06/01/12/" +
                "38286e20aa1f47c682379bd44b488c72_512X512.png\"," +
                "\"subTitle\":\"以上内容由车友头条提供\",\"title\":\"更多精彩，尽在车友头条\"}";
    }
}
