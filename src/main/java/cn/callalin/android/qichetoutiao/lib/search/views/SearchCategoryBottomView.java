package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The bar under the search results that names the searched words; from the category editor it
 * offers them as a category to add.
 */
public class SearchCategoryBottomView extends TextView {

    public SearchCategoryBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindSearchText(String text, boolean fromCategoryEdit) {
        setText(fromCategoryEdit ? "添加“" + text + "”为频道" : "搜索：" + text);
    }
}
