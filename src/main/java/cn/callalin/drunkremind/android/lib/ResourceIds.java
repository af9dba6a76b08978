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
        public static final int optimus__buy_car_detail_seller_description_binder_view = R.layout.optimus__buy_car_detail_seller_description_binder_view;
        public static final int optimus__buy_car_detail_report_car_binder_view = R.layout.optimus__buy_car_detail_report_car_binder_view;
        public static final int optimus__buy_car_detail_fragment = R.layout.optimus__buy_car_detail_fragment;
    }

    public static final class ViewIds {
        public static final int layout_reminder_container = R.id.layout_reminder_container;
        public static final int tv_text_number = R.id.tv_text_number;
        public static final int tv_reminder = R.id.tv_reminder;
        public static final int tv_buy_car_detail_seller_location = R.id.tv_buy_car_detail_seller_location;
        public static final int recommend_name = R.id.recommend_name;
        public static final int more_tv = R.id.more_tv;
        public static final int optimus__seller_description_container = R.id.optimus__seller_description_container;
        public static final int optimus__iv_seller = R.id.optimus__iv_seller;
        public static final int optimus__tv_seller_name = R.id.optimus__tv_seller_name;
        public static final int optimus__seller_occupation = R.id.optimus__seller_occupation;
        public static final int optimus__tv_date_insurance_expires = R.id.optimus__tv_date_insurance_expires;
        public static final int optimus__tv_date_inspection_expires = R.id.optimus__tv_date_inspection_expires;
        public static final int optimus__ll_seller_car_description = R.id.optimus__ll_seller_car_description;
        public static final int optimus__tv_seller_car_description = R.id.optimus__tv_seller_car_description;
        public static final int optimus__tv_seller_car_description_action = R.id.optimus__tv_seller_car_description_action;
        public static final int optimus__tv_price = R.id.optimus__tv_price;
        public static final int optimus__tv_suggest_price = R.id.optimus__tv_suggest_price;
        public static final int optimus__et_price = R.id.optimus__et_price;
        public static final int optimus__btn_bargin = R.id.optimus__btn_bargin;
        public static final int ll_history_bargin = R.id.ll_history_bargin;
        public static final int tv_history_bargin_people = R.id.tv_history_bargin_people;
        public static final int report_tv = R.id.report_tv;
        public static final int back_iv = R.id.back_iv;
        public static final int tv_top_title = R.id.tv_top_title;
        public static final int share_iv = R.id.share_iv;
        public static final int layout_car_detail_compare = R.id.layout_car_detail_compare;
        public static final int bottom_ll = R.id.bottom_ll;
        public static final int favorite_tv = R.id.favorite_tv;
        public static final int reduce_price_tv = R.id.reduce_price_tv;
        public static final int reservation_tv = R.id.reservation_tv;
        public static final int bargain_tv = R.id.bargain_tv;
        public static final int call_tv = R.id.call_tv;
        public static final int ll_status_top_bar = R.id.ll_status_top_bar;
        public static final int ll_status_bar = R.id.ll_status_bar;
        public static final int recyclerview = R.id.recyclerview;
        public static final int tv_buy_car_detail_tips = R.id.tv_buy_car_detail_tips;
        public static final int iv_car_owner_news = R.id.iv_car_owner_news;
        public static final int optimus__photo_fragment = R.id.optimus__photo_fragment;
    }

    public static final class drawable {
        public static final int optimus__back_white_arrow = R.drawable.optimus__back_white_arrow;
        public static final int optimus__car_detail_favorite = R.drawable.optimus__car_detail_favorite;
        public static final int optimus__car_detail_not_favorite = R.drawable.optimus__car_detail_not_favorite;
    }
}
