/*
 * Supplies the we-media pager's pages: an "all" page, plus a "video" page when showVideoTab is
 * set. Each page it creates gets the parent as its direction listener. The page is then appended
 * to the parent's page list, which is created on first use.
 */
package app.tordaria.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPage 的适配器
 */
public class TordaRiaPagerAdapter extends FragmentPagerAdapter {
    public final TordaRiaFragment fragment;
    public final boolean showVideoTab;

    public TordaRiaPagerAdapter(TordaRiaFragment fragment, FragmentManager fm, boolean showVideoTab) {
        super(fm);
        this.fragment = fragment;
        this.showVideoTab = showVideoTab;
    }

    @Override
    public int getCount() {
        return showVideoTab ? 2 : 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is "all" and any other position is "video". The position also becomes the
        // page's index.
        TordaRiaArticleListFragment item = TordaRiaArticleListFragment.newInstance(position == 0 ? "all" : "video", TordaRiaFragment.getTordaRiaId(fragment), position);
        item.setScrollListener(fragment);
        if (item instanceof TordaRiaFragment.ArticlePage) {
            if (TordaRiaFragment.getFragments(fragment) == null) {
                TordaRiaFragment.setFragments(fragment, new ArrayList<TordaRiaFragment.ArticlePage>());
            }
            // Pages are appended in creation order, and TordaRiaTagClickListener looks them up in
            // this list by pager position.
            TordaRiaFragment.getFragments(fragment).add((TordaRiaFragment.ArticlePage) item);
        }
        return item;
    }
}
