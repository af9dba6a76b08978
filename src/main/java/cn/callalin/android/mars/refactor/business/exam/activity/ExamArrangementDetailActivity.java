/*
 * Shows one exam arrangement (exam date, subject, exam field, remark and the students taking it)
 * and lets the user create, view, edit, delete or text it. The mode string read from the launch
 * bundle picks one of three setups in afterViews: a blank new plan, an existing plan loaded
 * read-only, or a new plan prefilled with one student. The same mode string later steers saving
 * and the back-button prompt. Save, load and delete requests go through
 * ExamArrangementsManagerImpl, whose results come back through the ExamArrangementsUI callbacks,
 * which hide progress and then refresh fields, update snapshots or finish the screen. Two
 * UnSaveMonitor instances hold snapshots of the form texts and student names, so leaving edit mode
 * can ask before discarding changes.
 */
package cn.callalin.android.mars.refactor.business.exam.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.SyncStudentApi;
import cn.callalin.android.mars.api.eo.StudentGroup;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.common.api.pojo.StudentItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.manager.ExamArrangementsManager;
import cn.callalin.android.mars.manager.impl.ExamArrangementsManagerImpl;
import cn.callalin.android.mars.coach.business.tools.exam.activity.SelectExamStudentActivity;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ManageFieldItemModel;
import cn.callalin.android.mars.coach.business.tools.student.StudentManager;
import cn.callalin.android.mars.coach.business.tools.student.managestudent.activity.StudentDetailActivity;
import cn.callalin.android.mars.refactor.business.student.managestudent.mvp.model.ExamPlantItemModel;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.ExamArrangementsUI;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.common.util.UnSaveMonitor;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * onClick dispatches by view id for the top bar buttons, the form rows and the bottom actions,
 * while the ExamArrangementsUI methods receive the manager's results.
 */
