/*
 * Screen where a coach who cannot find their driving school enters a new school's name, address
 * and contact, then submits them. onCreate reads the chosen city from the launch intent, hides the
 * header, wires the submit button and a cancel text in the title bar, and shows a warning to a
 * coach who is already certified and bound to a school. Submitting checks the input, uploads it
 * through CallalinConfig.execute, then uses ToastUtils.post to choose a path. When the register
 * status is 0 it broadcasts "__broadcast_new_school_checking" and closes; otherwise it calls
 * requestSchoolCheck, which updates the coach's school through CoachApi and broadcasts the same
 * action on success.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity;

import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.AddNewSchoolState;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.upload.api.MarsUploadApi;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.dialog.MarsAlertDialog;
import cn.callalin.android.mars.common.manager.vo.CertificationStatus;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.core.location.LocationManager;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

/**
 * 教练认证流程
 * 找不到驾校入口开启此界面
 */
public class AddSchoolActivity extends MarsBaseTitleActivity {


    public EditText schoolNameInput;
    public EditText addressInput;
    public EditText contactInput;
    /**
     * Filled only from the launch intent extras. It stays null when launch skipped the extras
     * because the city name was empty.
     */
    public String cityName;
    public String cityCode;


    @Override
    public int getLayoutId() {
        return 2131558785;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            cityName = getIntent().getStringExtra("selected_city_name");
            cityCode = getIntent().getStringExtra("selected_city_code");
        }

        getHeaderView().setVisibility(View.GONE);

        schoolNameInput = (EditText) findViewById(R.id.et_input_school_name);
        addressInput = (EditText) findViewById(R.id.et_input_school_address);
        contactInput = (EditText) findViewById(R.id.et_input_school_contact);

        LinearLayout.LayoutParams submitTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        submitTvParams.setMargins(0, 0, DensityUtils.dip2px(15), 0);

