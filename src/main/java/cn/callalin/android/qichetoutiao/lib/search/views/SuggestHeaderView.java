package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.search.entity.SearchQueryEntity;

/**
 * The line over a search's results that offers the query the server recommends; hidden when it
 * recommends none.
 */
public class SuggestHeaderView extends TextView {

    public SuggestHeaderView(Context context) {
        super(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setTextColor(Color.parseColor("#333333"));
        setVisibility(View.GONE);
    }

    public void showRecommend(SearchQueryEntity entity, View.OnClickListener listener) {
        if (entity == null || StringUtils.isEmpty(entity.rcmdQuery)) {
            setVisibility(View.GONE);
            return;
        }
        setText("你是不是要找：" + entity.rcmdQuery);
        setOnClickListener(listener);
        setVisibility(View.VISIBLE);
    }
}
