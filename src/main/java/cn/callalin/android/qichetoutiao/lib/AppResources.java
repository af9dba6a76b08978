package cn.callalin.android.qichetoutiao.lib;

/**
 * The news library's resource ids under the names its list items read; each is the R value of
 * the same name.
 */
public final class AppResources {

    public static final class ResourceIds {
        public static final int toutiao__picture_last_ad = R.id.toutiao__picture_last_ad;
        public static final int net_error_view = R.id.net_error_view;
        public static final int share = R.id.share;
        public static final int btn_left = R.id.btn_left;
        public static final int program = R.id.program;
        public static final int loading_view = R.id.loading_view;
        public static final int empty_view = R.id.empty_view;
        public static final int container_header_1 = R.id.container_header_1;
        public static final int subject_name = R.id.subject_name;
        public static final int left_share_space = R.id.left_share_space;
        public static final int subject_top_view_pager = R.id.subject_top_view_pager;
        public static final int indicator_container = R.id.indicator_container;
        public static final int subject_title_item_container_root = R.id.subject_title_item_container_root;
        public static final int subject_all_desc = R.id.subject_all_desc;
        public static final int pinnedListView = R.id.pinnedListView;
        public static final int id_flow_layout = R.id.id_flow_layout;
        public static final int container_desc_divider = R.id.container_desc_divider;
        public static final int topic_top_banner_container = R.id.topic_top_banner_container;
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
        public static final int toutiao__topics_news = R.layout.toutiao__topics_news;
        public static final int toutiao__topics_news_header_none = R.layout.toutiao__topics_news_header_none;
        public static final int toutiao__news_search_words_item = R.layout.toutiao__news_search_words_item;
        public static final int toutiao__fragment_video_info = R.layout.toutiao__fragment_video_info;
    }

    public static final class drawable {
        public static final int toutiao__program_guide = R.drawable.toutiao__program_guide;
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

    public static final class string {
        public static final int toutiao__share_key_topics_page = R.string.toutiao__share_key_topics_page;
    }
}
