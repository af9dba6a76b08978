/*
 * Lets a user in the onboarding flow enter a new driving school's name, address and contact,
 * validate them, and submit them. The screen may be opened with a selected city, which is only
 * forwarded in the success broadcast; the submission itself uses the city from LocationManager.
 * The upload runs inside a Runnable given to CallalinConfig.execute, and its follow-up is posted
 * back with UiUtils.post. Users with register status 0 then get the
 * __broadcast_new_school_checking broadcast and the screen closes. Other users first go through
 * the bind step in checkSchoolStatus before the broadcast and close. Certified coaches are warned
 * on open that creating a school cancels their certification.
 */
package cn.callalin.android.mars.coach.business.tools.microschool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.business.microschool.coach.AddNewSchoolState;
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi;
import cn.callalin.android.mars.coach.common.LogHelper;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.upload.api.MarsUploadApi;
import cn.callalin.android.mars.common.dialog.CommonAlertDialog;
import cn.callalin.android.mars.common.manager.vo.CertificationStatus;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.core.refactor.common.manager.LocationManager;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;

/**
 * 入驻流程，获取驾校信息界面
 */
public class AddSchoolActivity extends MarsBaseTitleActivity {

    private EditText nameEdit;
    private EditText addressEdit;
    private EditText contactEdit;

    /**
     * Filled from intent extras in onCreate; they stay null when the screen was opened without
     * them. Only the register-status-0 success broadcast reads them.
     */
    private String cityName;
    private String cityCode;

    public static void startWithCity(Context context, @NonNull String cityName, @NonNull String cityCode) {
        Intent intent = new Intent(context, AddSchoolActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both extras are written only when cityName is non-empty. cityCode itself is not checked,
        // so a name paired with an empty code still goes through.
        if (StringUtils.isNotEmpty(cityName)) {
            intent.putExtra("selected_city_name", cityName);
            intent.putExtra("selected_city_code", cityCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars__activity_add_school;
    }

    @Override
    protected String getTitleText() {
        return "驾校信息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            cityName = getIntent().getStringExtra("selected_city_name");
            cityCode = getIntent().getStringExtra("selected_city_code");
        }

        // The back arrow is hidden; the 取消 text added to the title bar below finishes the screen
        // instead.
        getTitleBackView().setVisibility(View.GONE);

        nameEdit = (EditText) findViewById(R.id.edit_name);
        addressEdit = (EditText) findViewById(R.id.edit_address);
        contactEdit = (EditText) findViewById(R.id.edit_contact);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DimenUtils.dip2px(15), 0);

        // A tap validates and may submit. The analytics event is logged on every tap, whether
        // validation passes or not.
        findViewById(R.id.sava_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSchool();
                MarsUtils.onEvent("绑定驾校-提交审核-选择驾校");
            }
        });

