/*
 * Shows one exam arrangement and lets the coach add it, edit it, delete it or text its students.
 * The two static starters put a mode string (and, for edits, the plan) into the intent;
 * readArguments reads them, and afterViews fills the form for that mode and, in edit mode, asks
 * the manager for details after 600 ms. The top-bar action first switches into edit mode, then
 * validates and saves through the manager, which answers through the ExamArrangementsUI callbacks.
 * Two UnSaveMonitor instances hold original and current form values so back navigation can ask
 * before discarding. The inner adapter's student list is what saving, messaging and change checks
 * all read.
 */
package cn.callalin.android.mars.activity;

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

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.MarsConstant;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.eo.StudentGroup;
import cn.callalin.android.mars.api.pojo.CoachExamPlanItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.common.widget.CircleImageView;
import cn.callalin.android.mars.manager.ExamArrangementsManager;
import cn.callalin.android.mars.manager.impl.ExamArrangementsManagerImpl;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.ExamArrangementsUI;
import cn.callalin.android.mars.util.UnSaveMonitor;
import cn.callalin.android.wuhan.widget.LinearLayoutListView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 考试安排的详情页面
 *
 */
public class ExamArrangementDetailActivity extends MarsBaseTopBarBackUIActivity
        implements View.OnClickListener, ExamArrangementsUI {

    /**
     * Holds the exam date as text; saving and the SMS body both parse it back with a yyyy-MM-dd
     * pattern, so its text is the only date source.
     */
    private TextView examTimeView;
    private TextView subjectView;
    private TextView addressView;
    /**
     * Address and remark each have a read-only TextView and an EditText; edit mode shows the
     * EditText and hides the TextView, and saving reads only the EditText.
     */
    private EditText addressEdit;
    private TextView remarkView;
    private EditText remarkEdit;
    private LinearLayoutListView studentListView;

    /**
     * Hidden by setEditMode and never shown again in this class.
     */
    private View bottomLayout;
    private View addStudentImage;

    private ExamStudentListAdapter studentListAdapter;
    private ExamArrangementsManager examArrangementsManager;

    /**
     * Formats dates for display and parses the displayed text back when building the SMS body.
     */
    private SimpleDateFormat DF = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Set from the intent in edit mode and later replaced by the loaded details; it stays null in
     * add mode, which the subject dialog checks before restoring students.
     */
    private CoachExamPlanItem examPlan;
    private View moreArrowTime;
    private View moreArrow;

    /**
     * Intent key for the mode; its value is one of the two state constants below.
     */
    public static final String activity_state_intent = "activity_state_intent";

    /**
     * Intent key for the parcelable plan, written only by startEditExam.
     */
    public static final String activity_state_intent_exam_plan = "activity_state_intent_exam_plan";

    //添加考试安排
    public static final String activity_state_add_exam = "activity_state_add_exam";

    //编辑考试安排
    public static final String activity_state_edit_exam = "activity_state_edit_exam";

    /**
     * Add mode passes no plan, so readArguments leaves examPlan, longitude and latitude null.
     */
    public static void startAddExam(Context ctx) {
        Intent intent = new Intent(ctx, ExamArrangementDetailActivity.class);
        intent.putExtra(activity_state_intent, activity_state_add_exam);
        ctx.startActivity(intent);
    }

    /**
     * The item must be non-null, because readArguments reads its coordinates right after unpacking
     * it.
     */
    public static void startEditExam(Context ctx, CoachExamPlanItem item) {
        Intent intent = new Intent(ctx, ExamArrangementDetailActivity.class);
        intent.putExtra(activity_state_intent_exam_plan, item);
        intent.putExtra(activity_state_intent, activity_state_edit_exam);
        ctx.startActivity(intent);
    }

    /**
     * Every mode branch compares against the two constants; a value matching neither leaves the
     * form unfilled and makes back presses do nothing.
     */
    private String activityState;


    //未保存记录的监听器，在离开界面的时候确认是否放弃修改
    private UnSaveMonitor infoMonitor = new UnSaveMonitor();
    /**
     * Tracks students by list index ("sutdentList" + i) with their names as values, kept apart
     * from the form fields in infoMonitor.
     */
    private UnSaveMonitor studentMonitor = new UnSaveMonitor();
    /**
     * Start from the plan in edit mode, can be replaced by a location result (request 20002), and
     * are copied into every saved item as they stand.
     */
    private Double longitude;
    private Double latitude;

    @Override
    public String getStatName() {
        return "考试安排详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_exam_arrangement_detail;
    }

    @Override
    public void onPreInit() {

    }

    @Override
    public void initViews() {
        addStudentImage = findViewById(R.id.img_add_exam_student);
        bottomLayout = findViewById(R.id.layout_bottom);
        examTimeView = (TextView) findViewById(R.id.tv_exam_time);
        subjectView = (TextView) findViewById(R.id.tv_subject);
        addressView = (TextView) findViewById(R.id.tv_address);
        addressEdit = (EditText) findViewById(R.id.et_address);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        moreArrow = findViewById(R.id.img_more_arrow);
        moreArrowTime = findViewById(R.id.img_more_arrow_time);

        studentListView = (LinearLayoutListView) findViewById(R.id.list_view_exam_student);
        studentListView.setShowFooter(false);
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // The bundle must hold the mode key; in edit mode it must also hold the plan, or reading
        // its longitude throws.
        Bundle data = savedInstanceState;
        activityState = data.getString(activity_state_intent);
        if (activity_state_edit_exam.equals(activityState)) {
            examPlan = data.getParcelable(activity_state_intent_exam_plan);
            longitude = examPlan.getLongitude();
            latitude = examPlan.getLatitude();
        }
    }

    @Override
    public void afterViews() {
        // This activity is the listener for both back and action clicks; onClick tells them apart
        // by view id.
        topBarAdapter = new TopBarBackTitleActionAdapter();
        topBarAdapter.setTitle("考试详情");
        topBarView.setAdapter(topBarAdapter);
        topBarAdapter.setBackClickListener(this);
        topBarAdapter.setActionClickListener(this);

        // The manager is given this activity as its UI, so saves, deletes and detail loads report
        // back through the on*Result and onDetailLoaded callbacks below.
        examArrangementsManager = new ExamArrangementsManagerImpl(this);

        // Add mode starts already editing, so the action text reads save, with today's date,
        // editable address and remark, and the first subject.
        if (activityState.equals(activity_state_add_exam)) {
            topBarAdapter.setTitle("添加考试安排");
            ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText("保存");
            examTimeView.setText(DF.format(new Date()));
            setEditMode();
            // parseByValue(1) matches what the subject dialog yields for its first item, since
            // that dialog passes which + 1.
            subjectView.setText(StudentGroup.parseByValue(1).getShowName());
            remarkEdit.setVisibility(View.VISIBLE);
            remarkView.setVisibility(View.GONE);
            addressEdit.setVisibility(View.VISIBLE);
            addressView.setVisibility(View.GONE);
        } else if (activityState.equals(activity_state_edit_exam)) {
            ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText("编辑");
            // A plan without a date shows today's date, so the field always holds parseable text.
            if (examPlan.getExamDate() != null) {
                examTimeView.setText(DF.format(examPlan.getExamDate()));
            } else {
                examTimeView.setText(DF.format(new Date()));
            }
            subjectView.setText(StudentGroup.parseByValue(examPlan.getSubject()).getShowName());
            addressView.setText(examPlan.getExamAddress());
            addressEdit.setText(examPlan.getExamAddress());
            // The placeholder goes only into the read-only view; the EditText gets the raw remark,
            // which may be empty.
            remarkView.setText(TextUtils.isEmpty(examPlan.getRemark()) ? "未填写考试备注" : examPlan.getRemark());
            remarkEdit.setText(examPlan.getRemark());
            remarkEdit.setVisibility(View.GONE);
            remarkView.setVisibility(View.VISIBLE);
            addressEdit.setVisibility(View.GONE);
            addressView.setVisibility(View.VISIBLE);

            // Edit mode starts read-only, so the arrows stay hidden until setEditMode shows them
            // again.
            moreArrow.setVisibility(View.GONE);
            moreArrowTime.setVisibility(View.GONE);

            // The loading indicator stays up until onDetailLoaded calls hideLoading; the request
            // itself is deferred by 600 ms.
            showLoading();
            UiUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    examArrangementsManager.loadExamPlanDetail(examPlan.getId());
                }
            }, 600L);
        }
        // The adapter is created after the mode branch, so the setEditMode call in add mode finds
        // it null and skips the refresh.
        studentListAdapter = new ExamStudentListAdapter(this);
        studentListView.setAdapter(studentListAdapter);

        // Originals are taken from the values just shown, so hasChanges compares against the first
        // display; only date, subject and address are tracked here, while student originals are
        // recorded in onDetailLoaded.
        infoMonitor.putOriginal("examDate", examTimeView.getText().toString());
        infoMonitor.putOriginal("subject", subjectView.getText().toString());
        infoMonitor.putOriginal("examAddress", addressEdit.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mars__topbar_action_text_view:
                // In read-only edit mode the first press only switches to editing; later presses
                // validate and save, and any exception thrown there shows a network failure toast.
                if (editing) {
                    try {
                        if (validateInput()) {
                            save();
                        }
                    } catch (Exception e) {
                        MarsCoreUtils.showToast("网络请求失败");
                    }
                } else {
                    setEditMode();
                }
                break;
            case R.id.mars__topbar_back_image_view:
                onBackPressed();
                break;
            case R.id.layout_subject:
                if (!editing) {
                    break;
                }
                // The preselected row comes from matching the shown subject name against the four
                // subjects; unmatched text selects the first row.
                final List<String> subjectList = StudentGroup.toSubjectList();
                int selectedPos = 0;
                String selectedItem = subjectView.getText().toString();
                if (StudentGroup.SUBJECT_1.getShowName().equals(selectedItem)) {
                    selectedPos = 0;
                } else if (StudentGroup.SUBJECT_2.getShowName().equals(selectedItem)) {
                    selectedPos = 1;
                } else if (StudentGroup.SUBJECT_3.getShowName().equals(selectedItem)) {
                    selectedPos = 2;
                } else if (StudentGroup.SUBJECT_4.getShowName().equals(selectedItem)) {
                    selectedPos = 3;
                }
                new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(subjectList.toArray(new CharSequence[0]), selectedPos, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is zero-based, so the second row gives parseByValue(2).
                                // Any change clears the students, and the plan's own students come
                                // back only when the plan exists and its subject equals which + 1;
                                // for a plan with subject 2, picking row two restores them and row
                                // one leaves the list empty.
                                subjectView.setText(StudentGroup.parseByValue(which + 1).getShowName());
                                studentListAdapter.clear();
                                if (examPlan != null && examPlan.getSubject() == (which + 1)) {
                                    studentListAdapter.setDataList(examPlan.getExamStudents());
                                }
                                studentListAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        })
                        .setTitle("考试科目")
                        .show();
                break;
            case R.id.layout_apply_time:
                if (!editing) {
                    break;
                }
                // monthOfYear is zero-based, hence the + 1; the text is not zero-padded, so year
                // Y, month index 2, day 5 shows "Y-3-5", which the yyyy-MM-dd parse still reads.
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        examTimeView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                };
                // The picker always opens on today rather than on the date currently shown.
                Calendar c = Calendar.getInstance();
                c.setTime(new Date());
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, onDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // The selectable range runs from two months before now to three months after now.
                Calendar minCalendar = Calendar.getInstance();
                //设置最小时间为当前时间的前两个月
                minCalendar.add(Calendar.MONTH, -2);
                datePickerDialog.getDatePicker().setMinDate(minCalendar.getTime().getTime());
                Calendar maxCalendar = Calendar.getInstance();
                //设置最大时间为当前时间的后三个月
                maxCalendar.add(Calendar.MONTH, 3);
                datePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTime().getTime());
                datePickerDialog.show();
                break;
            case R.id.img_add_exam_student:
                // Passes the current subject's service value and the current list under request
                // code 20001; onActivityResult replaces the list with whatever comes back.
                ExamArrangementAdditionListActivity.startForResult(this, StudentGroup.parseByName(
                        subjectView.getText().toString()).getServiceValue(),
                        studentListAdapter.getDataList(), 20001);
                break;
            case R.id.layout_send_msg:
                // Without students there are no numbers to send, so it toasts and stops.
                if (studentListAdapter.isDataListEmpty()) {
                    MarsCoreUtils.showToast("请添加考试学员");
                    return;
                }
                // Builds "p1;p2;" and then drops the final character to give "p1;p2"; null entries
                // are skipped, and an exception on one entry is swallowed so the loop goes on.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < studentListAdapter.getDataList().size(); i++) {
                    try {
                        CoachExamPlanItem.Student item = studentListAdapter.getDataList().get(i);
                        if (item != null) {
                            sb.append(item.getPhone() + ";");
                        }
                    } catch (Exception e) {

                    }
                }
                String nums = sb.toString();
                sendSmsToStudents(nums.substring(0, nums.length() - 1));
                break;
            case R.id.layout_delete:
                // Deletion needs confirmation; the positive button shows loading and deletes by
                // the plan's id, and the result arrives in onDeleteResult.
                new AlertDialog.Builder(getContext()).setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showLoading();
                                examArrangementsManager.deleteExamPlan(examPlan.getId());
                            }
                        })
                        .setMessage("确定删除考试安排?")
                        .setTitle("提示")
                        .show();
                break;
        }
    }

    /**
     * Read by the onClick guards and by the adapter when binding rows; the shown code only ever
     * sets it to true.
     */
    private boolean editing = false;

    /**
     * Relabels the action as save when it is a TextView, swaps in the editors, shows the arrows
     * and the add button, hides the bottom layout, and refreshes rows so their remove buttons
     * appear.
     */
    private void setEditMode() {
        // 设置为编辑模式
        editing = true;
        if (topBarView.getRightView() instanceof TextView) {
            ((TextView) topBarView.getRightView()).setText("保存");
        }
        remarkEdit.setVisibility(View.VISIBLE);
        remarkView.setVisibility(View.GONE);
        addressEdit.setVisibility(View.VISIBLE);
        addressView.setVisibility(View.GONE);
        moreArrow.setVisibility(View.VISIBLE);
        moreArrowTime.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.GONE);
        addStudentImage.setVisibility(View.VISIBLE);
        if (studentListAdapter != null) {
            studentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks in order, and the first failure toasts and returns false: empty address, address over
     * 20 characters, then an empty student list; date and remark are not checked.
     */
    private boolean validateInput() throws Exception {
        boolean valid = false;
        if (TextUtils.isEmpty(addressEdit.getText().toString())) {
            UiUtils.toast("请填写考试场地");
        } else if (addressEdit.getText().toString().length() > 20) {
            UiUtils.toast("考试场地字数不能超过20");
        } else if (studentListAdapter.isDataListEmpty()) {
            UiUtils.toast("请添加考试学员");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 群发短信
     *
     * @param nums 手机号码列表，号码之间用;隔开
     */
    private void sendSmsToStudents(String nums) {
        // An smsto URI with semicolon-separated numbers, sent with ACTION_SENDTO, opens a
        // messaging app addressed to all of them, and the sms_body extra prefills the text.
        Uri smsToUri = Uri.parse("smsto:" + nums);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        String subject = subjectView.getText().toString();
        String examDate = "";
        try {
            // Re-formats the displayed date in year/month/day Chinese form; if parsing fails,
            // examDate stays empty and the message is still opened.
            Date date = DF.parse(examTimeView.getText().toString());
            examDate = new SimpleDateFormat("yyyy年MM月dd日").format(date);
        } catch (ParseException e) {
            LogUtils.error("默认替换", e);
        }

        String place = addressEdit.getText().toString();
        // Fills the string resource with user name, subject, date and place in that order, so the
        // resource's placeholders must follow the same order.
        intent.putExtra("sms_body", String.format(Locale.getDefault(),
                getString(R.string.send_message_to_exam_student),
                MarsUserManager.getInstance().getUser().getName(),
                subject,
                examDate,
                place));
        startActivity(intent);
    }

    /**
     * 保存考试安排
     */
    private void save() {
        // Add mode sends a new item without an id, while edit mode goes through updateExamPlan,
        // which carries the existing id; both use saveExamPlan and finish in onSaveResult.
        if (activityState.equals(activity_state_add_exam)) {
            CoachExamPlanItem item = collectFormItem();
            showLoading();
            examArrangementsManager.saveExamPlan(item);
        } else if (activityState.equals(activity_state_edit_exam)) {
            updateExamPlan();
        }
    }

    /**
     * A parse failure leaves the date null; the subject is stored as the service value found from
     * its display name, and students come from the adapter's list.
     */
    private CoachExamPlanItem collectFormItem() {
        CoachExamPlanItem item = new CoachExamPlanItem();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(examTimeView.getText().toString());
        } catch (ParseException e) {
            LogUtils.error("默认替换", e);
        }
        item.setExamDate(date);
        item.setSubject(StudentGroup.parseByName(subjectView.getText().toString()).getServiceValue());
        item.setExamAddress(addressEdit.getText().toString());
        item.setExamStudents(studentListAdapter.getDataList());
        item.setLongitude(longitude);
        item.setLatitude(latitude);
        item.setRemark(remarkEdit.getText().toString());
        return item;
    }

    /**
     * Refreshes the current values first; student entries are cleared and rebuilt by index, so a
     * removal, addition or reorder counts as a change, and only names are compared.
     */
    private boolean hasChanges() {
        infoMonitor.putCurrent("examDate", examTimeView.getText().toString());
        infoMonitor.putCurrent("subject", subjectView.getText().toString());
        infoMonitor.putCurrent("examAddress", addressEdit.getText().toString());
        studentMonitor.clearCurrent();
        int size = studentListAdapter.getDataList().size();
        for (int i = 0; i < size; i++) {
            studentMonitor.putCurrent("sutdentList" + i, studentListAdapter.getDataList().get(i).getName());
        }
        return infoMonitor.isChanged(false) || studentMonitor.isChanged(false);
    }

    /**
     * Builds the same fields as collectFormItem plus the id of the plan being edited.
     */
    private void updateExamPlan() {
        CoachExamPlanItem item = new CoachExamPlanItem();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(examTimeView.getText().toString());
        } catch (ParseException e) {
            LogUtils.error("默认替换", e);
        }
        item.setId(examPlan.getId());
        item.setExamDate(date);
        item.setSubject(StudentGroup.parseByName(subjectView.getText().toString()).getServiceValue());
        item.setExamAddress(addressEdit.getText().toString());
        item.setExamStudents(studentListAdapter.getDataList());
        item.setLongitude(longitude);
        item.setLatitude(latitude);
        item.setRemark(remarkEdit.getText().toString());
        showLoading();
        examArrangementsManager.saveExamPlan(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled screen leaves the list and location untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20001:
                    // Replaces the whole student list with the selection returned under
                    // "result_extra_name".
                    ArrayList<CoachExamPlanItem.Student> selectedItems = data.getParcelableArrayListExtra("result_extra_name");
                    studentListAdapter.setDataList(selectedItems);
                    studentListAdapter.notifyDataSetChanged();
                    break;
                case 20002:
                    // Updates the read-only address text and the coordinates used by the next
                    // save; the saved address text still comes from addressEdit.
                    PoiInfo poiInfo = data.getParcelableExtra("location_search_result");
                    addressView.setText(poiInfo.address);
                    longitude = poiInfo.location.longitude;
                    latitude = poiInfo.location.latitude;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Left empty, as are onPageLoaded and onPostInit; this screen acts only on detail, save and
     * delete results.
     */
    @Override
    public void onListLoaded(List<CoachExamPlanItem> buffer, Exception exception) {

    }

    @Override
    public void onSaveResult(Exception exception) {
        // On success it finishes and resets both monitors so current values become the originals;
        // on failure it shows a toast and stays in edit mode.
        hideLoading();
        if (exception == null) {
            MarsCoreUtils.showToast("保存成功");
            finish();

            infoMonitor.clearOriginal();
            infoMonitor.clearCurrent();
            infoMonitor.putOriginal("examDate", examTimeView.getText().toString());
            infoMonitor.putOriginal("subject", subjectView.getText().toString());
            infoMonitor.putOriginal("examAddress", addressEdit.getText().toString());

            studentMonitor.clearOriginal();
            studentMonitor.clearCurrent();
            int size = studentListAdapter.getDataList().size();
            for (int i = 0; i < size; i++) {
                studentMonitor.putOriginal("sutdentList" + i, studentListAdapter.getDataList().get(i).getName());
            }

        } else {
            MarsCoreUtils.showToast("保存失败");
        }
    }

    @Override
    public void onDeleteResult(Exception exception) {
        // A failed delete only hides the loading indicator, without any message.
        hideLoading();
        if (exception == null) {
            MarsCoreUtils.showToast("删除成功");
            finish();
        }
    }

    @Override
    public void onDetailLoaded(CoachExamPlanItem planItem, Exception exception) {
        // On success the loaded remark, students and plan replace the intent data, and student
        // originals are recorded by index; on failure the intent data stays on screen.
        hideLoading();
        if (exception == null) {
            remarkView.setText(TextUtils.isEmpty(planItem.getRemark()) ? "未填写考试备注" : planItem.getRemark());
            remarkEdit.setText(planItem.getRemark());
            studentListAdapter.setDataList(planItem.getExamStudents());
            examPlan = planItem;
            int size = planItem.getExamStudents().size();
            for (int i = 0; i < size; i++) {
                studentMonitor.putOriginal("sutdentList" + i, planItem.getExamStudents().get(i).getName());
            }

            studentListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageLoaded(PageModuleData<CoachExamPlanItem.Student> data, Exception e) {

    }

    @Override
    public void onBackPressed() {
        // Add mode always asks before leaving; edit mode asks only when hasChanges finds a
        // difference.
        if (activityState.equals(activity_state_add_exam)) {
            showDiscardDialog("是否放弃添加考试安排?");
        } else if (activityState.equals(activity_state_edit_exam)) {
            //是否有修改的信息
            if (hasChanges()) {
                showDiscardDialog("是否放弃修改考试安排?");
            } else {
                finish();
            }
        }
    }

    /**
     * The negative "放弃" button finishes the activity; "继续编辑" only closes the dialog.
     */
    private void showDiscardDialog(String message) {
        new AlertDialog.Builder(getContext()).setNegativeButton("放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        })
                .setPositiveButton("继续编辑", null)
                .setMessage(message)
                .setTitle("提示")
                .show();
    }

    /**
     * Owns its own ArrayList, and setDataList copies entries into it, while getDataList hands out
     * that same internal list, which saving, messaging and change checks read directly.
     */
    private final class ExamStudentListAdapter extends BaseAdapter {

        private List<CoachExamPlanItem.Student> dataList;

        private Context context;

        public ExamStudentListAdapter(Context context) {
            dataList = new ArrayList<>();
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
            // Uses the student's own id as the row id.
            return dataList.get(position).getId();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The ViewHolder constructor stores itself as the view's tag, so a recycled view gets
            // its holder back with getTag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mars__item_exam_student, parent, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageUtils.getImageLoader().displayImage(dataList.get(position).getAvatar(), viewHolder.avatarView, MarsConstant.AVATAR_DISPLAY_OPTIONS);
            viewHolder.nameView.setText(dataList.get(position).getName());
            viewHolder.nameView.setText(dataList.get(position).getName());
            // Remove buttons show only while editing.
            if (editing) {
                viewHolder.removeView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.removeView.setVisibility(View.GONE);
            }
            // Removes the entry at the position bound for this row and refreshes the list.
            viewHolder.removeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dataList.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        public List<CoachExamPlanItem.Student> getDataList() {
            return dataList;
        }

        /**
         * Clears first and then copies, so the adapter never keeps the caller's list; a null
         * argument makes addAll throw.
         */
        public void setDataList(List<CoachExamPlanItem.Student> dataList) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        }

        public void clear() {
            this.dataList.clear();
        }

        public boolean isDataListEmpty() {
            return dataList.isEmpty();
        }

        private class ViewHolder {
            public CircleImageView avatarView;
            public TextView nameView;
            public TextView removeView;

            public ViewHolder(View view) {
                avatarView = (CircleImageView) view.findViewById(R.id.contact_image);
                nameView = (TextView) view.findViewById(R.id.tv_student_name);
                removeView = (TextView) view.findViewById(R.id.tv_remove);
                view.setTag(this);
            }
        }
    }
}
