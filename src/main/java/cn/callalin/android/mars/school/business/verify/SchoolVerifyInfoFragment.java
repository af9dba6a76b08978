/*
 * Shows and edits a driving school's verification profile, then submits it for review. After
 * inflation the fragment finds its views, binds clicks and loads the profile asynchronously. The
 * review status of the loaded model decides what can be edited: 0 locks everything as pending, 1
 * allows edits, and 2 allows edits, shows the remark and relabels the button for resubmission. A
 * location pick writes the address and coordinates into the model. Submit validates the form,
 * copies the intro and phones into the model and rejects it if its JSON matches the snapshot taken
 * at load. Otherwise it uploads behind a progress dialog and closes the activity on success.
 */
package cn.callalin.android.mars.school.business.verify;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import fragment.BaseFragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.activity.LocationSearchActivity;
import cn.callalin.android.mars.common.util.JsonUtils;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.school.business.http.SchoolApi;
import cn.callalin.android.mars.school.business.verify.mvp.model.SchoolVerifyInfoModel;
import cn.callalin.android.mars.school.business.verify.mvp.view.PhoneListContainer;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 提交资质审核
 */
public class SchoolVerifyInfoFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Matches the location search result in onActivityResult to the launch made by
     * openLocationSearch.
     */
    public static final int REQUEST_CODE_LOCATION = 1951;

    /**
     * Stays null until the first load succeeds, and onClick ignores every click until then.
     * Location picks and submit change this object in place.
     */
    public SchoolVerifyInfoModel infoModel;
    /**
     * JSON of the model as loaded, taken before any edit so submit can tell whether anything
     * changed.
     */
    public String originalJson;
    public TextView remarkView;
    public CallalinCircleImageView logoImage;
    public TextView addressText;
    public TextView schoolNameText;
    public MarsFormEditText introEdit;
    public PhoneListContainer phoneContainer;
    public TextView submitButton;

    public ProgressDialog progressDialog;
    public View addressRow;
    public View coverRow;

    @Override
    public int getLayoutResId() {
        return R.layout.mars__school_fragment_verify_info;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        // initView must run before bindClickListeners and initData, because both use the view
        // fields it assigns.
        initView();
        initEmpty();
        bindClickListeners();
        initData();
    }

    private void initData() {
        HttpApiHelper.executeAsync(new HttpCallback<SchoolVerifyInfoModel>() {
            @Override
            public SchoolVerifyInfoModel request() throws Exception {
                return new SchoolApi().getSchoolVerifyInfo();
            }

            @Override
            public void onSuccess(SchoolVerifyInfoModel result) {
                // The response can arrive after the fragment has left its activity, and then the
                // views are not updated.
                if (!isAdded()) {
                    return;
                }
                infoModel = result;
                originalJson = JsonUtils.getInstance().toJson(infoModel);
                remarkView.setText(result.getRemark());
                MarsImageUtils.loadPlaceholderImage(logoImage, result.getLogo());
                addressText.setText(result.getAddress());
                schoolNameText.setText(result.getJiaxiaoName());
                phoneContainer.setPhoneList(result.getPhoneList());
                introEdit.setText(result.getIntroduction());
                // Any status other than 0, 1 or 2 changes no enabled state, so the layout defaults
                // stay in effect.
                if (result.getStatus() == 0) {
                    remarkView.setVisibility(View.GONE);
                    // 不可点击 等待审核
                    submitButton.setEnabled(false);
                    submitButton.setClickable(false);
                    // Read-only while under review; onClick also drops clicks for status 0, so the
                    // rows and button do nothing either.
                    disableTexts(introEdit);
                    submitButton.setText("审核中");
                    phoneContainer.setEnabled(false);
                } else if (result.getStatus() == 1) {
                    remarkView.setVisibility(View.GONE);
                    // 可点击
                    submitButton.setEnabled(true);
                    submitButton.setClickable(true);
                    enableTexts(introEdit);
                    phoneContainer.setEnabled(true);
                } else if (result.getStatus() == 2) {
                    remarkView.setVisibility(View.VISIBLE);
                    // 审核失败
                    submitButton.setEnabled(true);
                    submitButton.setClickable(true);
                    enableTexts(introEdit);
                    submitButton.setText("重新提交审核");
                    phoneContainer.setEnabled(true);
                }
            }
        });
    }

    private void initEmpty() {
    }

    private void initView() {
        remarkView = (TextView) findViewById(R.id.tv_remark);
        addressRow = findViewById(R.id.edit_address_header);
        addressText = (TextView) findViewById(R.id.tv_address);
        coverRow = findViewById(R.id.edit_cover_header);
        logoImage = (CallalinCircleImageView) findViewById(R.id.iv_logo);
        schoolNameText = (TextView) findViewById(R.id.tv_name);
        phoneContainer = (PhoneListContainer) findViewById(R.id.field_phone_list);
        submitButton = (TextView) findViewById(R.id.btn_submit);
        introEdit = (MarsFormEditText) findViewById(R.id.edt_introduce);
    }

    private void bindClickListeners() {
        addressRow.setOnClickListener(this);
        coverRow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void showProgress() {
        // Created once on first use and reused by later submits.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("提交中");
            progressDialog.setMessage("提交资料中，请稍候...");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing so it does not outlive the fragment's view.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void hideProgress() {
        // Skipped once the fragment has left its activity; onDestroyView has already dismissed the
        // dialog in that case.
        if (isAdded()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results carry no data to read, so only RESULT_OK is handled.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_LOCATION) {
            // Reads the selected point of interest under the extra key used for the location
            // search result. Its name becomes both the shown address and the model's address.
            PoiInfo poiInfo = data.getParcelableExtra("location_search_result");
            double longitude = poiInfo.location.longitude;
            double latitude = poiInfo.location.latitude;
            String address = MarsUtils.getPoiName(poiInfo);

            addressText.setText(MarsUtils.getPoiName(poiInfo));

            // infoModel can still be null here if the fragment was recreated and the data has not
            // reloaded yet.
            if (infoModel != null) {
                infoModel.setLongitude(longitude);
                infoModel.setLatitude(latitude);
                infoModel.setAddress(address);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the data has loaded, and also while the profile is under review
        // (status 0).
        if (infoModel == null) {
            return;
        }
        if (infoModel.getStatus() == 0) { // 审核中不允许操作
            return;
        }

        if (v == addressRow) {
            openLocationSearch();
        } else if (v == coverRow) {
            // The cover cannot be edited here, so tapping it only shows a notice.
            ToastUtils.showToast("不能修改 驾校封面");
        } else if (v == submitButton) {
            submit();
        }
    }

    private void submit() {
        // Checks run in order (intro, logo, address, phones), and the first failure stops the
        // submit.
        if (!introEdit.testValidity()) {
            return;
        }
        if (StringUtils.isEmpty(infoModel.getLogo())) {
            ToastUtils.showToast("请设置头像");
            return;
        }
        if (StringUtils.isEmpty(infoModel.getAddress())) {
            ToastUtils.showToast("请输入驾校地址");
            return;
        }
        if (phoneContainer.getPhoneList().isEmpty()) {
            ToastUtils.showToast("请填写驾校招生电话");
            return;
        }

        // The UI values are copied into the model before serializing so the comparison below sees
        // the edits.
        infoModel.setIntroduction(introEdit.getEditableText().toString());
        infoModel.setPhoneList(phoneContainer.getPhoneList());

        String json = JsonUtils.getInstance().toJson(infoModel);
        // If nothing was edited, the new JSON hashes the same as originalJson and submit stops
        // with a prompt to change something first.
        if (!MarsUtils.isMd5Different(originalJson, json)) {
            ToastUtils.showToast("请修改驾校信息后提交审核");
            return;
        }

        // The dialog is shown before the request starts and hidden in onFinish.
        showProgress();
        HttpApiHelper.executeAsync(new HttpCallback<Void>() {
            @Override
            public Void request() throws Exception {
                new SchoolApi().updateSchoolInfo(infoModel);
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                if (!isAdded()) {
                    return;
                }
                ToastUtils.showToast("提交成功，请耐心等待审核结果");
                // On success the hosting activity closes, leaving the screen that opened it.
                getActivity().finish();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        });
    }

    private void openLocationSearch() {
        // Limits the search to the current user's city; the pick comes back through
        // onActivityResult under REQUEST_CODE_LOCATION.
        LocationSearchActivity.launchFromFragment(this,
                MarsUserManager.getInstance().getMarsUser().getCityName(),
                REQUEST_CODE_LOCATION);
    }

    /**
     * Turning off focus and the cursor as well as enabled keeps the field from looking or acting
     * editable.
     */
    private void disableTexts(EditText... texts) {
        for (EditText text : texts) {
            text.setEnabled(false);
            text.setFocusable(false);
            text.setCursorVisible(false);
        }
    }

    /**
     * setFocusable(false) also clears touch-mode focusability, so it is restored here; without it
     * the field cannot take focus from a tap.
     */
    private void enableTexts(EditText... texts) {
        for (EditText text : texts) {
            text.setEnabled(true);
            text.setFocusable(true);
            text.setFocusableInTouchMode(true);
            text.setCursorVisible(true);
        }
    }
}
