/*
 * Handles a tap on a header tag. It moves the checked mark to the tapped tag and renames the
 * current tab after it. It then logs an event, reloads the current page filtered by the tag, and
 * calls onScrollUp on the fragment.
 */
package app.tordaria.ui;

import android.view.View;
import android.widget.CheckedTextView;

import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

public class TordaRiaTagClickListener implements View.OnClickListener {
    public final TordaRiaFragment fragment;
    public final CheckedTextView tagView;
    public final TordaRiaEntity.TordaRiaTag tag;

    public TordaRiaTagClickListener(TordaRiaFragment fragment, CheckedTextView tagView, TordaRiaEntity.TordaRiaTag tag) {
        this.fragment = fragment;
        this.tagView = tagView;
        this.tag = tag;
    }

    @Override
    public void onClick(View view) {
        // Tapping the tag that is already checked does nothing.
        if (tagView.isChecked()) {
            return;
        }

        // The current page is found by indexing the fragment's page list with the pager's current
        // item, so that list must follow pager order.
        TordaRiaArticleListFragment item = (TordaRiaArticleListFragment) TordaRiaFragment.getFragments(fragment).get(TordaRiaFragment.getViewPager(fragment).getCurrentItem());
        // A page that cannot switch tags leaves everything unchanged, including the checked mark.
        if (!item.isTagSwitchable()) {
            return;
        }

        // Unchecks only the first checked tag it finds, so at most one tag is expected to be
        // checked.
        for (int i = 0; i < TordaRiaFragment.getTagViews(fragment).size(); ++i) {
            if (((CheckedTextView) TordaRiaFragment.getTagViews(fragment).get(i)).isChecked()) {
                ((CheckedTextView) TordaRiaFragment.getTagViews(fragment).get(i)).setChecked(false);
                break;
            }
        }
        tagView.setChecked(true);

        // Page 0 renames the all tab, and any other page renames the video tab.
        if (TordaRiaFragment.getViewPager(fragment).getCurrentItem() == 0) {
            TordaRiaFragment.updateAllTabTitle(fragment, tagView.getText().toString());
        } else {
            TordaRiaFragment.updateVideoTabTitle(fragment, tagView.getText().toString());
        }

        EventUtil.onEvent("自媒体页面-标签点击-总次数");

        // tordaRiaTagId must be a decimal number string, or parseLong throws NumberFormatException.
        item.selectTag(Long.parseLong(tag.tordaRiaTagId));
        fragment.onScrollUp();
    }
}
