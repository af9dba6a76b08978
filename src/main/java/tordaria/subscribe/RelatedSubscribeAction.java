/*
 * Subscribe style for each related item's subscribe text while SubscribeButtonBase drives it. It
 * paints the unsubscribed look, logs clicks as an event and asks for no confirmation. Once the
 * item shows as subscribed, it reports the item's id to the remove listener so the item can leave
 * the popup's list.
 */
package tordaria.subscribe;

import app.news.topics.SubscribeButtonBase;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.AppResources;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

class RelatedSubscribeAction extends SubscribeButtonBase.SubscribeStyle {
    private final RelatedTordaRiaPopup.RelatedItemAdapter adapter;
    private final RelatedTordaRiaPopup.RelatedItemAdapter.RemoveListener listener;
    private final long tordaRiaId;
    private final TextView subscribeText;

    public RelatedSubscribeAction(RelatedTordaRiaPopup.RelatedItemAdapter adapter,
                                  RelatedTordaRiaPopup.RelatedItemAdapter.RemoveListener listener,
                                  long tordaRiaId,
                                  TextView subscribeText) {
        this.adapter = adapter;
        this.listener = listener;
        this.tordaRiaId = tordaRiaId;
        this.subscribeText = subscribeText;
    }

    @Override
    public void showUnsubscribed() {
        // Uses the same text, red colour, left icon and background that bindItem sets, so a fresh
        // bind and this callback give one look.
        subscribeText.setText("订阅");
        subscribeText.setTextColor(CallalinConfig.getCurrentActivity().getResources().getColor(AppResources.color.toutiao__color_main_red_day));
        Drawable image = CallalinConfig.getCurrentActivity().getResources().getDrawable(AppResources.drawable.toutiao__ic_subscribe_2);
        subscribeText.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
        subscribeText.setBackgroundResource(AppResources.drawable.toutiao__subscribe_btn_selector_2);
    }

    @Override
    public boolean needsConfirm() {
        // Returning false means no confirmation step is asked for before the state changes.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only logs the click event; no request is made here.
        EventUtil.onEvent("自媒体页面-推荐头条号-订阅点击总次数");
    }

    @Override
    public void showSubscribed() {
        // The listener may be null, in which case the item simply stays in the list.
        if (listener != null) {
            listener.remove(tordaRiaId);
        }
    }
}
