/*
 * Hosts the coach's add-student page, with three ways to add students: importing phone contacts,
 * scanning, or manual entry, each allowed only when the coach has a driving school. Contact import
 * runs ContactListActivity for a result, splits the picked contacts into parallel lists and posts
 * them to CoachStudentImportStudentsApi, then broadcasts a group refresh and finishes, optionally
 * returning the new ids to the caller. On start it makes sure a user is logged in; once a coach is
 * known, RecommendContactManager refreshes contacts and its listener drives the new-contact badge.
 * groupValue and isForResult come from the launch extras and only shape what happens after a
 * successful import.
 */
package cn.callalin.android.mars.coach.business.tools.student.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.AddNewSchoolState;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.coach.business.tools.student.contact.ContactHelper;
import cn.callalin.android.mars.coach.business.tools.student.contact.RecommendContactManager;
import cn.callalin.android.mars.coach.business.tools.student.contact.listener.ContactDataChangedListener;
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model.ContactModel;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.SettingSource;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.EditStudentDetailActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.common.api.CoachStudentImportStudentsApi;
import cn.callalin.android.mars.common.api.eo.StudentGroup;
import cn.callalin.android.mars.common.dialog.CommonAlertDialog;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.uicore.UI;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentAddActivity extends MarsBaseTitleActivity implements UI{

    /**
     * onActivityResult tells results apart by these request codes; an OK result under
     * requestCodeFinish closes this page and, when the page was launched for a result, passes
     * RESULT_OK back.
     */
    private static final int requestCodeContact = 10001;
    private static final int requestCodeFinish = 10002;
    private static final String keyGroupValue = "intent_key_group_value";
    private static final String keyIsForResult = "intent_key_is_for_result";
    /**
     * When the page was launched for a result, onImportSuccess returns the imported student ids
     * under this key as an Integer ArrayList.
     */
    public static final String resultKeyIdList = "result_key_id_list";

    /**
     * Group read from the launch extras, -1 when absent; after an import it is mapped through
     * StudentGroup to the service value sent in the update broadcast.
     */
    private int groupValue;
    private boolean isForResult = false;

    private TextView newContactCountView;

    public static void launch(Context context, int groupValue) {
        Intent intent = new Intent(context, StudentAddActivity.class);
        intent.putExtra(keyGroupValue, groupValue);
        context.startActivity(intent);
    }

    /**
     * Same as launch, but it sets isForResult, so a successful import or finish result is
     * delivered to the calling activity's onActivityResult under requestCode.
     */
    public static void launchForResult(Activity activity, int groupValue, int requestCode) {
        Intent intent = new Intent(activity, StudentAddActivity.class);
        intent.putExtra(keyGroupValue, groupValue);
        intent.putExtra(keyIsForResult, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MarsUtils.onEventPage("添加学员页");
        // Extras are read first because the import path depends on groupValue and isForResult;
        // registerListeners runs before afterViews so the contact listener is attached before
        // updateContacts is first called.
        readExtras(getIntent().getExtras());
        initViews();
        registerListeners();
        afterViews();
    }

    @Override
    protected String getTitleText() {
        return "添加学员";
    }

    @Override
    protected void onDestroy() {
        // Detaches the contact listener added in registerListeners, so the singleton manager stops
        // calling back into this destroyed activity.
        RecommendContactManager.Companion.getInstance().removeDataChangedListener(contactDataListener);
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "添加学员";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_student_add;
    }

    @Override
    public void initViews() {
        newContactCountView = (TextView) findViewById(R.id.new_contact_count);
    }

    public void registerListeners() {
        RecommendContactManager.Companion.getInstance().addDataChangedListener(contactDataListener);
    }

    public void readExtras(Bundle extras) {
        // Both launch helpers always put the group extra, so extras is non-null when the page is
        // started through them; a missing group falls back to -1 and a missing flag to false.
        groupValue = extras.getInt(keyGroupValue, -1);
        isForResult = extras.getBoolean(keyIsForResult, false);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void afterViews() {
        // The user listener is added before login is requested so the login outcome is received;
        // when a user is already logged in, contacts are refreshed right away instead.
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLogin()) {
            MarsUserManager.getInstance().login();
        } else {
            RecommendContactManager.Companion.getInstance().updateContacts();
        }
    }

    public void onClick(View v) {
        // Each branch first runs checkCanAddStudent, which shows its own dialog and blocks the
        // action when the coach has no school; the chosen route is then logged as an event.
        switch (v.getId()) {
            case R.id.mars__add_student_phone:
                if(checkCanAddStudent()) {
                    // Without contact permission, a dialog offers to open the app settings
                    // instead; the import event below is still logged in both cases.
                    if (ContactHelper.hasContactPermission()) {
                        ContactListActivity.startContactListForResult(this, requestCodeContact);
                    } else {
                        new CommonAlertDialog.Builder()
                                .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                                .setTitle2("提示")
                                .setContent2("您未开启手机通讯录权限，无法将手机联系人添加为学员。点击“去设置”打开通讯录权限后再导入学员。")
                                .setNegativeText("取消")
                                .setPositiveText("去设置")
                                .setPositiveListener(new CommonAlertDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        ContactHelper.openAppSettings();
                                    }
                                }).create().showDialog();
                    }
                    MarsUtils.onEvent("学员-添加学员-导入手机通讯录");
                }
                break;

            case R.id.mars__add_student_scan:
                if(checkCanAddStudent()) {
                    AddStudentByScanActivity.start(this, null);
                    MarsUtils.onEvent("学员-添加学员-扫一扫添加学员");
                }
                break;

            case R.id.mars__add_student_hand:
                if(checkCanAddStudent()) {
                    EditStudentDetailActivity.Companion.launch(this, SettingSource.ADD_EXAM);
                    MarsUtils.onEvent("学员-添加学员-手动添加学员");
                }
                break;

            default:
                break;
        }
    }

    // A coach whose driving school is still under review or missing may not add students
    private boolean checkCanAddStudent() {
        boolean result = true;
        MarsUser user = MarsUserManager.getInstance().getMarsUser();
        // A null user passes the check because both comparisons require a non-null user; otherwise
        // the school id is compared with the CHECKING and NO_SCHOOL values from AddNewSchoolState.
        if(user != null && (user.getJiaxiaoId() == AddNewSchoolState.CHECKING.getSchoolId())
                || (user != null  && user.getJiaxiaoId() == AddNewSchoolState.NO_SCHOOL.getSchoolId())) {
            // The dialog's positive button leads to driving-school selection, but the method
            // returns false at once, so the tapped action does not run.
            new CommonAlertDialog.Builder()
                    .setContent2("您还没有添加自己的驾校，不能添加新学员")
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                    .setNegativeText("取消")
                    .setPositiveText("添加驾校")
                    .setPositiveListener(new CommonAlertDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            SelectDriveSchoolActivity.start(StudentAddActivity.this);
                        }
                    }).create().showDialog();
            result = false;
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodeContact) {
                // The contact picker returns its selection under this key; an empty list skips the
                // import and leaves the page open.
                ArrayList<ContactListActivity.ContactItem> dataList = data.getParcelableArrayListExtra("selected_contact_list");
                if (CollectionUtils.isNotEmpty(dataList)) {
                    importStudents(dataList);
                }
            } else if (requestCode == requestCodeFinish) {
                // When the page was launched for a result, the caller gets RESULT_OK with an empty
                // Intent, so no id list comes back on this path.
                if (isForResult) {
                    setResult(Activity.RESULT_OK, new Intent());
                }
                finish();
            }
        }
    }

    private void importStudents(final List<ContactListActivity.ContactItem> dataList) {
        // The three lists are parallel: index i holds the group, name and phone of the i-th picked
        // contact. For example, two contacts give three lists of size two in the same order.
        final List<Integer> groupList = new ArrayList<>();
        final List<String> nameList = new ArrayList<>();
        final List<String> phoneList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            groupList.add(dataList.get(i).group);
            nameList.add(dataList.get(i).name);
            phoneList.add(dataList.get(i).phone);
        }
        // Runs the import with a progress indicator; only the success callback is overridden, so a
        // failed request never reaches onImportSuccess and the page stays open.
        HttpApiHelper.executeWithProgress(true, "正在导入学员...", new HttpCallback<List<Integer>>() {
            @Nullable
            @Override
            public List<Integer> request() throws Exception {
                CoachStudentImportStudentsApi api = new CoachStudentImportStudentsApi(groupList, nameList, phoneList);
                return api.request();
            }

            @Override
            public void onSuccess(@Nullable List<Integer> idList) {
                onImportSuccess(idList);
            }
        });
    }

    private void onImportSuccess(List<Integer> idList) {
        MarsCoreUtils.showToast("导入学员成功");
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        // The local broadcast stays inside this app process and carries the service value of the
        // launch group, so receivers of this action can refresh that group.
        Intent intent = new Intent("cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS");
        intent.putExtra("update_group", StudentGroup.parseByValue(groupValue).getServiceValue());
        instance.sendBroadcast(intent);
        // Counts contact-based additions in preferences; this runs on every successful import,
        // whether or not a result is returned.
        MarsPreferences.incrementAddStudentCountByContact();
        // Only a for-result launch hands the ids back; in both cases the page finishes after the
        // import.
        if (isForResult) {
            Intent data = new Intent();
            data.putIntegerArrayListExtra(resultKeyIdList, (ArrayList<Integer>) idList);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    /**
     * Shows the recommended-contact count on the badge with the text capped: 5 shows "5", 150
     * shows "99+", and 0 or any negative count hides the view.
     */
    private void updateContactBadge(int count) {
        if (count > 0) {
            newContactCountView.setVisibility(View.VISIBLE);
            if (count > 99) {
                newContactCountView.setText("99+");
            } else {
                newContactCountView.setText(String.valueOf(count));
            }
        } else {
            newContactCountView.setVisibility(View.GONE);
        }
    }

    /**
     * A non-coach login closes the page, and a coach login triggers a contact refresh whose result
     * reaches contactDataListener; logout always closes the page. Callbacks that arrive after the
     * activity is finishing or destroyed are ignored.
     */
    private MarsUserListener userListener = new SimpleMarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (user.getRole() != UserRole.COACH) {
                finish();
            } else {
                RecommendContactManager.Companion.getInstance().updateContacts();
            }
        }

        @Override
        public void onLogout(MarsUser oldUser) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            finish();
        }
    };

    private ContactDataChangedListener contactDataListener = new ContactDataChangedListener() {
        @Override
        public void onContactDataChanged(ContactModel data) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // A null model is treated as zero recommendations, which hides the badge.
            updateContactBadge(data == null ? 0 : data.getRecommendCount());
        }
    };
}
