/*
 * Screen where a coach prices one enquiry, identified by the offer id extra. Once the views exist
 * it makes sure a user is logged in, then, after a one-second delay, asks the detail manager for
 * the enquiry and offer state. showOfferState either lets the coach continue by loading data
 * through the offer manager, or opens the detail screen, or closes with a toast. Form fields fill
 * from the loaded template, and the pick-up choice is written into the shared offerTemplateInfo,
 * which the confirm button submits after validating the input.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.api.eo.AskPriceSheetState;
import cn.callalin.android.mars.api.eo.OfferPriceSheetState;
import cn.callalin.android.mars.common.api.pojo.OfferTemplateInfo;
import cn.callalin.android.mars.api.pojo.UserOfferViewOfferInfo;
import cn.callalin.android.mars.manager.OfferPriceDetailManager;
import cn.callalin.android.mars.manager.OfferPriceManager;
import cn.callalin.android.mars.manager.impl.OfferPriceDetailManagerImpl;
import cn.callalin.android.mars.manager.impl.OfferPriceManagerImpl;
import cn.callalin.android.mars.manager.vo.Entity;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.OfferPriceStateUI;
import cn.callalin.android.mars.uiinterface.OfferPriceUI;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.util.ArrayList;
import java.util.List;

public class OfferPriceActivity extends MarsBaseTopBarBackUIActivity implements OfferPriceStateUI, OfferPriceUI {
    /**
     * Pairs with handleExtras, which reads the same key; without the extra, offerId stays 0.
     */
    public static void launch(Activity activity, long offerId) {
        Intent intent = new Intent(activity, OfferPriceActivity.class);
        intent.putExtra("offer_id_extra", offerId);
        activity.startActivity(intent);
    }

    private EditText moneyEdit = null;
    private EditText daysEdit = null;
    private EditText noteEdit = null;
    private TextView pickUpTypeView = null;
    private TextView okButton = null;

    private long offerId = 0;
    private OfferPriceManager offerPriceManager = null;
    private OfferPriceDetailManager offerPriceDetailManager = null;

    // 报价模板
    private OfferTemplateInfo offerTemplateInfo = new OfferTemplateInfo();

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_offer_price;
    }

    @Override
    public void initViews() {
        moneyEdit = (EditText) findViewById(R.id.offer_price_money);
        daysEdit = (EditText) findViewById(R.id.offer_price_days);
        noteEdit = (EditText) findViewById(R.id.offer_price_note);
        pickUpTypeView = (TextView) findViewById(R.id.offer_price_transporttype);
        okButton = (TextView) findViewById(R.id.offer_price_ok_btn);

        // Both managers are given this activity, which implements the two UI callback interfaces
        // defined below.
        offerPriceManager = new OfferPriceManagerImpl(this);
        offerPriceDetailManager = new OfferPriceDetailManagerImpl(this);
    }

    @Override
    public void setListeners() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyStr = moneyEdit.getText().toString();
                String daysStr = daysEdit.getText().toString();
                String note = noteEdit.getText().toString();

                // -1 stays when parsing fails, so empty or non-numeric input fails the <= 0 checks
                // below; e.g. "abc" produces the money error.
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

                // The checks run in the order money, days, note, and only the first failure is
                // shown before the keyboard is hidden.
                if (money <= 0) {
                    showFieldError(moneyEdit, "请输入学车费用");
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } else if (days <= 0) {
                    showFieldError(daysEdit, "请输入上车时间");
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } else if (note.length() > 15) {
                    showFieldError(noteEdit, "补充说明不应超过15个字");
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                } else {
                    // The price is stored as typed, so "0800" passes the check as 800 but is
                    // submitted as "0800", while days is stored as the parsed number.
                    offerTemplateInfo.setPrice(moneyStr);
                    offerTemplateInfo.setCourseTime(days);
                    offerTemplateInfo.setNote(note);

                    // Submits the same object the template load filled, so the pick-up type set
                    // through selectPickUpType goes with it.
                    offerPriceManager.submitOffer(offerId, offerTemplateInfo);
                    MarsUtils.onEvent("立即报价-确认报价");
                }
            }
        });

        pickUpTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List position equals the pick-up type code used by selectPickUpType, so which is
                // passed straight through.
                List<String> options = new ArrayList<>();
                options.add("教练接送");
                options.add("班车接送");
                options.add("自行前往");

                int currentValue = offerTemplateInfo.getPickUpType();

                new AlertDialog.Builder(getContext())
                        .setSingleChoiceItems(options.toArray(new CharSequence[0]), currentValue, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                selectPickUpType(which);
                                dialog.dismiss();
                            }
                        })
                        .setTitle("接送方式")
                        .show();
            }
        });

        moneyEdit.setOnFocusChangeListener(focusListener);
        daysEdit.setOnFocusChangeListener(focusListener);
        noteEdit.setOnFocusChangeListener(focusListener);

        noteEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed; any other action returns false and keeps its
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void handleExtras(Bundle extras) {
        offerId = extras.getLong("offer_id_extra");
    }

    @Override
    public void afterViews() {
        // Registering before the login call lets the listener receive the result of the login
        // started below.
        MarsUserManager.getInstance().addListener(userListener);

        // An already logged-in user loads at once without a role check; the COACH check applies
        // only after a fresh login.
        if (!MarsUserManager.getInstance().isLogin()) {
            MarsUserManager.getInstance().login();
        } else {
            loadTemplate();
        }
    }

    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginFailed() {
            finish();
        }

        @Override
        public void onLoginSucceed(@NonNull MarsUser marsUser) {
            // A non-coach login closes the screen before any state is requested.
            if (marsUser.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            loadTemplate();
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser marsUser) {
        }

        @Override
        public void onLogout(@NonNull MarsUser marsUser) {
        }
    };

    private void loadTemplate() {
        showProgressDialog("模板加载中");
        // The progress dialog shows first, and the state request starts one second later.
        CallalinConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                offerPriceDetailManager.loadOfferState(offerId);
            }
        }, 1000);
    }

    @Override
    public String getStatName() {
        return "立即报价";
    }

    @Override
    public void onTemplateEmpty() {

    }

    @Override
    public void showOfferTemplate(OfferTemplateInfo info) {
        dismissProgress();
        // Replaces the blank template, so later pick-up selections and the submit use the loaded
        // object.
        this.offerTemplateInfo = info;
        if (info.isExists()) {
            moneyEdit.setText(info.getPrice() + "");
            // Puts the cursor after the price when the money field has focus.
            if (moneyEdit.isFocused()) {
                moneyEdit.setSelection(info.getPrice().length());
            }
            daysEdit.setText(info.getCourseTime() + "");
            // Re-applying the loaded type updates the label; the value written back is unchanged.
            selectPickUpType(info.getPickUpType());
            noteEdit.setText(info.getNote());
        } else {
            // With no template the type defaults to 0, the first option.
            selectPickUpType(0);
            MarsCoreUtils.showToast("暂无报价模板");
        }
    }

    private void selectPickUpType(int type) {
        switch (type) {
            case 0:
                pickUpTypeView.setText("教练接送");
                break;
            case 1:
                pickUpTypeView.setText("班车接送");
                break;
            case 2:
                pickUpTypeView.setText("自行前往");
                break;
            // Codes outside 0 to 2 show an unknown label but are still stored.
            default:
                pickUpTypeView.setText("未知");
                break;
        }
        offerTemplateInfo.setPickUpType(type);
    }

    @Override
    public void showTemplateError(Exception error) {
        dismissProgress();
        MarsCoreUtils.showToast("网络请求失败");
    }

    @Override
    public void onSubmitSuccess() {
        dismissProgress();
        MarsCoreUtils.showToast("报价成功");
        finish();
    }

    @Override
    public void showSubmitError(Exception error) {
        dismissProgress();
        // The toast text is the exception's own message.
        MarsCoreUtils.showToast(error.getMessage());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: the positive button finishes, while the negative button only
        // closes the dialog.
        new AlertDialog.Builder(this)
                .setPositiveButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("继续报价", null)
                .setMessage("还未报价成功,是否放弃报价?")
                .setTitle("提示")
                .show();
    }

    @Override
    public void showOfferState(List<List<Entity>> dataList, UserOfferViewOfferInfo info) {
        // Both states are compared with enum ordinals, so the order of constants in
        // AskPriceSheetState and OfferPriceSheetState must match the numbers in the response.
        int askState = info.getProcessStatus();
        int offerState = info.getOfferProcessStatus();

        // Only this combination keeps the form open and goes on loading; every other listed case
        // opens the detail screen or finishes, and unlisted combinations do nothing.
        if (askState == AskPriceSheetState.ING_ASK_PRICE.ordinal() && offerState == OfferPriceSheetState.NO_PROCESS.ordinal()) {
            offerPriceManager.loadData();
        } else if (askState == AskPriceSheetState.ING_ASK_PRICE.ordinal() && offerState == OfferPriceSheetState.HAS_OFFER_PRICE.ordinal()) {
            // Starts the detail screen from the current foreground activity, because an offer has
            // already been made.
            OfferPriceDetailActivity.start(CallalinConfig.getCurrentActivity(), offerId);
            finish();
        } else if (askState == AskPriceSheetState.ING_ASK_PRICE.ordinal() && offerState == OfferPriceSheetState.HAS_IGNORE.ordinal()) {
            MarsCoreUtils.showToast("我已经忽略这条询价单");
            finish();
        } else if (askState == AskPriceSheetState.HAS_APPLY.ordinal() && offerState == OfferPriceSheetState.OFFER_SUCCESS.ordinal()) {
            OfferPriceDetailActivity.start(CallalinConfig.getCurrentActivity(), offerId);
            finish();
        } else if (askState == AskPriceSheetState.HAS_APPLY.ordinal() && offerState == OfferPriceSheetState.OFFER_FAILED.ordinal()) {
            MarsCoreUtils.showToast("学员已选其它教练报名");
            MarsCoreUtils.notifyOfferListChanged(this);
            finish();
        } else if (askState == AskPriceSheetState.HAS_APPLY.ordinal()) {
            MarsCoreUtils.showToast("学员已选其它教练报名");
            MarsCoreUtils.notifyOfferListChanged(this);
            finish();
        } else if (askState == AskPriceSheetState.CANCEL.ordinal() && offerState == OfferPriceSheetState.STUDENT_CANCEL.ordinal()) {
            MarsCoreUtils.showToast("学员已取消询价");
            MarsCoreUtils.notifyOfferListChanged(this);
            finish();
        } else if (askState == AskPriceSheetState.DEADLINE_OFFER_PRICE.ordinal() && offerState == OfferPriceSheetState.OFFER_DEADLINE.ordinal()) {
            MarsCoreUtils.showToast("报价时间已截止");
            MarsCoreUtils.notifyOfferListChanged(this);
            finish();
        } else if (askState == AskPriceSheetState.DEADLINE_OFFER_PRICE.ordinal() && offerState == OfferPriceSheetState.CHOOSE_DEADLINE.ordinal()) {
            MarsCoreUtils.showToast("报价时间已截止");
            MarsCoreUtils.notifyOfferListChanged(this);
            finish();
        }
    }

    @Override
    public void showStateError(Exception error) {
        dismissProgress();
        // Only an ApiException with code 19004 closes the screen and refreshes the offer list; any
        // other error just dismisses the progress dialog and leaves the form open.
        if (error instanceof ApiException) {
            if (((ApiException) error).getErrorCode() == 19004) {
                MarsCoreUtils.showToast(error.getMessage());
                MarsCoreUtils.notifyOfferListChanged(this);
                finish();
            }
        }
    }

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, boolean hasFocus) {
            if (hasFocus) {
                // When a field gains focus, the cursor is moved to the end of its text 50 ms
                // later, after the focus change callback has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((EditText) v).setSelection(((EditText) v).getText().toString().length());
                    }
                }, 50);
            }
        }
    };
}
