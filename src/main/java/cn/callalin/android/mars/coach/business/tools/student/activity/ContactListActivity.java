package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.mars.coach.business.tools.student.contact.ContactHelper;
import cn.callalin.android.mars.common.api.CoachStudentImportStudentsApi;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录: the phone's contacts to take as students. Started for a result, it hands the chosen
 * ones back under "selected_contact_list"; started alone, it imports them.
 */
public class ContactListActivity extends MarsBaseTitleActivity {
    private static final String EXTRA_FOR_RESULT = "for_result";

    private final List<ContactItem> contacts = new ArrayList<>();
    private ListView listView;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactListActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startContactListForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ContactListActivity.class)
                .putExtra(EXTRA_FOR_RESULT, true), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button importButton = new Button(this);
        importButton.setText("导入学员");
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImportClick();
            }
        });
        content.addView(importButton);
        ((ViewGroup) findViewById(R.id.ui_framework__fragment_container)).addView(content);

        if (ContactHelper.checkContactPermission()) {
            contacts.addAll(ContactHelper.readContacts());
        }
        List<String> rows = new ArrayList<>();
        for (ContactItem contact : contacts) {
            rows.add(contact.name + "  " + contact.phone);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
    }

    private void onImportClick() {
        final ArrayList<ContactItem> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < contacts.size(); i++) {
            if (checked.get(i)) {
                selected.add(contacts.get(i));
            }
        }
        if (selected.isEmpty()) {
            ToastUtils.showToast("请选择联系人");
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_FOR_RESULT, false)) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selected_contact_list", selected));
            finish();
            return;
        }
        final List<Integer> groups = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final List<String> phones = new ArrayList<>();
        for (ContactItem contact : selected) {
            groups.add(contact.group);
            names.add(contact.name);
            phones.add(contact.phone);
        }
        HttpApiHelper.executeWithProgress(true, "正在导入学员...", new HttpCallback<List<Integer>>() {
            @Nullable
            @Override
            public List<Integer> request() throws Exception {
                return new CoachStudentImportStudentsApi(groups, names, phones).request();
            }

            @Override
            public void onSuccess(@Nullable List<Integer> content) {
                ToastUtils.showToast("导入学员成功");
                finish();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "手机通讯录";
    }

    /**
     * A contact to take as a student: name, phone and the student group it goes in.
     */
    public static class ContactItem implements Parcelable {
        public String name;
        public String phone;
        public int group;

        public ContactItem(String name, String phone, int group) {
            this.name = name;
            this.phone = phone;
            this.group = group;
        }

        protected ContactItem(Parcel in) {
            this(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeInt(group);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
            @Override
            public ContactItem createFromParcel(Parcel in) {
                return new ContactItem(in);
            }

            @Override
            public ContactItem[] newArray(int size) {
                return new ContactItem[size];
            }
        };
    }
}
