/*
 * Lets the user pick a driving school from a city's list, grouped and indexed by the first letter
 * of each school's pinyin, and either returns it to the caller or binds it to the current user on
 * the server. The city comes from launch extras, the cached location, a fixed fallback, a
 * relocation request or the city picker, and every city change shows the loading view and asks the
 * DriveSchoolManager to load that city's list. Loaded results come back through showDriveSchools,
 * which keeps the full list in schoolList for the search box to filter and regroup. On every
 * resume the approve status is fetched again, and it sets addNewSchoolState, which decides what
 * the add-school text shows and does when tapped.
 */
package cn.callalin.android.mars.activity;

import cn.callalin.android.core.location.LocationHelper;

import cn.callalin.android.core.location.LocationCache;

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

import cn.callalin.android.core.location.LocationInfo;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.callphone.PhoneCallManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.PinnedSelectSchoolAdapter;
import cn.callalin.android.mars.api.CheckJiaxiaoStateApi;
import cn.callalin.android.mars.common.api.pojo.SchoolSimpleInfo;
import cn.callalin.android.mars.core.refactor.MarsPreferences;
import cn.callalin.android.mars.manager.DriveSchoolManager;
import cn.callalin.android.mars.manager.impl.DriveSchoolManagerImpl;
import cn.callalin.android.mars.refactor.business.coach.AddNewSchoolState;
import cn.callalin.android.mars.refactor.business.coach.http.CoachApi;
import cn.callalin.android.mars.refactor.business.coach.mvp.model.ApproveStatusModel;
import cn.callalin.android.mars.refactor.business.microschool.activity.AddSchoolActivity;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.refactor.http.HttpApiHelper;
import cn.callalin.android.mars.refactor.http.HttpCallback;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.DriveSchoolUI;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.mars.view.alertdialog.CommonAlertDialog;
import cn.callalin.android.selectcity.SelectCityStartupActivity;
import cn.callalin.android.selectcity.ui.LetterIndexBar;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

public class SelectDriveSchoolActivity extends MarsBaseTopBarBackUIActivity implements View.OnClickListener, DriveSchoolUI {
    public static final int REQUEST_CODE_ONE = 1984;
    public static final int REQUEST_CODE_TWO = 1986;
    public static final int REQUEST_CODE_THREE = 1987;
    public static final int REQUEST_CODE_FOUR = 1951;
    public static final int REQUEST_CODE_FIVE = 11984;
    /**
     * Result extra key under which the chosen SchoolSimpleInfo is returned to the caller in both
     * the direct-return and the bind-success paths.
     */
    public static final String SELECT_DRIVE_SCHOOL_EXTRA = "select_drive_school";
    public static final String SELECTED_CITY_CODE_EXTRA = "selected_city_code";
    public static final String SELECTED_CITY_NAME_EXTRA = "selected_city_name";
    public static final String ALLOW_CHANGE_CITY_EXTRA = "allow_change_city";
    public static final int REQUEST_SELECT_CITY = 1050;

    private EditText searchEdit;
    private RelativeLayout customerServiceLayout; // 无搜索结果时，显示的客服电话
    private TextView customerServiceTelText;
    private View changeCityLayout; // 可选的更改城市布局
    private View selectCityLayout;
    private TextView locationResultText;
    private TextView relocateText;
    private TextView sectionToast; // 分区快速查找时，悬浮中间的字母提示
    private PinnedHeaderListView schoolListView;
    private LetterIndexBar letterIndexBar;
    private TextView addSchoolText;

    private DriveSchoolManager driveSchoolManager;
    private PinnedSelectSchoolAdapter schoolAdapter;
    private String cityCode;
    private String cityName;
    /**
     * Starts as true, and parseArguments uses this value as its default, so a launch without the
     * extra still shows the change-city layout.
     */
    private boolean allowChangeCity = true; // 在选择驾校页面时，是否允许修改城市
    /**
     * Drives the add-school text: CHECKING offers a speed-up dialog, CHECKING_SPEED_UP ignores
     * taps, NET_WORK_ERROR retries the status check, and any other state opens AddSchoolActivity.
     */
    private AddNewSchoolState addNewSchoolState = AddNewSchoolState.NO_SCHOOL;
    /**
     * Section titles, kept parallel to groupedSchools: index n of each list describes the same
     * section, and the adapter, the letter index bar and getFlatPosition all rely on that pairing.
     */
    private List<String> letters = new ArrayList<>();
    private List<List<SchoolSimpleInfo>> groupedSchools = new ArrayList<>();
    /**
     * The full list for the current city. filterSchools always filters this list rather than
     * groupedSchools, so each keystroke starts again from every loaded school.
     */
    private List<SchoolSimpleInfo> schoolList = new ArrayList<>();

