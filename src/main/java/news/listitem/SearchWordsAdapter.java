/*
 * Backs a list of search words, one row per string in words, with the position used as the item
 * id. words is a public field read on every call, so replacing it and then notifying the adapter
 * changes what is shown.
 */
package news.listitem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.AppResources;

import java.util.List;

/**
 * 搜索词语适配器
 */
public class SearchWordsAdapter extends BaseAdapter {
    public List<String> words;

    public SearchWordsAdapter(List<String> words) {
        this.words = words;
    }

    @Override
    public int getCount() {
        // An empty list shows no rows.
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so rows are never
        // reused; each row holds only the word text.
        convertView = View.inflate(parent.getContext(), AppResources.layout.toutiao__news_search_words_item, null);
        ((TextView) convertView.findViewById(AppResources.ResourceIds.grid_item_words_name)).setText(words.get(position));
        return convertView;
    }
}
