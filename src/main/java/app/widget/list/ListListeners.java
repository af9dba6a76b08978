/*
 * Groups the callback interfaces for header taps, footer taps and requests to load more, each with
 * one method that takes no arguments.
 */
package app.widget.list;

public class ListListeners {
	
	public static interface OnHeaderClickListener
    {
    	public void onHeaderClick();
    }
    
    public static interface OnFooterClickListener
    {
        public void onFooterClick();
    }
    
    public interface OnLoadMoreListener
    {
    
        public void onLoadMore();
    }
}
