/*
 * Lets the user pick a driving school from a city's list, shown in sections by first letter with
 * pinned headers and a letter index bar. The city comes from the launch extras, the cached
 * location, or a fixed default, and can be changed through the city picker or by locating again.
 * Each change calls manager.loadSchoolList, which answers through showSchools. That stores
 * allSchools and rebuilds sectionTitles and schoolGroups, which the adapter, the index bar and the
 * item click handler all index into. Picking a school either returns it directly or checks and
 * binds it through the API first. The action text follows the approval status, which is fetched
 * again on every resume.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity;

import cn.callalin.android.core.location.LocationCache;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DensityUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

import cn.callalin.android.core.callphone.PhoneCallManager;

import cn.callalin.android.core.location.LocationInfo;
import location.CoordinateUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.business.microschool.coach.adapter.PinnedSelectSchoolAdapter;
import cn.callalin.android.mars.coach.business.microschool.coach.http.CoachApi;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.AddNewSchoolState;
import cn.callalin.android.mars.coach.business.microschool.coach.mvp.model.ApproveStatusModel;
import cn.callalin.android.mars.coach.common.recycle_view.LetterIndexBar;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.api.CheckJiaxiaoStateApi;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.common.dialog.MarsAlertDialog;
import cn.callalin.android.mars.common.manager.DriveSchoolManager;
import cn.callalin.android.mars.common.manager.impl.DriveSchoolManagerImpl;
import cn.callalin.android.mars.common.uiinterface.DriveSchoolUI;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.MarsPreferences;
import cn.callalin.android.mars.core.http.HttpApiHelper;
import cn.callalin.android.mars.core.http.HttpCallback;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import com.zenranix.jiakao.android.mars_student.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDriveSchoolActivity extends MarsBaseTopBarBackUIActivity implements DriveSchoolUI, View.OnClickListener {
    /**
     * Request code for the city picker; onActivityResult only reacts to this code.
     */
    public static final int REQUEST_CODE_CITY = 1050;
    public static final int REQUEST_CODE_SCHOOL = 1987;
    public static final String EXTRA_SELECT_DRIVE_SCHOOL = "select_drive_school";
    public static final String EXTRA_SELECTED_CITY_CODE = "selected_city_code";
    public static final String EXTRA_SELECTED_CITY_NAME = "selected_city_name";
    public static final String EXTRA_ALLOW_CHANGE_CITY = "allow_change_city";
    /**
     * Defaults to true so that launch paths that omit the extra still show the change-city row.
     */
    public boolean allowChangeCity = true;
    public EditText searchEdit;
    public RelativeLayout emptyLayout;
    public TextView phoneText;
    public View change_city_layout;
    public View cityLayout;
    public TextView cityText;
    public TextView locateText;
    public PinnedHeaderListView listView;
    public PinnedSelectSchoolAdapter adapter;
    public LetterIndexBar letterIndexBar;
    public TextView overlayText;
    public DriveSchoolManager manager;
    public TextView actionText;
    public String cityCode;
    public String cityName;
    /**
     * Drives the action text's click behaviour; checkApproveStatus overwrites it on each resume,
     * and the speed-up dialog can move it from CHECKING to CHECKING_SPEED_UP.
     */
    public AddNewSchoolState state = AddNewSchoolState.NO_SCHOOL;
    //所有字母
    public List<String> sectionTitles = new ArrayList<>();
    //每个字母下的学校
    public List<List<SchoolSimpleInfo>> schoolGroups = new ArrayList<>();
    //获取到的全量列表
    public List<SchoolSimpleInfo> allSchools = new ArrayList<>();
    /**
     * A single instance, attached to the list in loadData, reads schoolGroups at click time, so it
     * always sees the sections last built by setupSections.
     */
    public OnItemClickListenerImpl onItemClickListener = new OnItemClickListenerImpl();

    /**
     * Opens the screen for a result with a preset city; if cityCode is empty, afterViews falls
     * back to the cached location or the default city.
     */
    public static void launch(Activity activity, int requestCode, String cityCode, String cityName,
                              boolean allowChangeCity) {
        Intent intent = new Intent(activity, SelectDriveSchoolActivity.class);
        intent.putExtra(EXTRA_SELECTED_CITY_CODE, cityCode);
        intent.putExtra(EXTRA_SELECTED_CITY_NAME, cityName);
        intent.putExtra(EXTRA_ALLOW_CHANGE_CITY, allowChangeCity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the screen without a result and without city extras. Android requires
     * FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not an Activity, so
     * the flag is added only then.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelectDriveSchoolActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Launches from a fragment so the result comes back to that fragment; no city is passed, so
     * the location fallback applies.
     */
    public static void launch(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectDriveSchoolActivity.class);
        intent.putExtra(EXTRA_ALLOW_CHANGE_CITY, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as launchAllowChangeCity, kept as a second entry point.
     */
    public static void startForResult(Activity activity, int requestCode) {
        launchAllowChangeCity(activity, requestCode);
    }

    public static void launchAllowChangeCity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectDriveSchoolActivity.class);
        intent.putExtra(EXTRA_ALLOW_CHANGE_CITY, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleArguments(Bundle savedInstanceStateOrArguments) {
        // Missing keys leave cityCode and cityName null, which afterViews treats as "no preset
        // city".
        cityCode = savedInstanceStateOrArguments.getString(EXTRA_SELECTED_CITY_CODE);
        cityName = savedInstanceStateOrArguments.getString(EXTRA_SELECTED_CITY_NAME);
        // The default argument is the field's current value, so a missing extra keeps the
        // change-city row visible.
        allowChangeCity = savedInstanceStateOrArguments.getBoolean(EXTRA_ALLOW_CHANGE_CITY, allowChangeCity);
    }

    /**
     * The base activity shows its load view with this id over the target view returned below, the
     * school list.
     */
    @Override
    public int getLoadViewId() {
        return R.id.load_view;
    }

    @Override
    public int getLoadingTargetId() {
        return R.id.listview;
    }

    @Override
    public void showLoading() {
        // Showing the loading state here only dismisses any loading dialog; no extra spinner is
        // shown while the list loads.
        dismissLoadingDialog();
    }

    @Override
    public void showEmptyView() {
        // Rather than leaving an empty state on screen, this hides it and asks the manager for the
        // current city's list again.
        hideEmptyView();
        manager.loadSchoolList(cityCode);
    }

    @Override
    public void showSchools(List<SchoolSimpleInfo> list) {
        // An empty result clears the previous allSchools, so the search box no longer filters the
        // old city's schools. Only the load view and the index bar change.
        if (CollectionUtils.isEmpty(list)) {
            allSchools.clear();
            showLoadingView();
            letterIndexBar.setVisibility(View.INVISIBLE);
        } else {
            // The list is replaced and rebuilt from the full set, so any text still in the search
            // box is not applied again until it changes.
            allSchools.clear();
            allSchools.addAll(list);
            setupSections(allSchools);
            showContent();
        }
    }

    /**
     * 根据学校名称的首字母来将学校分组
     */
    private void setupSections(List<SchoolSimpleInfo> list) {
        //sectionPrefix存储每个section的起始位置
        List<Integer> sectionPrefix = new ArrayList<>();

        // Precondition: the list is non-empty and already ordered by first letter, because
        // list.get(0) is read unconditionally and only adjacent runs are grouped. Equal letters
        // that are not adjacent end up as separate sections. Example: letters A, A, B, C, C give
        // start indexes [0, 2, 3].
        sectionPrefix.add(0);
        String previousHeader = list.get(0).getFirstLetter();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getFirstLetter().equals(previousHeader)) {
                sectionPrefix.add(i);
                previousHeader = list.get(i).getFirstLetter();
            }
        }

        sectionTitles.clear();
        schoolGroups.clear();

        for (int i = 0; i < sectionPrefix.size(); i++) {
            int startIndex = sectionPrefix.get(i);
            // Each section runs up to the next start index, and the last one runs to the end of
            // the list. With starts [0, 2, 3] and size 5 this gives the ranges [0,2), [2,3) and
            // [3,5), titled A, B and C.
            int endIndex = ((i != sectionPrefix.size() - 1) ? sectionPrefix.get(i + 1) : list.size());
            sectionTitles.add(list.get(startIndex).getFirstLetter());

            List<SchoolSimpleInfo> categoryA = new ArrayList<>();
            for (int loc = startIndex; loc < endIndex; loc++) {
                categoryA.add(list.get(loc));
            }
            schoolGroups.add(categoryA);
        }

        // A new adapter is set on every rebuild, and the index bar receives the same titles. A
        // section number from the bar therefore matches an index in schoolGroups.
        adapter = new PinnedSelectSchoolAdapter(this, sectionTitles, schoolGroups);
        listView.setAdapter(adapter);
        letterIndexBar.setLetterIdxData(sectionTitles);
    }

    @Override
    public void afterViews() {
        // The manager reports back through the DriveSchoolUI methods of this activity
        // (showLoading, showEmptyView, showSchools).
        manager = new DriveSchoolManagerImpl(this);
        if (allowChangeCity) {
            change_city_layout.setVisibility(View.VISIBLE);
        } else {
            change_city_layout.setVisibility(View.GONE);
        }
        // City resolution order: the extras from handleArguments, then the cached location if it
        // has a city code, then a fixed default code and name.
        if (StringUtils.isEmpty(cityCode)) {
            LocationInfo locationInfo = LocationCache.getLocation();
            if (locationInfo != null && StringUtils.isNotEmpty(locationInfo.getCityCode())) {
                cityCode = locationInfo.getCityCode();
                cityName = locationInfo.getCityName();
                cityText.setText(locationInfo.getCityName());
            } else {
                cityCode = "420100";
                cityName = "武汉市";
                cityText.setText(cityName);
            }
        } else {
            cityText.setText(cityName);
        }
        // Hides any empty state left from before, then starts the first load for the resolved
        // city.
        hideEmptyView();
        manager.loadSchoolList(cityCode);
    }

    @Override
    public void initViews() {
        // afterViews and loadData use these view references, so the views must be bound here
        // before either of them runs.
        searchEdit = (EditText) findViewById(R.id.search_et);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        phoneText = (TextView) findViewById(R.id.phone_text);

        change_city_layout = findViewById(R.id.change_city_layout);
        cityLayout = findViewById(R.id.city_layout);
        cityText = (TextView) findViewById(R.id.city_text);
        locateText = (TextView) findViewById(R.id.locate_text);

        listView = (PinnedHeaderListView) findViewById(R.id.listview);
        letterIndexBar = (LetterIndexBar) findViewById(R.id.letter_index_bar);
        actionText = (TextView) findViewById(R.id.action_text);
        initLetterIndexBar();
    }

    private void initLetterIndexBar() {
        //字母滚动条
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {
            // The fade-out animation and the delayed runnable belong to this one listener instance
            // and are shared by every touch on the bar.
            public Animation animation = AnimationUtils.loadAnimation(SelectDriveSchoolActivity.this, com.zenranix.jiakao.android.mars_student.R.anim.fade_out);
            public Runnable runnable;

            {
                // When the fade finishes, the overlay is set to GONE, so the next letter change
                // makes it visible again.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        overlayText.setVisibility(View
                                .GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        overlayText.startAnimation(animation);
                    }
                };
            }

            @Override
            public void onTouchEnd() {
                // The overlay fades one second after the finger lifts. A new letter change within
                // that second cancels the pending fade through removeCallbacks.
                overlayText.postDelayed(runnable, 1000);
            }

            @Override
            public void onLetterChanged(String letter, int section) {
                // The letter overlay is created lazily on the first letter change and added on top
                // of the content as a centred 100dp square. Until then overlayText is null, so
                // onTouchEnd relies on a letter change having happened first.
                if (overlayText == null) {
                    overlayText = (TextView) View.inflate(SelectDriveSchoolActivity.this,
                            R.layout.view_letter_position, null);
                    overlayText.setVisibility(View.GONE);
                    android.widget.FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            DensityUtils.dip2px(100), DensityUtils.dip2px(100));
                    layoutParams.gravity = Gravity.CENTER;
                    addContentView(overlayText, layoutParams);
                }

                overlayText.removeCallbacks(runnable);
                overlayText.setText(letter);
                if (overlayText.getVisibility() == View.GONE) {
                    overlayText.setVisibility(View.VISIBLE);
                }
                // Moves the list to the header row of the touched section; the mapping from
                // section to row position is done by getSectionPositionOf.
                listView.setSelection(getSectionPositionOf(section));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_OK) {
            // The city picker returns its choice under these keys; the new city then replaces the
            // label and triggers a fresh load.
            cityCode = data.getStringExtra("RESULT_CITY_CODE");
            cityName = data.getStringExtra("RESULT_CITY_NAME");
            cityText.setText(cityName);
            hideEmptyView();
            manager.loadSchoolList(cityCode);
        }
    }

    //根据首字母获取在列表中的位置
    private int getSectionPositionOf(int section) {
        // Each earlier section adds its school count plus one row for its own header, and the
        // requested section's header adds one more. Example: group sizes 3 and 2, section 2 gives
        // 3 + 2 + 2 = 7.
        int position = 0;
        for (int i = 0; i < section; i++) {
            position = position + schoolGroups.get(i).size();
        }
        return position + section;
    }

    @Override
    public void onClick(View v) {
        if (v == cityLayout) {
            openCitySelector();
        } else if (v == locateText) {
            // The label shows a placeholder while locating. If locating fails, the previous
            // cityName is put back on the label.
            cityText.setText("定位中...");
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // A blocking location lookup with a 5000 ms timeout, run through
                    // CallalinConfig.execute; the label and list updates are wrapped in a runnable
                    // handed to ToastUtils.post.
                    final LocationInfo locationInfo = CoordinateUtils.getLocationSync(5000L);
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a location with a non-empty city code changes the city and
                            // reloads the list; otherwise the current city and its list stay as
                            // they were.
                            if (locationInfo != null && StringUtils.isNotEmpty(locationInfo.getCityCode())) {
                                cityCode = locationInfo.getCityCode();
                                cityName = locationInfo.getCityName();
                                cityText.setText(locationInfo.getCityName());
                                hideEmptyView();
                                manager.loadSchoolList(cityCode);
                            } else {
                                cityText.setText(cityName);
                                ToastUtils.showToast("定位失败，请手动选择城市");
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public String getStatName() {
        return "选择驾校";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__coach__activity_select_school;
    }


    @Override
    public void onResume() {
        // The approval status is fetched again on every resume, so returning from
        // AddSchoolActivity refreshes the action text.
        super.onResume();
        // 检查该驾校状态
        checkApproveStatus();
    }

    @Override
    public void loadData() {
        cityLayout.setOnClickListener(this);
        locateText.setOnClickListener(this);
        listView.setOnItemClickListener(onItemClickListener);
        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials whatever number the phone text currently shows, tagged with a fixed
                // request id and the page label.
                String phone = phoneText.getText().toString();
                PhoneCallRequest callRequest = new PhoneCallRequest(phone,
                        "b452443d-690c-4a7c-a4a3-2cb7b312d845", "选择驾校页");
                PhoneCallManager.getInstance().callPhone(callRequest);
            }
        });
        actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Behaviour follows the last approval state. CHECKING offers a speed-up dialog.
                // CHECKING_SPEED_UP ignores the click. NET_WORK_ERROR retries the status request.
                // Any other state opens the add-school screen for the current city.
                switch (state) {
                    case CHECKING:
                        new MarsAlertDialog.Builder()
                                .setContent("我们已经收到您的加急审核需求，预计会在1个工作日完成审核，请留意短信通知和消息推送通知。")
                                .setConfirmListener(new MarsAlertDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        // Confirming the dialog saves the speed-up flag in
                                        // preferences, so checkApproveStatus shows
                                        // CHECKING_SPEED_UP on later resumes while approval is
                                        // still pending.
                                        state = AddNewSchoolState.CHECKING_SPEED_UP;
                                        actionText.setText(state.getDesc());
                                        MarsPreferences.setNewSchoolCheckingSpeedUp(true);
                                    }
                                })
                                .build()
                                .showDialog();
                        MarsUtils.onEvent("绑定驾校-加速审核-选择驾校");
                        break;
                    case CHECKING_SPEED_UP:
                        // do nothing
                        break;
                    case NET_WORK_ERROR:
                        checkApproveStatus();
                        break;
                    default:
                        AddSchoolActivity.launch(SelectDriveSchoolActivity.this, cityName, cityCode);
                        MarsUtils.onEvent("绑定驾校-找不到驾校-选择驾校");
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list is filtered again after every edit; an empty query matches every
                // school, so clearing the box restores the full list.
                filterSchools(s.toString());
            }
        });
    }

    private void filterSchools(String query) {
        // Before any school has loaded, or after a load that came back empty, typing changes
        // nothing.
        if (CollectionUtils.isEmpty(allSchools)) {
            return;
        }
        int size = allSchools.size();//未过滤前学校总个数
        List<SchoolSimpleInfo> tempSchools = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // A school matches when its name contains the query, or when the first character of
            // its pinyin contains it. For a query of one character, that means the pinyin's first
            // character equals it. A query of two or more letters is matched only against the
            // name.
            if (allSchools.get(i).getName().contains(query) ||
                    allSchools.get(i).getPinyin().substring(0, 1).contains(query)) {
                tempSchools.add(allSchools.get(i));
            }
        }
        if (CollectionUtils.isNotEmpty(tempSchools)) {
            // A non-empty result is grouped again through setupSections; the filtered list keeps
            // allSchools' order, so the adjacent-letter grouping still holds.
            setupSections(tempSchools);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            letterIndexBar.setVisibility(View.VISIBLE);
            loadView.dismiss();
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            letterIndexBar.setVisibility(View.GONE);
            // No match hides the list and the index bar and shows the "no data" message in the
            // load view.
            loadView.setNoDataMainMessage("抱歉，暂未收录该驾校");
            loadView.showNoData();
        }
    }

    /**
     * listView的item的点击事件
     */
    private final class OnItemClickListenerImpl extends PinnedHeaderListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int sectionNumber, int position, long id) {
            // Both indexes refer to the sections from the last setupSections call, so they also
            // hold while a filtered list is shown.
            final SchoolSimpleInfo school = schoolGroups.get(sectionNumber).get(position);
            MarsUser user = MarsUserManager.getInstance().getMarsUser();
            // A user whose register status is 0 gets the school returned right away with no server
            // call. Every other case, including a null user, goes through the city check and the
            // binding steps below.
            if (user != null && user.getRegisterStatus() == 0) {
                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECT_DRIVE_SCHOOL, school);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                //校验是否允许更改城市
                if (!MarsUserManager.getInstance().matchesCityCode(cityCode)) {
                    new MarsAlertDialog.Builder().setContent("不允许更改城市").build().showDialog();
                    return;
                }
                HttpApiHelper.executeAsync(new HttpCallback<Boolean>() {
                    @Override
                    public Boolean request() throws Exception {
                        // Asks the server about the school first; only a true answer leads to
                        // bindSchool, and false only shows a toast.
                        return new CheckJiaxiaoStateApi().isBound(school.getId());
                    }

                    @Override
                    public void onSuccess(Boolean isBound) {
                        if (isBound) {
                            bindSchool(school);
                        } else {
                            ToastUtils.showToast("您无法绑定该驾校");
                        }
                    }

                    @Override
                    public void onRequestError(int errorCode, String message, ApiResponse responseJson) {
                        // A request error opens a warning dialog that shows the server's message
                        // and the school's name, and logs an event.
                        new MarsAlertDialog.Builder()
                                .setButtonMode(MarsAlertDialog.ButtonMode.BIG_SINGLE_BUTTON)
                                .setImage(R.drawable.mars__coach__warning_icon)
                                .setTitle("您无法加入" + school.getName() + "!")
                                .setContent(message)
                                .setShowCloseButton(true)
                                .build()
                                .showDialog();
                        MarsUtils.onEvent("绑定驾校-剔除驾校弹窗呼出");
                    }

                    @Override
                    public void onRequestException(Exception throwable) {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });
            }
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

        }
    }

    /**
     * 调用绑定驾校的接口
     */
    private void bindSchool(final SchoolSimpleInfo school) {
        HttpApiHelper.executeAsync(new HttpCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                return new CoachApi().updateCoachJiaxiao(school.getId(), school.getName());
            }

            @Override
            public void onSuccess(Boolean result) {
                // The request is asynchronous; if the screen is finishing or destroyed by the time
                // it returns, the result is dropped, so there is no toast and no setResult.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (result) {
                    // 绑定成功,刷新教练信息
                    MarsUserManager.getInstance().refreshUser();
                    //向上个页面返回数据
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_SELECT_DRIVE_SCHOOL, school);
                    setResult(RESULT_OK, intent);
                    ToastUtils.showToast("驾校绑定成功");
                    finish();
                } else {
                    ToastUtils.showToast("驾校绑定失败，请稍后再试");
                }
            }

            @Override
            public void onRequestError(int errorCode, String message, ApiResponse responseJson) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onRequestException(Exception throwable) {
                ToastUtils.showToast("驾校绑定失败，请稍后再试");
            }
        });
    }

    /**
     * 选择城市
     */
    private void openCitySelector() {
        // The picker is set to offer cities only, with no whole-country or whole-province option,
        // and with its location panel shown. Its answer arrives in onActivityResult under
        // REQUEST_CODE_CITY.
        Intent mIntent = new Intent(SelectDriveSchoolActivity.this, SelectCityStartupActivity.class);

        // 定位方式选择
        mIntent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false);
        // 选择全国
        mIntent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
        // 选择省
        mIntent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", false);
        // 显示定位面板
        mIntent.putExtra("EXTRA_SHOW_LOCATION_PANEL", true);
        mIntent.putExtra("EXTRA_ONLY_SHOW_CITY", true);

        startActivityForResult(mIntent, REQUEST_CODE_CITY);
    }

    /**
     * 驾校添加的接口
     */
    private void checkApproveStatus() {
        HttpApiHelper.executeAsync(new HttpCallback<Integer>() {

            @Override
            public Integer request() throws Exception {
                return new CheckJiaxiaoStateApi().getApproveStatus();
            }

            @Override
            public void onSuccess(Integer approveStatus) {
                // The status request is asynchronous, so results that arrive after the screen is
                // finishing or destroyed are ignored.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Only the CHECKING status keeps the saved speed-up flag; any other status clears
                // it and sets NO_SCHOOL, so a later CHECKING starts again without speed-up.
                if (approveStatus == ApproveStatusModel.ApproveStatus.CHECKING.getStateCode()) {
                    if (MarsPreferences.isNewSchoolCheckingSpeedUp()) {
                        state = AddNewSchoolState.CHECKING_SPEED_UP;
                        actionText.setText(state.getDesc());
                    } else {
                        state = AddNewSchoolState.CHECKING;
                        actionText.setText(state.getDesc());
                    }
                } else {
                    MarsPreferences.setNewSchoolCheckingSpeedUp(false);
                    state = AddNewSchoolState.NO_SCHOOL;
                    actionText.setText(state.getDesc());
                }
            }

            @Override
            public void onRequestException(Exception throwable) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // Both failure callbacks set NET_WORK_ERROR, so the next tap on the action text
                // retries this request.
                state = AddNewSchoolState.NET_WORK_ERROR;
                actionText.setText(state.getDesc());
                ToastUtils.showToast(throwable.getMessage());
            }

            @Override
            public void onRequestError(int errorCode, String message, ApiResponse responseJson) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                state = AddNewSchoolState.NET_WORK_ERROR;
                actionText.setText(state.getDesc());
                ToastUtils.showToast(message);
            }
        });
    }

}
