/*
 * Adds an install prompt to a supplied root view, inflated from a layout and filled from strategy
 * JSON. Missing keys or null JSON leave null text. The install button triggers the rule through
 * ChannelBindClickListener.
 */
package app.promo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;

import com.alibaba.fastjson.JSONObject;

public class ChannelBindPromo extends PromoBase {
    public View rootView;
    /**
     * Mutable key returned by getStrategyKey; starts as "moon422".
     */
    public String strategyKey = "moon422";
    public ChannelBindPromo(View rootView) {
        super(1000);
        this.rootView = rootView;
    }

    @Override
    public void onStrategyData(JSONObject jsonObject) {
        // Inflated with the current activity. rootView must be a ViewGroup for the later cast, and
        // each call appends another copy of the view.
        View bindView = LayoutInflater.from(CallalinConfig.getCurrentActivity()).inflate(
                R.layout.toutiao__view_channel_manager_bind, null);
        TextView title1 = (TextView) bindView.findViewById(
                R.id.bind_channel_text1);
        TextView title2 = (TextView) bindView.findViewById(
                R.id.bind_channel_text2);
        TextView btnInstall = (TextView) bindView.findViewById(
                R.id.tv_bind_install);
        title1.setText(optString(jsonObject, "title"));
        title2.setText(optString(jsonObject, "description"));
        btnInstall.setText(optString(jsonObject, "actionText"));
        btnInstall.setOnClickListener(new ChannelBindClickListener(this));
        ((ViewGroup) rootView).addView(bindView);
        reportRuleUsed();
    }

    @Override
    public String getStrategyKey() {
        return strategyKey;
    }

    @Override
    public String getMockJson() {
        // Mock data used by the base tryShow in debug builds.
        return "{\"title\":\"本内容由车友头条提供，应版权方要求，浏览此精选内容需安装车友头条\"," +
                "\"description\":\"加载成功后，即可浏览\",\"actionText\":\"立刻安装\"}";
    }
}
