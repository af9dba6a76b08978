/*
 * Shows one student's profile with a subject one and a subject four achievement tab, loading the
 * data through StudentManager and receiving it through the StudentUI callbacks. The static launch
 * helpers put the student id and optional extras into the intent, and readExtras copies them into
 * fields. afterViews then either loads at once or waits for userListener to report a login.
 * showStudentDetail stores the two achievements and rebuilds the tab fragments, which read those
 * fields as arguments only when they are created. The top bar menu offers edit, which reloads when
 * the editor returns RESULT_OK, and delete, which on success updates the explore groups, returns
 * RESULT_OK and finishes.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.callphone.PhoneCallManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.common.api.pojo.StudentAchievement;
import cn.callalin.android.mars.api.pojo.StudentItem;
import cn.callalin.android.mars.core.common.widget.CircleImageView;
import cn.callalin.android.mars.fragment.StudentAchievementFragment;
import cn.callalin.android.mars.manager.StudentManager;
import cn.callalin.android.mars.manager.impl.StudentManagerImpl;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.common.ClickLog;
import cn.callalin.android.mars.refactor.common.LogHelper;
import cn.callalin.android.mars.refactor.common.MarsLogClickListener;
import cn.callalin.android.mars.refactor.common.listener.MarsUserListener;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.common.utils.ImageUtils;
import cn.callalin.android.mars.uicore.activity.BaiduMapActivity;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleImageActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.StudentUI;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.mars.view.popwindowmenu.PopWindowMenuItem;
import cn.callalin.android.mars.view.popwindowmenu.TopBarActionMenuPopWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 学员详情界面
 */
public class StudentDetailActivity extends MarsBaseTopBarBackUIActivity implements StudentUI {

    /**
     * Intent extra keys read back in readExtras; the launch helpers are the only shown writers,
     * and each helper sets a different subset of them.
     */
    public static final String EXTRA_SHOW_MENU = "show_menu";
    public static final String EXTRA_STUDENT_ID = "student_id";
    public static final String EXTRA_CALLALIN_ID = "callalin_id";
    public static final String EXTRA_STUDENT_GROUP = "student_group";
    public static final String EXTRA_SHOW_IM = "show_im";
    /**
     * Tags used with findFragmentByTag so the tab listeners can reuse a fragment that was already
     * added instead of adding a second copy to fragment_content.
     */
    private static final String FRAGMENT_TAG_1 = "fragment_flag_1";
    private static final String FRAGMENT_TAG_4 = "fragment_flag_4";
    /**
     * Request code for the edit screen; onActivityResult reloads only when this code comes back
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_EDIT = 1980;
    private CircleImageView avatarView;
    private TextView tvUserName;
    private TextView applyStatusView;
    private ImageView imView, dialView;
    private LinearLayout addressLayout;
    private TextView addressView;
    private LinearLayout chargeLayout;
    private TextView chargeView;
    private TextView chargeInfoView;
    private TextView identityCardNumberView;
    private View identityCardLayout;

    private FrameLayout tabKemu1;
    private FrameLayout tabKemu4;

    /**
     * Filled by readExtras. A missing extra leaves studentId at 0, callalinId at null and group at
     * 0, because the plain getLong and getInt calls default to zero.
     */
    private long studentId;
    private String callalinId;
    private int group;

    /**
     * These defaults of true survive when the extras are absent, because readExtras passes the
     * current field value as the fallback.
     */
    private boolean showMenu = true;
    private boolean showIm = true;

    /**
     * Null until showStudentDetail runs. The click handlers check it before dialling, opening the
     * map or showing the menu.
     */
    private StudentItem studentItem;

    /**
     * Set in showStudentDetail and read only when a tab fragment is created, so a fragment keeps
     * whatever achievement it got at creation.
     */
    private StudentAchievement subjectOneAchievement;
    private StudentAchievement subjectFourAchievement;
    private StudentAchievementFragment subjectOneFragment;
    private StudentAchievementFragment subjectFourFragment;

