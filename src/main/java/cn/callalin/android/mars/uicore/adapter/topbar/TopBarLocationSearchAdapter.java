/*
 * Turns the top bar title area into a search field while keeping the back behavior of its parent
 * adapter, and lets a caller's text watcher observe the typed query.
 */
package cn.callalin.android.mars.uicore.adapter.topbar;

import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.mars.R;

/**
 * 定位选择搜索地址
 */
public class TopBarLocationSearchAdapter extends TopBarBackTitleAdapter {
    private TextWatcher textWatcher;
    private EditText searchEditText;

    @Override
    public View createTitleView(View view, ViewGroup container) {
        // Layout params are set only on first inflation: full width minus a 60dp left and a 15dp
        // right margin, 33dp high, centered in the bar.
        if (view == null) {
            view = ViewUtils.inflate(container, R.layout.mars__item_top_bar_location_search);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(33.0F));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.leftMargin = DisplayUtils.dip2px(60.0F);
            lp.rightMargin = DisplayUtils.dip2px(15.0F);
            view.setLayoutParams(lp);
        }
        // The layout's root must be an EditText for this cast, and the watcher is attached only if
        // setTextWatcher was called before this view is built.
        searchEditText = (EditText) view;
        if (textWatcher != null) {
            searchEditText.addTextChangedListener(textWatcher);
        }
        return view;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
}
