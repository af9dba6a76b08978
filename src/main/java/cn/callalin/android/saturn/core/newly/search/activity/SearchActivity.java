package cn.callalin.android.saturn.core.newly.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import api.ApiRequester;
import app.analytics.EventCenter;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;
import cn.callalin.android.saturn.core.newly.common.listener.EditTagListener;
import cn.callalin.android.saturn.core.newly.search.data.http.model.SelectedTagList;
import cn.callalin.android.saturn.core.newly.search.data.http.request.SearchTagRequestBuilder;
import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import search.activity.SearchActivityClickListener;
import search.activity.SearchTrigger;
import topic.TopicListAdapter;
import topic.TopicListBuilder;

/**
 * The community's search page: a search box, filled with the given keyword, and the topics that
 * the server holds whose title or summary has the word searched, as rows of a topic list. Opened to pick tags (with a tag search type), it lists the tags whose
 * name has the word, checks those chosen, and hands the choice to the EditTagListeners on 完成.
 */
public class SearchActivity extends SaturnBaseTitleActivity implements SearchTrigger {
    public static final String EXTRA_KEYWORD = "__keyword__";
    public static final String EXTRA_FROM = "__from__";
    public static final String EXTRA_SELECTED_TAGS = "__selected_tags__";
    public static final String EXTRA_TAG_TYPE = "__search_tag_type__";
    public static final int PAGE_SIZE = 20;

    public EditText searchView;
    public TopicListAdapter adapter = new TopicListAdapter(false, false, "搜索");

    public static void launch(Activity activity, String keyword, String from) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, String keyword, SelectedTagList selectedTags, String tagId, int topicType,
                              SearchTagRequestBuilder.SearchTagType tagType, String from, String hint) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_SELECTED_TAGS, selectedTags);
        intent.putExtra(EXTRA_TAG_TYPE, tagType);
        activity.startActivity(intent);
    }

    public SelectedTagList selectedTags;
    public final List<TagDetailJsonData> chosenTags = new ArrayList<>();
    public final List<TagDetailJsonData> foundTags = new ArrayList<>();
    public ArrayAdapter<String> tagAdapter;
    public ListView resultView;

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
        resultView = new ListView(this);
        resultView.setAdapter(adapter);
        selectedTags = (SelectedTagList) getIntent().getSerializableExtra(EXTRA_SELECTED_TAGS);
        if (selectedTags != null) {
            chosenTags.addAll(selectedTags.getTags());
            tagAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
            resultView.setAdapter(tagAdapter);
            resultView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            resultView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    toggleTag(foundTags.get(position));
                }
            });
            TextView doneButton = new TextView(this);
            doneButton.setText("完成");
            doneButton.setPadding(padding, padding, padding, padding);
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenter.getInstance().dispatch(new EditTagListener.EditEvent(EditTagListener.EditMode.REPLACE,
                            new ArrayList<>(chosenTags)));
                    finish();
                }
            });
            bar.addView(doneButton);
        }
        page.addView(resultView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        ((ViewGroup) findViewById(cn.callalin.android.framework.core.R.id.ui_framework__fragment_container)).addView(page);
        if (searchView.getText().length() > 0 || selectedTags != null) {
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
        if (selectedTags != null) {
            searchTags(keyword);
            return;
        }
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

    /** Lists the tags whose name holds the keyword, those chosen checked. */
    private void searchTags(final String keyword) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                List<TagDetailJsonData> tags;
                try {
                    tags = new ApiRequester().searchTags(keyword);
                } catch (Exception e) {
                    tags = null;
                }
                final List<TagDetailJsonData> found = tags;
                ToastUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (found == null) {
                            ToastUtils.show("网络不给力");
                        } else if (!isFinishing()) {
                            foundTags.clear();
                            foundTags.addAll(found);
                            tagAdapter.clear();
                            for (int i = 0; i < found.size(); i++) {
                                tagAdapter.add(found.get(i).getTagName());
                                resultView.setItemChecked(i, indexOfChosen(found.get(i)) >= 0);
                            }
                        }
                    }
                });
            }
        });
    }

    private int indexOfChosen(TagDetailJsonData tag) {
        for (int i = 0; i < chosenTags.size(); i++) {
            if (chosenTags.get(i).getTagId() == tag.getTagId()) {
                return i;
            }
        }
        return -1;
    }

    /** A tag chosen is unchosen; another is chosen while fewer than the most allowed are. */
    private void toggleTag(TagDetailJsonData tag) {
        int index = indexOfChosen(tag);
        if (index >= 0) {
            chosenTags.remove(index);
        } else if (chosenTags.size() < selectedTags.getMaxCount()) {
            chosenTags.add(tag);
        }
        resultView.setItemChecked(foundTags.indexOf(tag), indexOfChosen(tag) >= 0);
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }
}