    /**
     * Created with this activity as its StudentUI, so load and delete results arrive through the
     * show and delete callbacks below.
     */
    private StudentManager studentManager = new StudentManagerImpl(this);

    /**
     * Formats the sign-up time as year-month-day in showStudentDetail; it is used only on the main
     * thread, so one shared instance is enough.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private TopBarBackTitleImageActionAdapter topBarAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_student_detail;
    }

    /**
     * Sets no group or visibility extras, so group stays 0 and both the menu and the message
     * button stay visible.
     */
    public static void startWithCallalinId(Activity activity, long studentId, String callalinId) {
        Intent intent = new Intent(activity, StudentDetailActivity.class);
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        intent.putExtra(EXTRA_CALLALIN_ID, callalinId);
        activity.startActivity(intent);
    }

    /**
     * The caller gets RESULT_OK back through setDeleteEnabled after a successful delete, which
     * lets it refresh its list for that group.
     */
    public static void startForGroupResult(Activity activity, long studentId, int group, int requestCode) {
        Intent intent = new Intent(activity, StudentDetailActivity.class);
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        intent.putExtra(EXTRA_STUDENT_GROUP, group);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passing showMenu false hides the top bar action in loadStudent, and passing showIm false
     * hides the message icon in afterViews.
     */
    public static void start(Activity activity, long studentId, boolean showMenu, boolean showIm) {
        Intent intent = new Intent(activity, StudentDetailActivity.class);
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        intent.putExtra(EXTRA_SHOW_MENU, showMenu);
        intent.putExtra(EXTRA_SHOW_IM, showIm);
        activity.startActivity(intent);
    }

    @Override
    public void onPlaceholder() {
        // Reloads with the same id and group as loadStudent, but leaves the top bar action as it
        // is.
        showLoadingView();
        studentManager.loadDetailWithAchievements(studentId, group);
    }

    @Override
    public void initViews() {
        // The same clickListener serves the back and action views; doClick tells them apart by
        // view id.
        topBarAdapter = new TopBarBackTitleImageActionAdapter();
        topBarAdapter.setTitleText(getTitle().toString());
        topBarAdapter.setIconResId(R.drawable.mars__icon_top_menu);
        topBarAdapter.setOnBackClickListener(clickListener);
        topBarAdapter.setOnActionClickListener(clickListener);
        topBarView.setAdapter(topBarAdapter);

        avatarView = (CircleImageView) findViewById(R.id.iv_avatar);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        applyStatusView = (TextView) findViewById(R.id.tv_apply_status);
        imView = (ImageView) findViewById(R.id.iv_im);
        dialView = (ImageView) findViewById(R.id.iv_dial);
        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        addressView = (TextView) findViewById(R.id.tv_address);
        chargeLayout = (LinearLayout) findViewById(R.id.apply_charge_layout);
        chargeView = (TextView) findViewById(R.id.tv_charge);
        chargeInfoView = (TextView) findViewById(R.id.tv_charge_info);
        identityCardNumberView = (TextView) findViewById(R.id.tv_identity_card_number);
        identityCardLayout = findViewById(R.id.identity_card_number_layout);

        // The two tab containers toggle their selected state so that only one of them appears
        // selected at a time.
        tabKemu1 = (FrameLayout) findViewById(R.id.tab_kemu1);
        tabKemu4 = (FrameLayout) findViewById(R.id.tab_kemu4);
    }

    @Override
    public void setListeners() {
        // The tab containers are not given clickListener; each gets its own anonymous listener
        // below.
        imView.setOnClickListener(clickListener);
        dialView.setOnClickListener(clickListener);
        addressLayout.setOnClickListener(clickListener);
        identityCardLayout.setOnClickListener(clickListener);

        // Switches to subject one: the subject four fragment is hidden if one exists, and the
        // subject one fragment is reused by tag or created with the current subjectOneAchievement.
        tabKemu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabKemu1.setSelected(true);
                tabKemu4.setSelected(false);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                if (subjectFourFragment != null) {
                    transaction.hide(subjectFourFragment);
                }

                subjectOneFragment = (StudentAchievementFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_1);
                // A fragment found by tag keeps its original arguments, so later clicks never push
                // new achievement data into it; only selectSubjectOneTab rebuilds it.
                if (subjectOneFragment == null) {
                    subjectOneFragment = new StudentAchievementFragment();
                    subjectOneFragment.setTitle("科目一");

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("STUDENT_ACHIEVEMENT", subjectOneAchievement);
                    subjectOneFragment.setArguments(bundle);

                    transaction.add(R.id.fragment_content, subjectOneFragment, FRAGMENT_TAG_1);
                }

                transaction.show(subjectOneFragment);
                // commitAllowingStateLoss lets the switch run even after the activity state has
                // been saved, at the cost of the change possibly not being restored.
                transaction.commitAllowingStateLoss();
            }
        });
        // Mirrors the subject one listener: the subject one fragment is hidden and the subject
        // four fragment is reused by tag or created with subjectFourAchievement.
        tabKemu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabKemu1.setSelected(false);
                tabKemu4.setSelected(true);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                if (subjectOneFragment != null) {
                    transaction.hide(subjectOneFragment);
                }

                subjectFourFragment = (StudentAchievementFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_4);
                if (subjectFourFragment == null) {
                    subjectFourFragment = new StudentAchievementFragment();
                    subjectFourFragment.setTitle("科目四");

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("STUDENT_ACHIEVEMENT", subjectFourAchievement);
                    subjectFourFragment.setArguments(bundle);

                    transaction.add(R.id.fragment_content, subjectFourFragment, FRAGMENT_TAG_4);
                }

                transaction.show(subjectFourFragment);
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void readExtras(Bundle bundle) {
        studentId = bundle.getLong(EXTRA_STUDENT_ID);
        callalinId = bundle.getString(EXTRA_CALLALIN_ID);
        group = bundle.getInt(EXTRA_STUDENT_GROUP);
        // Example: start(activity, 7, false, true) gives showMenu false and showIm true, while
        // startWithCallalinId leaves both flags at true.
        showMenu = bundle.getBoolean(EXTRA_SHOW_MENU, showMenu);
        showIm = bundle.getBoolean(EXTRA_SHOW_IM, showIm);
    }

    @Override
    public void afterViews() {
        // Runs after initViews, because imView and, through loadStudent, topBarAdapter must
        // already exist.
        if (!showIm) {
            imView.setVisibility(View.GONE);
        }
        // The listener is registered before login is requested, so a login that completes triggers
        // loadStudent through onUserLoggedIn.
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        } else {
            loadStudent();
        }
    }

    /**
     * Called on each successful load, so the tab display always resets to subject one with fresh
     * data.
     */
    private void selectSubjectOneTab() {
        tabKemu1.setSelected(true);
        tabKemu4.setSelected(false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Fragments from an earlier load hold old arguments, so they are removed and rebuilt.
        subjectFourFragment = (StudentAchievementFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_4);
        if (subjectFourFragment != null) {
            transaction.remove(subjectFourFragment);
            subjectFourFragment = null;
        }

        subjectOneFragment = (StudentAchievementFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_1);
        if (subjectOneFragment != null) {
            transaction.remove(subjectOneFragment);
            subjectOneFragment = null;
        }
        // Always true after the removals above, so a new subject one fragment is built with the
        // current achievement; subject four is rebuilt only when its tab is clicked.
        if (subjectOneFragment == null) {
            subjectOneFragment = new StudentAchievementFragment();
            subjectOneFragment.setTitle("科目一");

            Bundle bundle = new Bundle();
            bundle.putParcelable("STUDENT_ACHIEVEMENT", subjectOneAchievement);
            subjectOneFragment.setArguments(bundle);

            transaction.add(R.id.fragment_content, subjectOneFragment, FRAGMENT_TAG_1);
        }

        transaction.show(subjectOneFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Needs topBarAdapter from initViews. The action is hidden here rather than in initViews
     * because readExtras supplies showMenu.
     */
    private void loadStudent() {
        if (!showMenu) {
            topBarAdapter.setActionVisibility(View.GONE);
            topBarAdapter.notifyDataSetChanged();
        }

        showLoadingView();
        studentManager.loadDetailWithAchievements(studentId, group);
    }

    @Override
    public String getStatName() {
        return "学员详情";
    }

    private MarsUserListener userListener = new MarsUserListener() {

        @Override
        public void onUserLoggedIn(@NonNull MarsUser user) {
            // Login can finish after the screen has closed, so no load or finish is started on a
            // dead activity.
            if (isDestroyed() || isFinishing()) {
                return;
            }
            // Only users with the COACH role may see the page; any other role closes it without
            // loading.
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }
            loadStudent();
        }

        @Override
        public void onLoginCancelled() {
            if (isDestroyed() || isFinishing()) {
                return;
            }
            finish();
        }

        // Updates and user switches are ignored, so the page shown is not reloaded for them.
        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onUserChanged(@NonNull MarsUser user) {

        }
    };

    private MarsLogClickListener clickListener = new MarsLogClickListener("jiaxiaozhijia") {
        @Override
        public ClickLog doClick(View v) {
            // Views are matched by identity first; the top bar views come from the adapter, so
            // they are matched by id instead.
            if (v == imView) {
                MarsUtils.startIm(studentItem);
            } else if (v == dialView) {
                // Dialling needs a loaded student with a non-empty phone; otherwise a toast
                // reports that there is no number.
                if (studentItem != null && StringUtils.isNotEmpty(studentItem.getPhone())) {
                    PhoneCallRequest request = new PhoneCallRequest(studentItem.getPhone(),
                            "b452443d-690c-4a7c-a4a3-2cb7b312d845",
                            "学员详情页");
                    PhoneCallManager.getInstance().callPhone(request);
                } else {
                    MarsCoreUtils.showToast("没有电话号码");
                }
            } else if (v == addressLayout) {
                // Nothing happens before the student is loaded. The map screen gets the address
                // text plus the longitude and latitude unboxed from the student's number objects.
                if (studentItem != null) {
                    BaiduMapActivity.start(StudentDetailActivity.this, studentItem.getAddress(),
                            studentItem.getLongitude().doubleValue(), studentItem.getLatitude().doubleValue());
                }
            } else if (v.getId() == R.id.mars__topbar_back_image_view) {
                onBackPressed();

            } else if (v.getId() == R.id.mars__topbar_action_text_view) {
                // The menu is built fresh on each click: edit first and delete second.
                if (studentItem != null) {
                    List<PopWindowMenuItem> menuItemList = new ArrayList<PopWindowMenuItem>();
                    menuItemList.add(new PopWindowMenuItem(R.drawable.mars__top_bar_pop_menu_edit, "编辑学员"));
                    menuItemList.add(new PopWindowMenuItem(R.drawable.mars__top_bar_pop_menu_delete, "删除学员"));

                    TopBarActionMenuPopWindow.Builder builder = new TopBarActionMenuPopWindow.Builder();
                    builder.setContext(StudentDetailActivity.this)
                            .setData(menuItemList)
                            .setOnMenuItemClickListener(new TopBarActionMenuPopWindow.OnMenuItemClickListener() {

                                @Override
                                public void onMenuItemClick(int id, PopWindowMenuItem item) {
                                    // Id 0 opens the editor for this student and id 1 asks for
                                    // confirmation before deleting; any other id does nothing.
                                    if (id == 0) {
                                        StudentCreateActivity.startForStudentResult(StudentDetailActivity.this, studentId, REQUEST_CODE_EDIT);
                                    } else if (id == 1) {
                                        // Cancel has no listener and only dismisses the dialog;
                                        // only the positive button calls deleteStudent.
                                        new AlertDialog.Builder(StudentDetailActivity.this)
                                                .setNegativeButton("取消", null)
                                                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        deleteStudent(studentId);
                                                    }
                                                })
                                                .setMessage("确定删除学员 " + studentItem.getName())
                                                .setTitle("提示")
                                                .show();
                                    }
                                }
                            });
                    // The menu drops down from the action view, shifted left by dip2px(5.0f) and
                    // down by the same amount.
                    builder.build().showAsDropDown(v, -DensityUtils.dip2px(5.0f), DensityUtils.dip2px(5.0f));
                } else {
                    // Shown when the action is tapped before the student has loaded.
                    MarsCoreUtils.showToast("学员信息不完整，无法弹出菜单");
                }
            } else if (v == tabKemu1) {
                // Same tab switch as the subject one listener in setListeners.
                tabKemu1.setSelected(true);
                tabKemu4.setSelected(false);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                if (subjectFourFragment != null) {
                    transaction.hide(subjectFourFragment);
                }

                subjectOneFragment = (StudentAchievementFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_1);
                if (subjectOneFragment == null) {
                    subjectOneFragment = new StudentAchievementFragment();
                    subjectOneFragment.setTitle("科目一");

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("STUDENT_ACHIEVEMENT", subjectOneAchievement);
                    subjectOneFragment.setArguments(bundle);

                    transaction.add(R.id.fragment_content, subjectOneFragment, FRAGMENT_TAG_1);
                }

                transaction.show(subjectOneFragment);
                transaction.commitAllowingStateLoss();
            } else if (v == tabKemu4) {
                // Same tab switch as the subject four listener in setListeners.
                tabKemu1.setSelected(false);
                tabKemu4.setSelected(true);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                if (subjectOneFragment != null) {
                    transaction.hide(subjectOneFragment);
                }

                subjectFourFragment = (StudentAchievementFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_4);
                if (subjectFourFragment == null) {
                    subjectFourFragment = new StudentAchievementFragment();
                    subjectFourFragment.setTitle("科目四");

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("STUDENT_ACHIEVEMENT", subjectFourAchievement);
                    subjectFourFragment.setArguments(bundle);

                    transaction.add(R.id.fragment_content, subjectFourFragment, FRAGMENT_TAG_4);
                }

                transaction.show(subjectFourFragment);
                transaction.commitAllowingStateLoss();
            } else if (v == identityCardLayout) {
                // The layout is visible only when the student has an identity card number, as set
                // in showStudentDetail.
                LogHelper.logWithDefaultGroup("学员详情-身份证号复制");

                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the number as plain text with the label "text" through the system
                // clipboard service.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", studentItem.getIdentityCardNumber()));
                ToastUtils.showToast("身份证号码复制成功");
            }
            return null;
        }
    };

    @Override
    public void showStudentDetail(StudentItem studentItem, StudentAchievement subjectOneAchievement, StudentAchievement subjectFourAchievement) {
        // The achievements are stored before selectSubjectOneTab runs below, because the new
        // fragment reads subjectOneAchievement as its argument.
        this.subjectOneAchievement = subjectOneAchievement;
        this.subjectFourAchievement = subjectFourAchievement;

        // The callalinId comes from the launch extras; it is null when the screen was started
        // without EXTRA_CALLALIN_ID.
        this.subjectOneAchievement.setCallalinId(callalinId);
        this.subjectFourAchievement.setCallalinId(callalinId);

        this.studentItem = studentItem;
        // A null student shows the no-data view and leaves the rest of the page untouched.
        if (studentItem != null) {
            hideLoadingView();
            showContentView();
            selectSubjectOneTab();
            ImageUtils.setAvatar(avatarView, studentItem.getAvatar());
            // Example: a name of Li with licence type C1 shows "Li C1"; with no licence type it
            // shows "Li " with a trailing space.
            tvUserName.setText(studentItem.getName() + " " + (studentItem.getDriveLicenceType() == null ? "" : studentItem.getDriveLicenceType()));

            // The sign-up line appears only when a sign-up time exists, in the form "已报名 "
            // followed by the formatted date.
            if (studentItem.getBaomingTime() == null) {
                applyStatusView.setVisibility(View.GONE);
            } else {
                applyStatusView.setVisibility(View.VISIBLE);
                applyStatusView.setText("已报名 " + dateFormat.format(studentItem.getBaomingTime()));
            }

            if (StringUtils.isEmpty(studentItem.getAddress())) {
                addressLayout.setVisibility(View.GONE);
            } else {
                addressLayout.setVisibility(View.VISIBLE);
                addressView.setText(studentItem.getAddress());
            }

            // A zero expected charge hides the whole charge row. Example: expected 3000 and
            // received 1000 show "3000" and "(已收款1000)".
            if (studentItem.getExpectCharge() == 0) {
                chargeLayout.setVisibility(View.GONE);
            } else {
                chargeLayout.setVisibility(View.VISIBLE);
                chargeView.setText("" + studentItem.getExpectCharge());
                chargeInfoView.setText("(已收款" + studentItem.getReceivedCharge() + ")");
            }

            // An empty or null identity number hides the row, which also keeps the copy click from
            // being reachable.
            if (!TextUtils.isEmpty(studentItem.getIdentityCardNumber())) {
                identityCardLayout.setVisibility(View.VISIBLE);
                identityCardNumberView.setText(studentItem.getIdentityCardNumber());
            } else {
                identityCardLayout.setVisibility(View.GONE);
            }

        } else {
            // The loading view is left to showNoDataView to replace.
            showNoDataView();
        }
    }

    /**
     * These StudentUI callbacks are empty here; this screen receives its data through
     * showStudentDetail only.
     */
    @Override
    public void showAchievements(StudentAchievement subjectOneAchievement, StudentAchievement subjectFourAchievement) {

    }

    @Override
    public void showStudentInfo(StudentItem studentItem) {

    }

    @Override
    public void onStartCall() {

    }

    @Override
    public void onEndCall() {

    }

    /**
     * Puts the phone text into the no-data assist area without its button, shows the no-data view
     * and then closes the activity.
     */
    @Override
    public void showStudentPhone(String phone) {
        stateView.setNoDataAssistButtonVisibility(View.GONE);
        stateView.setNoDataAssistLayoutVisibility(View.VISIBLE);
        stateView.setNoDataAssistMessage(phone);
        showNoDataView();
        finish();
    }

    @Override
    public void setEditEnabled(boolean enabled) {

    }

    /**
     * Result of studentManager.delete: success reports it, updates the explore student groups and
     * closes with RESULT_OK, while failure only shows a toast and keeps the screen open.
     */
    @Override
    public void setDeleteEnabled(boolean isSuccess) {
        if (isSuccess) {
            MarsCoreUtils.showToast("删除成功");
            // The fully qualified name refers to a different StudentManager from the imported
            // interface used for loading and deleting.
            cn.callalin.android.mars.refactor.business.explore.StudentManager.getInstance().removeStudentFromGroups(studentItem);
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            MarsCoreUtils.showToast("删除失败，请重试");
        }
    }

    @Override
    public void onDeleteSuccess() {
        showErrorView();
    }

    @Override
    public void onDeleteFailed() {
        dismissProgressDialog();
    }

    @Override
    public void onDataLoadError() {

    }

    /**
     * The progress dialog is shown before the request and dismissed in onDeleteFailed. The student
     * is removed from the explore groups only once the delete succeeds.
     */
    private void deleteStudent(long id) {
        showProgressDialog();
        studentManager.delete(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the editor reloads; any other result or request code
        // leaves the page unchanged.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            showLoadingView();
            studentManager.loadDetailWithAchievements(studentId, group);
        }
        // The superclass is called after the reload so it still receives every result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