public class ExamArrangementDetailActivity extends MarsBaseTopBarBackUIActivity
        implements View.OnClickListener, ExamArrangementsUI {
    /**
     * Request codes for the launched pickers; onActivityResult dispatches on them and ignores any
     * result whose code is not RESULT_OK.
     */
    private static final int REQUEST_ADD_STUDENT = 20001;
    private static final int REQUEST_PICK_LOCATION = 20002;
    // 考试场地选择请求
    public static final int REQUEST_PICK_FIELD = 20003;

    /**
     * Extras key for the serialized ExamPlanItemModel that edit mode needs.
     */
    private static final String STATE_EXAM_PLAN_EXTRA = "activity_state_intent_exam_plan";
    /**
     * Extras key whose value is one of the three mode strings; it is copied into mode and compared
     * in afterViews, saveExamPlan and onBackPressed.
     */
    private static final String STATE_INTENT_EXTRA = "activity_state_intent";

    /**
     * Mode values for plain add and for editing an existing plan; STATE_ADD_EXAM_WITH_DATA below
     * is the add mode with one preset student.
     */
    private static final String STATE_ADD_EXAM = "activity_state_add_exam";
    private static final String STATE_EDIT_EXAM = "activity_state_edit_exam";

    /**
     * Extras keys for the preset student and its subject value, written by
     * startAddExamWithStudent.
     */
    private static final String STATE_ADD_STUDENT_DATA = "activity_state_exam_add_student_data";
    private static final String STATE_ADD_STUDENT_SUBJECT = "activity_state_exam_add_student_subject";
    private static final String STATE_ADD_EXAM_WITH_DATA = "activity_state_add_exam_with_data";

    private TextView subjectView;
    /**
     * Id of the chosen exam field. It stays 0 until an edited plan or a field pick supplies one,
     * and it is sent with every save and passed to the field manager.
     */
    private long examFieldId;
    /**
     * Current mode string; onExamPlanSaved switches it to STATE_EDIT_EXAM after a successful save.
     */
    private String mode;
    private TextView examTimeView;
    private TextView addressView;
    private TextView remarkView;
    private LinearLayoutListView studentListView;
    /**
     * Boxed coordinates of the exam place. They stay null until a plan, a location pick or a field
     * pick sets them, and they are copied as-is into saved plans.
     */
    private Double longitude;
    private Double latitude;

    /**
     * Plan being edited. Edit mode sets it from the launch bundle, and later it is replaced by the
     * item handed to the save or refresh callbacks. In both add modes it stays null until the
     * first of those callbacks.
     */
    private ExamPlanItemModel examPlan;
    private ExamStudentListAdapter studentAdapter;
    private ExamArrangementsManager examManager;
    private View bottomLayout;
    private View addStudentView;
    private EditText remarkEdit;
    private View moreArrowView;
    private View moreArrowTimeView;
    // 需要添加的学员
    private ExamPlanItemModel.Student pendingStudent;
    /**
     * Subject value from the launch bundle for the preset-student mode; values outside 1 to 4 fall
     * back to subject 1.
     */
    private int group;
    /**
     * Format used to show and parse the exam-date text. The picker writes unpadded text, which
     * still parses because numeric MM and dd fields accept one digit.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    // 用于检测考试安排页面数据是否更改
    private UnSaveMonitor examMonitor = new UnSaveMonitor();
    /**
     * Snapshot of student names under keys "sutdentList" plus index. Only the save and refresh
     * callbacks write its saved side; afterViews does not.
     */
    private UnSaveMonitor studentMonitor = new UnSaveMonitor();
    // 页面是否可以编辑
    private boolean editable = false;
    // 保存成功后返回给启动页面的结果
    private Intent pendingResult;

    /**
     * 启动添加考试安排页面
     */
    public static void startAddExam(Context context) {
        // Opens a blank add screen without asking for a result, so pendingResult stays null in
        // this mode.
        Intent intent = new Intent(context, ExamArrangementDetailActivity.class);
        intent.putExtra(STATE_INTENT_EXTRA, STATE_ADD_EXAM);
        context.startActivity(intent);
    }

    /**
     * 启动编辑考试安排页面
     */
    public static void startEditExam(Context context, ExamPlanItemModel examPlan) {
        // The plan passed here must be non-null for edit mode, because afterViews reads it
        // directly.
        Intent intent = new Intent(context, ExamArrangementDetailActivity.class);
        intent.putExtra(STATE_EXAM_PLAN_EXTRA, examPlan);
        intent.putExtra(STATE_INTENT_EXTRA, STATE_EDIT_EXAM);
        context.startActivity(intent);
    }

    /**
     * 启动添加学员到考试
     */
    public static void startAddExamWithStudent(Activity activity, int requestCode,
                                               int group, ExamPlanItemModel.Student student) {
        // Started for a result. After a successful save the caller gets RESULT_OK with a
        // "_extra_exam_plan_item" extra that holds the subject, the date in milliseconds and the
        // address.
        Intent intent = new Intent(activity, ExamArrangementDetailActivity.class);
        intent.putExtra(STATE_INTENT_EXTRA, STATE_ADD_EXAM_WITH_DATA);
        intent.putExtra(STATE_ADD_STUDENT_SUBJECT, group);
        intent.putExtra(STATE_ADD_STUDENT_DATA, (Serializable) student);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MarsUtils.onEvent("页面-添加考试安排页");
        // Clears any student selection left from an earlier screen, because the
        // REQUEST_ADD_STUDENT branch reads the picked students from this shared selection rather
        // than from the result intent.
        StudentManager.getInstance().clearPendingSelected();
    }

    @Override
    protected void onDestroy() {
        // Clears it again on the way out so the selection made here is not read by the next screen
        // that uses it.
        StudentManager.getInstance().clearPendingSelected();
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "考试安排详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_exam_arrangement_detail;
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initViews() {
        addStudentView = findViewById(R.id.img_add_exam_student);

        bottomLayout = findViewById(R.id.layout_bottom);

        examTimeView = (TextView) findViewById(R.id.tv_exam_time);

        subjectView = (TextView) findViewById(R.id.tv_subject);

        addressView = (TextView) findViewById(R.id.training_ground);

        remarkView = (TextView) findViewById(R.id.tv_remark);

        remarkEdit = (EditText) findViewById(R.id.et_remark);

        moreArrowView = findViewById(R.id.img_more_arrow);
        moreArrowTimeView = findViewById(R.id.img_more_arrow_time);

        studentListView = (LinearLayoutListView) findViewById(R.id.list_view_exam_student);
        studentListView.setShowFooter(false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadStateFromBundle(Bundle bundle) {
        // The mode comes from the given bundle. In edit mode the plan's coordinates and field id
        // are copied into fields, so later picks can overwrite them without touching examPlan.
        mode = bundle.getString(STATE_INTENT_EXTRA);
        // 编辑考试安排
        if (STATE_EDIT_EXAM.equals(mode)) {
            examPlan = (ExamPlanItemModel) bundle.getSerializable(STATE_EXAM_PLAN_EXTRA);
            if (examPlan != null) {
                longitude = examPlan.getLongitude();
                latitude = examPlan.getLatitude();
                examFieldId=examPlan.getCoachExamFieldId();
            }
        } else if (STATE_ADD_EXAM_WITH_DATA.equals(mode)) {
            pendingStudent = (ExamPlanItemModel.Student) bundle.getSerializable(STATE_ADD_STUDENT_DATA);
            // Defaults to 0 when the extra is absent, and afterViews maps 0 to subject 1.
            group = bundle.getInt(STATE_ADD_STUDENT_SUBJECT, 0);
        }
    }

    @Override
    public void afterViews() {
        // Both top bar buttons route to onClick: back goes to onBackPressed, and the right text
        // either saves or enters edit mode.
        topBarAdapter = new TopBarBackTitleActionAdapter();
        topBarAdapter.setTitle("考试详情");
        topBarView.setAdapter(topBarAdapter);
        topBarAdapter.setLeftClickListener(this);
        topBarAdapter.setRightClickListener(this);
        // The manager reports back through this activity's ExamArrangementsUI methods.
        examManager = new ExamArrangementsManagerImpl(this);
        studentAdapter = new ExamStudentListAdapter(this);

        if (mode.equals(STATE_ADD_EXAM)) {
            topBarAdapter.setTitle("添加考试安排");
            ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText("保存");

            // New plans default to today's date and to subject value 1.
            examTimeView.setText(dateFormat.format(new Date()));

            // Add modes open already editable, while edit mode stays read-only until the right
            // action is tapped.
            enterEditMode();
            subjectView.setText(StudentGroup.parseByValue(1).getShowName());
            remarkEdit.setVisibility(View.VISIBLE);
            remarkView.setVisibility(View.GONE);
        } else if (mode.equals(STATE_EDIT_EXAM)) {
            ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText("编辑");

            // A plan without a date shows today instead.
            if (examPlan.getExamDate() != null) {
                examTimeView.setText(dateFormat.format(examPlan.getExamDate()));
            } else {
                examTimeView.setText(dateFormat.format(new Date()));
            }
            subjectView.setText(StudentGroup.parseByValue(examPlan.getSubject()).getShowName());
            addressView.setText(examPlan.getExamAddress());
            // The read-only remark shows a "not filled in" placeholder when the remark is empty,
            // while the edit box gets the raw remark.
            remarkView.setText(TextUtils.isEmpty(examPlan.getRemark()) ? "未填写考试备注" : examPlan.getRemark());
            remarkEdit.setText(examPlan.getRemark());
            remarkEdit.setVisibility(View.GONE);
            remarkView.setVisibility(View.VISIBLE);
            moreArrowView.setVisibility(View.GONE);
            moreArrowTimeView.setVisibility(View.GONE);
            findViewById(R.id.image_more_tg).setVisibility(View.GONE);
            // Shows progress, then asks the manager to load the full plan by id 600 ms later;
            // hiding progress and refreshing happen in the UI callback.
            showProgress();

            ToastUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    examManager.viewPlan(examPlan.getId());
                }
            }, 600L);
        } else if (mode.equals(STATE_ADD_EXAM_WITH_DATA)) {
            topBarAdapter.setTitle("添加考试安排");
            ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText("保存");
            examTimeView.setText(dateFormat.format(new Date()));
            enterEditMode();
            // Example: group 3 shows subject 3's name, while 0 (missing extra) or 5 shows subject
            // 1's name.
            if (group > 0 && group <= 4) {
                subjectView.setText(StudentGroup.parseByValue(group).getShowName());
            } else {
                subjectView.setText(StudentGroup.parseByValue(1).getShowName());
            }
            remarkEdit.setVisibility(View.VISIBLE);
            remarkView.setVisibility(View.GONE);

            // The preset student becomes the whole list, and no student names go into
            // studentMonitor here.
            List<ExamPlanItemModel.Student> studentList = new ArrayList<>();

            studentList.add(pendingStudent);
            studentAdapter.setDataList(studentList);
            studentAdapter.notifyDataSetChanged();
        }

        studentListView.setAdapter(studentAdapter);

        // Baseline for hasUnsavedChanges, taken after the mode setup so it holds what the user
        // first sees. Remark and students are not among these keys.
        examMonitor.putSavedValue("examDate", examTimeView.getText().toString());
        examMonitor.putSavedValue("subject", subjectView.getText().toString());
        examMonitor.putSavedValue("examAddress", addressView.getText().toString());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mars__topbar_back_image_view:
                onBackPressed();
                break;

            case R.id.mars__topbar_action_text_view:
                // Once editable the right action saves, and before that it enters edit mode. Any
                // exception thrown by validation or by the save path is reported with a
                // network-failure toast.
                if (editable) {
                    try {
                        boolean isCorrect = validateExamInfo();
                        if (isCorrect) {
                            saveExamPlan();
                        }
                    } catch (Exception e) {
                        MarsCoreUtils.showToast("网络请求失败");
                    }
                } else {
                    enterEditMode();

                }
                break;

            case R.id.layout_apply_time:
                // 限制考试时间范围
                if (editable) {
                    // Picker months are zero-based, so month index 2 is written as 3. No zero
                    // padding is added to month or day.
                    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            examTimeView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }
                    };
                    // The picker opens on today rather than on the date already shown.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    // The allowed range runs from two months before now to three months after now.
                    // It is recomputed from the current time each time the dialog opens.
                    Calendar firstDateCal = Calendar.getInstance();
                    firstDateCal.add(Calendar.MONTH, -2);
                    dialog.getDatePicker().setMinDate(firstDateCal.getTime().getTime());
                    Calendar lastDateCal = Calendar.getInstance();
                    lastDateCal.add(Calendar.MONTH, 3);
                    dialog.getDatePicker().setMaxDate(lastDateCal.getTime().getTime());
                    dialog.show();
                }
                break;

            case R.id.layout_subject:
                if (editable) {
                    List<String> subjects = StudentGroup.toSubjectList();
                    String currentSubject = subjectView.getText().toString();
                    // Maps the shown subject name back to list index 0 to 3; text matching none of
                    // the four names leaves index 0 checked.
                    int checkedItem = 0;
                    if (StudentGroup.SUBJECT_1.getShowName().equals(currentSubject)) {
                        checkedItem = 0;
                    } else if (StudentGroup.SUBJECT_2.getShowName().equals(currentSubject)) {
                        checkedItem = 1;
                    } else if (StudentGroup.SUBJECT_3.getShowName().equals(currentSubject)) {
                        checkedItem = 2;
                    } else if (StudentGroup.SUBJECT_4.getShowName().equals(currentSubject)) {
                        checkedItem = 3;
                    }
                    new AlertDialog.Builder(getContext()).setSingleChoiceItems(subjects.toArray(new CharSequence[0]), checkedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            // Choice index i maps to subject value i + 1. Picking a subject
                            // empties the student list and refills it with the loaded plan's
                            // students only when the pick equals that plan's own subject.
                            subjectView.setText(StudentGroup.parseByValue(i + 1).getShowName());
                            studentAdapter.clear();
                            if (examPlan != null && examPlan.getSubject() == i + 1) {
                                studentAdapter.setDataList(examPlan.getExamStudents());
                            }
                            studentAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }).setTitle("考试科目").show();
                }
                break;

            case R.id.layout_address:
                if (editable) {
                    // Reachable only while editable; the current field id is passed along to the
                    // field manager.
                    ManageExamFieldActivity.Companion.launch(this, examFieldId);
                }
                break;

            case R.id.layout_send_msg:
                // Works in read-only mode too, and needs at least one student.
                if (studentAdapter.hasNoStudents()) {
                    MarsCoreUtils.showToast("请添加考试学员");
                } else {
                    // Each non-null student's phone is followed by a semicolon, and then the last
                    // character is dropped. For example, phones A and B give "A;B;" and then
                    // "A;B". An exception while reading one entry skips that entry.
                    StringBuilder phoneBuilder = new StringBuilder();
                    for (int i = 0; i < studentAdapter.getDataList().size(); i++) {
                        try {
                            ExamPlanItemModel.Student student = studentAdapter.getDataList().get(i);
                            if (student != null) {
                                phoneBuilder.append(student.getPhone() + ";");
                            }
                        } catch (Exception e) {

                        }
                    }
                    String phoneStr = phoneBuilder.toString();
                    sendSmsToStudents(phoneStr.substring(0, phoneStr.length() - 1));
                }
                break;

            case R.id.img_add_exam_student:
                // The picked students are read from StudentManager in onActivityResult and replace
                // the current list.
                SelectExamStudentActivity.Companion.launch(this, REQUEST_ADD_STUDENT);
                break;

            case R.id.layout_delete:
                // Deletion asks for confirmation first; the request uses examPlan's id, and its
                // outcome arrives in a manager callback.
                new AlertDialog.Builder(getContext())
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            //删除
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showProgress();
                                examManager.deletePlan(examPlan.getId());
                            }
                        }).setMessage("确定删除考试安排?").setTitle("提示").show();
                break;
            default:
                break;

        }
    }

    // 进入编辑模式
    private void enterEditMode() {
        // getView reads this flag to show remove buttons, and onClick reads it to choose between
        // saving and entering edit mode; nothing in this class sets it back to false.
        editable = true;

        // The right view is relabelled to "save" only when it is a TextView.
        if (topBarView.getRightView() instanceof TextView) {
            ((TextView) topBarView.getRightView()).setText("保存");
        }

        remarkEdit.setVisibility(View.VISIBLE);

        remarkView.setVisibility(View.GONE);

        moreArrowView.setVisibility(View.VISIBLE);
        moreArrowTimeView.setVisibility(View.VISIBLE);

        findViewById(R.id.image_more_tg).setVisibility(View.VISIBLE);

        // The bottom actions are hidden for as long as the screen is editable.
        bottomLayout.setVisibility(View.GONE);

        addStudentView.setVisibility(View.VISIBLE);

        // Redraws the rows so each shows its remove button; the null check covers a call made
        // before the adapter exists.
        if (studentAdapter != null) {
            studentAdapter.notifyDataSetChanged();
        }
    }

    // 验证考试安排信息
    private boolean validateExamInfo() throws Exception {
        // Checks the address first and then the students, and toasts only the first problem found.
        // "未添加", the not-added placeholder, counts as an empty address. Returns true only when an
        // address and at least one student are present.
        boolean isCorrect = false;
        if (StringUtils.isEmpty(addressView.getText().toString()) || "未添加"
                .equals(addressView.getText().toString())) {
            ToastUtils.showToast("请添加考试场地");
        } else {
            if (studentAdapter.hasNoStudents()) {
                ToastUtils.showToast("请添加考试学员");
            } else {
                isCorrect = true;
            }
        }
        return isCorrect;
    }

    // 群发短信
    private void sendSmsToStudents(String phoneStr) {
        // A "smsto:" URI with semicolon-separated numbers opens one message draft addressed to all
        // the students.
        Uri smsToUri = Uri.parse("smsto:" + phoneStr);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);

        String subject = subjectView.getText().toString();
        String foormattedDate = "";
        try {
            // Reparses the yyyy-MM-dd text and rewrites it as year, month and day in Chinese, with
            // the month and day zero-padded; if parsing fails, the date part of the message stays
            // blank.
            Date examDate = dateFormat.parse(examTimeView.getText().toString());
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            foormattedDate = outputDateFormat.format(examDate);
        } catch (ParseException e) {
            Logger.d("默认替换", e);
        }

        String location = addressView.getText().toString();
        // The message template is filled, in order, with the current user's name, the subject, the
        // formatted date and the place.
        intent.putExtra("sms_body", String.format(Locale.getDefault(),
                getString(R.string.send_message_to_exam_student), MarsUserManager.getInstance().getUser
                        ().getName(), subject, foormattedDate, location));
        startActivity(intent);
    }

    // 保存考试安排信息
    private void saveExamPlan() {
        // Both add modes send a plan with no id set, while edit mode goes through updateExamPlan,
        // which also copies the existing id.
        if (mode.equals(STATE_ADD_EXAM)) {
            ExamPlanItemModel examPlanItem = buildExamPlanItem();
            showProgress();
            examManager.updatePlan(examPlanItem);
        } else if (mode.equals(STATE_EDIT_EXAM)) {
            updateExamPlan();
        } else if (mode.equals(STATE_ADD_EXAM_WITH_DATA)) {
            // add exam student with data
            ExamPlantItemModel addedExamPlan = new ExamPlantItemModel();

            Intent result = new Intent();

            ExamPlanItemModel examPlanItem = buildExamPlanItem();
            // The caller receives the date as epoch milliseconds, taken from the parsed date of
            // the plan being saved.
            addedExamPlan.setSubject(examPlanItem.getSubject());
            addedExamPlan.setExamDate(examPlanItem.getExamDate().getTime());
            addedExamPlan.setAddress(examPlanItem.getExamAddress());

            // The result for the launching activity is kept here and set only once the save
            // succeeds.
            result.putExtra("_extra_exam_plan_item", (Serializable) addedExamPlan);
            pendingResult = result;

            showProgress();
            examManager.updatePlan(examPlanItem);
        }

    }

    /**
     * Collects the form into a new plan: the date parsed from the shown text (null if parsing
     * fails), the subject value looked up from its shown name, the address text, the adapter's own
     * student list, the coordinates, the remark edit text and the field id.
     */
    private ExamPlanItemModel buildExamPlanItem() {
        ExamPlanItemModel examPlanItem = new ExamPlanItemModel();

        // This local format has no locale and shadows the field of the same name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormat.parse(examTimeView.getText().toString());
        } catch (ParseException e) {
            Logger.d("默认替换", e);
        }

        examPlanItem.setExamDate(date);
        examPlanItem.setSubject(StudentGroup.parseByName(subjectView.getText().toString()).getServiceValue());
        examPlanItem.setExamAddress(addressView.getText().toString());
        examPlanItem.setExamStudents(studentAdapter.getDataList());
        examPlanItem.setLongitude(longitude);
        examPlanItem.setLatitude(latitude);
        examPlanItem.setRemark(remarkEdit.getText().toString());
        examPlanItem.setCoachExamFieldId(examFieldId);

        return examPlanItem;
    }

    /**
     * Loads the shown values into both monitors as current values and returns true when either
     * monitor's isChangedIfSaved(false) does.
     */
    private boolean hasUnsavedChanges() {
        examMonitor.putCurrentValue("examDate", examTimeView.getText().toString());
        examMonitor.putCurrentValue("subject", subjectView.getText().toString());
        examMonitor.putCurrentValue("examAddress", addressView.getText().toString());

        // Cleared first so that names from a longer earlier list do not linger as current values.
        studentMonitor.clearCurrentValues();
        int size = studentAdapter.getDataList().size();
        for (int i = 0; i < size; i++) {
            studentMonitor.putCurrentValue("sutdentList" + i,
                    studentAdapter.getDataList().get(i).getName());
        }

        return examMonitor.isChangedIfSaved(false) || studentMonitor.isChangedIfSaved(false);
    }

    // 编辑保存考试
    private void updateExamPlan() {
        // Builds the same fields as buildExamPlanItem and adds the existing plan's id, which is
        // what sets it apart from the add-mode item.
        ExamPlanItemModel examPlanItem = new ExamPlanItemModel();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = dateFormat.parse(examTimeView.getText().toString());
        } catch (ParseException e) {
            Logger.d("默认替换", e);
        }

        examPlanItem.setId(examPlan.getId());
        examPlanItem.setExamDate(date);
        examPlanItem.setSubject(StudentGroup.parseByName(subjectView.getText().toString()).getServiceValue());
        examPlanItem.setExamAddress(addressView.getText().toString());
        examPlanItem.setExamStudents(studentAdapter.getDataList());
        examPlanItem.setLongitude(longitude);
        examPlanItem.setLatitude(latitude);
        examPlanItem.setRemark(remarkEdit.getText().toString());
        examPlanItem.setCoachExamFieldId(examFieldId);
        showProgress();

        examManager.updatePlan(examPlanItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_STUDENT:
                    List<ExamPlanItemModel.Student> studentList = new ArrayList<>();
                    // Builds Student rows with id, avatar, name and phone from the pending
                    // selection; the new list replaces the previous students instead of adding to
                    // them.
                    for (StudentItem student : StudentManager.getInstance().getPendingSelected()) {
                        studentList.add(new ExamPlanItemModel.Student(student.getId(), student.getAvatar(), student.getName(), student.getPhone()));
                    }
                    studentAdapter.setDataList(studentList);
                    studentAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_PICK_LOCATION:
                    // Takes the address and the coordinates from the returned location search
                    // result.
                    PoiInfo poi = data.getParcelableExtra("location_search_result");
                    addressView.setText(poi.address);
                    longitude = poi.location.longitude;
                    latitude = poi.location.latitude;
                    break;
                case REQUEST_PICK_FIELD:
                    // A result without data shows an "address unknown" placeholder and keeps the
                    // previous field id and coordinates; data without a model changes nothing.
                    if (data != null) {
                        ManageFieldItemModel model = (ManageFieldItemModel) data.getSerializableExtra("EXTRA.ManageExamFieldItemModel");
                        if (model != null) {
                            addressView.setText(model.getName());
                            examFieldId=model.getId();
                            longitude = model.getLongitude();
                            latitude = model.getLatitude();
                        }
                    } else {
                        addressView.setText("不知道地址");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onExamPlansLoaded(List<ExamPlanItemModel> planList, Exception exception) {

    }

    @Override
    public void onPlansError(Exception ex) {
        // A null exception is handled as a successful save: it hands pendingResult to the caller
        // when set and finishes. Otherwise it shows a save-failed toast.
        hideProgress();
        if (ex == null) {
            MarsCoreUtils.showToast("保存成功");
            if (pendingResult != null) {
                setResult(RESULT_OK, pendingResult);
            }
            finish();
            // finish() does not end this method, so both monitors are still reset, with the shown
            // values as the new saved baseline.
            examMonitor.clearSavedValues();
            examMonitor.clearCurrentValues();
            examMonitor.putSavedValue("examDate", examTimeView.getText().toString());
            examMonitor.putSavedValue("subject", subjectView.getText().toString());
            examMonitor.putSavedValue("examAddress", addressView.getText().toString());

            studentMonitor.clearSavedValues();
            studentMonitor.clearCurrentValues();
            int size = studentAdapter.getDataList().size();
            for (int i = 0; i < size; i++) {
                studentMonitor.putSavedValue("sutdentList" + i,
                        studentAdapter.getDataList().get(i).getName());
            }

        } else {
            MarsCoreUtils.showToast("保存失败");
        }

    }

    @Override
    public void onExamPlanSaved(ExamPlanItemModel planItem, Exception e) {
        // On success it stores the returned plan and switches to edit mode, so later saves carry
        // the plan's id and leaving asks only when something changed. An exception only hides
        // progress.
        hideProgress();
        if (e == null) {
            if (pendingResult != null) {
                setResult(RESULT_OK, pendingResult);
            }
            mode = STATE_EDIT_EXAM;
            examPlan = planItem;

            // Saved keys are overwritten in place. The current student values are then cleared so
            // that the next hasUnsavedChanges call rebuilds them.
            examMonitor.putSavedValue("examDate", examTimeView.getText().toString());
            examMonitor.putSavedValue("subject", subjectView.getText().toString());
            examMonitor.putSavedValue("examAddress", addressView.getText().toString());

            int size = planItem.getExamStudents().size();
            for (int i = 0; i < size; i++) {
                studentMonitor.putSavedValue("sutdentList" + i,
                        planItem.getExamStudents().get(i).getName());
            }
            studentMonitor.clearCurrentValues();

            // Shows an "auto-saved" toast; the screen stays open, unlike in onPlansError.
            MarsCoreUtils.showToast("自动保存成功");
        }
    }

    @Override
    public void onStudentsError(Exception exception) {
        // A null exception shows a delete-succeeded toast and closes the screen, and an exception
        // only hides progress.
        hideProgress();
        if (exception == null) {
            MarsCoreUtils.showToast("删除成功");
            finish();
        }
    }

    @Override
    public void onExamPlanDeleted(ExamPlanItemModel examPlanItem, Exception e) {
        // On success it refills the remark views and the student list from the given plan and
        // adopts that plan as examPlan, recording its student names as saved values. The date,
        // subject and address texts are not refreshed here.
        hideProgress();
        if (e == null) {
            remarkView.setText(TextUtils.isEmpty(examPlanItem.getRemark()) ? "未填写考试备注"
                    : examPlanItem.getRemark());
            remarkEdit.setText(examPlanItem.getRemark());
            studentAdapter.setDataList(examPlanItem.getExamStudents());
            examPlan = examPlanItem;

            int size = examPlanItem.getExamStudents().size();
            for (int i = 0; i < size; i++) {
                studentMonitor.putSavedValue("sutdentList" + i,
                        examPlanItem.getExamStudents().get(i).getName());
            }
            studentAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onStudentListLoaded(PageModuleData<ExamPlanItemModel.Student> data, Exception e) {

    }

    @Override
    public void onBackPressed() {

        // Both add modes always ask before leaving, while edit mode asks only when
        // hasUnsavedChanges is true and otherwise finishes at once.
        if (mode.equals(STATE_ADD_EXAM)) {
            showDiscardDialog("是否放弃添加考试安排?");
        } else if (mode.equals(STATE_EDIT_EXAM)) {
            if (hasUnsavedChanges()) {
                showDiscardDialog("是否放弃修改考试安排?");
            } else {
                finish();
            }
        } else if (mode.equals(STATE_ADD_EXAM_WITH_DATA)) {
            showDiscardDialog("是否放弃添加考试安排?");
        }
    }

    /**
     * The negative "give up" button finishes the screen; the positive "keep editing" button has no
     * listener and only closes the dialog.
     */
    private void showDiscardDialog(String hint) {
        new AlertDialog.Builder(getContext())
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton("继续编辑", null)
                .setMessage(hint)
                .setTitle("提示")
                .show();
    }

    /**
     * 考试学员列表适配器
     */
    private final class ExamStudentListAdapter extends BaseAdapter {

        private Context context;
        /**
         * Backing list owned by the adapter. getDataList returns this same list, so callers that
         * change it change the rows, and buildExamPlanItem sends it with each save.
         */
        private List<ExamPlanItemModel.Student> dataList = new ArrayList<ExamPlanItemModel.Student>();

        public ExamStudentListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the student's id.
            return dataList.get(position).getId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored as the view's tag, and only new rows are
            // inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mars__item_exam_student, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MarsImageUtils.setAvatar(holder.avatarView, dataList.get
                    (position).getAvatar());
            holder.nameView.setText(dataList.get(position).getName());

            holder.nameView.setText(dataList.get(position).getName());
            // Remove buttons follow the activity's editable flag, which is read each time a row is
            // bound.
            if (editable) {
                holder.removeView.setVisibility(View.VISIBLE);
            } else {
                holder.removeView.setVisibility(View.GONE);
            }
            // Removes by the position captured when the row was bound, then redraws the list.
            holder.removeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    dataList.remove(position);
                    notifyDataSetChanged();

                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a row fetches the full student by id through SyncStudentApi via
                    // HttpApiHelper, then opens the student's detail page.
                    HttpApiHelper.execute(new HttpCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            showStudentDetail((StudentItem) data);
                        }

                        @Override
                        public Object request() throws Exception {
                            return fetchStudent();
                        }

                        public StudentItem fetchStudent() throws Exception {
                            // If the row no longer exists, the id stays 0 and the request is made
                            // with 0.
                            long studentId = 0;
                            try {
                                studentId = dataList.get(position).getId();
                            } catch (Exception ignore) {

                            }
                            return new SyncStudentApi(studentId).request();
                        }

                        public void showStudentDetail(StudentItem student) {
                            // Opens the detail page only for a non-null result and only while this
                            // activity is neither finishing nor destroyed, since the response can
                            // arrive after the user has left.
                            if (student != null && !ExamArrangementDetailActivity.this.isDestroyed()
                                    && !ExamArrangementDetailActivity.this.isFinishing()) {
                                StudentDetailActivity.Companion.startWithOptions(CallalinConfig.getCurrentActivity(), student, false, false);
                                MarsUtils.onEvent("页面-学员详情-考试详情页");
                            }
                        }
                    });
                }
            });
            return convertView;
        }

        public List<ExamPlanItemModel.Student> getDataList() {
            return dataList;
        }

        /**
         * Clears the list, then copies in the given elements, so the argument list itself is not
         * kept.
         */
        public void setDataList(List<ExamPlanItemModel.Student> dataList) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }

        public void clear() {
            dataList.clear();
        }

        /**
         * Used by validation and by the text-message action to require at least one student.
         */
        public boolean hasNoStudents() {
            return dataList.isEmpty();
        }

        private class ViewHolder {
            public CallalinCircleImageView avatarView;
            public TextView nameView;
            public TextView removeView;

            /**
             * Looks up the row's views once and stores the holder as the view's tag so later binds
             * can skip the lookups.
             */
            public ViewHolder(View convertView) {
                avatarView = (CallalinCircleImageView) convertView.findViewById(R.id.contact_image);
                nameView = (TextView) convertView.findViewById(R.id.tv_student_name);
                removeView = (TextView) convertView.findViewById(R.id.tv_remove);
                convertView.setTag(this);
            }
        }
    }
}
