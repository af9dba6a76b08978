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
    }

    public static final class layout {
        public static final int toutiao__news_search_words_item = R.layout.toutiao__news_search_words_item;
    }

    public static final class drawable {
        public static final int toutiao__video_attention = R.drawable.toutiao__video_attention;
    }
}
