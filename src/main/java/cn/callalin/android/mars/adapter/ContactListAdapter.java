/*
 * Groups contact items into lettered sections for a pinned-section list and binds each contact row
 * with a subject picker and an add button. setData sorts the given list by sortKey, splits it
 * wherever the key changes, and fills two parallel lists, sectionKeys and sectionContacts, that
 * share one index per section. Section counts, header views and item lookups all read from these
 * two lists. A row lets the user change the item's group through a single-choice dialog, or send
 * the item to ImportStudentApi; the item is marked added only when that call reports true.
 */
package cn.callalin.android.mars.adapter;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.activity.ContactListActivity;
import cn.callalin.android.mars.api.eo.StudentGroup;
import cn.callalin.android.mars.refactor.business.student.contact.RecommendContactManager;
import cn.callalin.android.mars.refactor.business.student.contact.api.ImportStudentApi;
import cn.callalin.android.mars.refactor.business.student.contact.mvp.view.ContactItemView;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.wuhan.widget.PinnedSectionBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * PinnedSectionBaseAdapter asks for data by section and position rather than by flat index;
 * section i has the key sectionKeys.get(i) and the contacts sectionContacts.get(i).
 */
public class ContactListAdapter extends PinnedSectionBaseAdapter {

    /**
     * 每个section的key 为a b等
     */
    private List<String> sectionKeys = new ArrayList<>();
    /**
     * 每个section的联系人
     */
    private List<List<ContactListActivity.ContactItem>> sectionContacts = new ArrayList<>();

