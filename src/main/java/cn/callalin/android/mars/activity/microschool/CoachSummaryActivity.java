/*
 * Lets a coach write an introduction, with five template texts that can be cycled through and
 * copied into the edit box. Saving rejects empty text, shows loading and passes the text to the
 * user-info manager. The manager reports back through the MarsUserInfoUI callbacks, and
 * onNameUpdated returns the text as the activity result and finishes. Back compares the current
 * text with the text recorded at startup through UnSaveMonitor, then either asks to discard the
 * edit or finishes. afterViews needs introEdit from initViews, and it prefills the box with the
 * value parseBundle read.
 */
package cn.callalin.android.mars.activity.microschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.manager.MarsUserInfoManager;
import cn.callalin.android.mars.manager.impl.MarsUserManagerImpl;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.MarsUserInfoUI;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.mars.util.UnSaveMonitor;

/**
 * 教练简介添加页
 */
public class CoachSummaryActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener,
        MarsUserInfoUI{

    /**
     * Extra key written by both start methods and read back in parseBundle.
     */
    private static final String introduceExtraKey = "intent_key_coach_introduce";

    private static final String summarySaveMonitorKey = "summary_save_monitor";

    /**
     * Result extra carrying the saved text back to a caller of startForResult, set together with
     * RESULT_OK in onNameUpdated.
     */
    public static final String extraEditIntro = "__extra_edit_intro";

    public static void start(Context context, String introduce) {
        Intent intent = new Intent(context, CoachSummaryActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(introduceExtraKey, introduce);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int requestCode, String introduce) {
        Intent intent = new Intent(activity, CoachSummaryActivity.class);
        intent.putExtra(introduceExtraKey, introduce);
        activity.startActivityForResult(intent, requestCode);
    }

    private EditText introEdit;
    private TextView templateText;
    private ImageView hideView;
    private RelativeLayout templateLayout;

    private MarsUserInfoManager userInfoManager;

    /**
     * String resource ids cycled by nextTemplate; templateIndex always points into this array.
     */
    private int[] templateStrings = {
            R.string.coach_summary_template_1,
            R.string.coach_summary_template_2,
            R.string.coach_summary_template_3,
            R.string.coach_summary_template_4,
            R.string.coach_summary_template_5,
    };
    private int templateIndex = 0;

    private UnSaveMonitor saveMonitor;

    /**
     * Starts empty, but parseBundle replaces it with whatever the bundle holds, which is null when
     * the extra is absent.
     */
    private String introduce = "";

    @Override
    public String getStatName() {
        return "教练简介";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_coach_summary;
    }

    @Override
    public void initViews() {
        topBarAdapter = new TopBarBackTitleActionAdapter();
        topBarAdapter.setTitle(getTitle().toString());
        ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText("保存");
        // Both top-bar clicks land in onClick, which tells them apart by the top-bar view ids.
        topBarAdapter.setBackClickListener(this);
        topBarAdapter.setActionClickListener(this);
        topBarView.setAdapter(topBarAdapter);

        introEdit = (EditText) findViewById(R.id.edt_coach_summary);
        templateText = (TextView) findViewById(R.id.tv_template_current);
        hideView = (ImageView) findViewById(R.id.hide);

        templateLayout = (RelativeLayout) findViewById(R.id.layout_template);
        // Matches the initial templateIndex of 0, so the panel and the "use this template" action
        // agree from the start.
        templateText.setText(getString(templateStrings[0]));
    }

    @Override
    public void initListeners() {

        hideView.setOnClickListener(this);
        // Clicking the edit box shares the hide branch in onClick and closes the template panel.
        introEdit.setOnClickListener(this);
        findViewById(R.id.btn_tempelete).setOnClickListener(this);
        findViewById(R.id.layout_next_template).setOnClickListener(this);
        findViewById(R.id.layout_use_this_template).setOnClickListener(this);
    }

    @Override
    public void parseBundle(Bundle bundle) {
        introduce = bundle.getString(introduceExtraKey);
    }

    @Override
    public void afterViews() {
        userInfoManager = new MarsUserManagerImpl(this);

        introEdit.setText(introduce);
        introEdit.requestFocus();

        // The incoming text becomes the saved baseline; the back button later compares the current
        // text against it.
        saveMonitor = new UnSaveMonitor();
        saveMonitor.putSavedValue(summarySaveMonitorKey, introduce);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mars__topbar_action_text_view: {
                String summary = introEdit.getText().toString();
                if (StringUtils.isEmpty(summary)) {
                    ToastUtils.showToast("简介不能为空");
                    return;
                }
                // Loading is hidden again by onNameUpdated or onAvatarUpdated.
                showLoading();
                userInfoManager.updateIntroduction(summary);
            }
            break;

            case R.id.mars__topbar_back_image_view:
                // The current text must be stored before asking the monitor, otherwise the
                // comparison would use stale input.
                saveMonitor.putCurrentValue(summarySaveMonitorKey, introEdit.getText().toString());
                if (saveMonitor.isChangedIfSaved(false)) {
                    MarsUtils.confirmDiscardEdit(this);
                } else {
                    finish();
                }
                break;

            case R.id.btn_tempelete:
                // Hiding the keyboard first keeps it from covering the template panel.
                MarsCoreUtils.hideKeyboard(this);
                templateLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.hide:
            case R.id.edt_coach_summary: // 点击编辑框
                templateLayout.setVisibility(View.GONE);
                break;

            case R.id.layout_next_template:
                nextTemplate();
                break;

            case R.id.layout_use_this_template:
                templateLayout.setVisibility(View.GONE);
                // Overwrites anything typed so far with the chosen template; the back check will
                // then see it as an unsaved change.
                introEdit.setText(getString(templateStrings[templateIndex]));
                break;
        }
    }

    private void nextTemplate() {
        // Wraps around the array, e.g. index 4 with five templates gives (4 + 1) % 5 = 0, back to
        // the first template.
        templateIndex = (templateIndex + 1) % templateStrings.length;
        templateText.setText(getString(templateStrings[templateIndex]));
    }

    @Override
    public void onAvatarUpdated() {
        hideLoading();
    }

    /**
     * Treated as the save success: the result text is read from the edit box at this moment, not
     * from the value submitted in onClick.
     */
    @Override
    public void onNameUpdated() {
        hideLoading();
        MarsCoreUtils.showToast("保存成功");
        Intent intent = new Intent();
        intent.putExtra(extraEditIntro, introEdit.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onInfoSaved() {
        // Sends the app's update broadcast so other screens showing user info can refresh.
        MarsUtils.sendUpdateBroadcast(this);
    }

}
