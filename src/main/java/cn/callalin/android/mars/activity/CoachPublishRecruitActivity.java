/*
 * Lets a coach edit their teaching licence type and price and submit them as a recruit posting.
 * afterViews pre-fills both fields from the stored coach info. When the screen is opened from the
 * NORMAL source, it also records those values as originals in a CourseHelper, so onBackPressed can
 * compare them with the current values and offer to discard changes. Publishing validates the
 * price field, shows a progress dialog and passes both strings to RecruitManager. The manager
 * answers through the CoachPublishRecruitUI callbacks: success finishes the screen after a 500 ms
 * delay, and failure only closes the progress dialog.
 */
package cn.callalin.android.mars.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.manager.RecruitManager;
import cn.callalin.android.mars.manager.impl.RecruitManagerImpl;
import cn.callalin.android.mars.manager.vo.DriverLicenceType;
import cn.callalin.android.mars.ui.CoachPublishRecruitUI;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsUiUtils;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;
import cn.callalin.android.mars.util.CourseHelper;
import cn.callalin.android.mars.util.MarsNavigator;
import cn.callalin.android.mars.vo.PublishSourceType;

import java.util.ArrayList;

public class CoachPublishRecruitActivity extends MarsBaseTopBarBackUIActivity
        implements View.OnClickListener, CoachPublishRecruitUI {
    private MarsFormEditText priceEditText;
    private Button publishButton;
    private RecruitManager recruitManager;
    /**
     * Holds original and current form values; originals are only recorded for the NORMAL source,
     * which is also the only case onBackPressed compares them.
     */
    private CourseHelper formData;
    TextView teachTypeView;
    /**
     * parseExtras can overwrite this with null when the extra is absent; afterViews turns a null
     * back into NORMAL before any equals call on it.
     */
    PublishSourceType sourceType = PublishSourceType.NORMAL; // 发布来源

    @Override
    public String getStatName() {
        return "教练发布招生信息";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_coach_publish_recruit;
    }

    @Override
    public void initViews() {
        priceEditText = (MarsFormEditText) findViewById(R.id.edt_price);
        teachTypeView = (TextView) findViewById(R.id.tv_teach_type);
        publishButton = (Button) findViewById(R.id.btn_publish_recruit);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.teach_type_layout).setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    @Override
    public void parseExtras(Bundle bundle) {
        sourceType = (PublishSourceType)bundle.getSerializable("publish_source_type");
    }

    @Override
    public void afterViews() {
        recruitManager = new RecruitManagerImpl(this);
        formData = new CourseHelper();
        if (sourceType == null) {
            sourceType = PublishSourceType.NORMAL;
        }
        int color = getResources().getColor(R.color.mars__window_background_color);
        getWindow().getDecorView().setBackgroundColor(color);
        if (MarsUserManager.getInstance().getCoachInfo() != null) {
            // A price of 0 or below leaves the field empty instead of showing "0".
            if (MarsUserManager.getInstance().getCoachInfo().getPrice() > 0) {
                priceEditText.setText(MarsUserManager.getInstance().getCoachInfo().getPrice() + "");
            }
            teachTypeView.setText(DriverLicenceType.parseByStoreName(MarsUserManager.getInstance().getCoachInfo().getTeachType()).getDisplayName());
            if (sourceType.equals(PublishSourceType.NORMAL)) {
                // Originals are recorded after the fields are filled, so an untouched form
                // compares equal on back press; the price original is read back from the field, so
                // an unset price is recorded as an empty string.
                formData.putOriginal("teachType",
                        DriverLicenceType.parseByStoreName(MarsUserManager.getInstance().getCoachInfo().getTeachType()).getDisplayName());
                formData.putOriginal("price", priceEditText.getText().toString());
            }
        }
        if (sourceType.equals(PublishSourceType.NORMAL)) {
            // Only the NORMAL source relabels the button as save; other sources keep the label
            // from the layout.
            publishButton.setText("保存");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.teach_type_layout:
                showLicenceTypeDialog();
                break;
            case R.id.btn_publish_recruit:
                boolean valid = true;
                // Fields to validate in order; the loop stops at the first one that fails, and
                // nothing is sent unless all pass.
                MarsFormEditText[] editTexts = new MarsFormEditText[]{ priceEditText };
                for (MarsFormEditText editText : editTexts) {
                    if (!editText.testValidity()) {
                        valid = editText.testValidity();
                        break;
                    }
                }
                if (valid) {
                    // The dialog stays up until onPublishFailure dismisses it or the delayed
                    // finish after success closes the screen.
                    showProgressDialog();
                    // The teach type sent is whatever text the view shows, either the display name
                    // set in afterViews or the value written after a dialog choice.
                    String teachType = teachTypeView.getText().toString();
                    String price = priceEditText.getText().toString();
                    recruitManager.publishRecruit(teachType, price);
                }
                break;
            default:
                break;
        }
    }

    private void showLicenceTypeDialog() {
        ArrayList<String> items = new ArrayList<>();
        items.add(DriverLicenceType.C1.name());
        items.add(DriverLicenceType.C2.name());
        // C1 is pre-selected only when the view text equals the constant name "C1"; any other
        // text, including an empty one or a display name that differs from the constant name,
        // pre-selects index 1 (C2).
        int checkedItem;
        if (teachTypeView.getText().toString().equals(DriverLicenceType.C1.name())) {
            checkedItem = 0;
        } else {
            checkedItem = 1;
        }
        // The chosen item is handled by CoachPublishRecruitTypeListener, which is given this
        // activity.
        new AlertDialog.Builder(getContext()).setTitle("驾照类型")
                .setSingleChoiceItems(items.toArray(new CharSequence[]{}), checkedItem, new CoachPublishRecruitTypeListener(this))
                .show();
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadFailure() {

    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void onPublishSuccess() {
        // Finishing is posted 500 ms later through CallalinConfig instead of running at once.
        CallalinConfig.postDelayed(new CoachPublishRecruitFinishRunnable(this), 500L);
    }

    @Override
    public void onBackPressed() {
        // Current values are stored on every back press, replacing earlier ones, then compared
        // with the originals; a change shows the discard dialog and consumes the press.
        if (sourceType.equals(PublishSourceType.NORMAL)) {
            String teachType = teachTypeView.getText().toString();
            String price = priceEditText.getText().toString();
            formData.putCurrent("price", price);
            formData.putCurrent("teachType", teachType);
            if (formData.isChanged()) {
                MarsNavigator.showDiscardChangesDialog(this);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onPublishFailure() {
        dismissProgressDialog();
    }

    @Override
    public void finish() {
        // Every finish path hides the soft keyboard first.
        MarsUiUtils.hideSoftInput(this);
        super.finish();
    }
}
