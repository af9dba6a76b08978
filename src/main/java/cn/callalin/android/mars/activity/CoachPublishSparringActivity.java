/*
 * Lets a coach fill in a sparring offer and publish it, or edit and save one that already exists.
 * afterViews creates the manager and calls loadSparring, and the manager answers through the
 * CoachPublishSparringUI callbacks in this class. A loaded record fills the form and becomes the
 * object returned by form(); with no record, the draft is used instead. The pick dialogs and the
 * publish click all write into that object before publishSparring is called. A snapshot taken at
 * load time lets onBackPressed ask before unsaved edits are thrown away.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.core.utils.MainThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.CoachSparring;
import cn.callalin.android.mars.manager.CoachPublishSparringManager;
import cn.callalin.android.mars.manager.impl.CoachPublishSparringManagerImpl;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.uicore.view.loadview.OnLoadViewListener;
import cn.callalin.android.mars.uiinterface.CoachPublishSparringUI;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.common.util.UnSaveMonitor;

import java.util.ArrayList;
import java.util.List;

public class CoachPublishSparringActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, CoachPublishSparringUI {
    private TextView teachTypeView;
    private MarsFormEditText priceEdit;
    private Button publishButton;

    private TextView trainingCarTypeView;
    private TextView provideCarView;
    private MarsFormEditText carBrandEdit;
    private MarsFormEditText trainingTimeEdit;

    private MarsFormEditText descriptionEdit;
    private View carBrandLayout;
    /**
     * Record passed to onSparringLoaded, or null when none exists. Whether it is null decides the
     * publish or save toast, the button label and whether back-press checks for changes.
     */
    private CoachSparring sparring;
    /** Holds the dialog choices and the published values while no record exists. */
    private final CoachSparring draft = new CoachSparring();
    /**
     * Built in afterViews with this activity as its UI, so load and publish results come back
     * through the callback methods below.
     */
    private CoachPublishSparringManager manager;
    /**
     * Saved from the loaded record in onSparringLoaded, then updated and compared in
     * onBackPressed.
     */
    private UnSaveMonitor unSaveMonitor;

    /**
     * Starting an activity from a context that is not an Activity, such as the application
     * context, needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
     */
    public static void launch(Context context) {
        Intent toLaunch = new Intent(context, CoachPublishSparringActivity.class);
        if (!(context instanceof Activity)) {
            toLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(toLaunch);
    }

    public static void launchForResult(Activity activity, int requestCode) {
        Intent toLaunch = new Intent(activity, CoachPublishSparringActivity.class);
        activity.startActivityForResult(toLaunch, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_coach_publish_sparring;
    }

    @Override
    public void initViews() {
        teachTypeView = (TextView) findViewById(R.id.tv_teach_type);
        priceEdit = (MarsFormEditText) findViewById(R.id.edt_price);
        publishButton = (Button) findViewById(R.id.btn_publish_recruit);
        trainingCarTypeView = (TextView) findViewById(R.id.tv_training_car_type);
        provideCarView = (TextView) findViewById(R.id.tv_will_provide_car);
        carBrandEdit = (MarsFormEditText) findViewById(R.id.edt_car_brand);
        trainingTimeEdit = (MarsFormEditText) findViewById(R.id.edt_min_training_time);
        descriptionEdit = (MarsFormEditText) findViewById(R.id.description);
        carBrandLayout = findViewById(R.id.training_car_brand_layout);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.teach_type_layout).setOnClickListener(this);
        findViewById(R.id.training_car_type_layout).setOnClickListener(this);
        findViewById(R.id.will_provide_car_layout).setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    /**
     * No intent extras are read; all data comes from manager.loadSparring.
     */
    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    /**
     * The manager and monitor must exist before loadSparring runs, because onSparringLoaded uses
     * unSaveMonitor.
     */
    @Override
    public void afterViews() {
        manager = new CoachPublishSparringManagerImpl(this);
        unSaveMonitor = new UnSaveMonitor();

        // Retry clears the failure view, shows the spinner again and repeats the same load as the
        // first attempt.
        loadView.setOnLoadViewListener(new OnLoadViewListener() {
            @Override
            public void onRetry() {
                hideLoadView();
                showLoading();
                manager.loadSparring();
            }
        });

        showLoading();
        manager.loadSparring();
    }


    /**
     * Left empty because afterViews and onRetry call showLoading themselves before loading.
     */
    @Override
    public void onStartLoading() {

    }

    @Override
    public void hideContent() {
        findViewById(R.id.main_content).setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        findViewById(R.id.main_content).setVisibility(View.VISIBLE);
    }

    @Override
    public String getStatName() {
        return "发布陪练信息";
    }

    @Override
    public void onClick(View v) {
        // Starts true, so a form whose optional fields are blank passes if the price is valid.
        boolean allEditTextAreCorrect = true;
        switch (v.getId()) {
            case R.id.teach_type_layout:
                showTeachTypeDialog();
                break;
            case R.id.training_car_type_layout:
                showCarTypeDialog();
                break;
            case R.id.will_provide_car_layout:
                showProvideCarDialog();
                break;
            case R.id.btn_publish_recruit:
                // Only the price is required; the loop stops at the first field that fails.
                MarsFormEditText[] editTexts = {priceEdit};
                for (MarsFormEditText editText : editTexts) {
                    if (!editText.testValidity()) {
                        allEditTextAreCorrect = editText.testValidity();
                        break;
                    }
                }

                // Training time is optional and is validated only once something is typed; a bad
                // price keeps the flag false either way.
                if (StringUtils.isNotEmpty(trainingTimeEdit.getText().toString())) {
                    if (!allEditTextAreCorrect || !trainingTimeEdit.testValidity()) {
                        allEditTextAreCorrect = false;
                    } else {
                        allEditTextAreCorrect = true;
                    }
                }

                // toPublish is the loaded record itself or the draft, so the setters below change
                // that object directly, not a copy.
                final CoachSparring toPublish = form();
                try {
                    toPublish.setTrainingTime(Integer.parseInt(trainingTimeEdit.getText().toString()));
                } catch (Exception e) {
                    toPublish.setTrainingTime(-1);
                }

                // Car brand is checked only when typed. Its text is copied below even when blank
                // or when the brand row is hidden.
                if (StringUtils.isNotEmpty(carBrandEdit.getText().toString())) {
                    if (!allEditTextAreCorrect || !carBrandEdit.testValidity()) {
                        allEditTextAreCorrect = false;
                    }
                }

                toPublish.setCarBrand(carBrandEdit.getText().toString());

                if (allEditTextAreCorrect) {
                    // The teach type check comes after the field checks, so its toast appears only
                    // once the fields pass.
                    if (StringUtils.isEmpty(teachTypeView.getText().toString())) {
                        MarsCoreUtils.showToast("请选择教学类型");
                        return;
                    }

                    showLoading();
                    // The type comes from the label text, which joins choices with "/", and
                    // replaces the comma-joined value the dialog stored. For example, two picks
                    // publish "科二陪练/科三陪练".
                    String type = teachTypeView.getText().toString();
                    String price = priceEdit.getText().toString();
                    toPublish.setType(type);
                    // The price text has passed testValidity above before it is parsed here.
                    toPublish.setPrice(Integer.parseInt(price));
                    toPublish.setIntroduction(descriptionEdit.getText().toString());
                    manager.publishSparring(toPublish);
                }
                break;
        }
    }

    /**
     * 设置教学车型
     */
    private void showCarTypeDialog() {
        final ArrayList<String> options = new ArrayList<String>();
        options.add("自动挡");
        options.add("手动挡");

        // Pre-checks each option whose name appears in the current label, so a label of "自动挡/手动挡"
        // checks both.
        boolean[] checked = new boolean[]{trainingCarTypeView.getText().toString().contains("自动挡"), trainingCarTypeView.getText().toString().contains("手动挡")};

        // Two builders for one selection: one joined with "/" for the label and one joined with
        // "," for the stored car type.
        final StringBuilder selectedInDialog = new StringBuilder();
        final StringBuilder selectedInDialogValue = new StringBuilder();

        // Seeded with the options already checked, so each toggle below adds or removes from the
        // current state. New picks go to the end, so tapping 手动挡 and then 自动挡 on an empty label
        // gives "手动挡/自动挡".
        final List<String> selectedList = new ArrayList<String>();
        for (int i = 0; i < options.size(); i++) {
            if (checked[i]) {
                selectedList.add(options.get(i));
            }
        }

        new AlertDialog.Builder(getContext())
                .setTitle("陪练车型")
                .setMultiChoiceItems(options.toArray(new String[0]), checked,
                        new
                                DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                                        String selectedKey = options.get(i);
                                        if (!selectedList.contains(selectedKey)) {
                                            selectedList.add(selectedKey);
                                        } else {
                                            selectedList.remove(selectedKey);
                                        }
                                    }
                                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        for (String selected : selectedList) {
                            // Adds a separator before every item except the first, so [自动挡, 手动挡]
                            // becomes "自动挡/手动挡" and "自动挡,手动挡". An empty selection clears both the
                            // label and the stored value.
                            if (selectedInDialog.length() > 0) {
                                selectedInDialog.append("/");
                                selectedInDialogValue.append(",");
                            }
                            selectedInDialog.append(selected);
                            selectedInDialogValue.append(selected);
                        }

                        trainingCarTypeView.setText(selectedInDialog.toString());
                        // Goes into the loaded record if there is one, otherwise into the draft.
                        // Cancel leaves both the label and the form unchanged.
                        form().setCarType(selectedInDialogValue.toString());
                    }
                }).setNegativeButton("取消", null)
                .show();
    }

    /**
     * 提供陪练车
     */
    private void showProvideCarDialog() {
        final ArrayList<String> options = new ArrayList<String>();
        options.add("是");
        options.add("否");
        // Pre-selects 是 when the form says a car is provided, otherwise 否. Tapping an item applies
        // it at once and closes the dialog, with no confirm button.
        new AlertDialog.Builder(getContext()).setTitle("是否提供陪练车").setSingleChoiceItems(options.toArray(new String[0]), (form().isProvideCar() ? 0 : 1), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String answer = options.get(which);
                provideCarView.setText(answer);
                form().setProvideCar(which == 0);
                // The car brand row is shown only when a car is provided.
                if (which == 0) {
                    // 选择了“提供”陪练车
                    carBrandLayout.setVisibility(View.VISIBLE);
                } else {
                    carBrandLayout.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 设置教学类型
     */
    private void showTeachTypeDialog() {
        final ArrayList<String> options = new ArrayList<String>();
        options.add("科二陪练");
        options.add("科三陪练");
        options.add("拿本上路陪练");

        // As in the car type dialog, the checked state comes from substring matches on the current
        // label.
        boolean[] checked = new boolean[]{teachTypeView.getText().toString().contains("科二陪练"), teachTypeView.getText().toString().contains("科三陪练"), teachTypeView.getText().toString().contains("拿本上路陪练")};

        final StringBuilder selectedInDialog = new StringBuilder();
        final StringBuilder selectedInDialogValue = new StringBuilder();

        final List<String> selectedList = new ArrayList<String>();
        for (int i = 0; i < options.size(); i++) {
            if (checked[i]) {
                selectedList.add(options.get(i));
            }
        }

        new AlertDialog.Builder(getContext())
                .setTitle("教学类型")
                .setMultiChoiceItems(options.toArray(new String[0]), checked,
                        new
                                DialogInterface.OnMultiChoiceClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                                        String selectedKey = options.get(i);
                                        if (!selectedList.contains(selectedKey)) {
                                            selectedList.add(selectedKey);
                                        } else {
                                            selectedList.remove(selectedKey);
                                        }
                                    }
                                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        for (String selected : selectedList) {
                            if (selectedInDialog.length() > 0) {
                                selectedInDialog.append("/");
                                selectedInDialogValue.append(",");
                            }
                            selectedInDialog.append(selected);
                            selectedInDialogValue.append(selected);
                        }

                        teachTypeView.setText(selectedInDialog.toString());
                        // Stores the comma-joined value. On publish, onClick overwrites it with
                        // the slash-joined label text.
                        form().setType(selectedInDialogValue.toString());
                    }
                }).setNegativeButton("取消", null)
                .show();
    }


    /**
     * Single target for every dialog and publish write, so edits land on the loaded record once
     * one exists.
     */
    private CoachSparring form() {
        return sparring != null ? sparring : draft;
    }

    /**
     * A null argument means there is no existing record: the form stays blank, the draft is used
     * and the content is still shown.
     */
    @Override
    public void onSparringLoaded(CoachSparring sparring) {
        this.sparring = sparring;

        if (this.sparring != null) {

            // The snapshot is taken before any field is filled or edited, so later comparisons are
            // against the values as loaded.
            unSaveMonitor.save(sparring);

            // A price of 0 or less leaves the field empty so its hint shows.
            if (sparring.getPrice() > 0) {
                priceEdit.setText("" + sparring.getPrice());
            }

            teachTypeView.setText(sparring.getType());
            // The brand row's visibility follows the loaded provide-car flag, as in the dialog.
            if (sparring.isProvideCar() == Boolean.TRUE) {
                provideCarView.setText("是");
                carBrandLayout.setVisibility(View.VISIBLE);
            } else {
                provideCarView.setText("否");
                carBrandLayout.setVisibility(View.GONE);
            }
            provideCarView.setText(sparring.isProvideCar() ? "是" : "否");

            trainingCarTypeView.setText(sparring.getCarType());
            carBrandEdit.setText(sparring.getCarBrand());
            trainingTimeEdit.setText(sparring.getTrainingTime() > 0 ? String.valueOf(sparring.getTrainingTime()) : "");
            descriptionEdit.setText(sparring.getIntroduction());
            // The label changes from publish to save to mark that an existing record is being
            // edited.
            publishButton.setText("保存");
        }

        hideLoadView();
        showContent();

        // The spinner is dismissed 500 ms after the content is made visible, not at once.
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 500L);
    }

    @Override
    public void onSparringLoadFailed() {
        // Hides the form and shows the failure view, whose retry listener from afterViews loads
        // again.
        dismissLoading();
        hideContent();
        showLoadFailView();
    }

    @Override
    public void onPublishSuccess() {
        dismissLoading();
        // A null record means a new offer was published; otherwise an existing one was saved.
        if (sparring == null) {
            MarsCoreUtils.showToast("发布成功");
        } else {
            MarsCoreUtils.showToast("保存成功");
        }
        finish();
    }

    /**
     * Only a loaded record is checked for changes; a new draft exits without asking.
     */
    @Override
    public void onBackPressed() {
        if (sparring != null) {
            // The price text is copied into the record (blank gives 0) so price edits are
            // compared. Dialog picks and publish attempts already wrote into the same object
            // through form(); other text fields are not copied here.
            if (StringUtils.isNotEmpty(priceEdit.getText().toString())) {
                sparring.setPrice(Integer.parseInt(priceEdit.getText().toString()));
            } else {
                sparring.setPrice(0);
            }
            unSaveMonitor.update(sparring);
            if (unSaveMonitor.hasChanges()) {
                // When changes are found, the discard confirmation is shown and the normal back
                // handling is skipped.
                MarsUtils.confirmDiscardEdit(this);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPublishFailed() {
        // The form is left as it is, so the user can press publish again.
        dismissLoading();
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing, both after a successful publish and on a normal back
        // exit.
        MarsCoreUtils.hideKeyboard(this);
        super.finish();
    }
}
