package cn.callalin.drunkremind.android.lib;

/**
 * The buy-car library's resource ids under the names its binders use (ViewIds for ids); each is
 * the app's R value.
 */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final class layout {
        public static final int optimus__buy_car_reminder_item = R.layout.optimus__buy_car_reminder_item;
        public static final int optimus__buy_car_reminder_text = R.layout.optimus__buy_car_reminder_text;
        public static final int optimus__buy_car_detail_seller_location = R.layout.optimus__buy_car_detail_seller_location;
        public static final int optimus__buy_car_detail_recommend_bar_binder_view = R.layout.optimus__buy_car_detail_recommend_bar_binder_view;
    }

    public static final class ViewIds {
        public static final int layout_reminder_container = R.id.layout_reminder_container;
        public static final int tv_text_number = R.id.tv_text_number;
        public static final int tv_reminder = R.id.tv_reminder;
        public static final int tv_buy_car_detail_seller_location = R.id.tv_buy_car_detail_seller_location;
        public static final int recommend_name = R.id.recommend_name;
        public static final int more_tv = R.id.more_tv;
    }
}
