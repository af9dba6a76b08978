/*
 * Handles a click on one related-reading article in a list. It records an analytics event and
 * opens that article through ArticleNavigator. It passes along the refer string from the callback
 * and, when the callback's id for that position is negative, a fallback id that the callback also
 * supplies.
 */
package app.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

import cn.callalin.android.core.utils.Logger;

import news.listitem.ListItemListener;

import navigation.ArticleNavigator;

import java.util.List;

/**
 * 文章点击侦听
 *
 */
public class ArticleClickListener implements View.OnClickListener {

    public final ArticleListFragment fragment;
    /**
     * Raw list; the element at position is cast to ArticleListEntity on click, so it must hold
     * that type there.
     */
    public final List articles;
    public final ListItemListener callback;
    public final int position;

    public ArticleClickListener(ArticleListFragment fragment,
                                ListItemListener callback,
                                List articles,
                                int position) {
        this.fragment = fragment;
        this.callback = callback;
        this.articles = articles;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no callback nothing happens, not even the analytics event, since the refer string
        // and ids all come from it.
        if (callback == null) {
            return;
        }

        ArticleListEntity listEntity = (ArticleListEntity) articles.get(position);
        long articleId = callback.getItemId(position);
        String accessId = callback.getRefer(position);
        // Stays 0 unless the item id is negative and getFallbackId succeeds; an exception from it
        // is logged and the article still opens with 0.
        long fallbackId = 0;
        if (articleId < 0) {
            try {
                fallbackId = callback.getFallbackId(position);
            } catch (Exception e) {
                Logger.error("默认替换", e);
            }
        }
        String event = "文章-文章详情-相关阅读-列表内容点击总数";
        EventUtil.onEvent(event);
        ArticleNavigator.openArticle(fragment.getActivity(), listEntity, null, accessId, fallbackId, -1);
    }
}
