/*
 * Shows a swipeable pager over a photo list passed in intent extras, with a "current/total" label
 * and a button that saves the shown photo to local storage. When the user nears the end of the
 * loaded photos, it requests the next page of 30 from PhotoListManager. Results come back through
 * showPhotoList, which appends them and updates the paging counters; onFailure only resets the
 * flag. The loading flag keeps requests from overlapping. The id and role read in parseBundle
 * choose whether coach or school photos are loaded; when no role is given, the logged-in user's
 * own role and id decide.
 */
package cn.callalin.android.mars.activity.microschool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.ViewPagerAdapter;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.manager.MarsManager;
import cn.callalin.android.mars.manager.PhotoListManager;
import cn.callalin.android.mars.manager.impl.PhotoListManagerImpl;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.uicore.base.MarsBaseUIActivity;
import cn.callalin.android.mars.uicore.uiinterface.LoadingUI;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.PhotoListUI;
import cn.callalin.android.mars.util.MarsUtils;

import java.util.ArrayList;

/**
 * 照片详情页面
 */
public class PhotoDetailActivity extends MarsBaseUIActivity implements View.OnClickListener, LoadingUI,
        PhotoListUI {

    /**
     * Keys that readIntent reads; a caller must supply at least extraImageList, or afterViews
     * finishes right away.
     */
    public static final String extraTotalCount = "mars__photo_total_count";
    public static final String extraCurrentPage = "mars__photo_current_page";
    public static final String extraIsMyUpload = "mars__photo_is_my_upload";
    public static final String extraPosition = "mars__photo_position";
    public static final String extraImageList = "mars__photo_image_list";

    private int position = 0; // 当前显示的是第几张图片
    private int currentPage = 0; // 当前已经加载到的页
    private int totalCount = 0; // 所有的有效数据条数
    /**
     * Page number that loadPhotos requests; it is derived from currentPage in checkLoadMore and
     * showPhotoList.
     */
    private int nextPage = 0; // 加载更多参数的页
    private String id = null; // 用来加载更多的参数
    private UserRole role = null; // 身份

    private ViewPagerAdapter adapter;

    private ImageView ivBack; // 返回
    private ViewPager viewPager; // 相册展示
    private TextView tvIndex; // 序号
    private ImageView saveView; // 保存

    /**
     * True from the moment loadMore sends a request until showPhotoList or onFailure clears it.
     */
    private boolean loading;

    private PhotoListManager photoListManager;

    /**
     * Grows in place: showPhotoList appends each new page to this list, the same list the adapter
     * was built from, and then notifies the adapter.
     */
    private ArrayList<PhotoItem> imageList;

    private boolean isMyUpload; // 是否是我上传的图片
    public static void start(Activity context) {
        context.startActivity(new Intent(context, PhotoDetailActivity.class));
    }

    /**
     * 启动图片列表页面
     *
     * @param context
     */
    public static void startPhotoList(Context context, UserRole role, String id) {
        // Opens PhotoListActivity, not this screen, passing the plain "ID" and "TYPE" keys that
        // parseBundle also reads.
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TYPE", role);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "教学环境图片浏览";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_photo_detail;
    }

    @Override
    public void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tvIndex = (TextView) findViewById(R.id.tv_index);
        saveView = (ImageView) findViewById(R.id.iv_save); // 保存按钮
    }

    @Override
    public void initListeners() {
        ivBack.setOnClickListener(this);
        saveView.setOnClickListener(this);

        // viewPager改变监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // 设置当前index
                tvIndex.setText((position + 1) + "/" + totalCount);
                PhotoDetailActivity.this.position = position;

                // 如果还没加载到数据的末尾，且当前显示的图片已经到倒数第三张，就去加载
                if (imageList.size() < totalCount && (PhotoDetailActivity.this.position + 3) >= imageList.size()) {
                    loadMore();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void parseBundle(Bundle bundle) {
        if (bundle != null) {
            id = bundle.getString("ID");
            role = (UserRole) bundle.getSerializable("TYPE");
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // 上一页还在加载中时不重复请求
        if (loading) {
            return;
        }
        loading = true;
        loadPhotos();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    @AfterViews
    public void afterViews() {
        photoListManager = new PhotoListManagerImpl(this);

        // Extras must be read before the adapter is built, since they supply the list, start
        // position and totals.
        readIntent();

        if (imageList != null) {
            // 设置遍历数据
            adapter = new ViewPagerAdapter(imageList);
            viewPager.setAdapter(adapter);
            // Jumps to the photo that was tapped; the label is then set directly for that
            // position.
            viewPager.setCurrentItem(position);
            tvIndex.setText((position + 1) + "/" + totalCount);
            // Checks whether more pages exist right away, rather than waiting for the user to
            // swipe near the end.
            checkLoadMore();
        } else {
            finish();
        }
    }

    /**
     * 检查是否需要加载更多数据
     */
    private void checkLoadMore() {
        // Example: an intent with currentPage 1 makes the first request ask for page 2;
        // isValidPage decides with page size 30, the same size loadPhotos requests.
        nextPage = currentPage + 1;
        // 如果还有下一页，立即加载更多
        if (MarsUtils.isValidPage(currentPage, totalCount, 30)) {
            loadMore();
        }
    }

    /**
     * 读取intent
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            imageList = (ArrayList<PhotoItem>) intent.getSerializableExtra(PhotoDetailActivity.extraImageList);
            position = intent.getIntExtra(PhotoDetailActivity.extraPosition, 0);
            totalCount = intent.getIntExtra(PhotoDetailActivity.extraTotalCount, 0);
            currentPage = intent.getIntExtra(PhotoDetailActivity.extraCurrentPage, 0);
            isMyUpload = intent.getBooleanExtra(PhotoDetailActivity.extraIsMyUpload, false);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void showPhotoList(PageModuleData<PhotoItem> data) {
        // Cleared first so a following page change can start the next request.
        loading = false;

        // Paging values from the server replace the counts that came in with the intent, so the
        // label and the end-of-list check use the new total.
        totalCount = data.getPaging().getTotal();
        currentPage = data.getPaging().getPage();
        // 添加到数据源
        imageList.addAll(data.getData());
        adapter.notifyDataSetChanged();
        // 检测是否有效页
        if (MarsUtils.isValidPage(currentPage, totalCount, 30)) {
            nextPage = currentPage + 1;
        }

    }

    @Override
    public void onFailure() {
        // Clearing the flag lets the next page selection near the end try the request again.
        loading = false;
    }

    @Override
    public void onDeleteResult(Boolean success) {

    }

    @Override
    public void onUploadResult(Boolean success) {

    }

    @Override
    public void onClick(View view) {
        if (view == ivBack) { // 返回键
            finish();
        } else if (view == saveView) { // 保存图片到本地
            // position indexes imageList, which always holds the photo currently shown in the
            // pager.
            if (CollectionUtils.isNotEmpty(imageList)) {
                // An empty SD card path means there is nowhere to save, so only a toast is shown.
                if (StringUtils.isEmpty(MarsCoreUtils.getSdCardPath())) {
                    MarsCoreUtils.showToast("您没有SD卡呀，真的是爱莫能助了");
                } else {
                    MarsCoreUtils.saveImage(imageList.get(position).getUrl());
                }

            }
        }
    }

    /**
     * 加载教学环境图片
     */
    private void loadPhotos() {
        // An explicit role from the bundle uses the bundle id; otherwise the logged-in user's role
        // picks coach or school and the own id from MarsManager.
        if (role == UserRole.COACH) {
            photoListManager.loadCoachPhotos(id, nextPage, 30);
        } else if (role == UserRole.JIAXIAO) {
            photoListManager.loadJiaxiaoPhotos(id, nextPage, 30);
        } else {
            // Without a logged-in user no request is sent, and loading set by loadMore stays true,
            // so later loadMore calls return early.
            if (!MarsUserManager.getInstance().isLoggedIn()) {
                return;
            }

            if (MarsUserManager.getInstance().getUser().getRole() == UserRole.COACH) {
                long coachId = MarsManager.getInstance().getUser().getCoachId();
                photoListManager.loadCoachPhotos(String.valueOf(coachId), nextPage, 30);
            } else if (MarsUserManager.getInstance().getUser().getRole() == UserRole.JIAXIAO) {
                long jiaxiaoId = MarsManager.getInstance().getUser().getJiaxiaoId();
                photoListManager.loadJiaxiaoPhotos(String.valueOf(jiaxiaoId), nextPage, 30);
            }
        }

    }

}
