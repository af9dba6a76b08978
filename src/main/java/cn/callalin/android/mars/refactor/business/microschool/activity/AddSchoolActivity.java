/*
 * Screen for creating a driving school that search could not find. launch passes the chosen city
 * through extras, and onCreate reads them and wires the save and cancel actions. onCreate also
 * warns a certified coach who already has a school that creating a new one drops the
 * certification. submit checks the three inputs and calls createCoach on a background task. It
 * then either broadcasts and closes, for register status 0, or hands off to checkNewSchoolStatus.
 * That method updates the school info through CoachApi, then broadcasts, refreshes the user and
 * closes.
 */
package cn.callalin.android.mars.refactor.business.microschool.activity;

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
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.core.refactor.common.manager.LocationManager;
import cn.callalin.android.mars.manager.vo.CertificationStatus;
import cn.callalin.android.mars.refactor.business.coach.AddNewSchoolState;
import cn.callalin.android.mars.refactor.business.coach.http.CoachApi;
import cn.callalin.android.mars.refactor.business.upload.api.MarsUploadApi;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog;

/**
 * 新建驾校：无法搜索到，自行新建驾校
 */
public class AddSchoolActivity extends MarsBaseTitleActivity {
    /**
     * The three inputs are looked up in onCreate and read only in submit.
     */
    private EditText nameInput;
    private EditText addressInput;
    private EditText contactInput;
    /**
     * Copied from the launch extras. They stay null when launch got an empty city name, and they
     * are only forwarded in the status-0 broadcast, never sent to the server.
     */
    private String cityName;
    private String cityCode;

    public static void launch(Context context, @NonNull String selectedCityName, @NonNull String selectedCityCode) {
        Intent intent = new Intent(context, AddSchoolActivity.class);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only the name is checked, so a non-empty name with an empty code still stores both
        // extras.
        if (StringUtils.isNotEmpty(selectedCityName)) {
            intent.putExtra("selected_city_name", selectedCityName);
            intent.putExtra("selected_city_code", selectedCityCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            cityName = getIntent().getStringExtra("selected_city_name");
            cityCode = getIntent().getStringExtra("selected_city_code");
        }
        getShadowView().setVisibility(View.GONE);
        nameInput = (EditText) findViewById(R.id.edit_name);
        addressInput = (EditText) findViewById(R.id.edit_address);
        contactInput = (EditText) findViewById(R.id.edit_contact);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DensityUtils.dip2px(15.0F), 0);
        // The event is logged on every click, even when submit rejects the input and sends
        // nothing.
        findViewById(R.id.sava_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
                MarsUtils.onEvent("绑定驾校-提交审核-选择驾校");
            }
        });

        // A text-only cancel action placed on the right of the title bar; it closes the screen
        // without submitting.
        TextView tvSkip = new TextView(this);
        tvSkip.setText("取消");
        tvSkip.setTextColor(getResources().getColor(R.color.mars__black_666666));
        tvSkip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams lpSkip = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpSkip.setMargins(DensityUtils.dip2px(15.0F), 0, 0, 0);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                LogHelper.logWithDefaultGroup("取消-入驻流程-完善资料-驾校选择表-找不到我的驾校");
            }
        });
        getTitleView().addRightView(tvSkip, lpSkip);
        LogHelper.logWithDefaultGroup("页面-驾校信息-入驻流程-完善资料-找不到我的驾校");
        MarsUser user = MarsUserManager.getInstance().getUser();
        // Compares the stored int with the enum's ordinal, so the user's status value must follow
        // CertificationStatus declaration order. Only the negative button has a listener here, and
        // it closes the screen.
        if (MarsUserManager.getInstance().hasJiaxiao() && user != null && user.getCertificationStatus() == CertificationStatus.CERT_SUCCESS.ordinal()) {
            new CommonAlertDialog.Builder()
                    .setContent2("您正在进行新建驾校操作，由于新建驾校未被教练宝典收录，新建成功后会取消您\"认证教练\"资格，新建驾校审核通过后可以重新提交认证，确认要新建驾校吗？")
                    .setNegativeButtonText("取消").setNegativeListener(new CommonAlertDialog.ButtonClickListener() {
                @Override
                public void onClick() {
                    finish();
                }
            }).setPositiveButtonText("继续新建驾校").build().showDialog();
        }

    }

    private void submit() {
        LocationManager locationManager = LocationManager.getInstance();
        // The city sent to the server comes from LocationManager, not from the launch extras.
        // These locals shadow the fields, which is why the success path writes
        // AddSchoolActivity.this.cityName.
        final String cityName = locationManager.getCityName();
        final String cityCode = locationManager.getCityCode();
        final String schoolName = nameInput.getText().toString();
        final String address = addressInput.getText().toString();
        final String contact = contactInput.getText().toString();

        // The first failing check shows its toast and nothing is sent. The name needs at least 4
        // characters ("abc" fails), the address at least 6, and the contact must be 7, 8 or 11
        // characters long; its characters are not checked.
        if (StringUtils.isEmpty(schoolName)) {
            ToastUtils.showToast("请输入驾校名称");
        } else if (schoolName.length() <= 3) {
            ToastUtils.showToast("驾校名称至少三个字以上");
        } else if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast("请输入驾校地址");
        } else if (address.length() <= 5) {
            ToastUtils.showToast("驾校地址至少五个字以上");
        } else if (StringUtils.isEmpty(contact)) {
            ToastUtils.showToast("请输入联系方式");
        } else if (contact.length() != 11 && contact.length() != 7 && contact.length() != 8) {
            ToastUtils.showToast("请输入正确的联系方式");
        } else {
            // createCoach runs on a background task through CallalinConfig.execute, and the
            // follow-up is handed to ToastUtils.post rather than run on that task.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        MarsUploadApi api = new MarsUploadApi();
                        api.createCoach(schoolName, cityName, cityCode, address, contact);
                        ToastUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                MarsUser user = MarsUserManager.getInstance().getUser();
                                if (user != null) {
                                    // Status 0 broadcasts the launch city and closes at once. Any
                                    // other status goes through checkNewSchoolStatus first. With a
                                    // null user nothing happens and the screen stays open.
                                    if (user.getRegisterStatus() == 0) {
                                        Intent intent = new Intent("__broadcast_new_school_checking");
                                        intent.putExtra("selected_city_name", AddSchoolActivity.this.cityName);
                                        intent.putExtra("selected_city_code", AddSchoolActivity.this.cityCode);
                                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                        ToastUtils.showToast("提交成功");
                                        finish();
                                    } else {
                                        checkNewSchoolStatus();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        ToastUtils.showToast(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Links the user to the school held in AddNewSchoolState.CHECKING. A false result shows
     * nothing and keeps the screen open. The broadcast sent here carries no city extras, unlike
     * the status-0 path.
     */
    private void checkNewSchoolStatus() {
        HttpApiHelper.execute(new HttpCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                return new CoachApi().updateJiaxiaoInfo(AddNewSchoolState.CHECKING.getSchoolId(), AddNewSchoolState.CHECKING.getSchoolName());
            }

            @Override
            public void onSuccess(Boolean result) {
                // The callback can arrive after the user has left, so it stops before touching a
                // finishing or destroyed activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (result) {
                    Intent intent = new Intent("__broadcast_new_school_checking");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                    ToastUtils.showToast("提交成功");
                    // Refreshes the cached user so that later checks see the new school state.
                    MarsUserManager.getInstance().refreshUserAsync();
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String message, ApiResponse response) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars__activity_add_school;
    }

    @Override
    protected String getTitleText() {
        return "驾校信息";
    }
}
