/*
 * Lets the user choose the car type used for question sets. radio1, radio2 and radio3 map to car
 * types 0, 1 and 2, both in onResume and in confirmAndExit. onResume checks the button for the
 * saved type. The OK and cancel buttons go to listener classes that receive this activity, while
 * back and the left header button call confirmAndExit. Types 1 and 2 are saved by applyCarStyle,
 * which then may open SelectCity and finishes; type 0 instead prompts to open or download a
 * separate app.
 */
package com.zenranix.jiakao.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserConfig;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.utils.MiscUtils;

/**
 * 选择驾考的车型
 */
public class SelectCarStyle extends BaseActivity {

    RadioGroup carTypeGroup;

    /**
     * Checked id as the layout loads it, captured in onViewLoad before onResume clicks the saved
     * type.
     */
    int initialCheckedId;

    /**
     * From the gotoSelectSchool extra; when true, openSelectCity starts SelectCity, otherwise it
     * does nothing.
     */
    boolean selectSchool;

    // 按所选车型保存设置；选择小车时提示打开或下载小车版
    static void applyCarStyle(SelectCarStyle style) {
        int checkedId = style.carTypeGroup.getCheckedRadioButtonId();
        UserConfig config = MyApplication.getInstance().getSettings();
        switch (checkedId) {
            case R.id.radio1:
                // For radio1 nothing is saved. If the named package is installed, the dialog
                // offers to open it; otherwise a dialog explaining car-specific questions offers a
                // download. The break inside the if keeps the second dialog from showing.
                if (MiscUtils.isPackageInstalled(style, "com.zenranix.jiakao.android")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(style);
                    builder.setTitle("提示");
                    builder.setMessage("您已经安装驾考宝典小车版，是否打开？");
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    builder.setPositiveButton("确定", new OpenCarAppListener(style));
                    builder.setNegativeButton("取消", new OpenCarAppCancelListener(style));
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(style);
                builder.setTitle("提示");
                builder.setMessage("公安部于2013年5月1日起，驾照理论考试部分重新区分车型，其中小车、客车和货车的考题将不再相同，科目一和科目三（也称科目四）的题目根据车型产生了相应的变动，请考生准确选择车型，确保考题的准确。是否需要下载小车专版？");
                builder.setIcon(android.R.drawable.ic_dialog_info);
                builder.setPositiveButton("确定", new DownloadCarAppListener(style));
                builder.setNegativeButton("取消", new DownloadCarAppCancelListener(style));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.radio2:
                // Saves the type, reports RESULT_OK, opens SelectCity when requested, then closes;
                // radio3 repeats this with type 2.
                config.setCarType(1);
                config.save();
                style.setResult(RESULT_OK);
                style.openSelectCity();
                style.finish();
                break;
            case R.id.radio3:
                config.setCarType(2);
                config.save();
                style.setResult(RESULT_OK);
                style.openSelectCity();
                style.finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_car_style;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Maps the saved type to its button, the inverse of the mapping in confirmAndExit, so the
        // group matches the settings on every resume.
        int checkedId = -1;
        int carType = MyApplication.getInstance().getSettings().getCarType();
        switch (carType) {
            case 0:
                checkedId = R.id.radio1;
                break;
            case 1:
                checkedId = R.id.radio2;
                break;
            case 2:
                checkedId = R.id.radio3;
                break;
        }
        RadioButton radio = (RadioButton) findViewById(checkedId);
        // performClick checks the radio button as a user tap would.
        radio.performClick();
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View contentView) {
        super.onViewLoad(savedInstanceState, contentView);
        selectSchool = getIntent().getBooleanExtra("gotoSelectSchool", false);

        carTypeGroup = (RadioGroup) findViewById(R.id.radio_group);
        initialCheckedId = carTypeGroup.getCheckedRadioButtonId();
        setTopTitle("车型设置");

        ((Button) findViewById(R.id.ok)).setOnClickListener(new CarStyleOkListener(this));
        ((Button) findViewById(R.id.cancel)).setOnClickListener(new CarStyleCancelListener(this));
    }

    @Override
    protected void doButtonLeft() {
        confirmAndExit();
    }

    final void openSelectCity() {
        if (selectSchool) {
            String province = MyApplication.getInstance().getSettings().getProvince();
            String city = MyApplication.getInstance().getSettings().getCity();
            Intent it = new Intent(this, SelectCity.class);
            it.putExtra("__city_data_type__", 2);
            // The preselection is province and city joined with no space when they differ, or the
            // province alone when they are equal. Type 2 is passed as the city data type.
            if (MiscUtils.notEqualsSafe(city, province)) {
                it.putExtra("__selected_province_city__", province + city);
            } else {
                it.putExtra("__selected_province_city__", province);
            }
            startActivity(it);
        }
    }

    /**
     * Compares the checked type with the saved one. If they differ, a non-cancelable dialog asks
     * whether to save; if they match, it goes straight to openSelectCity and finishes.
     */
    protected final void confirmAndExit() {
        int carType;
        switch (carTypeGroup.getCheckedRadioButtonId()) {
            case R.id.radio1:
                carType = 0;
                break;
            case R.id.radio2:
                carType = 1;
                break;
            case R.id.radio3:
                carType = 2;
                break;
            // No checked button counts as type 0, so with a saved type of 0 it exits without
            // asking.
            default:
                carType = 0;
                break;
        }
        if (MyApplication.getInstance().getSettings().getCarType() != carType) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("确认");
            builder.setMessage("科目类别已更改，是否保存？");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new CarStyleSavePositiveListener(this));
            builder.setNegativeButton("取消", new CarStyleSaveNegativeListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            openSelectCity();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed and routed to confirmAndExit, so the default back handling does not
        // run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmAndExit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
