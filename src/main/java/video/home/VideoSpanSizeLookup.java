/*
 * Makes the load-more footer span both columns of the two-column grid, while each video takes one
 * column. The bounds check stops get from throwing for positions at or past the end of the list;
 * those positions get one column.
 */
package video.home;

import android.support.v7.widget.GridLayoutManager;

import loadmore.LoadMoreModel;

import cn.callalin.android.core.utils.CollectionUtils;

public class VideoSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final VideoHomeFragment fragment;

    public VideoSpanSizeLookup(VideoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (position < CollectionUtils.size(VideoHomeFragment.getItems(fragment))
                && VideoHomeFragment.getItems(fragment).get(position) instanceof LoadMoreModel) {
            return 2;
        }
        return 1;
    }
}
