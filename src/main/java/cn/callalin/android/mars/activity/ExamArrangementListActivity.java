/*
 * Lists a coach's exam arrangements one month at a time, chosen from six months around the current
 * one in a slide menu in the top bar. Loading waits for login: afterViews registers a login
 * listener, and once a coach is logged in loadPlans asks the manager for plans, which come back
 * through onExamPlansLoaded. The full result is kept in examPlanItems, and showFilteredExams
 * narrows it to selectedMonth, so switching months re-filters without another request. Tapping the
 * add view or a row opens the detail screen for a new or an existing exam.
 */
package cn.callalin.android.mars.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.ExamArrangementAdapter;
import cn.callalin.android.mars.coach.business.tools.exam.mvp.model.ExamPlanItemModel;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.ExamArrangementsManager;
import cn.callalin.android.mars.manager.impl.ExamArrangementsManagerImpl;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.exam.activity.ExamArrangementDetailActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uiinterface.ExamArrangementsUI;
import cn.callalin.android.mars.view.MarsSlideMenuView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ExamArrangementListActivity extends MarsBaseTopBarBackUIActivity implements AdapterView.OnItemClickListener, ExamArrangementsUI {

    /**
     * Month offsets relative to now, both ends inclusive; -2 to 3 gives six entries in monthList,
     * with the current month at index 2.
     */
    public static final int MONTH_OFFSET_MIN = -2;
    public static final int MONTH_OFFSET_MAX = 3;
    /**
     * Last unfiltered result from the manager; null until the first successful load.
     */
    private List<ExamPlanItemModel> examPlanItems;
    /**
     * One of the Calendar objects in monthList, compared by year and month only.
     */
    private Calendar selectedMonth;

    private ListView examListView = null;
    private View addView = null;
    private ExamArrangementAdapter examAdapter = new ExamArrangementAdapter();
    private ExamArrangementsManager examArrangementsManager = new ExamArrangementsManagerImpl(this);
    /**
     * Guards the one-time setup in loadPlans and is cleared after the first call.
     */
    private boolean isFirstLoad = true;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ExamArrangementListActivity.class));
    }

    @Override
    public String getStatName() {
        return "考试安排";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_exam_arrangement;
    }

    @Override
    public int getListViewId() {
        return R.id.exam_arangement_listview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds monthList in order from two months back to three months ahead. Each entry is a
        // fresh Calendar at the current time shifted by i months, so i = -2 gives the month before
        // last.
        for (int i = MONTH_OFFSET_MIN; i <= MONTH_OFFSET_MAX; i++) {
            Calendar ca = Calendar.getInstance();
            ca.add(Calendar.MONTH, i);
            monthList.add(ca);
        }
        // Index 2 is offset 0, the current month. The top bar menu also starts at index 2, so the
        // two must stay in step with the offsets.
        selectedMonth = monthList.get(2);
    }

    @Override
    public void initViews() {
        examListView = (ListView) findViewById(R.id.exam_arangement_listview);
        addView = findViewById(R.id.exam_arangement_add);
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        topBarAdapter = new ExamTopTitleAdapter();
        topBar.setAdapter(topBarAdapter);
        topBarAdapter.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void bindListeners() {
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExamArrangementDetailActivity.startAddExam(ExamArrangementListActivity.this);
            }
        });
        examListView.setOnItemClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Holds the six Calendars built in onCreate; an index in this list matches the same position
     * in the top bar menu.
     */
    private List<Calendar> monthList = new ArrayList<Calendar>();

    @Override
    public void afterViews() {
        // Data loads only after login. If the user is not logged in yet, onLoginSucceed starts the
        // first load.
        MarsUserManager.getInstance().addListener(userListener);
        if (!MarsUserManager.getInstance().isLoggedIn()) {
            MarsUserManager.getInstance().login();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume once the user is logged in, so plans added or edited in the
        // detail screen appear on return. Before login, onLoginSucceed does the first load.
        if (MarsUserManager.getInstance().isLoggedIn()) {
            loadPlans();
        }
    }

    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            // The callback can arrive after the screen has closed; in that case it returns without
            // touching any views.
            if (isDestroyed() || getContext() == null || isFinishing()) {
                return;
            }

            // Only coaches may use this screen; any other role closes it without loading.
            if (user.getRole() != UserRole.COACH) {
                finish();
                return;
            }

            loadPlans();
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onLogout(MarsUser user) {

        }

        @Override
        public void onLoginFailed() {
            if (isDestroyed() || getContext() == null || isFinishing()) {
                return;
            }
            // Without a login nothing can load, so the screen closes.
            finish();
        }
    };

    private void loadPlans() {
        // The adapter is attached and the loading view shown only on the first call. Later calls
        // reload quietly behind the existing content.
        if (isFirstLoad) {
            examListView.setAdapter(examAdapter);
            examListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Posting to the decor view defers showLoading to a later turn of the main thread's
            // message queue instead of running it now.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    showLoading();
                }
            });
            isFirstLoad = false;
        }

        // The request itself starts 200 ms later, and this happens on every call.
        ToastUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                examArrangementsManager.loadPlanList(100);
            }
        }, 200);
    }

    @Override
    public void reload() {
        // Unlike loadPlans, this shows the loading view on every call.
        showLoading();
        examArrangementsManager.loadPlanList(100);
    }

    @Override
    public void onPlansError(Exception e) {
        // do nothing
    }

    @Override
    public void onExamPlanSaved(ExamPlanItemModel coachExamPlanItem, Exception exception) {
        // do nothing
    }

    @Override
    public void onExamPlanDeleted(ExamPlanItemModel coachExamPlanItem, Exception exception) {
        // do nothing
    }

    @Override
    public void onExamPlansLoaded(final List<ExamPlanItemModel> coachExamPlanItems, final Exception e) {
        // Results are applied 500 ms after the callback. On error the cached list is left
        // unchanged and the error view is shown.
        ToastUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (e != null) {
                    showLoadError();
                } else {
                    // The whole list is cached so that a month change can re-filter it locally.
                    examPlanItems = coachExamPlanItems;
                    showFilteredExams();
                }
            }
        }, 500);
    }

    private void showFilteredExams() {
        hideLoading();
        // Empty or null data shows the empty view whatever month is selected.
        if (CollectionUtils.isEmpty(examPlanItems)) {
            showEmpty();
        } else {
            // Filters a copy so that examPlanItems keeps every month. For example, with plans in
            // the current and the next month and the current month selected, only the first kind
            // survives; if none survive, the empty view is shown.
            List<ExamPlanItemModel> back = new ArrayList<ExamPlanItemModel>(examPlanItems);
            Iterator<ExamPlanItemModel> it = back.iterator();
            while (it.hasNext()) {
                ExamPlanItemModel coachExamPlanItem = it.next();
                Date examDate = coachExamPlanItem.getExamDate();
                Calendar examDateCalendar = Calendar.getInstance();
                examDateCalendar.setTime(examDate);
                if (!isSameMonth(examDateCalendar, selectedMonth)) {
                    it.remove();
                }
            }
            if (CollectionUtils.isNotEmpty(back)) {
                showContent();
                examAdapter.setDataList(back);
                examAdapter.notifyDataSetChanged();
            } else {
                showEmpty();
            }
        }
    }

    @Override
    public void onStudentsError(Exception e) {
        // do nothing
    }

    @Override
    public void onStudentListLoaded(PageModuleData<ExamPlanItemModel.Student> studentPageModuleData, Exception e) {
        // do nothing
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked row's item is read back from the adapter by position and passed to the edit
        // screen.
        ExamArrangementDetailActivity.startEditExam(ExamArrangementListActivity.this,
                (ExamPlanItemModel) adapterView.getAdapter().getItem(position));
    }

    /**
     * Both year and month must match, so the same month in another year does not count. A null
     * Calendar never matches.
     */
    private static boolean isSameMonth(Calendar cal1, Calendar cal2) {
        return (cal1 != null && cal2 != null
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH));
    }

    private class ExamTopTitleAdapter extends TopBarBackTitleAdapter {

        @Override
        public View createTitleView(View convertView, ViewGroup parent) {
            // The title is a slide menu sized 120 by 48 dp and centred in the top bar.
            MarsSlideMenuView marsSlideMenuView = (MarsSlideMenuView) ViewUtils.inflate(
                    ExamArrangementListActivity.this.getContext(), R.layout.mars__layout_exam_top_title);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.dip2px(120f),
                    DisplayUtils.dip2px(48f));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            marsSlideMenuView.setLayoutParams(layoutParams);
            List<String> arr = new ArrayList<String>();
            for (Calendar calendar : monthList) {
                // Calendar.MONTH is zero-based, hence the +1 in each label.
                arr.add(calendar.get(Calendar.YEAR) + " 年 " + (calendar.get(Calendar.MONTH) + 1) + " 月");
            }
            marsSlideMenuView.setData(arr);
            marsSlideMenuView.setIndex(2);
            // Picking a position selects the Calendar at the same index in monthList and
            // re-filters the cached plans without a new request.
            marsSlideMenuView.setOnSelectedListener(new MarsSlideMenuView.OnSelectedListener() {
                @Override
                public void onItemSelected(int position, String menuContent) {
                    selectedMonth = monthList.get(position);
                    showFilteredExams();
                }
            });
            return marsSlideMenuView;
        }
    }

}
