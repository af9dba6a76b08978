package searchpage;

/**
 * Holds one mutable global flag and a set of short string codes, one for each kind of search page
 * or element.
 */
public class SearchFlags {
    /**
     * Public, static and not final, so any code can change it at runtime. It starts as true.
     */
    public static boolean enabled = true;

    /**
     * Compile-time String constants, each with a distinct value. Because they are static final,
     * code that uses them copies the value at compile time, so a changed code only takes effect in
     * callers that are recompiled.
     */
    public static final class TypeCodes {
        public static final String ask = "qa";
        public static final String askList = "al";
        public static final String article = "atcl";
        public static final String baike = "bk";
        public static final String carBrand = "cb";
        public static final String carList = "clst";
        public static final String carSelect = "cslct";
        public static final String carSeries = "cs";
        public static final String driveReview = "dr";
        public static final String hotSearch = "hs";
        public static final String image = "img";
        public static final String popularSeries = "ps";
        public static final String relatedSearch = "rs";
        public static final String searchDefault = "sd";
        public static final String searchOther = "so";
        public static final String searchRank = "srk";
        public static final String searchResult = "sr";
        public static final String searchSuggest = "ss";
        public static final String searchTag = "stg";
        public static final String seriesImage = "si";
        public static final String seriesList = "sl";
        public static final String seriesVideo = "sv";
        public static final String tagList = "tgl";
        public static final String topic = "tpc";
        public static final String topicList = "tl";
        public static final String video = "vd";
        public static final String tordaRia = "wm";
    }
}
