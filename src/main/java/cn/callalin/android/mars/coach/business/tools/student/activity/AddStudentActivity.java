/*
 * Screen offering three ways for a coach to add students: manual entry, importing phone contacts,
 * or scanning. onCreate runs restoreState, initViews, loadData and afterViews in that order.
 * Together they read the intent extras, find the badge view, subscribe to recommended-contact
 * changes, and then either log in or refresh contacts. Every add action first checks that the user
 * has a real drive school. Contacts chosen in the contact list are uploaded with a progress
 * dialog; on success the screen broadcasts a group refresh, bumps a preference counter, optionally
 * returns the new ids, and closes.
 */
package cn.callalin.android.mars.coach.business.tools.student.activity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.activity.SelectDriveSchoolActivity;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.AddNewSchoolState;
import cn.callalin.android.mars.coach.business.tools.student.contact.ContactHelper;
import cn.callalin.android.mars.coach.business.tools.student.contact.RecommendContactManager;
import cn.callalin.android.mars.coach.business.tools.student.contact.listener.ContactDataChangedListener;
import cn.callalin.android.mars.coach.business.tools.student.contact.mvp.model.ContactModel;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.StudentGroup;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.EditStudentDetailActivity;
import cn.callalin.android.mars.coach.common.listener.SimpleMarsUserListener;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.api.CoachStudentImportStudentsApi;
import cn.callalin.android.mars.common.dialog.MarsAlertDialog;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.uicore.UI;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加学员页面
 */
public class AddStudentActivity extends MarsBaseTitleActivity implements UI {
    /**
     * Request code used to open the contact list; onActivityResult matches it to import the
     * contacts that come back.
     */
    public static final int REQUEST_CODE_CONTACTS = 10001;
    public static final int REQUEST_CODE_SCAN = 10002;

    public static final String KEY_GROUP_VALUE = "intent_key_group_value";
    public static final String KEY_IS_FOR_RESULT = "intent_key_is_for_result";

    public static final String RESULT_KEY_ID_LIST = "result_key_id_list";

    /**
     * Group chosen by the caller, or -1 when the extra is absent; after an import it is turned
     * into the group sent in the refresh broadcast.
     */
    public int groupValue;
    public TextView recommendCountView;

    /**
     * Set to true only through startForResult; when true, setResult is called before finishing so
     * the caller receives the outcome.
     */
    public boolean isForResult = false;

