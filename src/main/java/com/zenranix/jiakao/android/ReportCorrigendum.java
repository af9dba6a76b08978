/*
 * Collects an error report. The user picks a city through SelectCity and an error type from a
 * spinner, then enters a question number, a description and a contact. On submit, onClick
 * validates each field in turn and stops at the first failure with a message. It then places the
 * values in an ordered map and hands it, with a progress dialog, to an ErrorReportThread. The
 * error type list is read from resources once in onViewLoad and recycled in onDestroy.
 */
package com.zenranix.jiakao.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 错误报告
 */
public class ReportCorrigendum extends BaseActivity implements View.OnClickListener {

    private EditText labelEdit;

    private TextView cityText;

    private Spinner errorTypeSpinner;

    private EditText errorDescEdit;

    private EditText linkEdit;

    /**
     * Error type strings from resources; entry 0 is the type that requires a question number.
     * Recycled in onDestroy, so it must not be read after that.
     */
    private TypedArray errorTypes;

    /**
     * province and city start as the saved settings and are replaced by the SelectCity result.
     * Both are sent with the report.
     */
    private String province;

    private String city;

    LinearLayout line3Layout;

    @Override
    protected int getLayoutId() {
        return R.layout.corrigendum_report;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View contentView) {
        super.onViewLoad(savedInstanceState, contentView);
        setTopTitle("我要报错");

        contentView.findViewById(R.id.corrigendum_report_line1).setOnClickListener(this);
        contentView.findViewById(R.id.corrigendum_report_line2).setOnClickListener(this);
        contentView.findViewById(R.id.corrigendum_report_btn).setOnClickListener(this);

        errorTypeSpinner = (Spinner) contentView.findViewById(R.id.corrigendum_report_error_type);


        errorTypeSpinner.setOnItemSelectedListener(new ErrorTypeSelectedListener(this));
        cityText = (TextView) contentView.findViewById(R.id.corrigendum_report_city);
        errorDescEdit = (EditText) contentView.findViewById(R.id.corrigendum_report_error_desc);
        linkEdit = (EditText) contentView.findViewById(R.id.corrigendum_report_link);
        line3Layout = (LinearLayout) contentView.findViewById(R.id.corrigendum_report_line3);
        labelEdit = (EditText) contentView.findViewById(R.id.corrigendum_report_error_label);

        errorTypes = getResources().obtainTypedArray(R.array.corrigendum_error_types);

        province = MyApplication.getInstance().getSettings().getProvince();
        city = MyApplication.getInstance().getSettings().getCity();

        // When province and city are the same name it is shown once; otherwise it is shown as
        // province, a space, then city.
        if (MiscUtils.equalsSafe(province,city)) {
            cityText.setText(city);
        } else {
            cityText.setText(province + " " + city);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 19992000 matches the request code used when onClick opens SelectCity. With
            // RESULT_OK, the result intent is read without a null check.
            if (requestCode == 19992000) {
                city = data.getStringExtra("__select_city_result__");
                province = data.getStringExtra("__select_province_result__");
                // A blank province shows the city alone. This uses a blank test, unlike the
                // equality test in onViewLoad.
                if (MiscUtils.isNotBlank(province)){
                    cityText.setText(province + " " + city);
                } else {
                    cityText.setText(city);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.corrigendum_report_line1:
                startActivityForResult(new Intent(this, SelectCity.class), 19992000);
                break;
            case R.id.corrigendum_report_line2:
                // Tapping the second row opens the spinner's own picker.
                errorTypeSpinner.performClick();
                break;
            case R.id.corrigendum_report_btn:
                if (MiscUtils.isBlank(city)) {
                    showMessage("所在城市不能为空！");
                    return;
                }
                Object errorType = errorTypeSpinner.getSelectedItem();
                if (errorType == null) {
                    showMessage("错误类型不能为空！");
                    return;
                }
                String label = "";
                // The question number is read and required only when the chosen type equals the
                // first resource entry; for other types label stays empty.
                if (MiscUtils.equalsSafe(errorType, errorTypes.getString(0))) {
                    label = labelEdit.getText().toString();
                    if (MiscUtils.isBlank(label)) {
                        showMessage("题目编号不能为空！");
                        return;
                    }
                }

                String errorDesc = errorDescEdit.getText().toString();
                if (MiscUtils.isBlank(errorDesc)) {
                    showMessage("错误描述不能为空！");
                    return;
                }
                String link = linkEdit.getText().toString();
                // The contact must be 5 to 11 characters inclusive: 4 is rejected, 11 is accepted,
                // 12 is rejected. Its content is not checked.
                if (MiscUtils.isBlank(link) || link.length() < 5 || link.length() > 11) {
                    showMessage("请输入合法的联系方式！");
                    return;
                }

                // LinkedHashMap keeps these parameters in insertion order.
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("province", province);
                map.put("city", city);
                map.put("errorType", String.valueOf(errorType));
                map.put("questionLabel", label);
                map.put("errorDesc", errorDesc);
                map.put("linkDesc", link);
                map.put("imei", MiscUtils.getImei());

                // The dialog is not dismissed here; it is passed to ErrorReportThread along with
                // the map.
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage("正在提交，请稍侯...");
                dialog.show();
                new ErrorReportThread(this, dialog, map).start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the TypedArray obtained in onViewLoad.
        errorTypes.recycle();
    }
}
