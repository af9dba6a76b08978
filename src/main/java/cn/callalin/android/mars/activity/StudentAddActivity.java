/*
 * Provides the entry screen for adding students to a group in three ways: importing phone
 * contacts, manual entry, or scanning. Every way is gated on the user being a coach with a school.
 * afterViews registers a login listener and either prompts login or loads recommended contacts.
 * The recommended count arrives through a ContactDataChangedListener and is shown as a badge.
 * Contacts picked in ContactListActivity come back through onActivityResult and are sent to
 * StudentImportManagerImpl. Its onStudentIdsReceived callback broadcasts a refresh for the group,
 * optionally returns the new ids to the caller, and closes the screen.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.MarsPreferences;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.eo.StudentGroup;
import cn.callalin.android.mars.manager.AddStudentManager;
import cn.callalin.android.mars.manager.impl.StudentImportManagerImpl;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.coach.AddNewSchoolState;
import cn.callalin.android.mars.refactor.business.explore.activity.AddStudentByScanActivity;
import cn.callalin.android.mars.refactor.business.student.contact.ContactHelper;
import cn.callalin.android.mars.refactor.business.student.contact.RecommendContactManager;
import cn.callalin.android.mars.refactor.business.student.contact.listener.ContactDataChangedListener;
import cn.callalin.android.mars.refactor.business.student.contact.mvp.model.ContactModel;
import cn.callalin.android.mars.refactor.business.student.managestudent.SettingSource;
import cn.callalin.android.mars.refactor.business.student.managestudent.activity.EditStudentDetailActivity;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.AddStudentUI;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class StudentAddActivity extends MarsBaseTopBarBackUIActivity implements AddStudentUI {
    /**
     * Request codes that onActivityResult uses to tell the contact picker's result from the
     * created-student result.
     */
    private static final int REQUEST_CONTACT_LIST = 10001;
    private static final int REQUEST_CREATE_STUDENT = 10002;

    private static final String KEY_GROUP_VALUE = "intent_key_group_value";
    private static final String KEY_IS_FOR_RESULT = "intent_key_is_for_result";

    /**
     * Result extras read by a caller that used startForResult: a list of imported ids, or a single
     * created id.
     */
    public static final String RESULT_KEY_ID_LIST = "result_key_id_list";
    public static final String RESULT_KEY_ID = "result_key_id";
    /**
     * Comes from the launch intent. It is -1 when absent, and onStudentIdsReceived uses it to name
     * the group to refresh.
     */
    private int groupValue;
    private TextView newContactCountView;
    private ArrayList<ContactListActivity.ContactItem> selectedContacts;

    private boolean isForResult = false;

    /**
     * Built at field initialization with this activity as its AddStudentUI, so import results come
     * back through the callbacks below.
     */
    private AddStudentManager addStudentManager = new StudentImportManagerImpl(this);

    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onUserLoggedIn(@NonNull MarsUser user) {
            // The guard stops a login result that arrives after the screen started closing from
            // finishing it again or starting a load.
            if (!isDestroyed() && !isFinishing()) {
                // Only a coach may add students, so any other role closes the screen. A coach gets
                // the recommended-contact load that afterViews skipped while logged out.
                if (user.getRole() != UserRole.COACH) {
                    finish();
                } else {
                    RecommendContactManager.Companion.getInstance().loadRecommendContacts();
                }
            }
        }

        @Override
        public void onLoginCancelled() {
            // The screen needs a logged-in user, so a cancelled login closes it.
            if (!isDestroyed() && !isFinishing()) {
                finish();
            }
        }

        @Override
        public void onUserChanged(@NonNull MarsUser user) {

        }
    };

    private ContactDataChangedListener contactDataListener = new ContactDataChangedListener() {
        @Override
        public void onContactDataChanged(ContactModel model) {
            if (!isDestroyed() && !isFinishing()) {
                // A null model counts as 0, which hides the badge.
                int count = model == null ? 0 : model.getRecommendCount();
                updateNewContactCount(count);
            }
        }

        @Override
        public void onContactDataRefreshed() {

        }
    };

    public static void start(Context context, int groupValue) {
        Intent intent = new Intent(context, StudentAddActivity.class);
        intent.putExtra(KEY_GROUP_VALUE, groupValue);
        context.startActivity(intent);
    }

    /**
     * The context is cast to Activity to call startActivityForResult, so passing a non-Activity
     * context throws ClassCastException.
     */
    public static void startForResult(Context context, int groupValue, int requestCode) {
        Intent intent = new Intent(context, StudentAddActivity.class);
        intent.putExtra(KEY_GROUP_VALUE, groupValue);
        intent.putExtra(KEY_IS_FOR_RESULT, true);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MarsUtils.onEvent("页面-添加学员页");
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener that bindListeners added to the shared RecommendContactManager,
        // so it no longer receives updates after destruction.
        RecommendContactManager.Companion.getInstance().removeListener(contactDataListener);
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

    @Override
    public void bindListeners() {
        RecommendContactManager.Companion.getInstance().addListener(contactDataListener);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void readExtras(Bundle bundle) {
        // The defaults make a plain start() behave as not-for-result with group -1.
        groupValue = bundle.getInt(KEY_GROUP_VALUE, -1);
        isForResult = bundle.getBoolean(KEY_IS_FOR_RESULT, false);
    }

    @Override
    public void afterViews() {
        // The listener is registered before login() is called so it can receive that login's
        // outcome.
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            RecommendContactManager.Companion.getInstance().loadRecommendContacts();
        }
    }

    public void onClick(View v) {
        // Each action first passes checkDriveSchool. A user without a usable school gets the
        // add-school dialog and nothing else happens.
        switch (v.getId()) {
            case R.id.mars__add_student_phone:
                // 手机通讯录导入
                if (checkDriveSchool()) {
                    // With permission the contact picker opens for a result. Without it a dialog
                    // offers to open the app settings, and nothing is imported.
                    if (ContactHelper.hasContactPermission()) {
                        ContactListActivity.startForResult(StudentAddActivity.this, REQUEST_CONTACT_LIST);
                    } else {
                        new CommonAlertDialog.Builder()
                                .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                                .setTitle2("提示")
                                .setContent2("您未开启手机通讯录权限，无法将手机联系人添加为学员。点击“去设置”打开通讯录权限后再导入学员。")
                                .setNegativeButtonText("取消")
                                .setPositiveButtonText("去设置")
                                .setPositiveListener(new CommonAlertDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        ContactHelper.openAppSettings();
                                    }
                                })
                                .build()
                                .showDialog();
                    }

                    // This event is logged whether the picker opened or the permission dialog was
                    // shown.
                    MarsUtils.onEvent("学员-添加学员-导入手机通讯录");
                }
                break;
            case R.id.mars__add_student_hand:
                // 手动添加学员
                if (checkDriveSchool()) {
                    EditStudentDetailActivity.Companion.start(this, SettingSource.ADD_EXAM);

                    MarsUtils.onEvent("学员-添加学员-手动添加学员");
                }
                break;
            case R.id.mars__add_student_scan:
                // 扫一扫添加学员
                if (checkDriveSchool()) {
                    AddStudentByScanActivity.start(StudentAddActivity.this);

                    MarsUtils.onEvent("学员-添加学员-扫一扫添加学员");
                }
                break;
        }
    }


    /**
     * 检查驾校
     *
     * @return 显示“没有驾校”弹窗时返回 false，否则返回 true
     */
    private boolean checkDriveSchool() {
        // A null user passes the check. Only a school id equal to the CHECKING or NO_SCHOOL
        // state's id blocks it.
        MarsUser user = MarsUserManager.getInstance().getUser();
        if (user != null && (user.getJiaxiaoId() == AddNewSchoolState.CHECKING.getSchoolId()
                || user.getJiaxiaoId() == AddNewSchoolState.NO_SCHOOL.getSchoolId())) {
            new CommonAlertDialog.Builder()
                    .setContent2("您还没有添加自己的驾校，不能添加新学员")
                    .setButtonMode(CommonAlertDialog.DialogButtonMode.DOUBLE_BUTTONS)
                    .setNegativeButtonText("取消")
                    .setPositiveButtonText("添加驾校")
                    .setPositiveListener(new CommonAlertDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            SelectDriveSchoolActivity.startFromContext(getContext());
                        }
                    })
                    .build()
                    .showDialog();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled picker or creation leaves the screen
        // open and unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CONTACT_LIST) {
                // An empty or missing selection imports nothing and keeps the screen open.
                selectedContacts = data.getParcelableArrayListExtra("selected_contact_list");
                if (CollectionUtils.isNotEmpty(selectedContacts)) {
                    importContacts(selectedContacts);
                }
            } else if (requestCode == REQUEST_CREATE_STUDENT) {
                if (isForResult) {
                    Intent intent = new Intent();
                    // Forwards the created student's id to the caller when started for result, or
                    // -1 if the extra is absent. The screen finishes in both cases.
                    intent.putExtra(RESULT_KEY_ID, data.getIntExtra("extra_key_create_student_id", -1));
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        }
    }

    //批量导入学员
    private void importContacts(ArrayList<ContactListActivity.ContactItem> selectedContacts) {
        // The three lists are index-aligned: entry i of each belongs to contact i, e.g. two picked
        // contacts give groups [g0, g1], names [n0, n1] and phones [p0, p1].
        List<Integer> groups = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        List<String> phoneList = new ArrayList<>();
        for (int i = 0; i < selectedContacts.size(); i++) {
            groups.add(selectedContacts.get(i).group);
            nameList.add(selectedContacts.get(i).name);
            phoneList.add(selectedContacts.get(i).phone);
        }
        // The progress dialog is hidden again in onStudentIdsReceived or onAddStart.
        showProgressDialog();
        addStudentManager.importStudents(groups, nameList, phoneList);
    }

    @Override
    public void onStudentIdsReceived(List<Integer> idList) {
        hideProgressDialog();
        MarsCoreUtils.showToast("导入学员成功");
        //发送到我的学员页面，刷新指定组的学员信息
        LocalBroadcastManager lm = LocalBroadcastManager.getInstance(getContext());
        Intent intent = new Intent("cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS");
        intent.putExtra("update_group", StudentGroup.parseByValue(groupValue).getServiceValue());
        lm.sendBroadcast(intent);

        MarsPreferences.setStudentsImported();
        if (isForResult) {
            Intent intent1 = new Intent();
            // The cast needs idList to be an ArrayList at runtime, or it throws
            // ClassCastException.
            intent1.putIntegerArrayListExtra(RESULT_KEY_ID_LIST, (ArrayList<Integer>) idList);
            setResult(RESULT_OK, intent1);
        }
        // The screen finishes after a successful import whether or not it was started for result.
        finish();
    }

    @Override
    public void onAddStart() {
        // Hides the progress dialog that importContacts showed.
        hideProgressDialog();
    }

    @Override
    public void onAddEnd() {

    }

    @Override
    public void onStudentIdsSaved(List<Integer> idList) {
    }

    private void updateNewContactCount(int count) {
        // Counts above 99 are capped for display, e.g. 150 shows "99+" and 7 shows "7". Zero or
        // less hides the badge.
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
}
