/*
 * Shows phone contacts in lettered sections with pinned headers, letting the user set each
 * contact's subject group and import contacts as students one at a time. setData sorts the
 * contacts by sortKey and splits them into two parallel lists, sectionTitles and groupedContacts,
 * whose indexes must stay aligned because section counts, rows and headers all read them by the
 * same index. Each row shows either an add control or a status label. The add button runs the
 * import API asynchronously; on success it marks the contact added and asks
 * RecommendContactManager to refresh its contacts.
 */
package cn.callalin.android.mars.coach.business.tools.student.adapter;

import cn.callalin.android.core.utils.ViewInflater;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.tools.student.activity.ContactListActivity.ContactItem;
import cn.callalin.android.mars.coach.business.tools.student.contact.RecommendContactManager;
import cn.callalin.android.mars.coach.business.tools.student.contact.api.ImportStudentApi;
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.view.ContactItemView;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.StudentGroup;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.widget.list.PinnedHeaderSectionAdapter;

public class ContactListAdapter extends PinnedHeaderSectionAdapter {

    /**
     * Entry i is the sortKey shared by every contact in groupedContacts entry i; both lists are
     * public, so any outside change must keep them the same length and order.
     */
    public List<String> sectionTitles = new ArrayList<>();
    public List<List<ContactItem>> groupedContacts = new ArrayList<>();

    @Override
    public int computeSectionCount() {
        return sectionTitles.size();
    }

