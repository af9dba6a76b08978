/*
 * Shows a swipeable, full-screen pager of photos for a coach or a driving school, starting from a
 * list, position and paging state passed in Intent extras, and offers a button that saves the
 * current photo. It acts as its own PhotoListUI: requests go out through a PhotoListManagerImpl,
 * and the results come back through showPhotos or showEmpty, which append pages to the shared
 * imageList and clear the loading flag. Further pages of 30 items are fetched once on start and
 * again whenever the user swipes to within three items of the loaded end.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity;

import cn.callalin.android.mars.R;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.coach.business.microschool.coach.adapter.ViewPagerAdapter;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.mars.common.manager.PhotoListManager;
import cn.callalin.android.mars.common.manager.impl.PhotoListManagerImpl;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.uiinterface.PhotoListUI;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.uicore.base.MarsBaseTitleActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;

import java.util.ArrayList;

/**
 * 教练或驾校图片详情
 */
public class PhotoDetailActivity extends MarsBaseTitleActivity implements View.OnClickListener, PhotoListUI {

    /**
     * Extras read by loadIntentData: the already loaded photos, the index to open at, the total
     * photo count on the server, and the number of the last page already loaded.
     */
    public static final String KEY_IMAGE_LIST = "mars__photo_image_list";
    public static final String KEY_POSITION = "mars__photo_position";
    public static final String KEY_TOTAL_COUNT = "mars__photo_total_count";
    public static final String KEY_CURRENT_PAGE = "mars__photo_current_page";

    /**
     * Grows as pages arrive; position always indexes into this list, and the adapter is built on
     * this same instance, so appends show up after notifyDataSetChanged.
     */
    public ArrayList<PhotoItem> imageList;
    public int position = 0;

    public int currentPage = 0;
    public int totalCount = 0;

    public ImageView ivBack;
    public ViewPager viewPager;
    public ViewPagerAdapter adapter;
    public TextView tvIndex;
    public ImageView saveButton;

