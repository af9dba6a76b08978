/*
 * Edits one profile text value and saves it. initParams reads the setup from a Bundle under the
 * public key constants: the target field, line mode, input type, whether empty is allowed, the
 * validation pattern and the starting value. initViews reads the title from the intent and finds
 * the form field. afterViews then applies the setup to that field and its validators, so it needs
 * both initViews and initParams to have run first. Confirm validates the input, shows loading and
 * calls saveValue, which hands the value to MarsUserInfoManager; the MarsUserInfoUI callbacks then
 * react to the manager's results.
 */
package cn.callalin.android.mars.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.vo.CoachPost;
import cn.callalin.android.mars.manager.MarsUserInfoManager;
import cn.callalin.android.mars.manager.impl.MarsUserManagerImpl;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.validator.MarsDefaultEditTextValidator;
import cn.callalin.android.mars.uicore.validator.MobilePhoneValidator;
import cn.callalin.android.mars.uicore.validator.ServicePhoneValidator;
import cn.callalin.android.mars.uicore.validator.TelephoneValidator;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.uiinterface.MarsUserInfoUI;
import cn.callalin.android.mars.common.util.MarsUtils;

import com.andreabaccega.formedittextvalidator.OrValidator;

import java.lang.reflect.Field;

public class UserInfoTextEditActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, MarsUserInfoUI {
    public static final String TITLE_KEY = "title";
    public static final String VALUE_KEY = "value";
    /**
     * onNameUpdated returns the entered text to the caller under this key.
     */
    public static final String RETURN_VALUE_KEY = "return_value";

    public static final String INPUT_TYPE_KEY = "input_type";
    public static final String REGEX_KEY = "regex";
    public static final String ALLOW_EMPTY_KEY = "allow_empty";
    public static final String EMPTY_DEFAULT = "";

    private MarsUserInfoManager userInfoManager;

    private String title;
    private String value;
    /**
     * The value under this key names either "introduction" or a declared field of CoachPost for
     * saveValue to write. When it is empty, confirm only runs validation.
     */
    public static final String SAVE_FIELD_KEY = "save_field";
    private String saveField;

    /**
     * These defaults stand when the Bundle lacks a key, because the getters below fall back to the
     * current field value.
     */
    private boolean singleLine = true;

    /**
     * -1 means keep the layout's input type; afterViews only applies values above -1.
     */
    private int inputType = -1;

    private String regex;
    private boolean allowEmpty = false;