    /**
     * Closes the screen when login fails or the logged-in user is not a coach; a coach login
     * leaves it open.
     */
    public MarsUserListener listener = new SimpleMarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser marsUser) {
            // Callbacks can arrive after the screen has started closing, so they stop early
            // instead of calling finish twice.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            if (marsUser.getRole() != UserRole.COACH) {
                finish();
            }
        }

        @Override
        public void onLoginFailed() {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            finish();
        }
    };

    /**
     * Updates the badge whenever recommended contacts change; a null model counts as zero and
     * hides the badge.
     */
    public ContactDataChangedListener contactDataListener = new ContactDataChangedListener() {
        @Override
        public void onContactDataChanged(ContactModel contactModel) {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            updateRecommendCount(contactModel == null ? 0 : contactModel.getRecommendCount());
        }
    };

    @Override
    public void afterViews() {
        // The listener is registered before login() so that the login outcome reaches it; an
        // already logged-in user only triggers a contact refresh.
        MarsUserManager.getInstance().addListener(listener);
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            RecommendContactManager.Companion.getInstance().updateContacts();
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Absent keys fall back to -1 and false, so a plain start() leaves the screen not in
        // result mode.
        groupValue = savedInstanceState.getInt(KEY_GROUP_VALUE, -1);
        isForResult = savedInstanceState.getBoolean(KEY_IS_FOR_RESULT, false);
    }

    @Override
    public void initViews() {
        recommendCountView = (TextView) findViewById(R.id.tv_recommend_count);
    }

    @Override
    public void loadData() {
        // The callback writes to recommendCountView, so initViews must run before this; onDestroy
        // removes the listener again.
        RecommendContactManager.Companion.getInstance().addDataChangedListener(contactDataListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_CONTACTS) {
                // Selected contacts come back under "selected_contact_list"; a null or empty list
                // skips the upload.
                ArrayList<ContactListActivity.ContactItem> contactsList = data.getParcelableArrayListExtra("selected_contact_list");
                if (CollectionUtils.isNotEmpty(contactsList)) {
                    importContacts(contactsList);
                }
            } else if (requestCode == REQUEST_CODE_SCAN) {
                // A scan result only closes this screen, passing RESULT_OK with no data when in
                // result mode.
                if (isForResult) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        }
    }

    /**
     * The badge is hidden for zero or negative counts. For example, 5 shows "5", 99 shows "99",
     * and 120 is capped to "99+".
     */
    private void updateRecommendCount(int count) {
        if (count > 0) {
            recommendCountView.setVisibility(View.VISIBLE);
            if (count > 99) {
                recommendCountView.setText("99+");
            } else {
                recommendCountView.setText(String.valueOf(count));
            }
        } else {
            recommendCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id. Each action first passes checkDriveSchoolBound, so nothing opens and
     * no event is logged while the user has no drive school.
     */
    public void onClick(View v) {
        boolean isPermitted;
        switch (v.getId()) {
            case R.id.tv_manually_add:
                if (checkDriveSchoolBound()) {
                    EditStudentDetailActivity.Companion.start(this);
                    MarsUtils.onEvent("学员-添加学员-手动添加学员");
                }
                break;
            case R.id.tv_import_contacts:
                if (checkDriveSchoolBound()) {
                    // Without contact permission, a dialog offers to open the app settings instead
                    // of the contact list.
                    isPermitted = ContactHelper.hasContactPermission();
                    if (isPermitted) {
                        ContactListActivity.startContactListForResult(this, REQUEST_CODE_CONTACTS);
                    } else {
                        new MarsAlertDialog.Builder()
                                .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                                .setTitle("提示")
                                .setContent("您未开启手机通讯录权限，无法将手机联系人添加为学员。点击“去设置”打开通讯录权限后再导入学员。")
                                .setNegativeButtonText2("取消")
                                .setPositiveButtonText("去设置")
                                .setPositiveListener(new MarsAlertDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        ContactHelper.openAppSettings();
                                    }
                                })
                                .build()
                                .showDialog();
                    }
                    // Logged both when the list opens and when the permission dialog is shown.
                    MarsUtils.onEvent("学员-添加学员-导入手机通讯录");
                }
                break;
            case R.id.tv_scan_add:
                if (checkDriveSchoolBound()) {
                    AddStudentByScanActivity.start(this, null);
                    MarsUtils.onEvent("学员-添加学员-扫一扫添加学员");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false and shows an add-school dialog when the user's school id equals the CHECKING
     * or NO_SCHOOL id. A null user passes the check.
     */
    private boolean checkDriveSchoolBound() {
        MarsUser user = MarsUserManager.getInstance().getMarsUser();
        if (user != null && (user.getJiaxiaoId() == AddNewSchoolState.CHECKING.getSchoolId()
                || user.getJiaxiaoId() == AddNewSchoolState.NO_SCHOOL.getSchoolId())) {
            new MarsAlertDialog.Builder()
                    .setContent("您还没有添加自己的驾校，不能添加新学员")
                    .setButtonMode(MarsAlertDialog.ButtonMode.DOUBLE_BUTTONS)
                    .setNegativeButtonText2("取消")
                    .setPositiveButtonText("添加驾校")
                    .setPositiveListener(new MarsAlertDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            SelectDriveSchoolActivity.start(AddStudentActivity.this);
                        }
                    })
                    .build()
                    .showDialog();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 导入通讯录联系人
     */
    private void importContacts(List<ContactListActivity.ContactItem> contactList) {
        // The contacts are split into three parallel lists, so index i in each list describes the
        // same contact, which is the shape the import API takes.
        final List<Integer> groups = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        final List<String> phones = new ArrayList<>();
        for (int i = 0; i < contactList.size(); i++) {
            groups.add(contactList.get(i).group);
            names.add(contactList.get(i).name);
            phones.add(contactList.get(i).phone);
        }
        // request() runs the upload behind a progress dialog with the given text, and onSuccess
        // receives the id list the API returns.
        HttpApiHelper.executeWithProgress(true, "正在导入学员...", new HttpCallback<List<Integer>>() {
            @Nullable
            @Override
            public List<Integer> request() throws Exception {
                return new CoachStudentImportStudentsApi(groups, names, phones).request();
            }

            @Override
            public void onSuccess(@Nullable List<Integer> content) {
                onImportSuccess(content);
            }
        });
    }

    /**
     * 导入成功
     */
    private void onImportSuccess(List<Integer> idList) {
        ToastUtils.showToast("导入学员成功");
        // groupValue is mapped to its service value so that listeners can refresh that student
        // group.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS").putExtra("update_group", StudentGroup.parseByValue(groupValue).getServiceValue()));
        MarsPreferences.incrementAddStudentCountByContact();
        if (isForResult) {
            Intent data = new Intent();
            // The new student ids are returned to the caller under RESULT_KEY_ID_LIST.
            data.putIntegerArrayListExtra(RESULT_KEY_ID_LIST, (ArrayList<Integer>) idList);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public String getTitleText() {
        return "添加学员";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_add_student;
    }

    @Override
    public String getStatName() {
        return "添加学员";
    }

    /**
     * Plain navigation without result mode; launch below simply calls this.
     */
    public static void start(Context context, int groupValue) {
        Intent intent = new Intent(context, AddStudentActivity.class);
        intent.putExtra(KEY_GROUP_VALUE, groupValue);
        context.startActivity(intent);
    }

    public static void launch(Context context, int groupValue) {
        start(context, groupValue);
    }

    /**
     * Marks the screen as for-result, so both a contact import and a scan return RESULT_OK to the
     * given requestCode.
     */
    public static void startForResult(Activity activity, int groupValue, int requestCode) {
        Intent intent = new Intent(activity, AddStudentActivity.class);
        intent.putExtra(KEY_GROUP_VALUE, groupValue);
        intent.putExtra(KEY_IS_FOR_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MarsUtils.onEventPage("添加学员页");
        // The intent extras serve as the saved state, so groupValue and isForResult are set before
        // views and listeners are wired.
        restoreState(getIntent().getExtras());
        initViews();
        loadData();
        afterViews();
    }

    @Override
    public void onDestroy() {
        // The contact listener is removed here so the singleton manager stops calling back into a
        // destroyed screen.
        RecommendContactManager.Companion.getInstance().removeDataChangedListener(contactDataListener);
        super.onDestroy();
    }
}