        TextView cancelTextView = new TextView(this);
        cancelTextView.setText("取消");
        cancelTextView.setTextColor(getResources().getColor(R.color.mars__black_666666));
        cancelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsRight.setMargins(DimenUtils.dip2px(15), 0, 0, 0);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                LogHelper.logEvent("取消-入驻流程-完善资料-驾校选择表-找不到我的驾校");
            }
        });
        getTitleBar().addCustomView(cancelTextView, paramsRight);
        LogHelper.logEvent("页面-驾校信息-入驻流程-完善资料-找不到我的驾校");
        MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
        // The warning is shown only for a logged-in user whose certification status equals
        // CERT_SUCCESS's ordinal. Choosing 取消 finishes the screen; 继续新建驾校 has no listener set, so
        // the screen stays open.
        if (MarsUserManager.getInstance().isLogin()) {
            if (marsUser != null && marsUser.getCertificationStatus() == CertificationStatus.CERT_SUCCESS.ordinal()) {
                new CommonAlertDialog.Builder()
                        .setContent2("您正在进行新建驾校操作，由于新建驾校未被教练宝典收录，新建成功后会取消您\"认证教练\"资格，新建驾校审核通过后可以重新提交认证，确认要新建驾校吗？")
                        .setNegativeText("取消")
                        .setNegativeListener(new CommonAlertDialog.ButtonClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        })
                        .setPositiveText("继续新建驾校")
                        .create().showDialog();
            }
        }
    }

    private void submitSchool() {
        LocationManager locationManager = LocationManager.getInstance();
        // The city comes from the current location, not from the intent extras, so a school can be
        // submitted for a different city than the one selected.
        final String currentCityCode = locationManager.getCurrentCityCode();
        final String currentCityName = locationManager.getCurrentCityName();
        final String name = nameEdit.getText().toString();
        final String address = addressEdit.getText().toString();
        final String contact = contactEdit.getText().toString();
        // Checks run in order and stop at the first failure, with one toast each. Lengths are char
        // counts with strict bounds: a name needs at least 4 chars ("ABCD" passes, "ABC" fails),
        // and an address needs at least 6.
        if (StringUtils.isEmpty(name)) {
            UiUtils.showToast("请输入驾校名称");
        } else if (name.length() <= 3) {
            UiUtils.showToast("驾校名称至少三个字以上");
        } else if (StringUtils.isEmpty(address)) {
            UiUtils.showToast("请输入驾校地址");
        } else if (address.length() <= 5) {
            UiUtils.showToast("驾校地址至少五个字以上");
        } else if (StringUtils.isEmpty(contact)) {
            UiUtils.showToast("请输入联系方式");
        } else if (contact.length() == 11 || contact.length() == 7 || contact.length() == 8) {
            // The upload call runs inside this Runnable, and anything that touches the activity
            // afterwards is posted back through UiUtils.post.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        new MarsUploadApi().addSchool(
                                name,
                                currentCityCode,
                                currentCityName,
                                address,
                                contact
                        );
                        // Reached only when addSchool returns without throwing; an exception skips
                        // this and shows its message instead.
                        UiUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                MarsUser marsUser = MarsUserManager.getInstance().getMarsUser();
                                // With no loaded user, nothing happens and the screen stays open.
                                if (marsUser != null) {
                                    // Register status 0 ends here with a broadcast that carries
                                    // the city extras; any other value needs the extra bind step
                                    // in checkSchoolStatus.
                                    if (marsUser.getRegisterStatus() == 0) {
                                        Intent intent = new Intent("__broadcast_new_school_checking");
                                        intent.putExtra("selected_city_name", cityName);
                                        intent.putExtra("selected_city_code", cityCode);
                                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                        UiUtils.showToast("提交成功");
                                        finish();
                                    } else {
                                        checkSchoolStatus();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        UiUtils.showToast(e.getMessage());
                    }
                }
            });
        } else {
            UiUtils.showToast("请输入正确的联系方式");
        }
    }

    private void checkSchoolStatus() {
        // The bind result from request reaches handleResult through onSuccess, which casts it to
        // Boolean.
        HttpApiHelper.execute(new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((Boolean) result);
            }

            @Override
            public Boolean request() throws Exception {
                // Binds using the school id and school name held by AddNewSchoolState.CHECKING.
                return new CoachApi().bindSchool(
                        AddNewSchoolState.CHECKING.getSchoolId(),
                        AddNewSchoolState.CHECKING.getSchoolName()
                );
            }

            public void handleResult(Boolean isChecking) {
                // Does nothing if the screen is closing or already destroyed, or if the bind
                // returned false; the screen then stays open with no toast.
                if (AddSchoolActivity.this.isFinishing() ||
                        AddSchoolActivity.this.isDestroyed() ||
                        !isChecking) {
                    return;
                }
                // Unlike the register-status-0 path, this broadcast carries no city extras, and
                // the user is refreshed before the screen closes.
                Intent intent = new Intent("__broadcast_new_school_checking");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                UiUtils.showToast("提交成功");
                MarsUserManager.getInstance().refreshMarsUser();
                finish();
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage, ApiResponse apiResponse) {
                // Failures only show a toast and leave the form open for another try.
                UiUtils.showToast(errorMessage);
            }

            @Override
            public void onException(Exception exception) {
                UiUtils.showToast(exception.getMessage());
            }
        });
    }

}
