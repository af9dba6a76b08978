package cn.callalin.android.qichetoutiao.lib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapter.ListAdapter2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.AppResources;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import news.listitem.ArticleStatTask;
import news.listitem.CallbackItemClickListener;
import news.listitem.ShareClickListener;
import news.listitem.SubscribeAttachListener;
import news.listitem.SubscribeClickListener;
import news.listitem.SubscribeStatusQuery;

/**
 * The rows of a news list: each article's title (a click goes to the list's listener); in video
 * style also a share button and, for an article of a we-media account, its subscribe (关注)
 * button. Each article shown is counted once through ArticleStatTask.
 */
public class NewsListAdapter extends ListAdapter2<ArticleListEntity> {

    public interface OnItemClickListener {
        void onItemClick(int position, ArticleListEntity entity);
    }

    /** What the row listeners read: the list's category, its click listener and the played ad's place. */
    public static class State {
        public long categoryId;
        public String categoryName;
        public int categoryType;
        public OnItemClickListener clickListener;
        public int position;
        public long scrollOffset;
    }

    private final State state = new State();
    private final boolean videoStyle;
    private final String highlightText;
    private boolean searchMode;
    private final Set<Long> countedIds = new HashSet<>();

    public NewsListAdapter(List<ArticleListEntity> data, boolean videoStyle, String highlightText) {
        this.videoStyle = videoStyle;
        this.highlightText = highlightText;
        setData(data);
    }

    public static State getState(NewsListAdapter adapter) {
        return adapter.state;
    }

    /** In search mode the searched text is marked red in the titles. */
    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    /** Tags the button with the account and looks up whether the user follows it. */
    public static void bindSubscribeButton(NewsListAdapter adapter, TextView subscribeButton, long subscribeId) {
        subscribeButton.setTag(AppResources.ResourceIds.toutiao__tag_data, subscribeId);
        CallalinConfig.execute(new SubscribeStatusQuery(adapter, subscribeId, subscribeButton));
    }

    /** A followed account's button is grey, another one red. */
    public static void refreshSubscribeButton(NewsListAdapter adapter, TextView subscribeButton) {
        boolean subscribed = Boolean.TRUE.equals(subscribeButton.getTag(AppResources.ResourceIds.toutiao__tag_item));
        subscribeButton.setTextColor(subscribed ? Color.parseColor("#999999") : Color.parseColor("#e1514f"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ArticleListEntity entity = getItem(position);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        LinearLayout flags = new LinearLayout(context);
        row.addView(flags);

        TextView title = new TextView(context);
        title.setTextSize(16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setText(markSearchText(entity.getTitle()));
        title.setOnClickListener(new CallbackItemClickListener(this, position, entity));
        flags.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        if (videoStyle) {
            if (entity.weMediaId > 0) {
                TextView subscribe = new TextView(context);
                subscribe.setText("关注");
                subscribe.setPadding(padding, 0, 0, 0);
                subscribe.setOnClickListener(new SubscribeClickListener(this, subscribe));
                subscribe.addOnAttachStateChangeListener(new SubscribeAttachListener(this, subscribe, entity.weMediaId));
                bindSubscribeButton(this, subscribe, entity.weMediaId);
                flags.addView(subscribe);
            }
            TextView share = new TextView(context);
            share.setText("分享");
            share.setPadding(padding, 0, 0, 0);
            share.setTag(AppResources.ResourceIds.toutiao__share_id, entity.getArticleId());
            share.setTag(AppResources.ResourceIds.toutiao__share_name, entity.getTitle());
            share.setOnClickListener(new ShareClickListener(this, entity));
            flags.addView(share);
        }
        if (countedIds.add(entity.getArticleId())) {
            CallalinConfig.execute(new ArticleStatTask(this, entity));
        }
        return row;
    }

    private CharSequence markSearchText(String title) {
        if (title == null || !searchMode || StringUtils.isEmpty(highlightText)) {
            return title;
        }
        SpannableString text = new SpannableString(title);
        for (int at = title.indexOf(highlightText); at >= 0; at = title.indexOf(highlightText, at + highlightText.length())) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#e1514f")), at, at + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