    /**
     * When CollectionUtils.isEmpty reports the input empty, both section lists are cleared and the
     * list is refreshed with zero sections. Otherwise the list is sorted in place, so the caller's
     * list is reordered too.
     */
    public void setData(List<ContactListActivity.ContactItem> data) {
        if (CollectionUtils.isEmpty(data)) {
            sectionKeys.clear();
            sectionContacts.clear();
            notifyDataSetChanged();
            return;
        }

        // Orders by sortKey with "#" after every other key and the rest in String order; keys b,
        // #, a sort to a, b, #. Equal keys are checked first, so two "#" items compare as 0.
        Collections.sort(data, new Comparator<ContactListActivity.ContactItem>() {
            @Override
            public int compare(ContactListActivity.ContactItem lhs, ContactListActivity.ContactItem rhs) {
                if (lhs.sortKey.equals(rhs.sortKey)) {
                    return 0;
                }
                if ("#".equals(lhs.sortKey)) {
                    return 1;
                }
                if ("#".equals(rhs.sortKey)) {
                    return -1;
                }
                return lhs.sortKey.compareTo(rhs.sortKey);
            }
        });

        // sections holds the start index of each run of equal keys, and index 0 always starts the
        // first run; for sorted keys a, a, b, # the loop records 0, 2, 3.
        List<Integer> sections = new ArrayList<>();
        sections.add(0);
        String key = data.get(0).sortKey;
        for (int i=0;i<data.size();i++) {
            if (!data.get(i).sortKey.equals(key)) {
                sections.add(i);
                key = data.get(i).sortKey;
            }
        }

        // Both lists are cleared together and refilled in one loop, so their indexes stay paired.
        sectionKeys.clear();
        sectionContacts.clear();
        // Each run ends where the next one starts, and the last run ends at data.size(); with
        // starts 0, 2, 3 and four items the runs are [0,2), [2,3) and [3,4), giving keys a, b, #
        // with 2, 1 and 1 contacts.
        for (int i=0;i<sections.size();i++) {
            int s = sections.get(i);
            int e = i != sections.size() - 1 ? sections.get(i + 1) : data.size();
            sectionKeys.add(data.get(s).sortKey);
            List<ContactListActivity.ContactItem> contactItems = new ArrayList<>();
            for (int j=s;j<e;j++) {
                contactItems.add(data.get(j));
            }
            sectionContacts.add(contactItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        // Reads straight from that section's contact list; section and position must be within the
        // counts getSectionCount and getCountForSection report.
        return sectionContacts.size() > 0 ? sectionContacts.get(section).get(position) : 0;
    }

    @Override
    public long getItemId(int section, int position) {
        // Java binds + before <<, so section is shifted left by position + 10 bits.
        return section << position + 10;
    }

    @Override
    public int getSectionCount() {
        return sectionKeys.size();
    }

    @Override
    public int getCountForSection(int section) {
        return sectionContacts.size() > 0 ? sectionContacts.get(section).size(): 0;
    }

    /**
     * A new header view is inflated only when none is recycled; otherwise the holder stored as the
     * view's tag by SectionViewHolder is reused.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutUtils.inflate(parent, R.layout.mars__item_contact_section);
            viewHolder = new SectionViewHolder(convertView);
        } else {
            viewHolder = (SectionViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(sectionKeys.get(section));
        return convertView;
    }

    /**
     * Binds one contact: name, phone, group label, and either the action controls or a state
     * label. Listeners are set again on every bind because a recycled row still carries listeners
     * that captured the previous row's item.
     */
    @Override
    public View getItemView(final int section, int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = ContactItemView.Companion.newView(parent);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ContactListActivity.ContactItem item = (ContactListActivity.ContactItem) getItem(section, position);
        viewHolder.nameView.setText(item.name);
        viewHolder.phoneView.setText(item.phone);
        viewHolder.groupView.setText(StudentGroup.parseValue2Name(item.group));

        // Added or ignored items hide the controls and show a state label instead; when both flags
        // are set, isAdded is checked first, so "已添加" is shown.
        if (item.isAdded || item.isIgnored) {
            viewHolder.controlContainer.setVisibility(View.GONE);
            viewHolder.stateView.setVisibility(View.VISIBLE);
            if (item.isAdded) {
                viewHolder.stateView.setText("已添加");
            } else if (item.isIgnored){
                viewHolder.stateView.setText("已忽略");
            }
        } else {
            viewHolder.controlContainer.setVisibility(View.VISIBLE);
            viewHolder.stateView.setVisibility(View.GONE);
        }

        final ViewHolder finalHolder = viewHolder;
        viewHolder.groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The six choices are listed in a fixed order, and the index of the chosen entry
                // is what is passed to parseValue2Name below.
                List<String> items = new ArrayList<>();
                items.add(StudentGroup.CONSULT.getShowName());
                items.add(StudentGroup.SUBJECT_1.getShowName());
                items.add(StudentGroup.SUBJECT_2.getShowName());
                items.add(StudentGroup.SUBJECT_3.getShowName());
                items.add(StudentGroup.SUBJECT_4.getShowName());
                items.add(StudentGroup.GET_LICENSE.getShowName());

                // The preselected entry is item.group used as an index, except that a group of 6
                // falls back to the first entry.
                new AlertDialog.Builder(v.getContext())
                        .setSingleChoiceItems(items.toArray(new CharSequence[0]),
                                item.group != 6 ? item.group : 0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The label is set from the chosen index first, and
                                        // item.group is then set by parsing that label back, so
                                        // the stored value is whatever parseName2Value returns for
                                        // the shown name.
                                        finalHolder.groupView.setText(StudentGroup.parseValue2Name(which));
                                        item.group = StudentGroup.parseName2Value(finalHolder.groupView.getText().toString());
                                        dialog.dismiss();
                                    }
                                })
                        .setTitle("科目")
                        .show();
            }
        });

        // The ignore button is hidden on every row, so the control area offers only the add
        // action.
        viewHolder.ignoreButton.setVisibility(View.GONE);

        viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HttpApiHelper runs request() and passes its result to onSuccess; only a non-null
                // true result changes any state.
                HttpApiHelper.execute(new HttpCallback<Boolean>() {
                    @Override
                    public Boolean request() throws Exception {
                        return new ImportStudentApi().importStudent(item);
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (aBoolean != null && aBoolean) {
                            // Marking the item added and refreshing makes this row rebind with the
                            // controls hidden and "已添加" shown; RecommendContactManager is then
                            // asked to refresh.
                            item.isAdded = true;
                            ContactListAdapter.this.notifyDataSetChanged();
                            ToastUtils.showToast("添加成功");
                            RecommendContactManager.Companion.getInstance().refresh();
                        }
                    }
                });
                // The event is logged on every tap, whatever the request's result.
                MarsUtils.onEvent("推荐学员-添加-手机通讯录");
            }
        });

        return convertView;
    }

    /**
     * Looks up the title view once and stores itself as the view's tag, which getSectionHeaderView
     * reads back when the view is reused.
     */
    private static final class SectionViewHolder {
        TextView titleView;

        public SectionViewHolder(View convertView) {
            titleView = (TextView) convertView.findViewById(R.id.tv_school_name_letter_section);
            convertView.setTag(this);
        }
    }

    private class ViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView groupView;
        LinearLayout controlContainer;
        TextView ignoreButton;
        TextView addButton;
        TextView stateView;

        /**
         * Finds each child view once and stores the holder as the tag, so recycled rows skip the
         * findViewById calls.
         */
        public ViewHolder(View convertView) {
            nameView = (TextView) convertView.findViewById(R.id.contact_name);
            phoneView = (TextView) convertView.findViewById(R.id.contact_phone);
            groupView = (TextView) convertView.findViewById(R.id.subject_type);
            controlContainer = (LinearLayout) convertView.findViewById(R.id.contact_control_container);
            ignoreButton = (TextView) convertView.findViewById(R.id.ignore_button);
            addButton = (TextView) convertView.findViewById(R.id.add_button);
            stateView = (TextView) convertView.findViewById(R.id.contact_state);
            convertView.setTag(this);
        }
    }

}
