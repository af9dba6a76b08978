/*
 * Subscribe style for the page's subscribe button, which must be a Button. Each state writes a
 * Boolean plain tag and the label under a keyed tag, and sets the text, colour and left icon. It
 * then picks a background and padding from values stored as tags on the view.
 */
package tordaria.subscribe;

import app.news.topics.SubscribeButtonBase;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.qichetoutiao.lib.AppResources;

class SubscribeViewStyle extends SubscribeButtonBase.SubscribeStyle {
    private final View subscribeView;

    public SubscribeViewStyle(View subscribeView) {
        this.subscribeView = subscribeView;
    }

    @Override
    public void showSubscribed() {
        // The plain tag, true or false, keeps the current state on the view itself.
        subscribeView.setTag(true);
        ((Button)subscribeView).setText("已订阅");
        ((Button)subscribeView).setTag(AppResources.ResourceIds.subscribe_button_text, "已订阅");
        ((Button)subscribeView).setTextColor(0xff999999);
        ((Button)subscribeView).setCompoundDrawablesWithIntrinsicBounds(AppResources.drawable.toutiao__subscribe_yes_icon, 0, 0, 0);
        // With a radius tag, a rounded grey GradientDrawable is built. The tag must hold a Float,
        // since casting an Object to float unboxes through Float.
        if (subscribeView.getTag(AppResources.ResourceIds.toutiao__tordaria_page_subscribe_btn_bg_radius) != null) {
            float radius = (float)subscribeView.getTag(AppResources.ResourceIds.toutiao__tordaria_page_subscribe_btn_bg_radius);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xffe7e7e7);
            drawable.setCornerRadius(radius);
            subscribeView.setBackground(drawable);
        } else {
            subscribeView.setBackgroundResource(AppResources.drawable.toutiao__subscribed_select_bg_3);
        }
        // The left padding comes from a key per state while the right key is shared. Padding
        // changes only when both tags are set, and top and bottom become 0.
        Integer paddingLeft = (Integer) subscribeView.getTag(AppResources.ResourceIds.toutiao__tordaria_page_subscribe_btn_padding_left_has_subscribe);
        Integer paddingRight = (Integer) subscribeView.getTag(AppResources.ResourceIds.toutiao__tordaria_page_subscribe_btn_padding_right);
        if (paddingLeft!= null && paddingRight != null) {
            subscribeView.setPadding(paddingLeft, 0, paddingRight, 0);
        }
    }

    @Override
    public void showUnsubscribed() {
        subscribeView.setTag(false);
        ((Button)subscribeView).setText("订阅");
        ((Button)subscribeView).setTag(AppResources.ResourceIds.subscribe_button_text, "订阅");
        ((Button)subscribeView).setTextColor(subscribeView.getResources().getColor(AppResources.color.white));
        ((Button)subscribeView).setCompoundDrawablesWithIntrinsicBounds(AppResources.drawable.toutiao__subscribe_not_icon, 0, 0, 0);
        // Same radius rule as the subscribed look, here with a red fill; without the tag, a
        // drawable resource is used.
        if (subscribeView.getTag(AppResources.ResourceIds.toutiao__tordaria_page_subscribe_btn_bg_radius) != null) {
            float radius = (float)subscribeView.getTag(AppResources.ResourceIds.toutiao__tordaria_page_subscribe_btn_bg_radius);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(0xffe1514f);
            drawable.setCornerRadius(radius);
            subscribeView.setBackground(drawable);
        } else {
            subscribeView.setBackgroundResource(AppResources.drawable.toutiao__subscribe_bg);
        }
        // Uses the no-subscribe left padding key, so the two states can differ in left padding
        // only.
        Integer paddingLeft = (Integer) subscribeView.getTag(AppResources.ResourceIds.toutiao__tordaria_page_subscribe_btn_padding_left_no_subscribe);
        Integer paddingRight = (Integer) subscribeView.getTag(AppResources.ResourceIds.toutiao__tordaria_page_subscribe_btn_padding_right);
        if (paddingLeft != null && paddingRight != null) {
            subscribeView.setPadding(paddingLeft, 0, paddingRight, 0);
        }
    }
}