    public PhotoListManager manager;
    /**
     * Page number sent by requestPhotoList; set to currentPage + 1 by prepareNextPage and by
     * showPhotos.
     */
    public int nextPage = 0;
    /**
     * True from loadNextPage until showPhotos or showEmpty reports back, so at most one page
     * request runs at a time.
     */
    private boolean loading;
    /**
     * Target of the requests, taken from the "ID" and "TYPE" extras; when role is null,
     * requestPhotoList falls back to the logged-in user's own coach or driving-school ID.
     */
    public String id = null;
    public UserRole role = null;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PhotoDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__activity_photo_detail;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are parsed before afterViews because its first page request needs id and role;
        // views are found before afterViews and listeners are bound after it, since both use
        // viewPager.
        parseArguments(getIntent().getExtras());
        initViews();
        afterViews();
        bindListeners();
    }

    public void afterViews() {
        manager = new PhotoListManagerImpl(this);

        loadIntentData();
        // Without an image list there is nothing to page through, so the screen closes at once.
        if (imageList != null) {
            adapter = new ViewPagerAdapter(imageList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            // The counter is 1-based against the server total, e.g. position 0 with totalCount 65
            // shows "1/65".
            tvIndex.setText((position + 1) + "/" + totalCount);

            prepareNextPage(); // 获取下一页数据
        } else {
            finish();
        }
    }

    public void bindListeners() {
        ivBack.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int selectedPosition) {
                tvIndex.setText((selectedPosition + 1) + "/" + totalCount);
                position = selectedPosition;
                // Loads ahead while more photos exist than are held and the user is within three
                // items of the end, e.g. 30 loaded of 65 and page 27 selected gives 27 + 3 >= 30.
                if (imageList.size() < totalCount && position + 3 >= imageList.size()) {
                    loadNextPage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    public void initViews() {
        ivBack = (ImageView) findViewById(R.id.back_btn);
        viewPager = (ViewPager) findViewById(R.id.vp_photo_detail);
        tvIndex = (TextView) findViewById(R.id.tv__photo_detail_index);
        saveButton = (ImageView) findViewById(R.id.save_btn);
    }

    public void parseArguments(Bundle bundle) {
        if (bundle!=null) {
            id = bundle.getString("ID");
            role = (UserRole)bundle.getSerializable("TYPE");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View view) {
        if (view == ivBack) {
            finish();
        } else if (view == saveButton) {
            if (CollectionUtils.isNotEmpty(imageList)) {
                String sdcard = MarsCoreUtils.getSdCardPath();
                if (!StringUtils.isEmpty(sdcard)) {
                    // Saves the large version of the photo currently shown; without an SD card
                    // path a toast is shown instead.
                    MarsCoreUtils.saveImage(imageList.get(position).getLarge());
                } else {
                    ToastUtils.showToast("您没有SD卡呀，真的是爱莫能助了");
                }
            }
        }
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            imageList = (ArrayList<PhotoItem>) intent.getSerializableExtra(KEY_IMAGE_LIST);
            position = intent.getIntExtra(KEY_POSITION, 0);
            totalCount = intent.getIntExtra(KEY_TOTAL_COUNT, 0);
            currentPage = intent.getIntExtra(KEY_CURRENT_PAGE, 0);
        }
    }

    private void loadNextPage() {
        // 上一页还在加载中时不重复请求
        if (loading) {
            return;
        }
        loading = true;
        requestPhotoList();
    }

    /**
     * Counts pages by rounding up total / pageSize and asks whether currentPage is below that
     * count, e.g. total 65 and size 30 give 3 pages, so page 2 returns true; a total below one
     * page size always returns false.
     */
    private boolean hasMorePages(int currentPage, int total, int pageSize) {
        if (total < pageSize) {
            return false;
        }

        int plus = total % pageSize == 0 ? 0 : 1;
        return currentPage < total / pageSize + plus;
    }

    /**
     * Page size 30 here must match the size used in requestPhotoList and showPhotos for the page
     * arithmetic to agree.
     */
    private void prepareNextPage() {
        nextPage = currentPage + 1;
        if (hasMorePages(currentPage, totalCount, 30)) {
            loadNextPage();
        }
    }

    @Override
    public void setRefreshing(Boolean refreshing) {
    }

    @Override
    public void setLoadingMore(Boolean isShowing) {
    }

    @Override
    public void showEmpty() {
        loading = false;
    }

    /**
     * Takes total and page number from the response's paging data, appends its items and refreshes
     * the pager; nextPage advances only while more pages remain, so a later request past the end
     * reuses the last page number.
     */
    @Override
    public void showPhotos(PageModuleData<PhotoItem> pageData) {
        loading = false;
        totalCount = pageData.getPaging().getTotal();
        currentPage = pageData.getPaging().getPage();

        imageList.addAll(pageData.getData());
        adapter.notifyDataSetChanged();

        if (hasMorePages(currentPage, totalCount, 30)) {
            nextPage = currentPage + 1;
        }
    }



    private void requestPhotoList() {
        // A role passed in the extras wins; otherwise the logged-in user's role picks the ID, and
        // with neither no request is sent.
        if (role == UserRole.COACH) {
            manager.loadCoachPhotos(id, nextPage, 30);
        } else if (role == UserRole.JIAXIAO) {
            manager.loadJiaxiaoPhotos(id, nextPage, 30);
        } else if(MarsUserManager.getInstance().isLoggedIn()) {
            if (MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.COACH) {
                final long coachId = MarsManager.getInstance().getMarsUser().getCoachId();
                manager.loadCoachPhotos(String.valueOf(coachId), nextPage, 30);
            } else if (MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.JIAXIAO) {
                final long jiaxiaoId = MarsManager.getInstance().getMarsUser().getJiaxiaoId();
                manager.loadJiaxiaoPhotos(String.valueOf(jiaxiaoId), nextPage, 30);
            }
        }

    }

    @Override
    public String getStatName() {
        return "教学环境图片浏览";
    }

    /**
     * Opens PhotoListActivity with the same "ID" and "TYPE" extra keys that parseArguments reads.
     */
    public static void startPhotoList(Context context, UserRole type, String id) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

}
