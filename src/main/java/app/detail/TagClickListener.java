/*
 * Click handler for a tag in a news detail view: it opens search prefilled with the tag text, then
 * logs a fixed tag-click analytics event.
 */
package app.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.detail.NewsDetailView;
import cn.callalin.android.qichetoutiao.lib.search.SearchActivity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

public class TagClickListener implements View.OnClickListener {

    public final NewsDetailView detailView;
    public final String tag;

    public TagClickListener(NewsDetailView detailView, String tag) {
        this.detailView = detailView;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // The stored tag string is searched as given; the clicked view's own text is not read.
        SearchActivity.startWithText(this.tag);
        EventUtil.onEvent("文章-文章详情-相关阅读-Tag标签点击总数");
    }
}