    @Override
    public int getSectionItemCount(int sectionIndex) {
        return groupedContacts.size() > 0 ? groupedContacts.get(sectionIndex).size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the Integer 0 instead of a contact when no data is set, which is why callers
        // check instanceof ContactItem before casting.
        return groupedContacts.size() > 0 ? groupedContacts.get(groupPosition).get(childPosition) : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Section index goes in the high 32 bits and the row in the low bits, e.g. section 2, row
        // 5 gives 0x200000005; childPosition is not masked, so this expects it to be non-negative.
        return ((long) groupPosition << 32) | childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, View convertView, ViewGroup parent) {
        // Final because the click listeners below capture it to update this row later.
        final ViewHolder holder;
        // Rows are recycled: a new view gets a ViewHolder stored as its tag, and a reused view
        // hands back the same holder from its tag.
        if (convertView == null) {
            convertView = ContactItemView.Companion.newInstance(parent);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object object = getChild(groupPosition, childPosition);

        // Leaves the row unbound when getChild returned its empty-data placeholder.
        if (!(object instanceof ContactItem)) {
            return convertView;
        }

        final ContactItem contact = (ContactItem) object;

        holder.contactName.setText(contact.name);
        holder.phoneText.setText(contact.phone);
        holder.subjectType.setText(StudentGroup.parseValue2Name(contact.group));

        // Added wins over ignored when both flags are set; either one hides the add controls and
        // shows the status label instead.
        if (contact.isAdded || contact.isIgnored) {
            holder.addedLayout.setVisibility(View.GONE);
            holder.statusText.setVisibility(View.VISIBLE);

            if (contact.isAdded) {
                holder.statusText.setText("已添加");
            } else if (contact.isIgnored) {
                holder.statusText.setText("已忽略");
            }
        } else {
            holder.addedLayout.setVisibility(View.VISIBLE);
            holder.statusText.setVisibility(View.GONE);
        }

        holder.subjectType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> subjectTypeList = new ArrayList<>();
                subjectTypeList.add(StudentGroup.CONSULT.getShowName());
                subjectTypeList.add(StudentGroup.SUBJECT_1.getShowName());
                subjectTypeList.add(StudentGroup.SUBJECT_2.getShowName());
                subjectTypeList.add(StudentGroup.SUBJECT_3.getShowName());
                subjectTypeList.add(StudentGroup.SUBJECT_4.getShowName());
                subjectTypeList.add(StudentGroup.GET_LICENSE.getShowName());

                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                // A group of 6 preselects the first entry; any other group value is used directly
                // as the index into the six options.
                builder.setSingleChoiceItems(subjectTypeList.toArray(new CharSequence[0]), contact.group == 6 ? 0 : contact.group,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen index becomes a display name and that name is parsed
                                // back into a value, so contact.group ends up with whatever value
                                // StudentGroup maps the name to.
                                holder.subjectType.setText(StudentGroup.parseValue2Name(which));
                                contact.group = StudentGroup.parseName2Value(holder.subjectType.getText().toString());
                                dialog.dismiss();
                            }
                        }).setTitle("科目")
                        .show();
            }
        });

        holder.extraView.setVisibility(View.GONE);

        // Tags the button with the contact it now shows, so the async success handler can tell
        // whether this recycled row still displays that contact.
        holder.addButton.setTag(R.id.add_button, contact);
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addStudent(groupPosition, childPosition, holder, contact);
                MarsUtils.onEvent("推荐学员-添加-手机通讯录");
            }
        });
        return convertView;
    }

    /**
     * Runs the import as a background request; only a non-null true result changes the row or the
     * data.
     */
    private void addStudent(final int groupPosition, final int childPosition, final ViewHolder holder, final ContactItem contactItem) {
        HttpApiHelper.executeAsync(new HttpCallback<Boolean>() {

            @Override
            public Boolean request() throws Exception {
                return new ImportStudentApi().importStudent(contactItem);
            }

            @Override
            public void onSuccess(Boolean data) {
                if (data != null && data) {
                    ToastUtils.showToast("添加成功");
                    // Identity check against the tag set in getChildView: if the view was recycled
                    // for another contact, the visible row is left alone and only the data below
                    // is updated.
                    if (holder.addButton.getTag(R.id.add_button) == contactItem) {
                        holder.addedLayout.setVisibility(View.GONE);
                        holder.statusText.setVisibility(View.VISIBLE);
                        holder.statusText.setText("已添加");
                    }

                    // Marks the item at the original position as added so the next bind of that
                    // row shows the added status.
                    Object object = getChild(groupPosition, childPosition);
                    if (!(object instanceof ContactItem)) {
                        return;
                    }
                    ContactItem contact = (ContactItem) object;
                    contact.isAdded = true;

                    RecommendContactManager.Companion.getInstance().updateContacts();
                }
            }
        });
    }

    /**
     * Sorts the caller's list in place, so its order changes; a null or empty list clears both
     * section lists and refreshes.
     */
    public void setData(List<ContactItem> contacts) {
        if (CollectionUtils.isEmpty(contacts)) {
            sectionTitles.clear();
            groupedContacts.clear();
            notifyDataSetChanged();
            return;
        }
        // Orders sortKeys with String.compareTo except that "#" goes after every other key; e.g.
        // keys B, #, A become A, B, #.
        Collections.sort(contacts, new Comparator<ContactItem>() {
            @Override
            public int compare(ContactItem o1, ContactItem o2) {
                if (o1.sortKey.equals(o2.sortKey)) {
                    return 0;
                } else if ("#".equals(o1.sortKey)) {
                    return 1;
                } else if ("#".equals(o2.sortKey)) {
                    return -1;
                } else {
                    return o1.sortKey.compareTo(o2.sortKey);
                }
            }
        });
        // Collects the start index of each run of equal sortKeys; for sorted keys A, A, B, # this
        // gives [0, 2, 3].
        List<Integer> positions = new ArrayList<>();
        positions.add(0);
        String sortKey = contacts.get(0).sortKey;

        for (int i = 0; i < contacts.size(); i++) {
            if (!contacts.get(i).sortKey.equals(sortKey)) {
                positions.add(i);
                sortKey = contacts.get(i).sortKey;
            }
        }
        sectionTitles.clear();
        groupedContacts.clear();
        // Each section runs from its start to the next start, or to the list end for the last;
        // with [0, 2, 3] and four contacts the sections are [0,2), [2,3) and [3,4), each titled by
        // its first contact's sortKey.
        for (int i = 0; i < positions.size(); i++) {
            int start = positions.get(i);
            int end;
            if (i == positions.size() - 1) {
                end = contacts.size();
            } else {
                end = positions.get(i + 1);
            }
            sectionTitles.add(contacts.get(start).sortKey);
            List<ContactItem> childList = new ArrayList<>();
            for (int j = start; j < end; j++) {
                childList.add(contacts.get(j));
            }
            groupedContacts.add(childList);
        }
        notifyDataSetChanged();
    }

    /**
     * Header text is the section's sortKey; recycled header views reuse the SectionViewHolder kept
     * in their tag.
     */
    @Override
    public View getSectionHeaderView(int groupIndex, View convertView, ViewGroup parent) {
        SectionViewHolder holder;
        if (convertView == null) {
            convertView = ViewInflater.inflate(parent, R.layout.mars__layout_student_section);
            holder = new SectionViewHolder(convertView);
        } else {
            holder = (SectionViewHolder) convertView.getTag();
        }
        holder.titleText.setText(sectionTitles.get(groupIndex));
        return convertView;
    }

    /**
     * Caches the header title view and stores itself as the view's tag so recycled headers skip
     * findViewById.
     */
    private static final class SectionViewHolder {
        public TextView titleText;

        public SectionViewHolder(View convertView) {
            titleText = convertView.findViewById(R.id.title_text);
            convertView.setTag(this);
        }
    }

    /**
     * Caches the row's child views and stores itself as the view's tag; getChildView and the async
     * import handler both reach the row's views through it.
     */
    private class ViewHolder {
        public TextView contactName;
        public TextView phoneText;
        public TextView subjectType;
        public LinearLayout addedLayout;
        public TextView extraView;
        public TextView addButton;
        public TextView statusText;

        public ViewHolder(View itemMView) {
            this.contactName = itemMView.findViewById(R.id.contact_name);
            this.phoneText = itemMView.findViewById(R.id.phone_text);
            this.subjectType = itemMView.findViewById(R.id.subject_type);
            this.addedLayout = itemMView.findViewById(R.id.added_layout);
            this.extraView = itemMView.findViewById(R.id.extra_view);
            this.addButton = itemMView.findViewById(R.id.add_button);
            this.statusText = itemMView.findViewById(R.id.status_text);
            itemMView.setTag(this);
        }
    }
}
