package loadmore;

/** The load-more footer of the buy-car library's lists, on the video library's footer row. */
public class LoadMoreBinder extends LoadMoreAdapter {

    /** The footer's state: more to load, loading (1), or a failed load. */
    public static class LoadMoreItem extends LoadMoreModel {
    }
}
