/*
 * Abstract activity base that runs a fixed start-up sequence for its screens. onCreate calls
 * setupContent, which does the layout, then setupViews (bindViews), initViews, bindListeners,
 * loadData and finally the intent extras. It then calls initData, then onRestoreState when there
 * is saved state, and last init, which calls afterViews. The hook methods forward in chains to an
 * empty method at the end, so a subclass can override any name in a chain. Login goes through
 * AccountManager, and results carrying REQUEST_LOGIN or REQUEST_OTHER lead to onDataRefresh or
 * finish.
 */
package cn.callalin.android.mars.uicore.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.LoginModel;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.mars.uicore.uiinterface.BaseUI;

public abstract class MarsBaseActivity extends CallalinActivity implements MarsBaseAction, BaseUI {
    /**
     * onActivityResult checks these request codes; a screen that starts login or another page for
     * a result must use them for those branches to run.
     */
    public static final int REQUEST_LOGIN = 19840;
    public static final int REQUEST_OTHER = 19880;

    public void setupContent() {
        int contentLayoutId = getBaseLayoutId();

        // When getLayoutId is 0 or less, no content view is set, no views are bound and no data is
        // loaded, even if getContentLayoutId is positive; the extras below are still handled.
        if (getLayoutId() > 0) {
            setContentView(contentLayoutId);
            setupViews();
            initViews();
            bindListeners();
            loadData();
        }

        // Extras are handled after loadData, so loadData cannot rely on values read from them.
        if (getIntent() != null && getIntent().getExtras() != null) {
            handleArguments(getIntent().getExtras());
        }
    }

    // The shell layout: getContentLayoutId when positive, else getLayoutId. The design screens
    // give their own shell and set it up in setupViews.
    public int getBaseLayoutId() {
        return getContentLayoutId() > 0 ? getContentLayoutId() : getLayoutId();
    }

    public void setupViews() {
        bindViews();
    }

    public void startLogin() {
        // Picks password or SMS login from getLoginType, which defaults to PASSWORD; getLoginFrom
        // is passed along as the source.
        if (getLoginType().equals(LoginType.PASSWORD)) {
            AccountManager.getInstance().login(this, new LoginModel(CheckType.TRUE, getLoginFrom()));
        } else if (getLoginType().equals(LoginType.VALIDATE_CODE)) {
            AccountManager.getInstance().smsLogin(this, new LoginSmsModel(getLoginFrom()));
        }
    }

    public LoginType getLoginType() {
        return LoginType.PASSWORD;
    }

    public boolean isNotAlive() {
        return !isAlive();
    }

    public void init() {
        afterViews();
    }

    // the same check under the name some screens call
    public boolean isActivityDestroyed() {
        return isNotAlive();
    }

    public boolean isAlive() {
        // Alive means not destroyed, not finishing and a non-null getContext. Here getContext
        // returns this, so the last check matters only when a subclass overrides it.
        return !(isDestroyed() || isFinishing() || getContext() == null);
    }

    public boolean isLoginRequired() {
        return false;
    }

    public String getLoginFrom() {
        return "mars";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful login runs init again, so afterViews and any steps subclasses add to init
        // run a second time, followed by onDataRefresh. Any other result code, including a cancel,
        // finishes the activity.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == RESULT_OK) {
                init();
                onDataRefresh();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_OTHER && resultCode == RESULT_OK) {
            onDataRefresh();
        }

        // super runs in every case, after this class's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
        initData(savedInstanceState);
        // onRestoreState runs only on recreation; on a first start initData receives null.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        init();
    }

    @Override
    public void bindViews() {

    }

    // Other screens name the steps bindListeners (after initViews) and parseArguments/readArguments,
    // the first version's screens initListeners and parseExtras.
    public void bindListeners() {
        // Runs initListeners, then setListeners, then registerListeners, and then
        // bindClickListeners.
        initListeners();
        bindClickListeners();
    }

    public void bindClickListeners() {

    }

    public void initListeners() {
        setListeners();
    }

    public void setListeners() {
        registerListeners();
    }

    public void registerListeners() {

    }

    @Override
    public void handleArguments(Bundle arguments) {
        // The chain is parseArguments, readArguments, parseExtras, loadArguments, handleExtras,
        // initParams, readExtras, initArguments. Overriding any link without calling super stops
        // the links after it.
        parseArguments(arguments);
    }

    public void parseArguments(Bundle arguments) {
        readArguments(arguments);
    }

    public void readArguments(Bundle arguments) {
        parseExtras(arguments);
    }

    public void parseExtras(Bundle arguments) {
        loadArguments(arguments);
    }

    public void loadArguments(Bundle arguments) {
        handleExtras(arguments);
    }

    public void handleExtras(Bundle extras) {
        initParams(extras);
    }

    // the first version's screens read their extras here
    public void initParams(Bundle extras) {
        readExtras(extras);
    }

    public void readExtras(Bundle extras) {
        initArguments(extras);
    }

    public void initArguments(Bundle extras) {

    }

    public void initData(Bundle savedInstanceState) {
        initData();
    }

    public void initData() {

    }

    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    public void onDataRefresh() {

    }

    public void reload() {

    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (up) closes the screen; super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The two login modes startLogin handles.
     */
    enum LoginType {
        PASSWORD,
        VALIDATE_CODE,
    }

    @Override
    public Context getContext() {
        return this;
    }
}
