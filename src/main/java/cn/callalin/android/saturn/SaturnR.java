package cn.callalin.android.saturn;

/**
 * The community library's resource ids under the names its views use (ViewIds for ids); each is
 * the app's R value.
 */
public final class SaturnR {
    private SaturnR() {
    }

    public static final class drawable {
        public static final int saturn__selector_list_item_white_gray = R.drawable.saturn__selector_list_item_white_gray;
        public static final int saturn__tag_detail_round_bg = R.drawable.saturn__tag_detail_round_bg;
    }

    public static final class color {
        public static final int saturn__comment_detail_bg = R.color.saturn__comment_detail_bg;
        public static final int saturn__focused_bg = R.color.saturn__focused_bg;
        public static final int saturn__comment_text_menu_blue = R.color.saturn__comment_text_menu_blue;
        public static final int saturn__topic_light_blue = R.color.saturn__topic_light_blue;
    }

    public static final class dimen {
        public static final int saturn__single_image_max_size = R.dimen.saturn__single_image_max_size;
        public static final int saturn__single_image_min_width = R.dimen.saturn__single_image_min_width;
        public static final int saturn__comment_avatar_margin_left = R.dimen.saturn__comment_avatar_margin_left;
        public static final int saturn__comment_avatar_margin_right = R.dimen.saturn__comment_avatar_margin_right;
        public static final int saturn__list_avatar_size = R.dimen.saturn__list_avatar_size;
        public static final int saturn__topic_view_frame_padding_right = R.dimen.saturn__topic_view_frame_padding_right;
    }

    public static final class string {
        public static final int saturn__comment_quote_count = R.string.saturn__comment_quote_count;
    }

    public static final class ViewIds {
        public static final int agree_type = R.id.agree_type;
        public static final int agree_num = R.id.agree_num;
        public static final int disapprove_type = R.id.disapprove_type;
        public static final int disapprove_num = R.id.disapprove_num;
        public static final int time_timer = R.id.time_timer;
        public static final int time_desc = R.id.time_desc;
        public static final int zoneVipTimeMinute = R.id.zoneVipTimeMinute;
        public static final int zoneVipTimeHour = R.id.zoneVipTimeHour;
        public static final int zoneVipTimeSecond = R.id.zoneVipTimeSecond;
        public static final int saturn__comment_item_zan = R.id.saturn__comment_item_zan;
    }
}
