package news.listitem;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.AllTopicsEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * A subject's topics as one list: each topic's name row (article id -100000000, its topic index as
 * the up count), then the topic's rows.
 */
public class TopicListAdapter extends BaseAdapter {
    private final List<ArticleListEntity> rows = new ArrayList<>();

    public TopicListAdapter(List<AllTopicsEntity.Topic> topics) {
        for (int i = 0; i < topics.size(); i++) {
            ArticleListEntity marker = new ArticleListEntity();
            marker.articleId = -100000000;
            marker.upCount = i;
            marker.title = topics.get(i).name;
            rows.add(marker);
            if (topics.get(i).realItemListData != null) {
                rows.addAll(topics.get(i).realItemListData);
            }
        }
    }

    public List<ArticleListEntity> getDataList() {
        return rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public ArticleListEntity getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        ArticleListEntity entity = rows.get(position);
        boolean marker = entity.getArticleId() == -100000000;
        view.setTypeface(null, marker ? Typeface.BOLD : Typeface.NORMAL);
        view.setTextColor(marker ? 0xff1dacf9 : 0xff333333);
        if (entity.homeHeaderEntity != null && entity.homeHeaderEntity.articleList != null) {
            StringBuilder titles = new StringBuilder();
            for (ArticleListEntity item : entity.homeHeaderEntity.articleList) {
                titles.append(titles.length() > 0 ? "  |  " : "").append(item.getTitle());
            }
            view.setText(titles);
        } else {
            view.setText(entity.getTitle());
        }
        return view;
    }
}
