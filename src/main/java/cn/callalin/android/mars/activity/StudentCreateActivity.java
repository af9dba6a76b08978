/*
 * Runs a form screen that adds a student or, when launched with a student id above zero, edits
 * one. At start the form gets default values and a snapshot of them is kept in originalPost. In
 * edit mode a detail load later refills the form through showStudentInfo and retakes that
 * snapshot. The top-bar action checks the fields, copies them into createPost and sends it to the
 * create manager or to the student manager's update. Their callbacks finish the screen with
 * RESULT_OK and send a local group-update broadcast, while back navigation compares the form with
 * the snapshot and asks before discarding changes.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.StudentAchievement;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.api.to.CreateStudentPost;
import cn.callalin.android.mars.manager.CreateStudentManager;
import cn.callalin.android.mars.manager.StudentManager;
import cn.callalin.android.mars.manager.impl.StudentCreateManagerImpl;
import cn.callalin.android.mars.manager.impl.StudentManagerImpl;
import cn.callalin.android.mars.coach.business.main.mvp.model.StudentGroupDataModel;
import cn.callalin.android.mars.refactor.business.microschool.mvp.view.ChooseCourseTypeView;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.activity.LocationSearchActivity;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.uiinterface.CreateStudentUI;
import cn.callalin.android.mars.uiinterface.StudentUI;
import cn.callalin.android.mars.common.util.MarsUtils;

import com.baidu.mapapi.search.core.PoiInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StudentCreateActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, CreateStudentUI, StudentUI {
    /**
     * Result extra that carries the id passed to showCreatedStudentId after a create succeeds.
     */
    public static final String EXTRA_KEY_CREATE_STUDENT_ID = "extra_key_create_student_id";

    /**
     * Long extra. A value above zero switches afterViews and submit into edit mode; when it is
     * absent, getLong yields 0 and the screen creates a new student.
     */
    public static final String EXTRA_STUDENT_ID = "student_id";
    /**
     * Int extra, read back with getInt, so launchers must put an int; when it is missing, groupId
     * falls back to -1.
     */
    public static final String EXTRA_GROUP_ID = "group_id";

    /**
     * Matches the location picker's result in onActivityResult against this code.
     */
    private static final int REQUEST_CODE_LOCATION = 10001;
    private MarsFormEditText nameEdit;
    private MarsFormEditText identityCardEdit;
    private TextView subjectView;
    private MarsFormEditText phoneEdit;
    private TextView applyTimeView;
    private MarsFormEditText expectChargeEdit;
    private MarsFormEditText receivedChargeEdit;
    private TextView addressView;
    private ChooseCourseTypeView licenceTypeView;

    /**
     * Coordinates of the chosen address. They stay 0 until a location result arrives or
     * showStudentInfo loads stored ones, and submit copies them into the post.
     */
    private double longitude;
    private double latitude;

    /**
     * One post reused by every submit and back-press check; each time, its fields are overwritten
     * from the current form.
     */
    private CreateStudentPost createPost;
    /**
     * Baseline that onBackPressed compares against to decide whether the form has unsaved edits.
     */
    private CreateStudentPost originalPost;
    private CreateStudentManager createManager;
    /**
     * Pattern for the dates this screen writes at start and when it shows a loaded student's
     * sign-up time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * -1 until an extra, the subject dialog or a loaded student sets it. It is also the group sent
     * in the update broadcast.
     */
    private long groupId = -1;
    private long studentId;
    private StudentManager studentManager;
    /**
     * Rebuilt from createPost each time a submit passes the checks.
     */
    private ManualAddStudentItem manualItem;

    /**
     * Opens the screen in create mode for the given group and expects a result back under
     * requestCode.
     */
    public static void startForGroupResult(Activity context, int groupId, int requestCode) {
        Intent intent = new Intent(context, StudentCreateActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the screen in edit mode for an existing student; a positive studentId triggers the
     * detail load in afterViews.
     */
    public static void startForStudentResult(Activity context, long studentId, int requestCode) {
        Intent intent = new Intent(context, StudentCreateActivity.class);
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startForGroupResult, but no result is delivered back to the caller.
     */
    public static void startForGroup(Activity context, int groupId) {
        Intent intent = new Intent(context, StudentCreateActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_add_student_byhand;
    }

    @Override
    public String getStatName() {
        return "手动添加学员";
    }

    @Override
    public void initViews() {
        // A back-title-action top bar whose right-hand text serves as the submit button that
        // onClick routes to submit.
        topBarAdapter = new TopBarBackTitleActionAdapter();
        topBarAdapter.setTitleText(getTitle().toString());
        ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText("确定");
        topBarView.setAdapter(topBarAdapter);

        nameEdit = (MarsFormEditText) findViewById(R.id.student_name);
        subjectView = (TextView) findViewById(R.id.tv_subject);
        phoneEdit = (MarsFormEditText) findViewById(R.id.student_phone);
        applyTimeView = (TextView) findViewById(R.id.tv_apply_time);
        expectChargeEdit = (MarsFormEditText) findViewById(R.id.student_expectCharge);
        identityCardEdit = (MarsFormEditText) findViewById(R.id.tv_identity_card_number);
        receivedChargeEdit = (MarsFormEditText) findViewById(R.id.student_receivedCharge);
        addressView = (TextView) findViewById(R.id.tv_address);
        licenceTypeView = (ChooseCourseTypeView) findViewById(R.id.licence_type);
    }

    @Override
    public void setListeners() {
        // The back and action clicks both go through onClick, which tells them apart by the top
        // bar's view ids.
        topBarAdapter.setBackClickListener(this);
        topBarAdapter.setActionClickListener(this);
        findViewById(R.id.layout_subject).setOnClickListener(this);
        findViewById(R.id.layout_apply_time).setOnClickListener(this);
        findViewById(R.id.layout_address).setOnClickListener(this);
    }

    @Override
    public void readExtras(Bundle bundle) {
        // Runs before afterViews, so studentId and groupId are already set when the form is first
        // filled.
        studentId = bundle.getLong(EXTRA_STUDENT_ID);
        groupId = bundle.getInt(EXTRA_GROUP_ID, -1);
    }

    @Override
    public void afterViews() {
        // Fills in the current date in yyyy-MM-dd form, so a new student defaults to today as the
        // sign-up time.
        applyTimeView.setText(dateFormat.format(new Date()));
        // Looks up the title for groupId; this still runs when groupId is -1.
        subjectView.setText(cn.callalin.android.mars.coach.business.tools.student.StudentManager.getInstance().getGroupTitle(groupId));
        createManager = new StudentCreateManagerImpl(this);
        // Copies the untouched form into createPost, so that cloning it gives a baseline equal to
        // an unedited new form.
        createPost = new CreateStudentPost();
        createPost.setName(nameEdit.getText().toString());
        createPost.setGroup(groupId);
        createPost.setPhone(phoneEdit.getText().toString());
        createPost.setBaomingTime(MarsUtils.parseDateToMillis(applyTimeView.getText().toString()));
        createPost.setExpectCharge(expectChargeEdit.getText().toString());
        createPost.setReceivedCharge(receivedChargeEdit.getText().toString());
        createPost.setAddress(addressView.getText().toString());
        // Baseline for create mode. In edit mode showStudentInfo replaces it once the student's
        // data has loaded.
        originalPost = (CreateStudentPost) createPost.clone();


        // Edit mode locks the phone field, and submit then leaves phone out of validation.
        if (studentId > 0) {
            phoneEdit.setEnabled(false);
            topBarAdapter.setTitleText("编辑学员");
            studentManager = new StudentManagerImpl(this);
            // 编辑状态
            showProgress();
            // The progress shown here is hidden by showStudentInfo after a short delay, or by
            // onDataLoadError.
            studentManager.loadDetail(studentId);
        }
    }

    public void onPlaceholder() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mars__topbar_back_image_view:
                onBackPressed();
                break;
            case R.id.mars__topbar_action_text_view:
                submit();
                break;
            case R.id.layout_subject:
                final List<StudentGroupDataModel> groups = cn.callalin.android.mars.coach.business.tools.student.StudentManager.getInstance().getGroupList();
                // A null group list makes the screen show a toast and skips the dialog; an empty
                // list still opens it with no items.
                if (groups == null) {
                    ToastUtils.showToast("学员数据加载失败，请稍后再试");
                    break;
                }
                // Stays -1 when the current groupId is not in the list, so the dialog opens with
                // no item checked.
                int preSelect = -1;
                final List<CharSequence> titles = new ArrayList<>();
                // Kept at the same indexes as titles, so the dialog's "which" index picks both the
                // id and its label.
                final List<Long> groupIds = new ArrayList<>();
                for (int i = 0; i < groups.size(); i++) {
                    titles.add(groups.get(i).getTitle());
                    groupIds.add(groups.get(i).getGroup());
                    if (groups.get(i).getGroup() == groupId) {
                        preSelect = i;
                    }
                }
                new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(titles.toArray(new CharSequence[0]), preSelect, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The id and label change only when a different group is picked;
                                // picking the same one just dismisses the dialog.
                                if (groupId != groupIds.get(which)) {
                                    groupId = groupIds.get(which);
                                    subjectView.setText(titles.get(which));
                                }
                                dialog.dismiss();
                            }
                        })
                        .setTitle("选择科目").show();
                break;
            case R.id.layout_apply_time:
                DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // Month is 0-based in the picker, hence the +1, and neither month nor day
                        // is zero-padded. For example, month value 2 and day 7 come out as "-3-7",
                        // unlike the "MM-dd" padding that afterViews produces.
                        applyTimeView.setText(year + "-" + (month + 1) + "-" + day);
                    }
                };
                // The picker always opens on today's date, not on the date already in the field.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                new DatePickerDialog(this, dateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.layout_address:
                // Opens the location search for the current user's city. The chosen place comes
                // back in onActivityResult under REQUEST_CODE_LOCATION.
                LocationSearchActivity.launchForResult(this, MarsUserManager.getInstance().getUser().getCityName(), REQUEST_CODE_LOCATION);
                break;
        }
    }

    /**
     * 进行验证，提交创建学员请求
     */
    private void submit() {
        boolean isLegal;
        MarsFormEditText[] formEditTexts;
        // In edit mode the phone field is disabled, so only the name is a required check.
        if (studentId <= 0) {
            formEditTexts = new MarsFormEditText[]{nameEdit, phoneEdit};
        } else {
            formEditTexts = new MarsFormEditText[]{nameEdit};
        }
        isLegal = true;
        // The && short-circuits: once one field fails, testValidity is not called on the fields
        // after it. For example, when the name fails, the phone is never tested.
        for (int i = 0; i < formEditTexts.length; i++) {
            isLegal = isLegal && formEditTexts[i].testValidity();
        }
        // 预期学费和已报名费两项在非空时才进行验证
        if (StringUtils.isNotEmpty(expectChargeEdit.getText().toString())) {
            // Optional fields are validated only when non-empty, so blank charges or ID numbers
            // are accepted.
            isLegal = isLegal && expectChargeEdit.testValidity();
        }
        if (StringUtils.isNotEmpty(receivedChargeEdit.getText().toString())) {
            isLegal = isLegal && receivedChargeEdit.testValidity();
        }
        if (StringUtils.isNotEmpty(identityCardEdit.getText().toString())) {
            isLegal = isLegal && identityCardEdit.testValidity();
        }

        // When any check failed, submit simply ends here, without a toast or a request.
        if (!isLegal) {
            // 验证失败
        }
        // 学员预期费用不能小于已缴费用
        else if (StringUtils.isNotEmpty(expectChargeEdit.getText().toString())
                && StringUtils.isNotEmpty(receivedChargeEdit.getText().toString())
                && Integer.valueOf(expectChargeEdit.getText().toString())
                < Integer.valueOf(receivedChargeEdit.getText().toString())) {
            // Reached when both charges are present and the expected one is lower, for example
            // expected "3000" and received "5000". The comparison parses both with
            // Integer.valueOf, which throws NumberFormatException on text that is not an integer.
            MarsCoreUtils.showToast("已收款必须小于或等于报名费");
        } else {
            // 所有的数据均通过检验, 开始创建
            createPost.setName(nameEdit.getText().toString());
            // The group comes from groupId as it stands now, which the subject dialog or a loaded
            // student may have changed.
            createPost.setGroup(groupId);
            createPost.setPhone(phoneEdit.getText().toString());
            createPost.setBaomingTime(MarsUtils.parseDateToMillis(applyTimeView.getText().toString()));
            createPost.setExpectCharge(expectChargeEdit.getText().toString());
            createPost.setReceivedCharge(receivedChargeEdit.getText().toString());
            createPost.setAddress(addressView.getText().toString());
            // Coordinates are 0 unless a location was picked or the student's stored ones were
            // loaded.
            createPost.setLongitude(longitude);
            createPost.setLatitude(latitude);
            createPost.setIdentityCardNumber(identityCardEdit.getText().toString());
            createPost.setDriveLicenceType(licenceTypeView.getType());
            // Copies each field of createPost into the parcelable item, one by one.
            manualItem = new ManualAddStudentItem();
            manualItem.setGroup(createPost.getGroup());
            manualItem.setName(createPost.getName());
            manualItem.setPhone(createPost.getPhone());
            manualItem.setBaomingTime(createPost.getBaomingTime());
            manualItem.setExpectCharge(createPost.getExpectCharge());
            manualItem.setReceivedCharge(createPost.getReceivedCharge());
            manualItem.setAddress(createPost.getAddress());
            manualItem.setLongitude(createPost.getLongitude());
            manualItem.setLatitude(createPost.getLatitude());
            manualItem.setIdentityCardNumber(createPost.getIdentityCardNumber());
            manualItem.setDriveLicenceType(createPost.getDriveLicenceType());
            // Hidden again by showCreatedStudentId, onCreateSuccess, setEditEnabled or
            // onStartCall.
            showProgress();
            // Create mode posts through the create manager; edit mode sets the id and goes through
            // the student manager that afterViews made.
            if (studentId <= 0) {
                createManager.createStudent(createPost);
            } else {
                createPost.setId(studentId);
                studentManager.update(createPost);
            }
        }
    }

    /**
     * Create callback: returns the new id to the launcher under EXTRA_KEY_CREATE_STUDENT_ID and
     * closes the screen.
     */
    @Override
    public void showCreatedStudentId(int id) {
        hideProgress();
        MarsCoreUtils.showToast("添加成功");

        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_CREATE_STUDENT_ID, id);
        setResult(RESULT_OK, intent);
        finish();

        // finish() does not stop this method, so the broadcast is still sent after the result is
        // set.
        sendUpdateBroadcast();
    }

    /**
     * Hides the progress and shows a toast, but unlike showCreatedStudentId it sets no result and
     * leaves the screen open.
     */
    @Override
    public void onCreateSuccess() {
        hideProgress();
        MarsCoreUtils.showToast("添加失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, or that were cancelled, are ignored.
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
            PoiInfo info = data.getParcelableExtra("location_search_result");
            // A null place, a null location or an empty address keeps the earlier address and
            // coordinates and asks the user to pick again.
            if (info == null || info.location == null || !StringUtils.isNotEmpty(info.address)) {
                MarsCoreUtils.showToast("地址无效，请重新选择");
                return;
            }
            longitude = info.location.longitude;
            latitude = info.location.latitude;
            addressView.setText(info.address);
        }
    }

    /**
     * Edit-mode callback from loadDetail: fills the form from the stored student, then rebuilds
     * the baseline so back navigation treats the loaded data as unchanged.
     */
    @Override
    public void showStudentInfo(StudentItem studentItem) {
        nameEdit.setText(studentItem.getName());
        // Replaces the launch group with the student's own group, so submits and the update
        // broadcast use it.
        groupId = studentItem.getGroup();
        String groupTitle = cn.callalin.android.mars.coach.business.tools.student.StudentManager.getInstance().getGroupTitle(groupId);
        subjectView.setText(groupTitle);
        phoneEdit.setText(studentItem.getPhone());
        // A missing sign-up time leaves the field blank instead of showing today's date.
        if (studentItem.getBaomingTime() != null) {
            applyTimeView.setText(dateFormat.format(studentItem.getBaomingTime()));
        } else {
            applyTimeView.setText("");
        }
        // Charges of 0 or less show as blank, which in turn makes submit skip their validation.
        expectChargeEdit.setText(studentItem.getExpectCharge() > 0 ? studentItem.getExpectCharge() + "" : "");
        receivedChargeEdit.setText(studentItem.getReceivedCharge() > 0 ? studentItem.getReceivedCharge() + "" : "");
        licenceTypeView.setType(studentItem.getDriveLicenceType());
        identityCardEdit.setText(studentItem.getIdentityCardNumber());
        addressView.setText(studentItem.getAddress());

        longitude = studentItem.getLongitude();
        latitude = studentItem.getLatitude();
        // Built from the form's text after it is filled, so the baseline holds the same formatted
        // values the back-press check reads.
        originalPost = new CreateStudentPost();

        originalPost.setName(nameEdit.getText().toString());
        originalPost.setGroup((int) groupId);
        originalPost.setPhone(phoneEdit.getText().toString());
        originalPost.setBaomingTime(MarsUtils.parseDateToMillis(applyTimeView.getText().toString()));
        originalPost.setExpectCharge(expectChargeEdit.getText().toString());
        originalPost.setReceivedCharge(receivedChargeEdit.getText().toString());
        originalPost.setAddress(addressView.getText().toString());
        originalPost.setLongitude(longitude);
        originalPost.setLatitude(latitude);
        originalPost.setIdentityCardNumber(identityCardEdit.getText().toString());
        originalPost.setDriveLicenceType(licenceTypeView.getType());

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        };
        // The progress is hidden 500 ms later, not at once.
        CallalinConfig.postDelayed(runnable, 500);
    }

    @Override
    public void showStudentDetail(StudentItem studentItem, StudentAchievement trainTabAchievemet, StudentAchievement theoryTabAchievemet) {

    }

    @Override
    public void showAchievements(StudentAchievement trainTabAchievemet, StudentAchievement theoryTabAchievemet) {

    }

    /**
     * Update callback: hides the progress, returns RESULT_OK without extras, closes the screen,
     * then sends the group-update broadcast.
     */
    @Override
    public void setEditEnabled(boolean enabled) {
        hideProgress();
        setResult(RESULT_OK);
        finish();
        MarsCoreUtils.showToast("修改成功");
        sendUpdateBroadcast();
    }

    @Override
    public void setDeleteEnabled(boolean enabled) {

    }

    /**
     * Shows a toast and hides the progress, while keeping the screen open.
     */
    @Override
    public void onStartCall() {
        MarsCoreUtils.showToast("修改失败");
        hideProgress();
    }

    /**
     * Only hides the progress. The form keeps its defaults and the create-mode baseline.
     */
    @Override
    public void onDataLoadError() {
        hideProgress();
    }

    @Override
    public void showStudentPhone(String phone) {

    }

    @Override
    public void onEndCall() {

    }

    @Override
    public void onDeleteSuccess() {

    }

    @Override
    public void onDeleteFailed() {

    }

    /**
     * Local in-app broadcast that carries groupId as a long under "update_group", so listeners
     * know which group's student list changed.
     */
    private void sendUpdateBroadcast() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        Intent intent = new Intent("cn.callalin.android.mars.ACTION_UPDATE_GROUP_STUDENT_SUCCESS");
        intent.putExtra("update_group", groupId);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Refreshes createPost from the form and compares it with the baseline through equals. Only
     * the name, group, phone, sign-up time, charges, address and coordinates are refreshed here,
     * so the ID number and licence type hold whatever the last submit wrote.
     */
    @Override
    public void onBackPressed() {
        createPost.setName(nameEdit.getText().toString());
        createPost.setGroup(groupId);
        createPost.setPhone(phoneEdit.getText().toString());
        createPost.setBaomingTime(MarsUtils.parseDateToMillis(applyTimeView.getText().toString()));
        createPost.setExpectCharge(expectChargeEdit.getText().toString());
        createPost.setReceivedCharge(receivedChargeEdit.getText().toString());
        createPost.setAddress(addressView.getText().toString());
        createPost.setLongitude(longitude);
        createPost.setLatitude(latitude);

        if (createPost.equals(originalPost)) {
            super.onBackPressed();
        } else {
            // When any compared field differs, a confirm-discard prompt replaces the normal back
            // action.
            MarsUtils.confirmDiscardEdit(this);
        }
    }

    /**
     * Parcelable copy of the fields a submit sends. Its defaults are empty strings, group -1 and
     * zero for the time and coordinates.
     */
    public static class ManualAddStudentItem implements Parcelable {
        /**
         * createFromParcel and newArray hand off to parseParcel and createArray, which build the
         * item from the parcel and allocate the array.
         */
        public static final Creator<ManualAddStudentItem> CREATOR = new Creator<ManualAddStudentItem>() {
            public ManualAddStudentItem parseParcel(Parcel source) {
                return new ManualAddStudentItem(source);
            }

            public ManualAddStudentItem[] createArray(int size) {
                return new ManualAddStudentItem[size];
            }

            @Override
            public ManualAddStudentItem createFromParcel(Parcel source) {
                return parseParcel(source);
            }

            @Override
            public ManualAddStudentItem[] newArray(int size) {
                return createArray(size);
            }
        };
        private String name = "";
        private long group = -1;
        private String phone = "";
        private String identityCardNumber = "";
        private String driveLicenceType = "";
        private long baomingTime = 0;
        private String expectCharge = "";
        private String receivedCharge = "";
        private String address = "";
        private double longitude = 0d;
        private double latitude = 0d;

        public ManualAddStudentItem() {
        }

        /**
         * Reads in the exact order writeToParcel writes. The ID number and licence type come last
         * even though they are declared earlier, so both methods must change together.
         */
        protected ManualAddStudentItem(Parcel in) {
            this.name = in.readString();
            this.group = in.readLong();
            this.phone = in.readString();
            this.baomingTime = in.readLong();
            this.expectCharge = in.readString();
            this.receivedCharge = in.readString();
            this.address = in.readString();
            this.longitude = in.readDouble();
            this.latitude = in.readDouble();
            this.identityCardNumber = in.readString();
            this.driveLicenceType = in.readString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getGroup() {
            return group;
        }

        public void setGroup(long group) {
            this.group = group;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public long getBaomingTime() {
            return baomingTime;
        }

        public void setBaomingTime(long baomingTime) {
            this.baomingTime = baomingTime;
        }

        public String getExpectCharge() {
            return expectCharge;
        }

        public void setExpectCharge(String expectCharge) {
            this.expectCharge = expectCharge;
        }

        public String getReceivedCharge() {
            return receivedCharge;
        }

        public void setReceivedCharge(String receivedCharge) {
            this.receivedCharge = receivedCharge;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getIdentityCardNumber() {
            return identityCardNumber;
        }

        public void setIdentityCardNumber(String identityCardNumber) {
            this.identityCardNumber = identityCardNumber;
        }

        public String getDriveLicenceType() {
            return driveLicenceType;
        }

        public void setDriveLicenceType(String driveLicenceType) {
            this.driveLicenceType = driveLicenceType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is name, group, phone, time, both charges, address, longitude,
            // latitude, ID number, licence type; it must stay matched with the Parcel constructor.
            dest.writeString(this.name);
            dest.writeLong(this.group);
            dest.writeString(this.phone);
            dest.writeLong(this.baomingTime);
            dest.writeString(this.expectCharge);
            dest.writeString(this.receivedCharge);
            dest.writeString(this.address);
            dest.writeDouble(this.longitude);
            dest.writeDouble(this.latitude);
            dest.writeString(this.identityCardNumber);
            dest.writeString(this.driveLicenceType);
        }
    }
}
