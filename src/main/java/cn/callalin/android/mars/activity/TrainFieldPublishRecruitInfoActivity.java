/*
 * A form for a course's name, licence type and price, opened through either start overload with a
 * publish source type and an operate action. afterViews creates PublishManagerImpl and
 * CourseHelper, reads the intent extras, and in EDIT mode fills the form from the passed course.
 * The OK button validates the form, copies it into courseItem, and either publishes recruit info
 * for settled sources or adds or updates the course. onSuccess then marks the user as settled and
 * finishes with RESULT_OK. In EDIT mode, back compares the edited course with the original through
 * CourseHelper and asks before discarding changes.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.pojo.TrainFieldCourseItem;
import cn.callalin.android.mars.callback.PublishCallback;
import cn.callalin.android.mars.coach.business.main.activity.MainActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.manager.PublishManager;
import cn.callalin.android.mars.manager.impl.PublishManagerImpl;
import cn.callalin.android.mars.manager.vo.DriverLicenceType;
import cn.callalin.android.mars.common.manager.vo.RegisterStatus;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.util.CourseHelper;
import cn.callalin.android.mars.util.MarsNavigator;
import cn.callalin.android.mars.vo.OperateAction;
import cn.callalin.android.mars.vo.PublishSourceType;

import java.util.ArrayList;
import java.util.List;

public class TrainFieldPublishRecruitInfoActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, PublishCallback {

    /**
     * Package-private, so other classes in this package can reach it. Its text is the selected
     * licence type, which the OK button and back handling parse.
     */
    TextView driverLicenseView;
    private View driverLicenseLayout;
    private MarsFormEditText coursePriceEdit;
    private MarsFormEditText courseNameEdit;
    /**
     * These defaults stay in place when the starting intent omits the matching extras.
     */
    private PublishSourceType publishSourceType = PublishSourceType.NORMAL;
    private OperateAction operateAction = OperateAction.NONE;
    /**
     * Null unless the intent carried one; onClick creates it on the first save when it is missing.
     */
    private TrainFieldCourseItem courseItem;
    private PublishManager publishManager;
    private CourseHelper courseHelper;
    private Button btnOk;

    /**
     * Starts without a course, for adding or publishing; the caller receives RESULT_OK under
     * requestCode after a successful save.
     */
    public static void start(Activity activity, PublishSourceType pst, OperateAction operateAction, int requestCode) {
        Intent intent = new Intent(activity, TrainFieldPublishRecruitInfoActivity.class);
        intent.putExtra("publish_source_type", pst);
        intent.putExtra("operate_action", operateAction);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 编辑课程信息需要传入courseItem
     *
     * @param activity
     */
    public static void start(Activity activity, PublishSourceType pst, OperateAction operateAction, TrainFieldCourseItem courseItem, int requestCode) {
        Intent intent = new Intent(activity, TrainFieldPublishRecruitInfoActivity.class);
        intent.putExtra("publish_source_type", pst);
        intent.putExtra("operate_action", operateAction);
        intent.putExtra("mars__school_course_list_item", courseItem);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_train_field_publish_recruit_info;
    }

    @Override
    public void initViews() {
        courseNameEdit = (MarsFormEditText) findViewById(R.id.et_course_name);
        driverLicenseLayout = findViewById(R.id.driver_license_layout);
        driverLicenseView = (TextView) findViewById(R.id.tv_driver_license_value);
        coursePriceEdit = (MarsFormEditText) findViewById(R.id.et_course_price);
        btnOk = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    public void bindClickListeners() {
        driverLicenseLayout.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        publishManager = new PublishManagerImpl(this);
        // courseHelper must exist before loadArguments runs, since loadArguments hands it the
        // original course.
        courseHelper = new CourseHelper();
        loadArguments();
        // EDIT mode assumes the intent carried a course. The price is shown as its string form, so
        // 3800 becomes "3800".
        if (operateAction.equals(OperateAction.EDIT)) {
            courseNameEdit.setText(courseItem.getName());
            driverLicenseView.setText(courseItem.getType());
            coursePriceEdit.setText("" + courseItem.getPrice());
        }
    }

    private void loadArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra is cast only when present, so a missing one keeps the field default.
            if (intent.getSerializableExtra("publish_source_type") != null) {
                publishSourceType = (PublishSourceType) intent.getSerializableExtra("publish_source_type");
            }
            if (intent.getSerializableExtra("operate_action") != null) {
                operateAction = (OperateAction) intent.getSerializableExtra("operate_action");
            }
            courseItem = (TrainFieldCourseItem) intent.getSerializableExtra("mars__school_course_list_item");
            // Hands the helper a null course when no course extra was sent.
            courseHelper.setOriginalCourse(courseItem);
        }
    }

    @Override
    public void onPublishStart() {

    }

    @Override
    public void onPublishEnd() {

    }

    @Override
    public void onPageReady() {

    }

    @Override
    public String getStatName() {
        return "发布招生信息页面";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.driver_license_layout) {
            showLicenceTypeDialog();
        } else if (v.getId() == R.id.btn_ok) {
            MarsUtils.hideKeyboard(this);

            // The loop stops at the first field that fails testValidity, so isValid ends false if
            // either field is invalid. The name is checked before the price.
            MarsFormEditText[] texts = {courseNameEdit, coursePriceEdit};
            boolean isValid = true;
            for (MarsFormEditText text : texts) {
                if (!text.testValidity()) {
                    isValid &= text.testValidity();
                    break;
                }
            }
            if (isValid) {
                showLoading();
                if (courseItem == null) {
                    courseItem = new TrainFieldCourseItem();
                }
                // The displayed licence name is mapped back to its stored form through
                // DriverLicenceType before saving.
                courseItem.setType(DriverLicenceType.parseByDisplayName(driverLicenseView.getText().toString().trim()).getStoreName());
                courseItem.setName(courseNameEdit.getText().toString());
                // An empty price leaves courseItem's previous price untouched.
                if (StringUtils.isNotEmpty(coursePriceEdit.getText().toString())) {
                    courseItem.setPrice(Integer.parseInt(coursePriceEdit.getText().toString()));
                }
                // Settled sources publish recruit info from the name, the type and the raw price
                // text. Every other source adds or updates the course depending on operateAction,
                // and OperateAction.NONE sends nothing.
                if (this.publishSourceType.equals(PublishSourceType.SETTLED) || publishSourceType.equals(PublishSourceType.HAVE_SETTLED_INFO_TO_TRAIN_FIELD_PUBLISH)) {
                    publishManager.publishRecruitInfo(courseItem.getName(), courseItem.getType(), coursePriceEdit.getText().toString());
                } else {
                    if (operateAction.equals(OperateAction.ADD)) {
                        publishManager.addCourse(courseItem);
                    } else if (operateAction.equals(OperateAction.EDIT)) {
                        publishManager.updateCourse(courseItem);
                    }
                }
            }
        }
    }

    private void showLicenceTypeDialog() {
        List<String> lList = new ArrayList<String>();
        lList.add(DriverLicenceType.C1.name());
        lList.add(DriverLicenceType.C2.name());
        // Preselects C1 only when the current text is exactly C1. Anything else, including empty
        // text, preselects C2 at index 1.
        int selectedIndex = driverLicenseView.getText().toString().equals(DriverLicenceType.C1.name()) ? 0 : 1;
        new AlertDialog.Builder(this).
                setTitle("选择驾照类型").
                setSingleChoiceItems(lList.toArray(new String[0]), selectedIndex, new LicenceTypeClickListener(this))
                .show();
    }

    @Override
    public void onSuccess(Boolean result) {
        hideLoading();
        // A null result counts as failure, the same as false.
        if (result != null && result.booleanValue()) {
            // On success the cached user is marked SETTLED and saved before any navigation.
            MarsUserManager.getInstance().getMarsUser().setRegisterStatus(RegisterStatus.SETTLED.getId());
            MarsUserManager.getInstance().saveMarsUser();
            // When coming from the settled info flow, this opens MainActivity and sends a local
            // "finish settled activity" broadcast so receivers of that action can close.
            if (publishSourceType == PublishSourceType.HAVE_SETTLED_INFO_TO_TRAIN_FIELD_PUBLISH) {
                startActivity(new Intent(this, MainActivity.class));
                Intent intent = new Intent();
                intent.setAction("finish settled activity");
                CallalinConfig.getLocalBroadcastManager().sendBroadcast(intent);
            }
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            MarsUtils.showToast("发布招生信息失败");
        }
    }

    @Override
    public void onFailure() {
        hideLoading();
    }

    @Override
    public void onBackPressed() {
        // Copies the form into courseItem as onClick does, then lets CourseHelper compare it with
        // the original. A change opens the discard dialog instead of leaving.
        if (operateAction.equals(OperateAction.EDIT) && courseItem != null) {
            courseItem.setType(DriverLicenceType.parseByDisplayName(driverLicenseView.getText().toString().trim()).getStoreName());
            courseItem.setName(courseNameEdit.getText().toString());
            if (StringUtils.isNotEmpty(coursePriceEdit.getText().toString())) {
                courseItem.setPrice(Integer.parseInt(coursePriceEdit.getText().toString()));
            }
            courseHelper.setEditedCourse(courseItem);
            if (courseHelper.hasChanged()) {
                MarsNavigator.showDiscardEditDialog(this);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard on every finish path, including after a successful save.
        MarsUtils.hideKeyboard(this);
        super.finish();
    }
}