    private MarsFormEditText formEditText;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_user_info_text_edit;
    }

    @Override
    public String getStatName() {
        return "信息编辑";
    }

    @Override
    public void initViews() {
        TopBarBackTitleActionAdapter adapter = new TopBarBackTitleActionAdapter();
        // title is also spliced into the validator error messages in afterViews.
        title = getIntent().getStringExtra(TITLE_KEY);
        if (StringUtils.isNotEmpty(title)) {
            adapter.setTitleText(title);
        }
        adapter.setRightText("确认");
        adapter.setLeftClickListener(this);
        adapter.setRightClickListener(this);
        topBarView.setAdapter(adapter);
        formEditText = (MarsFormEditText) findViewById(R.id.form_edit_text);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initParams(Bundle savedInstanceState) {
        saveField = savedInstanceState.getString(SAVE_FIELD_KEY);
        singleLine = savedInstanceState.getBoolean("", singleLine);
        inputType = savedInstanceState.getInt(INPUT_TYPE_KEY, inputType);
        allowEmpty = savedInstanceState.getBoolean(ALLOW_EMPTY_KEY, allowEmpty);
        // Bundle.getString returns null for an absent key, so regex and value may be null here.
        regex = savedInstanceState.getString(REGEX_KEY);
        value = savedInstanceState.getString(VALUE_KEY);
    }

    @Override
    public void afterViews() {
        userInfoManager = new MarsUserManagerImpl(this);
        formEditText.setSingleLine(singleLine);
        if (!singleLine) {
            // Multi-line mode gets a fixed 100dp height, with text starting at the top-left.
            formEditText.setHeight(DisplayUtils.dip2px(100.0f));
            formEditText.setGravity(Gravity.LEFT | Gravity.TOP);
        }
        if (inputType > -1) {
            formEditText.setInputType(inputType);
        }
        MarsDefaultEditTextValidator editTextValidator = formEditText.getEditTextValidator();
        // The empty rule is set in both cases; a custom empty message is only needed when empty
        // input is rejected.
        editTextValidator.setEmptyAllowed(allowEmpty, formEditText.getContext());
        if (!allowEmpty) {
            editTextValidator.setEmptyErrorString("请输入" + title);
        }

        if (StringUtils.isNotEmpty(regex)) {
            editTextValidator.setTestErrorString("请输入正确的" + title, formEditText.getContext());
            // "AdmissionsPhone" is a keyword, not a pattern. It adds an OrValidator that accepts
            // input passing any one of the three phone validators, instead of using a custom
            // regexp.
            if ("AdmissionsPhone".equals(regex)) {
                formEditText.addValidator(new OrValidator("请输入正确的电话号码", new MobilePhoneValidator(), new TelephoneValidator(), new ServicePhoneValidator()));
            } else {
                editTextValidator.setCustomRegexp(regex, formEditText.getContext());
            }
        }

        if (StringUtils.isNotEmpty(value)) {
            formEditText.setText(value);
            // The cursor is placed after the prefilled text.
            formEditText.setSelection(value.length());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow closes the screen without setting a result.
            case R.id.mars__topbar_back_image_view:
                finish();
                break;
            case R.id.mars__topbar_action_text_view:
                if (formEditText.testValidity()) {
                    // Without a saveField, valid input neither shows loading nor saves.
                    if (StringUtils.isNotEmpty(saveField)) {
                        showLoading();
                        saveValue();
                    }
                }

                break;
        }
    }

    private void saveValue() {
        // 最简单的反射实现
        String value = formEditText.getText().toString();
        // "introduction" has its own manager call. Any other name is written by reflection into a
        // newly built CoachPost, in which only that field gets the entered value.
        if (saveField.equals("introduction")) {
            userInfoManager.updateIntroduction(value);
        } else {
            CoachPost coachPost = new CoachPost();
            Class clazz = coachPost.getClass();
            try {
                Field field = clazz.getDeclaredField(saveField);
                field.setAccessible(true);
                // The value is converted by the field's type name. For example, an int field with
                // input "12" receives 12 via Integer.parseInt. Types other than String,
                // int/Integer or bool/Boolean leave the field unset.
                String typeSimpleName = field.getType().getSimpleName();
                if ("String".equalsIgnoreCase(typeSimpleName)) {
                    field.set(coachPost, value);
                } else if ("int".equalsIgnoreCase(typeSimpleName) || "Integer".equalsIgnoreCase(typeSimpleName)) {
                    field.set(coachPost, Integer.parseInt(value));
                } else if ("bool".equalsIgnoreCase(typeSimpleName) || "Boolean".equalsIgnoreCase(typeSimpleName)) {
                    field.setBoolean(coachPost, Boolean.parseBoolean(value));
                }

            } catch (NoSuchFieldException e) {
                // An unknown field name is only logged, and the CoachPost is still sent below
                // without that field set.
                Logger.d("默认替换", e);
            } catch (IllegalAccessException e) {
                Logger.d("默认替换", e);
            }
            userInfoManager.updateCoachInfo(coachPost);
        }

    }

    @Override
    public void onAvatarUpdated() {
        // An avatar result only clears the loading state.
        hideLoading();
    }

    @Override
    public void onNameUpdated() {
        hideLoading();
        // The entered text goes back to the caller as a RESULT_OK result, and the screen then
        // closes.
        Intent data = new Intent();
        data.putExtra(RETURN_VALUE_KEY, formEditText.getText().toString());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onInfoSaved() {
        // A saved-info result only sends the update broadcast; it neither hides loading nor closes
        // the screen.
        MarsUtils.sendUpdateBroadcast(this);
    }
}
