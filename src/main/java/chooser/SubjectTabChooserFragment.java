package chooser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.saturn.owners.model.ActionLink;
import cn.callalin.android.saturn.owners.subject.SubjectTabChooserActivity;

import fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The subject tabs handed to SubjectTabChooserActivity, one a row, the selected one checked; a
 * tapped tab's label goes back to the host fragment as the result.
 */
public class SubjectTabChooserFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        final List<ActionLink> tabs = arguments == null ? null
                : arguments.<ActionLink>getParcelableArrayList(SubjectTabChooserActivity.TAB_LIST_EXTRA);
        String selected = arguments == null ? null : arguments.getString(SubjectTabChooserActivity.TAB_SELECTED_EXTRA);
        List<String> labels = new ArrayList<>();
        if (tabs != null) {
            for (ActionLink tab : tabs) {
                labels.add(tab.getLabel());
            }
        }
        ListView listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(),
                android.R.layout.simple_list_item_single_choice, labels));
        if (selected != null && labels.contains(selected)) {
            listView.setItemChecked(labels.indexOf(selected), true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                Intent data = new Intent();
                data.putExtra(SubjectTabChooserActivity.RESULT_TAB_SELECTED_EXTRA, tabs.get(position).getLabel());
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        });
        contentView = listView;
        rootView = listView;
        viewCreated = true;
        return listView;
    }
}
