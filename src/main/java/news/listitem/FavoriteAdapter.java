package news.listitem;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import adapter.ListAdapter2;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

import java.util.List;

/**
 * The favourites' rows: each article's title; in edit mode a check mark tells whether it is chosen.
 */
public class FavoriteAdapter extends ListAdapter2<ArticleListEntity> {
    public boolean isEditState;

    public FavoriteAdapter(List<ArticleListEntity> data) {
        setData(data);
    }

    public boolean hasSelection() {
        for (ArticleListEntity entity : getData()) {
            if (entity.isSelected) {
                return true;
            }
        }
        return false;
    }

    public boolean isAllSelected() {
        for (ArticleListEntity entity : getData()) {
            if (!entity.isSelected) {
                return false;
            }
        }
        return !getData().isEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(16);
        ArticleListEntity entity = getItem(position);
        row.setText(entity.getTitle());
        row.setCheckMarkDrawable(isEditState ? android.R.drawable.checkbox_off_background : 0);
        if (isEditState) {
            row.setCheckMarkDrawable(entity.isSelected ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
        }
        row.setChecked(isEditState && entity.isSelected);
        return row;
    }
}