    private OnItemClickListenerImpl itemClickListener = new OnItemClickListenerImpl();

    @Override
    public void reloadSchools() {
        showLoadingView();
        driveSchoolManager.loadSchoolList(cityCode);
    }

    /**
     * Explicitly allows changing the city; no city extras are set, so afterViews picks the city
     * from the cached location or the fallback.
     */
    public static void startFromFragment(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), SelectDriveSchoolActivity.class);
        intent.putExtra(SelectDriveSchoolActivity.ALLOW_CHANGE_CITY_EXTRA, true);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFromActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectDriveSchoolActivity.class);
        intent.putExtra(SelectDriveSchoolActivity.ALLOW_CHANGE_CITY_EXTRA, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts with a preset city; passing allowChangeCity false hides the change-city layout so the
     * user stays in that city.
     */
    public static void startWithCity(Activity activity, int requestCode, String cityCode, String cityName, boolean allowChangeCity) {
        Intent intent = new Intent(activity, SelectDriveSchoolActivity.class);
        intent.putExtra(SELECTED_CITY_CODE_EXTRA, cityCode);
        intent.putExtra(SELECTED_CITY_NAME_EXTRA, cityName);
        intent.putExtra(ALLOW_CHANGE_CITY_EXTRA, allowChangeCity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launches without a request code, so any school chosen here is not delivered back through
     * onActivityResult.
     */
    public static void startFromContext(Context context) {
        Intent intent = new Intent(context, SelectDriveSchoolActivity.class);

        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after returning from AddSchoolActivity the add-school text
        // reflects the latest approve status.
        checkApproveStatus();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_select_drive_school;
    }

    @Override
    public void initViews() {
        searchEdit = (EditText) findViewById(R.id.edt_search);
        customerServiceLayout = (RelativeLayout) findViewById(R.id.layout_customer_service_tel);
        customerServiceTelText = (TextView) findViewById(R.id.tv_tel);
        changeCityLayout = findViewById(R.id.change_city_layout);
        selectCityLayout = findViewById(R.id.select_city_layout);
        locationResultText = (TextView) findViewById(R.id.tv_location_result);
        relocateText = (TextView) findViewById(R.id.tv_re_locate);
        schoolListView = (PinnedHeaderListView) findViewById(R.id.list_view);
        letterIndexBar = (LetterIndexBar) findViewById(R.id.letter_index_bar);
        addSchoolText = (TextView) findViewById(R.id.add_school);

        // Must run after letterIndexBar has been looked up above, since it registers a listener on
        // that view.
        initLetterIndexBar();
    }

    @Override
    public void bindListeners() {
        selectCityLayout.setOnClickListener(this);
        relocateText.setOnClickListener(this);
        schoolListView.setOnItemClickListener(itemClickListener);

        customerServiceTelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tel = customerServiceTelText.getText().toString();
                // The request carries the tapped number together with a fixed identifier string
                // and this page's label.
                PhoneCallRequest phoneCallRequest = new PhoneCallRequest(tel, "b452443d-690c-4a7c-a4a3-2cb7b312d845", "选择驾校页");
                PhoneCallManager.getInstance().callPhone(phoneCallRequest);
            }
        });

        addSchoolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (addNewSchoolState) {
                    case CHECKING:
                        new CommonAlertDialog.Builder()
                                .setContent2("我们已经收到您的加急审核需求，预计会在1个工作日完成审核，请留意短信通知和消息推送通知。")
                                .setSingleButtonListener(new CommonAlertDialog.ButtonClickListener() {
                                    @Override
                                    public void onClick() {
                                        // The state and the persisted flag are set together only
                                        // when the dialog's button is pressed; checkApproveStatus
                                        // reads the flag back later to restore CHECKING_SPEED_UP.
                                        addNewSchoolState = AddNewSchoolState.CHECKING_SPEED_UP;
                                        addSchoolText.setText(AddNewSchoolState.CHECKING_SPEED_UP.getDesc());
                                        MarsPreferences.setCheckingSpeedUp(true);
                                    }
                                })
                                .build().showDialog();
                        MarsUtils.onEvent("绑定驾校-加速审核-选择驾校");
                        break;
                    case CHECKING_SPEED_UP:
                        // do nothing.
                        break;
                    case NET_WORK_ERROR:
                        // 点击之后继续加载
                        checkApproveStatus();
                        break;
                    default:
                        AddSchoolActivity.launch(SelectDriveSchoolActivity.this, cityName, cityCode);
                        MarsUtils.onEvent("绑定驾校-找不到驾校-选择驾校");
                        break;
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
                // Filters on every text change, including deletions; clearing the box matches all
                // schools because every string contains the empty string.
                filterSchools(s.toString());
            }
        });
    }

    @Override
    public void parseArguments(Bundle bundle) {
        cityCode = bundle.getString(SELECTED_CITY_CODE_EXTRA);
        cityName = bundle.getString(SELECTED_CITY_NAME_EXTRA);
        // Missing extras leave cityCode and cityName null, which afterViews treats as no preset
        // city.
        allowChangeCity = bundle.getBoolean(ALLOW_CHANGE_CITY_EXTRA, allowChangeCity);
    }

    @Override
    public void afterViews() {
        // Created here with this activity as its UI, so list results arrive through
        // showDriveSchools or showSchoolEmpty.
        driveSchoolManager = new DriveSchoolManagerImpl(this);

        if (allowChangeCity) {
            changeCityLayout.setVisibility(View.VISIBLE);
        } else {
            changeCityLayout.setVisibility(View.GONE);
        }

        // A preset city from startWithCity takes priority; otherwise the cached location is used,
        // and if it has no city code a fixed fallback code and name pair is used so a list is
        // always requested.
        if (StringUtils.isEmpty(cityCode)) {
            // 城市代码为空，使用定位到的城市加载驾校数据，定位到的城市置空，使用默认城市加载
            LocationInfo locationInfo = LocationCache.getLocation();
            if (locationInfo != null && StringUtils.isNotEmpty(locationInfo.getCityCode())) {
                cityCode = locationInfo.getCityCode();
                cityName = locationInfo.getCityName();
                locationResultText.setText(locationInfo.getCityName());
            } else {
                cityCode = "420100";
                cityName = "武汉市";
                locationResultText.setText(cityName);
            }
        } else {
            // 城市代码不为空，使用城市代码加载驾校数据
            locationResultText.setText(cityName);
        }
        showLoadingView();
        driveSchoolManager.loadSchoolList(cityCode);
    }

    @Override
    public String getStatName() {
        return "选择驾校";
    }

    @Override
    public void showDriveSchools(List<SchoolSimpleInfo> schoolSimpleInfos) {
        // An empty result clears the previous schoolList, so the search box no longer filters
        // the old city's schools.
        if (CollectionUtils.isEmpty(schoolSimpleInfos)) {
            schoolList.clear();
            showNoDataView();
        } else {
            schoolList.clear();
            schoolList.addAll(schoolSimpleInfos);
            // Only reached with a non-empty list, which groupByLetter needs because it reads
            // element 0 without checking.
            groupByLetter(schoolList);
            showContentView();
        }
    }

    /**
     * 按拼音首字母分组
     */
    private void groupByLetter(List<SchoolSimpleInfo> schoolSimpleInfos) {
        // Collects the start index of each run of equal first letters, assuming the input is
        // ordered by first letter. For first letters A, A, B, C, C this yields 0, 2, 3, giving
        // groups A = indices 0..1, B = 2, C = 3..4. A letter that appears again after another
        // letter starts a new, separate section.
        List<Integer> tmpList = new ArrayList<>();
        tmpList.add(0);
        String preLetter = schoolSimpleInfos.get(0).getFirstLetter();
        for (int i = 0; i < schoolSimpleInfos.size(); i++) {
            if (!schoolSimpleInfos.get(i).getFirstLetter().equals(preLetter)) {
                tmpList.add(i);
                preLetter = schoolSimpleInfos.get(i).getFirstLetter();
            }
        }

        // Both lists are cleared and rebuilt together so letters and groupedSchools stay the same
        // length with matching indices.
        letters.clear();
        groupedSchools.clear();
        for (int i = 0; i < tmpList.size(); i++) {
            int pos = tmpList.get(i);
            int endPos;
            // The last run has no following start index, so it ends at the list size.
            if (i == tmpList.size() - 1) {
                endPos = schoolSimpleInfos.size();
            } else {
                endPos = tmpList.get(i + 1);
            }
            letters.add(schoolSimpleInfos.get(pos).getFirstLetter());
            List<SchoolSimpleInfo> schoolList = new ArrayList<>();
            while (pos < endPos) {
                schoolList.add(schoolSimpleInfos.get(pos++));
            }
            groupedSchools.add(schoolList);
        }
        // A new adapter is built on every grouping, so both the initial load and each filter pass
        // replace the list contents entirely.
        schoolAdapter = new PinnedSelectSchoolAdapter(this, letters, groupedSchools);
        schoolListView.setAdapter(schoolAdapter);
        // The index bar receives the same letters list, so a touched sectionIndex maps straight to
        // a groupedSchools index.
        letterIndexBar.setLetterIdxData(letters);
        letterIndexBar.invalidate();
    }

    @Override
    public void showSchoolEmpty() {
        // A load that produced no schools shows the load-fail view here; an empty list passed to
        // showDriveSchools shows the no-data view instead.
        showLoadFailView();
    }

    @Override
    public void onClick(View v) {
        if (v == selectCityLayout) {
            // 启动城市选择页面
            Intent intent = new Intent(this, SelectCityStartupActivity.class);
            // Configures the city picker to show only cities with the location panel, with no
            // whole-country or whole-province entries and no location dialog. The chosen city
            // returns through onActivityResult with REQUEST_SELECT_CITY.
            intent.putExtra("EXTRA_SHOW_LOCATION_DIALOG", false);
            intent.putExtra("EXTRA_SHOW_WHOLE_COUNTRY", false);
            intent.putExtra("EXTRA_SHOW_WHOLE_PROVINCE", false);
            intent.putExtra("EXTRA_SHOW_LOCATION_PANEL", true);
            intent.putExtra("EXTRA_ONLY_SHOW_CITY", true);
            startActivityForResult(intent, REQUEST_SELECT_CITY);
        } else if (v == relocateText) {
            // 重新定位
            locationResultText.setText("定位中...");
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    // The location request runs inside CallalinConfig.execute; view changes are made
                    // only in the runnable handed to ToastUtils.post.
                    final LocationInfo location = LocationHelper.requestLocation(5000L);
                    ToastUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // On success the city changes and the list is reloaded, just as after
                            // choosing a city in the picker.
                            if (location != null && StringUtils.isNotEmpty(location.getCityCode())) {
                                cityCode = location.getCityCode();
                                cityName = location.getCityName();
                                locationResultText.setText(location.getCityName());
                                showLoadingView();
                                driveSchoolManager.loadSchoolList(cityCode);
                            } else {
                                locationResultText.setText(cityName);
                                MarsCoreUtils.showToast("定位失败，请手动选择城市");
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks are ignored, so the current city and list remain
        // as they were.
        if (requestCode == REQUEST_SELECT_CITY && resultCode == Activity.RESULT_OK) {
            // 城市选择成功
            cityCode = data.getStringExtra("RESULT_CITY_CODE");
            cityName = data.getStringExtra("RESULT_CITY_NAME");
            locationResultText.setText(cityName);
            showLoadingView();
            driveSchoolManager.loadSchoolList(cityCode);
        }
    }

    @Override
    protected int getLoadViewId() {
        return R.id.mars__load_view;
    }

    @Override
    public int getListViewId() {
        return R.id.list_view;
    }

    /**
     * 根据名称或拼音首字母过滤驾校
     */
    private void filterSchools(String searchKey) {
        // With no schools loaded the search box has no effect and the view is left as it is.
        if (!CollectionUtils.isEmpty(schoolList)) {
            int count = schoolList.size();
            List<SchoolSimpleInfo> filteredSchools = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                // A school matches when its name contains the key or the first character of its
                // pinyin contains it, so a key longer than one character can only match by name.
                // For key "A", a school whose pinyin starts with "A" matches even when its name
                // does not contain "A".
                if (schoolList.get(i).getName().contains(searchKey) || schoolList.get(i).getPinyin().substring(0, 1).contains(searchKey)) {
                    filteredSchools.add(schoolList.get(i));
                }
            }

            if (CollectionUtils.isNotEmpty(filteredSchools)) {
                // Matches are regrouped into fresh sections, so letters, groupedSchools and the
                // index bar shrink to just the letters present in the results.
                groupByLetter(filteredSchools);
                schoolListView.setVisibility(View.VISIBLE);
                customerServiceLayout.setVisibility(View.GONE);
                letterIndexBar.setVisibility(View.VISIBLE);
                emptyView.showContent();
            } else {
                // No matches hide the list and index bar and show the customer-service number with
                // a no-data message; a later key that matches again restores them.
                schoolListView.setVisibility(View.GONE);
                customerServiceLayout.setVisibility(View.VISIBLE);
                letterIndexBar.setVisibility(View.GONE);
                emptyView.setNoDataMainMessage("抱歉，暂未收录该驾校");
                emptyView.showNoData();
            }
        }
    }

    private void initLetterIndexBar() {
        letterIndexBar.setOnTouchingLetterChangedListener(new LetterIndexBar.OnTouchingLetterChangedListener() {
            // The dismiss animation and its runnable are created once per listener, so every touch
            // shares them and removing the runnable also cancels a pending fade-out.
            Animation animation = AnimationUtils.loadAnimation(SelectDriveSchoolActivity.this, R.anim.select_city__section_dismiss_anim);
            private Runnable runnable;

            {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding the toast only when the fade-out ends lets the next touch see
                        // GONE and make it visible again.
                        sectionToast.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        sectionToast.startAnimation(animation);
                    }
                };
            }

            @Override
            public void onTouchingLetterChanged(String s, int sectionIndex) {
                // The letter toast is inflated lazily on the first touch and then reused, added
                // centered over the content at 100 dp square.
                if (sectionToast == null) {
                    // 初始化快速查找时的字母提示
                    sectionToast = (TextView) View.inflate(SelectDriveSchoolActivity.this, R.layout.select_city__selected_section_toast, null);
                    sectionToast.setVisibility(View.GONE);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(UiUtils.dip2px(100.0F), UiUtils.dip2px(100.0F));
                    params.gravity = Gravity.CENTER;
                    addContentView(sectionToast, params);
                }

                // Cancels any fade-out queued by an earlier touch end, so the toast does not
                // vanish while the user is still dragging.
                sectionToast.removeCallbacks(runnable);
                sectionToast.setText(s);
                if (sectionToast.getVisibility() == View.GONE) {
                    sectionToast.setVisibility(View.VISIBLE);
                }

                int position = getFlatPosition(sectionIndex);
                schoolListView.setSelection(position);
            }

            @Override
            public void onTouchingFinished() {
                // Fades the toast out 1000 ms after the finger lifts, unless a new touch removes
                // the runnable first.
                sectionToast.postDelayed(runnable, 1000);
            }
        });
    }

    /**
     * 获取指定区域第一个驾校在列表中的下标
     */
    private int getFlatPosition(int section) {
        int count = 0;
        for (int i = 0; i < section; i++) {
            List<SchoolSimpleInfo> citiesOfSection = groupedSchools.get(i);
            count += citiesOfSection.size();
        }
        return count + section;
    }

    private final class OnItemClickListenerImpl extends PinnedHeaderListView.OnItemClickListener {
        @Override
        public void onGroupClick(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onChildClick(AdapterView<?> adapterView, View view, int i, int i1, long l) {
            // The group and child indices address groupedSchools directly, so they follow the
            // current filtered grouping rather than the full schoolList.
            final SchoolSimpleInfo school = groupedSchools.get(i).get(i1);

            MarsUser user = MarsUserManager.getInstance().getUser();
            // A user whose register status is 0 gets the school returned to the caller without any
            // server binding.
            if (user != null && user.getRegisterStatus() == 0) {
                // 注册状态为0时直接返回所选驾校
                Intent data = new Intent();
                data.putExtra(SELECT_DRIVE_SCHOOL_EXTRA, school);
                setResult(RESULT_OK, data);
                finish();
                return;
            }

            // 判断是否允许修改城市，同城才允许
            if (!MarsUserManager.getInstance().isSameCity(cityCode)) {
                new CommonAlertDialog.Builder().setContent2("不允许更改城市").build().showDialog();
                return;
            }

            HttpApiHelper.execute(new HttpCallback<Boolean>() {
                @Override
                public Boolean request() throws Exception {
                    // The server check runs in request(), and its Boolean decides in onSuccess
                    // whether bindSchool is attempted at all.
                    return new CheckJiaxiaoStateApi().checkBindJiaxiao(school.getId());
                }

                @Override
                public void onSuccess(Boolean bound) {
                    if (bound) {
                        bindSchool(school);
                    } else {
                        ToastUtils.showToast("您无法绑定该驾校");
                    }
                }

                @Override
                public void onError(int errorCode, String message, ApiResponse response) {
                    // A server error shows the returned message in a dialog naming the school,
                    // rather than a toast.
                    new CommonAlertDialog.Builder()
                            .setImageResId(R.drawable.jl_bg_tanchuang_gantanh)
                            .setTitle2("您无法加入" + school.getName() + "!")
                            .setContent2(message)
                            .setShowCloseButton(true)
                            .build().showDialog();
                    MarsUtils.onEvent("绑定驾校-剔除驾校弹窗呼出");
                    MarsUtils.onEvent("");
                }

                @Override
                public void onException(Exception e) {
                    ToastUtils.showToast(e.getMessage());
                }
            });
        }
    }

    /**
     * Binds the chosen school on the server and, on success, refreshes the user in the background
     * and returns the school to the caller before finishing.
     */
    private void bindSchool(final SchoolSimpleInfo school) {
        HttpApiHelper.execute(new HttpCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                CoachApi coachApi = new CoachApi();
                return coachApi.updateJiaxiaoInfo(school.getId(), school.getName());
            }

            @Override
            public void onSuccess(Boolean bindResult) {
                // The request may finish after the page is gone, so results are dropped instead of
                // calling setResult or finish on a closing activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                if (bindResult) {
                    MarsUserManager.getInstance().refreshUserAsync();
                    // 绑定驾校
                    Intent data = new Intent();
                    data.putExtra(SELECT_DRIVE_SCHOOL_EXTRA, school);
                    setResult(RESULT_OK, data);
                    ToastUtils.showToast("驾校绑定成功");
                    finish();
                } else {
                    // A false result and an exception show the same retry message, while a server
                    // error shows the server's own message.
                    ToastUtils.showToast("驾校绑定失败，请稍后再试");
                }
            }

            @Override
            public void onError(int errorCode, String message, ApiResponse response) {
                ToastUtils.showToast(message);
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showToast("驾校绑定失败，请稍后再试");
            }
        });
    }

    /**
     * 检测是否在审核中
     */
    private void checkApproveStatus() {
        HttpApiHelper.execute(new HttpCallback<Integer>() {
            @Override
            public Integer request() throws Exception {
                CheckJiaxiaoStateApi checkJiaxiaoStateApi = new CheckJiaxiaoStateApi();
                return checkJiaxiaoStateApi.getApproveStatus();
            }

            @Override
            public void onSuccess(Integer approveStatus) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                // Only CHECKING keeps the state in review; the persisted speed-up flag then
                // chooses between CHECKING and CHECKING_SPEED_UP.
                if (approveStatus == ApproveStatusModel.ApproveStatus.CHECKING.getStateCode()) {
                    // 如果审核中，继续查看是否加速审核，如果加速审核，显示加速审核
                    if (MarsPreferences.isCheckingSpeedUp()) {
                        addNewSchoolState = AddNewSchoolState.CHECKING_SPEED_UP;
                        addSchoolText.setText(AddNewSchoolState.CHECKING_SPEED_UP.getDesc());
                    } else {
                        addNewSchoolState = AddNewSchoolState.CHECKING;
                        addSchoolText.setText(AddNewSchoolState.CHECKING.getDesc());
                    }
                } else {
                    // Any status other than CHECKING clears the persisted speed-up flag, so a
                    // later review starts again as plain CHECKING.
                    MarsPreferences.setCheckingSpeedUp(false);
                    addNewSchoolState = AddNewSchoolState.NO_SCHOOL;
                    addSchoolText.setText(AddNewSchoolState.NO_SCHOOL.getDesc());
                }
            }

            @Override
            public void onError(int errorCode, String message, ApiResponse response) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                // Both the error and the exception path set NET_WORK_ERROR, which turns the next
                // tap on the add-school text into a retry.
                addNewSchoolState = AddNewSchoolState.NET_WORK_ERROR;
                addSchoolText.setText(AddNewSchoolState.NET_WORK_ERROR.getDesc());
                ToastUtils.showToast(message);
            }

            @Override
            public void onException(Exception e) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                addNewSchoolState = AddNewSchoolState.NET_WORK_ERROR;
                addSchoolText.setText(AddNewSchoolState.NET_WORK_ERROR.getDesc());
                ToastUtils.showToast(e.getMessage());
            }
        });
    }
}
