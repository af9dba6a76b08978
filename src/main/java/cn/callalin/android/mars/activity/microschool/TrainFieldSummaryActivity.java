/*
 * Edits a training field's introduction as free text. afterViews shows the loading state and asks
 * InfoEditPresenter to load the text, which arrives in showContent and fills the editor. The save
 * action sends the edited text through updateIntroduction on SchoolInfoManagerImpl. onSaveSuccess
 * hands off to IntroductionSavedTask on a background thread, while onSaveFailed only hides the
 * loading state.
 */
package cn.callalin.android.mars.activity.microschool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.callback.ActivityCallback;
import cn.callalin.android.mars.callback.FormCallback;
import cn.callalin.android.mars.manager.EditPresenterContract;
import cn.callalin.android.mars.manager.SchoolManager;
import cn.callalin.android.mars.manager.impl.InfoEditPresenter;
import cn.callalin.android.mars.manager.impl.SchoolInfoManagerImpl;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.view.MarsFormEditText;

public class TrainFieldSummaryActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, FormCallback,ActivityCallback {
    private MarsFormEditText contentEdit;
    private SchoolManager presenter;
    private EditPresenterContract infoPresenter;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, TrainFieldSummaryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "\u8bad\u7ec3\u573a\u7b80\u4ecb";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_user_info_text_edit;
    }

    @Override
    public void initViews() {
        topBarViewAdapter = new TopBarBackTitleActionAdapter();
        // The title comes from the activity's own title via getTitle.
        topBarViewAdapter.setTitleText(getTitle().toString());
        ((TopBarBackTitleActionAdapter) topBarViewAdapter).setRightText("\u4fdd\u5b58");
        topBarViewAdapter.setLeftClickListener(this);
        topBarViewAdapter.setRightClickListener(this);
        topBarView.setAdapter(topBarViewAdapter);
        contentEdit = (MarsFormEditText) findViewById(R.id.form_edit_text);

    }

    @Override
    public void onPreInit(){

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void afterViews() {
        presenter = new SchoolInfoManagerImpl(this);
        // Both presenters take this activity as their callback: presenter saves, infoPresenter
        // loads.
        infoPresenter = new InfoEditPresenter(this);
        showLoading();
        infoPresenter.loadIntroduction();
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onLoadStarted() {
        hideLoading();
    }

    @Override
    public void onSaveRequested() {

    }

    @Override
    public void onSaveSuccess() {
        // IntroductionSavedTask runs through BackgroundExecutor and gets this activity.
        BackgroundExecutor.execute(new IntroductionSavedTask(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mars__topbar_action_text_view:
                showLoading();
                // Sends the whole current text without checking whether it changed or passes
                // validation.
                presenter.updateIntroduction(contentEdit.getText().toString());
                break;
            case R.id.mars__topbar_back_image_view:
                // Back closes at once, so edits that were not saved are dropped without asking.
                finish();
                break;
        }
    }

    @Override
    public void showContent(String introduction) {
        hideLoading();
        contentEdit.setText(introduction);
        // Puts the cursor after the last character so typing continues at the end; for a
        // 12-character text the selection index is 12.
        contentEdit.setSelection(contentEdit.getText().length());
    }

    @Override
    public void onSaveFailed() {
        hideLoading();
    }


}
