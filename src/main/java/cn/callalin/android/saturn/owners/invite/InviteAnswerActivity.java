/*
 * Invite-answer screen: a search box and a cancel button above an InviteAnswerFragment built for
 * the topic id from the launching intent. The text watcher and key listener get the activity
 * itself, and the static getters hand them its search box, clear button and fragment. Page-start
 * statistics are logged at the end of onCreate, and page-end statistics are logged in finish
 * together with the topic id.
 */
package cn.callalin.android.saturn.owners.invite;

import app.saturn.SaturnUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.SaturnCoreBaseActivity;

import invite.InviteSearchKeyListener;
import invite.InviteSearchTextWatcher;
import invite.InviteAnswerFragment;

import statistics.StatisticsLogger;

/**
 * 邀请回答页
 */
public class InviteAnswerActivity extends SaturnCoreBaseActivity implements View.OnClickListener {

    public static final String KEY_TOPIC_ID = "key_topic_id";
    public TextWatcher textWatcher;
    public long topicId;

    public EditText searchEdit;
    public ViewGroup layoutDel;
    public TextView cancelView;
    public InviteAnswerFragment fragment;

    public InviteAnswerActivity() {
        // Created in the constructor, before onCreate attaches it to the search box.
        textWatcher = new InviteSearchTextWatcher(this);
    }

    /**
     * These static accessors give other classes the views and the fragment; they return null until
     * onCreate has run.
     */
    public static EditText getSearchEdit(InviteAnswerActivity activity) {
        return activity.searchEdit;
    }

    public static InviteAnswerFragment getFragment(InviteAnswerActivity activity) {
        return activity.fragment;
    }

    public static ViewGroup getLayoutDel(InviteAnswerActivity activity) {
        return activity.layoutDel;
    }

    @Override
    public String getStatName() {
        return "邀请回答";
    }

    @Override
    public void finish() {
        super.finish();
        StatisticsLogger.onPageEnd("邀请回答页", SaturnUtils.getUserId(), String.valueOf(topicId));
    }

    @Override
    public void onClick(View v) {
        // Clearing resets both the visible text and the fragment's keyword, then reloads the list
        // without a filter.
        if (v.getId() == R.id.layout_del) {
            searchEdit.setText("");
            fragment.searchKeyword = null;
            fragment.refreshList();
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__invite_answer_activity);

        searchEdit = (EditText) findViewById(R.id.search_edt);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setOnKeyListener(new InviteSearchKeyListener(this));

        layoutDel = (ViewGroup) findViewById(R.id.layout_del);
        layoutDel.setOnClickListener(this);

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        // Falls back to -1 when the intent has no such extra, as when the activity is started
        // without start().
        topicId = getIntent().getLongExtra(KEY_TOPIC_ID, -1);

        fragment = InviteAnswerFragment.newInstance(topicId);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // though the change can be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_frame_layout, fragment)
                .commitAllowingStateLoss();
        StatisticsLogger.onPageStart("邀请回答页");
    }

    /**
     * Puts the topic id under KEY_TOPIC_ID, which onCreate reads back.
     */
    public static void start(Activity activity, long topicId) {
        Intent intent = new Intent(activity, InviteAnswerActivity.class);
        intent.putExtra(KEY_TOPIC_ID, topicId);
        activity.startActivity(intent);
    }

}
