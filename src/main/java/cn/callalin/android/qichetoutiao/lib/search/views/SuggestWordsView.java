package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.search.entity.SuggestWordsEntity;
import search.suggest.SuggestItemClickListener;
import search.suggest.SuggestScrollListener;

/**
 * The list of suggested words under a search input, the typed part of each word marked.
 */
public class SuggestWordsView extends ListView {
    private boolean showViewAfterClick;

    public SuggestWordsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new SuggestScrollListener(this));
    }

    /** Whether the list stays shown after a word is picked. */
    public void setShowViewAfterClick(boolean showViewAfterClick) {
        this.showViewAfterClick = showViewAfterClick;
    }

    public static boolean shouldKeepVisible(SuggestWordsView view) {
        return view.showViewAfterClick;
    }

    public void showSuggestWords(final List<SuggestWordsEntity> words, final String input, OnSuggestItemSelectedListener listener) {
        setAdapter(new ArrayAdapter<SuggestWordsEntity>(getContext(), 0, words) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) (convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.toutiao__search_suggest_item, parent, false));
                String word = getItem(position).word == null ? "" : getItem(position).word;
                SpannableString text = new SpannableString(word);
                int start = input == null || input.isEmpty() ? -1 : word.indexOf(input);
                if (start >= 0) {
                    text.setSpan(new ForegroundColorSpan(Color.parseColor("#1DACF9")), start, start + input.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(text);
                return textView;
            }
        });
        setOnItemClickListener(new SuggestItemClickListener(this, words, listener));
        setVisibility(VISIBLE);
    }

    public interface OnSuggestItemSelectedListener {
        void onSuggestItemSelected(View view, SuggestWordsEntity entity, int position);
    }
}
