/*
 * Shows a paged, pull-up-to-load grid of photos for a coach, a driving school or a training field,
 * and lets the owner upload and delete them. loadPhotos picks a PhotoListManager call from role,
 * id, isSchoolAdmin, doNotLoad and the logged-in user. The manager answers through the PhotoListUI
 * callbacks: showPhotos receives a page, setLoadingMore gets a success flag and reloads from page
 * 1, and setRefreshing gets a success flag and drops selectedPhoto locally. The top bar's right
 * text is the mode flag: EDIT_LABEL means browsing, and DONE_LABEL means a tap asks to delete.
 * URLs gathered in selectedUrls go back to the caller as the activity result when leaving.
 */
package cn.callalin.android.mars.coach.business.microschool.coach.activity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.mars.coach.R;
import cn.callalin.android.mars.coach.business.microschool.coach.adapter.PhotoListAdapter;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.utils.MarsImageUtils;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.common.manager.MarsManager;
import cn.callalin.android.mars.common.manager.PhotoListManager;
import cn.callalin.android.mars.common.manager.impl.PhotoListManagerImpl;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.common.uiinterface.PhotoListUI;
import cn.callalin.android.mars.common.util.MarsUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;
import cn.callalin.android.mars.core.util.MarsImageUploader;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarUIActivity;
import cn.callalin.android.mars.uicore.uiinterface.LoadingUI;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshGridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PhotoListActivity extends MarsBaseTopBarUIActivity implements View.OnClickListener, PhotoListUI, LoadingUI {

    /**
     * Built by addUploadedImage during one uploadImages run, then sent to manager.savePhoto as a
     * JSON string.
     */
    public JSONArray uploadedImages;
    public PullToRefreshGridView photoGrid;
    public LinearLayout tips;
    /**
     * afterViews sets this to an empty LinkedList. showPhotos replaces it with the response list
     * while it is empty and appends to it otherwise. refreshUi hands whichever list is current to
     * the adapter.
     */
    public List<PhotoItem> dataList;
    /**
     * Page size for every paged manager call and for the page count in hasNextPage.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * showPhotos overwrites this and totalCount from the response's Paging. Pull-up asks for
     * currentPage + 1.
     */
    public int currentPage = 1;
    public int totalCount = 1;
    public PhotoListManager manager;
    /**
     * The photo last tapped in the grid. On success, setRefreshing removes it from dataList and
     * its URL from selectedUrls.
     */
    public PhotoItem selectedPhoto;
    /**
     * onActivityResult handles this request code by uploading pendingPhotoPath.
     */
    public int REQUEST_CODE_TAKE_PHOTO = 300;
    public int REQUEST_CODE_PICK_IMAGE = 301;
    public static final String EDIT_LABEL = "编辑";
    public static final String DONE_LABEL = "完成";
    public String id = null;
    public UserRole role = null;
    public boolean isSchoolAdmin = false;
    /**
     * When true, loadPhotos sends no request and shows a synthetic empty page.
     */
    public boolean doNotLoad = false;
    /**
     * Zero means no training field. handleArguments uses a value above zero to pick the
     * training-field title.
     */
    public long trainFieldId = 0;
    /**
     * Copied from each response. Pull-up loads another page only while this is true.
     */
    public boolean hasMore;
    /**
     * Largest number of images the picker may return for one upload batch.
     */
    public static final int MAX_SELECT_COUNT = 9;
    public static final int REQUEST_CODE_FRAGMENT_RESULT = 1;
    public static final String EXTRA_RESULT_IMAGE_URLS = "extra.result.image.urls";
    public static final String EXTRA_IS_SCHOOL_ADMIN = "extra.is.school.admin";
    public static final String EXTRA_TRAIN_FIELD_ID = "extra.train.field.id";
    public static final String EXTRA_DO_NOT_LOAD = "extra.do.not.load";
    public static final int REQUEST_CODE_DEFAULT = 1;

    /**
     * Read and then cleared in onActivityResult for REQUEST_CODE_TAKE_PHOTO, so a path is uploaded
     * at most once.
     */
    public String pendingPhotoPath = null;
    public PhotoListAdapter adapter;
    /**
     * A set, so repeated URLs appear once in the returned result. Uploaded URLs are added in
     * addUploadedImage. showPhotos adds the listed URLs only when it appends to a non-empty list.
     */
    public Set<String> selectedUrls;

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_photo_list;
    }


    /**
     * Sends no extras, so role and id stay null and isSchoolAdmin stays false. loadPhotos then
     * goes by the logged-in user's role.
     */
    public static void launch(Activity activity) {
        Intent launchIntent = new Intent(activity, PhotoListActivity.class);
        activity.startActivity(launchIntent);
    }

    /**
     * handleArguments reads the "ID" and "TYPE" extras. A non-null role makes afterViews hide the
     * top-bar action and the upload button, so someone else's photos are read-only.
     */
    public static void start(Context context,
                             UserRole role,
                             String id) {
        Intent activity = new Intent(context, PhotoListActivity.class);
        activity.putExtra("ID", id);
        activity.putExtra("TYPE", role);
        context.startActivity(activity);
    }

    /**
     * Sends no role, so loadPhotos takes the logged-in branch, and with isSchoolAdmin set it uses
     * trainFieldId.
     */
    public static void startForTrainField(Context context,
                                          boolean isSchoolAdmin,
                                          long trainFieldId) {
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra(EXTRA_TRAIN_FIELD_ID, trainFieldId);
        intent.putExtra(EXTRA_IS_SCHOOL_ADMIN, isSchoolAdmin);
        context.startActivity(intent);
    }

    /**
     * The result goes to the fragment under REQUEST_CODE_FRAGMENT_RESULT, and onBackPressed fills
     * in EXTRA_RESULT_IMAGE_URLS.
     */
    public static void startFromFragment(Fragment fragment,
                                         boolean isSchoolAdmin,
                                         boolean doNotLoad,
                                         long trainFieldId) {
        Intent intent = new Intent(fragment.getActivity(), PhotoListActivity.class);
        intent.putExtra(EXTRA_TRAIN_FIELD_ID, trainFieldId);
        intent.putExtra(EXTRA_IS_SCHOOL_ADMIN, isSchoolAdmin);
        intent.putExtra(EXTRA_DO_NOT_LOAD, !doNotLoad);
        fragment.startActivityForResult(intent, REQUEST_CODE_FRAGMENT_RESULT);
    }


    @Override
    public void initViews() {

        // For non-admins the tips stay visible here, and updateTipsVisibility settles them once
        // the first refreshUi runs.
        photoGrid = (PullToRefreshGridView) findViewById(R.id.photo_grid);
        tips = (LinearLayout) findViewById(R.id.tips);
        this.topBarAdapter.setTitle("教学环境");
        if (isSchoolAdmin) {
            tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Every cast of topBarAdapter to TopBarBackTitleActionAdapter elsewhere depends on this
        // assignment.
        this.topBarAdapter = new TopBarBackTitleActionAdapter();
        topBarView.setAdapter(topBarAdapter);
    }

    @Override
    public void handleArguments(Bundle args) {
        if (args != null) {
            id = args.getString("ID");
            role = (UserRole) args.getSerializable("TYPE");
            trainFieldId = args.getLong(EXTRA_TRAIN_FIELD_ID);
            isSchoolAdmin = args.getBoolean(EXTRA_IS_SCHOOL_ADMIN);
            doNotLoad = args.getBoolean(EXTRA_DO_NOT_LOAD);
        }
        // Example: an admin with trainFieldId 5 first gets the school-gallery title, then the
        // training-field title overwrites it. Admins with no field id and doNotLoad false keep the
        // school-gallery title.
        if (isSchoolAdmin) {
            topBarAdapter.setTitle("驾校图库");
            if (trainFieldId > 0 || doNotLoad) {
                topBarAdapter.setTitle("训练场图库");
            }
        } else {
            topBarAdapter.setTitle("教学环境");
        }
    }

    /**
     * true clears the list and reloads page 1, so newly saved images show in server order. null or
     * false shows the upload-failure toast.
     */
    @Override
    public void setLoadingMore(Boolean finishTag) {
        if (null != finishTag && finishTag) {
            dataList.clear();
            loadPhotos(1);
            hideContent();
        } else {
            ToastUtils.showToast("上传图片失败");
        }
    }

    /**
     * true removes the photo locally instead of reloading, so paging state is left as it was. null
     * or false shows the delete-failure toast.
     */
    @Override
    public void setRefreshing(Boolean deleteSuccess) {
        if (null != deleteSuccess && deleteSuccess) {
            if (selectedPhoto != null) {
                dataList.remove(selectedPhoto);
                if (selectedUrls != null) {
                    selectedUrls.remove(selectedPhoto.getUrl());
                }
            }
            refreshUi();
            hideContent();
        } else {
            ToastUtils.showToast("删除图片失败");
        }
    }


    @Override
    public void showPhotos(PageModuleData<PhotoItem> pdata) {
        // These values drive hasNextPage and hasMore, and both decide whether pull-up stays
        // possible.
        totalCount = pdata.getPaging().getTotal();
        currentPage = pdata.getPaging().getPage();
        hasMore = pdata.isHasMore();
        // The list is non-empty from the second page on, and there the new items are appended. The
        // first page, with an empty list, takes the response list directly.
        if (CollectionUtils.isNotEmpty(dataList)) {
            dataList.addAll(pdata.getData());
            if (selectedUrls == null) {
                selectedUrls = new HashSet<String>();
            }
            for (PhotoItem photoItem : dataList) {
                selectedUrls.add(photoItem.getUrl());
            }
        } else {
            dataList = pdata.getData();
        }
        refreshUi();
    }

    /**
     * Redraws the top bar, the empty and content views, the adapter, the grid mode and the tips
     * after any change to dataList.
     */
    private void refreshUi() {
        // For the user's own list or for an admin, each refresh resets the mode to EDIT_LABEL with
        // the action disabled. Edit mode therefore ends after every load or delete, and the action
        // is re-enabled only when there are photos.
        if (role == null || isSchoolAdmin) {
            //如果用户为自己
            ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText(EDIT_LABEL);
            ((TopBarBackTitleActionAdapter) topBarAdapter).setEnable(false);
            findViewById(R.id.upload_photo).setEnabled(true);
        }

        if (CollectionUtils.isEmpty(dataList)) {
            hideLoadingView();
            showNoData();
        } else {
            showLoadingDialog();
            showRetryView();
            ((TopBarBackTitleActionAdapter) topBarAdapter).setEnable(true);
        }
        this.topBarAdapter.notifyDataSetChanged();
        // The adapter's boolean argument shows the photos in edit or browse form, following the
        // current top-bar mode.
        if (DONE_LABEL.equals(((TopBarBackTitleActionAdapter) topBarAdapter).getRightText())) {
            adapter.setPhotos(dataList, true);
        } else {
            adapter.setPhotos(dataList, false);
        }
        photoGrid.onRefreshComplete();
        // Pull-up is allowed only while more pages exist. Otherwise it is turned off so no further
        // request is made.
        if (hasNextPage(currentPage, totalCount)) {
            photoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            photoGrid.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        updateTipsVisibility();
    }

    /**
     * Pages are counted by rounding up. totalCount 65 gives 65/30 = 2, plus 1 for the remainder,
     * which is 3 pages, so page 2 returns true and page 3 returns false. A total of 30 gives 1
     * page, and any total under 30 returns false at once.
     */
    private boolean hasNextPage(int page, int totalCount) {
        if (totalCount < PAGE_SIZE) {
            return false;
        }
        int pageCount = totalCount / PAGE_SIZE + (totalCount % PAGE_SIZE == 0 ? 0 : 1);
        return page < pageCount;
    }

    /**
     * The tips appear only on the user's own non-admin list and only while it holds fewer than 8
     * photos.
     */
    private void updateTipsVisibility() {
        if (dataList.size() < 8) {
            if (role == null && !isSchoolAdmin) {
                //如果用户为自己
                tips.setVisibility(View.VISIBLE);
            } else {
                tips.setVisibility(View.GONE);
            }
        } else {
            tips.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterViews() {

        // The manager gets this activity as its UI, so every answer comes back through the
        // PhotoListUI callbacks here.
        manager = new PhotoListManagerImpl(this);
        dataList = new LinkedList<PhotoItem>();
        // The adapter is created only once. refreshUi later passes it the current list on each
        // redraw.
        if (adapter == null) {
            adapter = new PhotoListAdapter(this, dataList);
        }
        photoGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        photoGrid.setScrollingWhileRefreshingEnabled(true);
        photoGrid.setPullToRefreshOverScrollEnabled(false);
        photoGrid.getRefreshableView().setVerticalFadingEdgeEnabled(false);
        photoGrid.getLoadingLayoutProxy(false, true).setPullLabel("努力加载中");
        photoGrid.getLoadingLayoutProxy(false, true).setRefreshingLabel("努力加载中");
        photoGrid.getLoadingLayoutProxy(false, true).setReleaseLabel("努力加载中");
        photoGrid.setAdapter(adapter);

        loadView.setNoDataMainMessage("空空如也");
        loadView.setNoDataAssistLayoutVisibility(View.VISIBLE);
        loadView.setNoDataAssistMessage("上传照片，获得更多学员关注");
        loadView.setNoDataAssistButtonText("立即上传");
        // The upload button in the empty view uses the same picker and request code as the
        // upload_photo button, so both routes end in onActivityResult.
        loadView.setNoDataAssistButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsImageUtils.startSelectImage(PhotoListActivity.this,
                        MAX_SELECT_COUNT,
                        REQUEST_CODE_PICK_IMAGE);
                if (isSchoolAdmin) {
                    MarsUtils.onEvent("驾校图库-上传");
                }
            }
        });

        // For a given role, the edit action and the upload button are hidden in a Runnable passed
        // to ToastUtils.post.
        if (role != null) {
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (topBarView.getRightView() != null) {
                        topBarView.getRightView().setVisibility(View.GONE);
                    }
                    findViewById(R.id.upload_photo).setVisibility(View.GONE);
                }
            });
        }
        hideLoadingView();
        hideEmptyView();
        // currentPage is still 1 here, so the first load asks for page 1.
        loadPhotos(currentPage);
    }

    /**
     * The order of checks matters: doNotLoad wins over everything, then an explicit role and id,
     * then the logged-in user. With no role and nobody logged in, nothing is requested and
     * showPhotos is never called.
     */
    private void loadPhotos(int pageNum) {
        if (doNotLoad) {
            // Paging(0, 0) makes hasNextPage false, so refreshUi turns pulling off and shows the
            // no-data view.
            PageModuleData<PhotoItem> data = new PageModuleData<PhotoItem>();
            data.setData(new ArrayList<PhotoItem>());
            data.setCursor("");
            data.setHasMore(false);
            data.setPaging(new Paging(0, 0));
            showPhotos(data);
        } else if (role == UserRole.COACH) {
            manager.removePhotoFromList(id, pageNum, PAGE_SIZE);
        } else if (role == UserRole.JIAXIAO) {
            manager.addPhotoToList(id, pageNum, PAGE_SIZE);
        } else if (MarsUserManager.getInstance().isLoggedIn()) {
            if (isSchoolAdmin) {
                // The admin branch passes only trainFieldId and ignores pageNum.
                manager.deletePhoto(trainFieldId);
            } else if (MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.COACH) {
                long coachId = MarsManager.getInstance().getMarsUser().getCoachId();
                manager.removePhotoFromList(String.valueOf(coachId), pageNum, PAGE_SIZE);
            } else if (MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.JIAXIAO) {
                long jiaxiaoId = MarsManager.getInstance().getMarsUser().getJiaxiaoId();
                manager.addPhotoToList(String.valueOf(jiaxiaoId), pageNum, PAGE_SIZE);
            }
        }
    }


    @Override
    public void showEmpty() {
        showLoadingDialog();
        dismissLoadingDialog();
        hideContent();
    }

    /**
     * Works as a retry: it clears the list and reloads from page 1.
     */
    @Override
    public void showEmptyView() {
        showLoadingDialog();
        dataList.clear();
        loadPhotos(1);
    }

    /**
     * control_buttons are shown along with the base retry view and hidden again in
     * hideLoadingView.
     */
    @Override
    public void showRetryView() {
        super.showRetryView();
        findViewById(R.id.control_buttons).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
        findViewById(R.id.control_buttons).setVisibility(View.GONE);
    }

    @Override
    public void bindListeners() {
        topBarAdapter.setBackClickListener(this);
        topBarAdapter.setActionClickListener(this);
        findViewById(R.id.upload_photo).setOnClickListener(this);

        // Pull-down does nothing. Only pull-up loads pages, and only while hasMore is true.
        photoGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (hasMore) {
                    loadPhotos(currentPage + 1);
                }
            }
        });

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // selectedPhoto is stored before the mode check, so a later setRefreshing knows
                // which photo to drop.
                selectedPhoto = (PhotoItem) adapterView.getItemAtPosition(position);
                if (DONE_LABEL.equals(((TopBarBackTitleActionAdapter) topBarAdapter).getRightText())) {
                    showDeleteDialog(selectedPhoto);
                } else {
                    Intent activity = new Intent(PhotoListActivity.this, PhotoDetailActivity.class);
                    activity.putExtra("mars__photo_image_list", (Serializable) dataList);
                    activity.putExtra("mars__photo_position", position);
                    activity.putExtra("mars__photo_total_count", totalCount);
                    activity.putExtra("mars__photo_current_page", currentPage);
                    // Copies this activity's own extras, such as ID, TYPE and the train-field
                    // extras, so the detail screen can load from the same source.
                    activity.putExtras(getIntent());
                    startActivity(activity);
                }
            }
        });
    }

    /**
     * The positive button passes the photo's image id and the admin flag to
     * manager.setPhotoFavorite. item is the same object as selectedPhoto, which setRefreshing
     * removes on success.
     */
    private void showDeleteDialog(final PhotoItem item) {
        if (isSchoolAdmin) {
            MarsUtils.onEvent("驾校图库-删除");
        }
        new AlertDialog.Builder(this)
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.setPhotoFavorite(item.getImageId(), isSchoolAdmin);
                    }
                }).setMessage("确认删除这张照片么？")
                .setTitle("提示")
                .show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.upload_photo) {
            MarsImageUtils.startSelectImage(this, MAX_SELECT_COUNT, REQUEST_CODE_PICK_IMAGE);
        } else if (v.getId() == R.id.mars__topbar_back_image_view) {
            onBackPressed();
        } else if (v.getId() == R.id.mars__topbar_action_text_view) {
            // Switches between modes. Upload is turned off while editing, so no new images arrive
            // during deletion, and it comes back on leaving edit mode.
            if (DONE_LABEL.equals(((TopBarBackTitleActionAdapter) topBarAdapter).getRightText())) {
                ((TopBarBackTitleActionAdapter) this.topBarAdapter).setRightText(EDIT_LABEL);
                adapter.setPhotos(dataList, false);
                findViewById(R.id.upload_photo).setEnabled(true);
            } else if (EDIT_LABEL.equals(((TopBarBackTitleActionAdapter) topBarAdapter).getRightText())) {
                ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText(DONE_LABEL);
                adapter.setPhotos(dataList, true);
                findViewById(R.id.upload_photo).setEnabled(false);
                if (isSchoolAdmin) {
                    MarsUtils.onEvent("驾校图库-管理");
                }
            }
            topBarAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when URLs were gathered. Otherwise the caller gets the default
        // canceled result with no data.
        if (CollectionUtils.isNotEmpty(selectedUrls)) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(EXTRA_RESULT_IMAGE_URLS, new ArrayList<String>(selectedUrls));
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PICK_IMAGE) {
                if (data != null) {
                    // The picker returns the chosen local file paths under the "image_selected"
                    // key. An empty or missing list starts no upload.
                    ArrayList<String> mList = data.getStringArrayListExtra("image_selected");
                    if (CollectionUtils.isNotEmpty(mList)) {
                        showProgressDialog();
                        uploadImages(mList);
                    }
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                if (pendingPhotoPath != null) {
                    showProgressDialog();
                    List<String> selectedPathList = new ArrayList<String>();
                    selectedPathList.add(pendingPhotoPath);
                    uploadImages(selectedPathList);
                }
                pendingPhotoPath = null;
            }
        }
    }

    /**
     * Uploads run one by one on a background thread via CallalinConfig.execute. The first failure
     * stops the loop, but savePhoto is still called with the images uploaded before it.
     * uploadedImages is reset on every call.
     */
    private void uploadImages(final List<String> mList) {
        if (CollectionUtils.isEmpty(mList)) {
            return;
        }
        // The array is created before the background work starts, so the loop and addUploadedImage
        // write into this run's array.
        uploadedImages = new JSONArray();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mList.size(); i++) {
                    try {
                        String filePath = mList.get(i);
                        // Each file goes to the watermark bucket, and the returned URL and size
                        // describe it.
                        ImageUploadResult result = MarsImageUploader.getInstance(MarsImageUploader.Bucket.WATER_MARK_BUCKET).uploadFile(new File(filePath));
                        String imageUrl = result.getUrl();
                        uploadedImages = addUploadedImage(imageUrl, result);
                    } catch (Exception e) {
                        Logger.error("默认替换", e);
                        hideContent();
                        ToastUtils.showToast("图片上传失败");
                        break;
                    }
                }
                // If the first of three files fails, this still runs with "[]".
                manager.savePhoto(JSON.toJSONString(uploadedImages), isSchoolAdmin, trainFieldId);
            }
        });
    }

    /**
     * Records the URL in selectedUrls before building the JSON entry, so the URL is returned to
     * the caller even if building the entry fails. The entry's file type is always image/jpeg and
     * its size is always 0. Its description is the current account's nickname. Any exception while
     * building is logged, and the array comes back without that entry.
     */
    private JSONArray addUploadedImage(String imageUrl, ImageUploadResult imageUploadResult) {
        if (selectedUrls == null) {
            selectedUrls = new HashSet<String>();
        }
        selectedUrls.add(imageUrl);
        try {
            JSONObject obj = new JSONObject();
            obj.put("fileType", "image/jpeg");
            obj.put("fileSize", 0);
            obj.put("width", imageUploadResult.getWidth());
            obj.put("height", imageUploadResult.getHeight());
            obj.put("url", imageUrl);
            obj.put("description", AccountManager.getInstance().getCurrentUser().getNickname());
            uploadedImages.add(obj);
            return uploadedImages;
        } catch (Exception e) {
            Logger.error("默认替换", e);
        }
        return uploadedImages;
    }

    @Override
    public String getStatName() {
        // A fixed name for statistics, the same for every role and mode.
        return "教学环境";
    }
}
