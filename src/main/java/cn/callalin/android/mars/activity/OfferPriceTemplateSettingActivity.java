/*
 * Lets a coach edit an offer price template: price, course days, pick-up type, a short note and an
 * auto-offer switch. afterViews asks the manager to load the template. showOfferTemplate then
 * fills the fields, adopts the loaded object as templateInfo and stores a clone in
 * originalTemplateInfo as the unedited snapshot. The OK button validates the fields and sends
 * templateInfo to updateOfferPrice, and the manager answers through onTemplateSaved or
 * onTemplateSaveError. Back copies the fields into templateInfo and compares it with the snapshot
 * to decide whether to ask before discarding edits.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.OfferTemplateInfo;
import cn.callalin.android.mars.manager.OfferPriceTemplateManager;
import cn.callalin.android.mars.manager.impl.OfferPriceTemplateManagerImpl;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.OfferPriceTemplateUI;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.util.ArrayList;
import java.util.List;

public class OfferPriceTemplateSettingActivity extends MarsBaseTopBarBackUIActivity implements OfferPriceTemplateUI {

    private EditText moneyEdit;
    private EditText daysEdit;
    private EditText noteEdit;
    private TextView pickUpTypeText;
    private TextView okButton;

    private OfferPriceTemplateManager offerPriceTemplateManager;
    private long offerId = 0;
    /**
     * Working copy that the fields, the dialog and the switch write into; showOfferTemplate
     * replaces it with the loaded object.
     */
    private OfferTemplateInfo templateInfo = new OfferTemplateInfo();
    /**
     * Snapshot of templateInfo taken right after loading; onBackPressed compares against it to
     * detect edits.
     */
    private OfferTemplateInfo originalTemplateInfo = new OfferTemplateInfo();
    private SwitchCompat autoOfferSwitch = null;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, OfferPriceTemplateSettingActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_offer_price_template_setting;
    }

    @Override
    public void initViews() {
        moneyEdit = (EditText) findViewById(R.id.offer_price_templete_setting_money);
        daysEdit = (EditText) findViewById(R.id.offer_price_templete_setting_days);
        noteEdit = (EditText) findViewById(R.id.offer_price_templete_setting_note);
        pickUpTypeText = (TextView) findViewById(R.id.offer_price_templete_setting_transporttype);

        okButton = (TextView) findViewById(R.id.offer_price_templete_setting_ok_btn);
        autoOfferSwitch = (SwitchCompat) findViewById(R.id.offer_price_templete_switch);
        offerPriceTemplateManager = new OfferPriceTemplateManagerImpl(this);
    }

    @Override
    public void bindListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyStr = moneyEdit.getText().toString();
                String daysStr = daysEdit.getText().toString();
                String noteStr = noteEdit.getText().toString();

                // -1 marks unparsable input, so empty or non-numeric text fails the positive check
                // below just as 0 does.
                int money = -1;
                int days = -1;

                try {
                    money = Integer.parseInt(moneyStr);
                } catch (NumberFormatException e) {
                }
                try {
                    days = Integer.parseInt(daysStr);

                } catch (NumberFormatException e) {

                }

                // Only the first failing field gets an error, checked in the order money, days,
                // note. Each failing branch also hides the soft keyboard.
                if (money <= 0) {
                    showFieldError(moneyEdit, "请输入学车费用");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } else if (days <= 0) {
                    showFieldError(daysEdit, "请输入上车时间");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } else if (noteStr.length() > 15) {
                    showFieldError(noteEdit, "补充说明不应超过15个字");
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } else {
                    // The price is saved as the typed text, not the parsed number, so "0800"
                    // passes the check as 800 yet is stored as "0800". Days are saved as the
                    // parsed int.
                    templateInfo.setPrice(moneyStr);
                    templateInfo.setCourseTime(days);
                    templateInfo.setNote(noteStr);
                    offerPriceTemplateManager.updateOfferPrice(offerId, templateInfo);
                    MarsUtils.onEvent("报价模版设置-确认");
                }
            }
        });

        pickUpTypeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<CharSequence> items = new ArrayList<CharSequence>();
                items.add("教练接送");
                items.add("班车接送");
                items.add("自行前往");
                // The current type sets the preselected row. The items are in the same order as
                // the cases in updatePickUpType, so the chosen row index is the value that gets
                // stored.
                final int checkedItem = templateInfo.getPickUpType();

                new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(items.toArray(new CharSequence[0]), checkedItem,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updatePickUpType(which);
                                        dialog.dismiss();
                                    }
                                }
                        )
                        .setTitle("接送方式")
                        .show();
            }
        });

        // When a field gains focus, the cursor moves to the end of its text. The move is posted 50
        // ms later so it runs after the focus change has been handled rather than during it.
        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((EditText) v).setSelection(((EditText) v).getText().toString().length());
                        }
                    }, 50);
                }
            }
        };

        moneyEdit.setOnFocusChangeListener(focusListener);
        daysEdit.setOnFocusChangeListener(focusListener);
        noteEdit.setOnFocusChangeListener(focusListener);

        noteEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Done on the note field hides the keyboard and consumes the action; other actions
                // return false so default handling applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    return true;
                } else {
                    return false;
                }
            }
        });

        autoOfferSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores the new state straight into templateInfo. setChecked in showOfferTemplate
                // also triggers this whenever it changes the state.
                templateInfo.setAutoOffer(b);
                MarsUtils.onEvent("报价模板设置-自动报价开关");
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void afterViews() {
        // The dialog is closed by showOfferTemplate or by onTemplateLoadError.
        showProgressDialog("模板加载中");
        offerPriceTemplateManager.loadData();
    }

    @Override
    public String getStatName() {
        return "设置报价模板";
    }

    @Override
    public void reload() {

    }

    @Override
    public void showOfferTemplate(final OfferTemplateInfo templateInfo) {
        // The progress dialog closes one second after the template arrives, while the fields are
        // filled at once.
        CallalinConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 1000);

        // From here on, edits write into the loaded object itself.
        this.templateInfo = templateInfo;

        if (templateInfo.isExists()) {
            moneyEdit.setText("" + templateInfo.getPrice());
            // A focused field gets its cursor placed after the new price.
            if (moneyEdit.isFocused()) {
                moneyEdit.setSelection(templateInfo.getPrice().length());
            }
            daysEdit.setText("" + templateInfo.getCourseTime());
            updatePickUpType(templateInfo.getPickUpType());
            noteEdit.setText(templateInfo.getNote());
            autoOfferSwitch.setChecked(this.templateInfo.isAutoOffer());
        } else {
            // No saved template exists yet, so the first pick-up type is the default, and the
            // label and templateInfo agree.
            updatePickUpType(0);
        }

        // The clone is taken after the fields and pick-up type are set, so defaults applied here
        // count as unedited.
        originalTemplateInfo = (OfferTemplateInfo) this.templateInfo.clone();
    }

    /**
     * Shows the label for 0, 1 or 2 and writes the value into templateInfo. Any other value shows
     * the unknown label but is still stored.
     */
    private void updatePickUpType(int pickUpType) {
        switch (pickUpType) {
            case 0:
                pickUpTypeText.setText("教练接送");
                break;
            case 1:
                pickUpTypeText.setText("班车接送");
                break;
            case 2:
                pickUpTypeText.setText("自行前往");
                break;
            default:
                pickUpTypeText.setText("未知");
                break;
        }
        templateInfo.setPickUpType(pickUpType);
    }

    @Override
    public void onTemplateLoadError(Exception e) {
        dismissProgressDialog();
        MarsCoreUtils.showToast(e.getMessage());
    }

    @Override
    public void onTemplateSaved() {
        // A successful save closes the screen.
        dismissProgressDialog();
        MarsCoreUtils.showToast("设置报价模版成功");
        finish();
    }

    @Override
    public void onTemplateSaveError(Exception e) {
        dismissProgressDialog();
        MarsCoreUtils.showToast(e.getMessage());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        String moneyStr = moneyEdit.getText().toString();
        String noteStr = noteEdit.getText().toString();
        String daysStr = daysEdit.getText().toString();

        try {
            // Mirrors the fields into templateInfo before comparing. A positive price is copied;
            // an empty price or 0 leaves the stored price as it was; non-numeric text is copied as
            // is, so "abc" makes templateInfo differ from the snapshot.
            if (StringUtils.isNotEmpty(moneyStr) && Integer.parseInt(moneyStr) > 0) {
                templateInfo.setPrice(moneyStr);
            }
        } catch (NumberFormatException e) {
            templateInfo.setPrice(moneyStr);
        }

        try {
            // Days are copied only when they parse; the note is always copied.
            templateInfo.setCourseTime(Integer.parseInt(daysStr));
        } catch (NumberFormatException e) {

        }

        templateInfo.setNote(noteStr);

        // Unchanged data leaves at once; otherwise MarsUtils.confirmDiscardEdit handles the
        // prompt. Either way, templateInfo keeps the copied values.
        if (templateInfo.equals(originalTemplateInfo)) {
            super.onBackPressed();
        } else {
            MarsUtils.confirmDiscardEdit(this);
        }
    }
}
