package cn.callalin.android.saturn.core.newly.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import search.activity.SearchActivityClickListener;
import search.activity.SearchTrigger;
import topic.TopicListAdapter;
import topic.TopicListBuilder;

/**
 * The community's search page: a search box, filled with the given keyword, and the topics that
 * the server holds whose title or summary has the word searched, as rows of a topic list.
 */
public class SearchActivity extends SaturnBaseTitleActivity implements SearchTrigger {
    public static final String EXTRA_KEYWORD = "__keyword__";
    public static final String EXTRA_FROM = "__from__";
    public static final int PAGE_SIZE = 20;

    public EditText searchView;
    public TopicListAdapter adapter = new TopicListAdapter(false, false, "搜索");

    public static void launch(Activity activity, String keyword, String from) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        searchView = new EditText(this);
        searchView.setHint("搜索");
        searchView.setText(getIntent().getStringExtra(EXTRA_KEYWORD));
        bar.addView(searchView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView searchButton = new TextView(this);
        searchButton.setText("搜索");
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        searchButton.setPadding(padding, padding, padding, padding);
        searchButton.setOnClickListener(new SearchActivityClickListener(this));
        bar.addView(searchButton);
        page.addView(bar);
        ListView resultView = new ListView(this);
        resultView.setAdapter(adapter);
        page.addView(resultView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ((ViewGroup) findViewById(cn.callalin.android.framework.core.R.id.ui_framework__fragment_container)).addView(page);
        if (searchView.getText().length() > 0) {
            triggerSearch(false);
        }
    }

    /**
     * Loads the first page of topics that hold the word in the box; this page keeps no history of
     * searches, so saveToDb changes nothing here.
     */
    @Override
    public void triggerSearch(boolean saveToDb) {
        final String keyword = searchView.getText().toString().trim();
        if (keyword.isEmpty()) {
            return;
        }
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<TopicItemViewModel> topics;
                try {
                    topics = new TopicListBuilder().loadTopics(new PageModel(PageModel.PageMode.CURSOR, PAGE_SIZE),
                            "keyword=" + URLEncoder.encode(keyword, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (topics == null) {
                            ToastUtils.show("网络不给力");
                        } else if (!isFinishing()) {
                            adapter.setData(topics);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }
}
