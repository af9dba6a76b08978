package cn.callalin.android.qichetoutiao.lib;

/**
 * The news library's resource ids under the names its list items read; each is the R value of
 * the same name.
 */
public final class AppResources {

    public static final class ResourceIds {
        public static final int toutiao__tag_data = R.id.toutiao__tag_data;
        public static final int toutiao__tag_item = R.id.toutiao__tag_item;
        public static final int toutiao__share_id = R.id.toutiao__share_id;
        public static final int toutiao__share_name = R.id.toutiao__share_name;
        public static final int grid_item_words_name = R.id.grid_item_words_name;
        public static final int video_desc_title = R.id.video_desc_title;
        public static final int video_desc_up_or_down = R.id.video_desc_up_or_down;
        public static final int video_desc_content = R.id.video_desc_content;
        public static final int video_desc_bottom_layout = R.id.video_desc_bottom_layout;
        public static final int video_desc_number_info = R.id.video_desc_number_info;
        public static final int video_list_subscribe = R.id.video_list_subscribe;
        public static final int video_info_cover = R.id.video_info_cover;
        public static final int subscribe_button_text = R.id.subscribe_button_text;
        public static final int toutiao__tordaria_page_subscribe_btn_bg_radius = R.id.toutiao__tordaria_page_subscribe_btn_bg_radius;
        public static final int toutiao__tordaria_page_subscribe_btn_padding_left_has_subscribe = R.id.toutiao__tordaria_page_subscribe_btn_padding_left_has_subscribe;
        public static final int toutiao__tordaria_page_subscribe_btn_padding_left_no_subscribe = R.id.toutiao__tordaria_page_subscribe_btn_padding_left_no_subscribe;
        public static final int toutiao__tordaria_page_subscribe_btn_padding_right = R.id.toutiao__tordaria_page_subscribe_btn_padding_right;
    }

    public static final class layout {
        public static final int toutiao__news_search_words_item = R.layout.toutiao__news_search_words_item;
        public static final int toutiao__fragment_video_info = R.layout.toutiao__fragment_video_info;
    }

    public static final class drawable {
        public static final int toutiao__video_attention = R.drawable.toutiao__video_attention;
        public static final int toutiao__video_ic_pullup = R.drawable.toutiao__video_ic_pullup;
        public static final int toutiao__video_ic_pulldown = R.drawable.toutiao__video_ic_pulldown;
        public static final int toutiao__add_small = R.drawable.toutiao__add_small;
        public static final int toutiao__subscribed_bg = R.drawable.toutiao__subscribed_bg;
        public static final int toutiao__subscribed_select_bg = R.drawable.toutiao__subscribed_select_bg;
        public static final int toutiao__subscribed_select_bg_3 = R.drawable.toutiao__subscribed_select_bg_3;
        public static final int toutiao__subscribe_bg = R.drawable.toutiao__subscribe_bg;
        public static final int toutiao__subscribe_yes_icon = R.drawable.toutiao__subscribe_yes_icon;
        public static final int toutiao__subscribe_not_icon = R.drawable.toutiao__subscribe_not_icon;
    }

    public static final class color {
        public static final int white = R.color.white;
        public static final int toutiao__color_main_red_day = R.color.toutiao__color_main_red_day;
    }

    public static final class dimen {
        public static final int toutiao__video_info_desc_font_size = R.dimen.toutiao__video_info_desc_font_size;
        public static final int toutiao__list_left_right_padding = R.dimen.toutiao__list_left_right_padding;
    }
}
