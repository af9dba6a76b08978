package cn.callalin.android.saturn.core.newly.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;

/**
 * The community's search page: a search box, filled with the given keyword.
 */
public class SearchActivity extends SaturnBaseTitleActivity {
    public static final String EXTRA_KEYWORD = "__keyword__";
    public static final String EXTRA_FROM = "__from__";

    public static void launch(Activity activity, String keyword, String from) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText editText = new EditText(this);
        editText.setHint("搜索");
        editText.setText(getIntent().getStringExtra(EXTRA_KEYWORD));
        ((android.view.ViewGroup) findViewById(cn.callalin.android.framework.core.R.id.ui_framework__fragment_container)).addView(editText);
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }
}
