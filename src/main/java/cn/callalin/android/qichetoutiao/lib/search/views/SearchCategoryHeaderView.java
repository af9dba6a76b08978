package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;

/**
 * The line over a search tab's results that names what was searched; hidden until a search's
 * first page binds it.
 */
public class SearchCategoryHeaderView extends TextView {

    public SearchCategoryHeaderView(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setTextColor(Color.parseColor("#333333"));
        setVisibility(View.GONE);
    }

    /** Shows the searched words; with highlight on they stand in the highlight colour. */
    public void bind(boolean highlight, boolean fromCategoryEdit, String source) {
        if (StringUtils.isEmpty(source)) {
            setVisibility(View.GONE);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("“" + source + "”的搜索结果");
        if (highlight) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5A5A")), 1, 1 + source.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        setVisibility(View.VISIBLE);
    }
}