        // The event is logged after triggerSubmit returns, so it is recorded even when validation
        // rejects the input and nothing is uploaded.
        findViewById(R.id.tv_submit_new_coach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSubmit(AddSchoolActivity.this);
                MarsUtils.onEvent("绑定驾校-提交审核-选择驾校");
            }
        });

        // The cancel text is built in code and added into the title bar. Its size is in sp, so it
        // follows the user's font scale, and the 15dp left margin is converted to pixels through
        // DensityUtils.
        TextView cancelTv = new TextView(this);
        cancelTv.setText("取消");
        cancelTv.setTextColor(getResources().getColor(2131099935));
        cancelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams cancelTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelTvParams.setMargins(DensityUtils.dip2px(15), 0, 0, 0);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the log call after it still runs.
                finish();
                LogHelper.logMessage("取消-入驻流程-完善资料-驾校选择表-找不到我的驾校");

            }
        });
        getTitleView().addCustomView(cancelTv, cancelTvParams);
        LogHelper.logMessage("页面-驾校信息-入驻流程-完善资料-找不到我的驾校");


        //已认证教练进入时显示弹窗提示
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        // The warning appears only when all three checks pass. The status is compared with
        // CERT_SUCCESS.ordinal(), so reordering the constants of CertificationStatus would change
        // which users see it. The cancel button closes the screen; no positive listener is set
        // here.
        if (MarsUserManager.getInstance().hasJiaxiaoId() && marsUser != null && marsUser.getCertificationStatus() == CertificationStatus.CERT_SUCCESS.ordinal()) {
            new MarsAlertDialog.Builder()
                    .setContent("您正在进行新建驾校操作，由于新建驾校未被教练宝典收录，新建成功后会取消您\"认证教练\"资格，新建驾校审核通过后可以重新提交认证，确认要新建驾校吗？")
                    .setNegativeButtonText2("取消")
                    .setCancelListener(new MarsAlertDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                            AddSchoolActivity.this.finish();
                        }
                    })
                    .setPositiveButtonText("继续新建驾校")
                    .build()
                    .showDialog();
        }
    }

    /**
     * Static helpers that the anonymous callbacks below use to reach this activity's private
     * members; each one only forwards to the given activity.
     */
    public static void triggerSubmit(AddSchoolActivity activity) {
        activity.submitSchoolInfo();
    }

    public static String getSelectedCityName(AddSchoolActivity activity) {
        return activity.cityName;
    }

    public static String getSelectedCityCode(AddSchoolActivity activity) {
        return activity.cityCode;
    }

    public static void triggerCheckRequest(AddSchoolActivity activity) {
        activity.requestSchoolCheck();
    }

    //提交审核
    private void submitSchoolInfo() {

        LocationManager locationManager = LocationManager.getInstance();
        // The city sent to the server comes from LocationManager, not from the intent. These
        // locals shadow the cityName and cityCode fields, which are only forwarded in the
        // broadcast.
        final String cityCode = locationManager.getCityCode();
        final String cityName = locationManager.getCityName();
        final String schoolName = schoolNameInput.getText().toString();
        final String address = addressInput.getText().toString();
        final String contact = contactInput.getText().toString();

        if (StringUtils.isEmpty(schoolName)) {
            ToastUtils.showToast("请输入驾校名称");
            return;
        }

        // A name of three characters, such as "ABC", is rejected; four or more pass. Input is not
        // trimmed, so spaces count toward the length.
        if (schoolName.length() <= 3) {
            ToastUtils.showToast("驾校名称至少三个字以上");
            return;
        }

        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast("请输入驾校地址");
            return;
        }

        // The address needs at least six characters; a five-character address is rejected.
        if (address.length() <= 5) {
            ToastUtils.showToast("驾校地址至少五个字以上");
            return;
        }

        if (StringUtils.isEmpty(contact)) {
            ToastUtils.showToast("请输入联系方式");
            return;
        }

        // Only the length is checked: any 7, 8 or 11 characters pass, so "1234567" is accepted and
        // a 10-digit number is rejected.
        if (contact.length() != 11 && contact.length() != 7 && contact.length() != 8) {
            ToastUtils.showToast("请输入正确的联系方式");
            return;
        }

        // The upload runs through CallalinConfig.execute rather than on the click thread. The
        // follow-up is handed to ToastUtils.post.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MarsUploadApi uploadApi = new MarsUploadApi();
                    uploadApi.submitCoachInfo(schoolName, cityCode, cityName, address, contact);
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The user is read again when the upload finishes. If it is null at
                            // that point, nothing happens and the screen stays open.
                            MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
                            if (marsUser != null) {
                                // Register status 0 sends the broadcast with the intent's city as
                                // extras. Any other status hands over to requestSchoolCheck, which
                                // updates the server first.
                                if (marsUser.getRegisterStatus() == 0) {
                                    Intent intent = new Intent("__broadcast_new_school_checking");
                                    intent.putExtra("selected_city_name", getSelectedCityName(AddSchoolActivity.this));
                                    intent.putExtra("selected_city_code", getSelectedCityCode(AddSchoolActivity.this));
                                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                    ToastUtils.showToast("提交成功");
                                    finish();
                                } else {
                                    triggerCheckRequest(AddSchoolActivity.this);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failure from submitCoachInfo skips the posted follow-up, so the screen
                    // stays open showing the exception message.
                    ToastUtils.showToast(e.getMessage());
                }
            }
        });
    }

    private void requestSchoolCheck() {
        HttpApiHelper.executeAsync(new HttpCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // When the activity is finishing or destroyed, or the server returns false,
                // nothing is shown and the screen stays open. A null Boolean would throw on
                // unboxing here.
                if (!isFinishing() && !isDestroyed() && data) {
                    Intent intent = new Intent("__broadcast_new_school_checking");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    ToastUtils.showToast("提交成功");
                    // Unlike the register-status-0 path, this broadcast carries no city extras,
                    // and the cached user is refreshed before the screen closes.
                    MarsUserManager.getInstance().refreshMarsUser();
                    finish();
                }
            }

            @Override
            public Boolean request() throws Exception {
                // The school id and name come from the AddNewSchoolState.CHECKING constant, not
                // from the text the user typed.
                return new CoachApi().updateCoachJiaxiao(
                        AddNewSchoolState.CHECKING.getSchoolId(),
                        AddNewSchoolState.CHECKING.getSchoolName());
            }

            @Override
            public void onRequestError(int errorCode, String errorMsg, ApiResponse response) {
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onRequestException(Exception exception) {
                ToastUtils.showToast(exception.getMessage());
            }
        });
    }

    public static void launch(Context context, @NonNull String cityName, @NonNull String cityCode) {
        Intent intent = new Intent(context, AddSchoolActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Both extras are added only when cityName is non-empty, and cityCode is added even if it
        // is empty. With an empty name, onCreate reads null for both.
        if (StringUtils.isNotEmpty(cityName)) {
            intent.putExtra("selected_city_name", cityName);
            intent.putExtra("selected_city_code", cityCode);
        }

        context.startActivity(intent);
    }

    @Override
    public String getTitleText() {
        return "驾校信息";
    }
}
