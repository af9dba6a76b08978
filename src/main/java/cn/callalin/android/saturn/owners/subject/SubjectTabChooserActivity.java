/*
 * A titled screen that lets the user pick a subject tab. start packs the tab list and the current
 * choice into the intent and starts the screen for a result from a fragment. onCreate passes the
 * same extras on to SubjectTabChooserFragment.
 */
package cn.callalin.android.saturn.owners.subject;

import fragment.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;
import cn.callalin.android.saturn.owners.model.ActionLink;

import chooser.SubjectTabChooserFragment;

import java.util.ArrayList;

public class SubjectTabChooserActivity extends SaturnBaseTitleActivity {
    public static final String TAB_LIST_EXTRA = "key_tab_list";
    public static final String TAB_SELECTED_EXTRA = "key_tab_selected";
    public static final String RESULT_TAB_SELECTED_EXTRA = "key_result_tab_selected";

    public static final int REQUEST_CODE = 1000;

    public static void start(Fragment hostFragment, ArrayList<ActionLink> tabList, String tabSelected) {
        Intent intent = new Intent(hostFragment.getContext(), SubjectTabChooserActivity.class);
        intent.putParcelableArrayListExtra(TAB_LIST_EXTRA, tabList);
        intent.putExtra(TAB_SELECTED_EXTRA, tabSelected);

        // The result goes to hostFragment's onActivityResult under REQUEST_CODE 1000.
        hostFragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The whole extras bundle, including the tab list and selected-tab keys, becomes the
        // fragment's arguments. It is null if the intent carries no extras.
        Bundle arguments = getIntent().getExtras();
        fragment = (BaseFragment) Fragment.instantiate(
                this,
                SubjectTabChooserFragment.class.getName(),
                arguments);
        fragment.setArguments(arguments);
        showFragment(fragment);
    }

    @Override
    public String getTitleText() {
        return "全部主题";
    }
}
