package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.search.entity.SearchHotEntity;

/**
 * A block of search words, one tappable line each: the hot and surprise words, or the history.
 */
public class SearchTabView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(SearchHotEntity item);
    }

    public interface OnHistoryClickListener {
        /** extra: what the word was saved with, such as the protocol it opened */
        void onHistoryClick(String text, String extra);
    }

    public SearchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItems(List<SearchHotEntity> items, final OnItemClickListener listener) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (final SearchHotEntity item : items) {
            addWord(item.name).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }

    public void setHistoryItems(List<String> texts, final List<String> extras, final OnHistoryClickListener listener) {
        removeAllViews();
        for (int i = 0; i < texts.size(); i++) {
            final String text = texts.get(i);
            final String extra = extras.get(i);
            addWord(text).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHistoryClick(text, extra);
                }
            });
        }
    }

    private TextView addWord(String text) {
        TextView word = new TextView(getContext());
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        word.setPadding(padding, padding, padding, padding);
        word.setText(text);
        addView(word);
        return word;
    }
}
