/*
 * Shows a paged grid of photos for a coach, a JIAXIAO account or a training field, and lets the
 * viewer upload photos from the camera or an image picker and delete existing ones. afterViews
 * creates the manager and adapter and calls loadPhotos, which picks a manager call from the role,
 * schoolAdmin flag and logged-in user. The manager answers through showPhotoList, onFailure,
 * onUploadResult and onDeleteResult, and most of these end in updateViewState. The top bar's right
 * text doubles as the edit-mode flag: while it equals doneLabel, tapping a tile asks to delete it
 * instead of opening PhotoDetailActivity. Loaded and uploaded URLs collect in imageUrls, which
 * onBackPressed hands back as the activity result.
 */
package cn.callalin.android.mars.activity.microschool;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.api.ImageUploadResult;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.PhotoListAdapter;
import cn.callalin.android.mars.common.api.pojo.PhotoItem;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.core.api.page.Paging;
import cn.callalin.android.mars.manager.MarsManager;
import cn.callalin.android.mars.manager.PhotoListManager;
import cn.callalin.android.mars.manager.impl.PhotoListManagerImpl;
import cn.callalin.android.mars.manager.vo.PhotoUploadType;
import cn.callalin.android.mars.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.common.manager.MarsUserManager;
import cn.callalin.android.mars.uicore.adapter.topbar.TopBarBackTitleActionAdapter;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarUIActivity;
import cn.callalin.android.mars.uicore.uiinterface.LoadingUI;
import cn.callalin.android.mars.uicore.util.MarsCoreImageUploader;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import cn.callalin.android.mars.uiinterface.PhotoListUI;
import cn.callalin.android.mars.util.MarsUtils;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshGridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class PhotoListActivity extends MarsBaseTopBarUIActivity implements View.OnClickListener, LoadingUI, PhotoListUI {

    public static final int REQUEST_CODE = 1;

    /**
     * 页面结果的集合
     */
    public static final String EXTRA_RESULT_IMAGE_URLS = "extra.result.image.urls";
    /**
     * Intent extra keys written by the static launchers and read back in parseArguments.
     */
    private static final String EXTRA_IS_SCHOOL_ADMIN = "extra.is.school.admin";
    private static final String EXTRA_TRAIN_FIELD_ID = "extra.train.field.id";
    private static final String EXTRA_DO_NOT_LOAD = "extra.do.not.load";
    /**
     * Right top-bar text while tiles are in delete mode; comparing the current right text against
     * it is how the class tests for edit mode.
     */
    private static final String doneLabel = "完成";
    /**
     * Passed to the picker as image_select_count, so one pick adds at most this many images to an
     * upload batch.
     */
    private static final int MAX_SELECT_COUNT = 9;
    /**
     * Sent with every paged load and used with totalCount to decide whether pull-up paging stays
     * enabled.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * Request code startFromFragment uses, so the fragment receives the result that onBackPressed
     * sets.
     */
    private static final int FRAGMENT_REQUEST_CODE = 1;
    private static final String editLabel = "编辑";
    private PullToRefreshGridView pullToRefreshGridView;

    private PhotoListAdapter adapter;
    private PhotoListManager photoListManager;
    private List<PhotoItem> dataList;

    /**
     * Starts at 1 for the first request; after each response showPhotoList overwrites it and
     * totalCount with the server's paging values.
     */
    private int currentPage = 1;
    private int totalCount = 1;
    private boolean hasMore;

    /**
     * Request codes onActivityResult uses to tell a camera result from a picker result.
     */
    private int CAMERA_REQUEST_CODE = 300;
    private int SELECT_REQUEST_CODE = 301;

    /**
     * Set only through startWithRole; a non-null role makes loadPhotos use id, and afterViews
     * hides the upload controls.
     */
    private String id = null;
    private UserRole role = null;
    /**
     * Last tapped tile; onUploadResult removes this item after a successful call.
     */
    private PhotoItem selectedItem;
    /**
     * Set by createCaptureFile just before the camera starts; onActivityResult reads it once and
     * then clears it.
     */
    private String capturedImagePath;
    /**
     * Rebuilt for each upload batch inside the Runnable in uploadImages and filled by
     * addUploadedPhoto.
     */
    private JSONArray photoJsonArray;
    /**
     * Created lazily; holds URLs of loaded pages and uploaded images and becomes the result list
     * on back.
     */
    private Set<String> imageUrls;
    private LinearLayout tipsLayout;
    private boolean schoolAdmin = false;//是否以驾校身份查看图库
    private long trainFieldId = 0;//训练场id
    private boolean doNotLoad = false;     //是否需要配置为不加载图库中的数据

    /**
     * Adds no extras, so role stays null and loadPhotos loads the logged-in user's own gallery.
     */
    public static void startFromActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PhotoListActivity.class));
    }

    /**
     * 进入他人的图库页面
     */
    public static void startWithRole(Context context, UserRole role, String id) {
        // The role goes under "TYPE" and the id under "ID"; parseArguments reads both back.
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TYPE", role);
        context.startActivity(intent);
    }

    /**
     * 训练场图库
     *
     * @param schoolAdmin 是否以驾校身份查看图库
     * @param trainFieldId 训练场ID
     */
    public static void startForTrainField(Context context, boolean schoolAdmin, long trainFieldId) {
        // Started with startActivity, so the URL list set in onBackPressed reaches no caller here.
        Intent intent = new Intent(context, PhotoListActivity.class);
        intent.putExtra(EXTRA_TRAIN_FIELD_ID, trainFieldId);
        intent.putExtra(EXTRA_IS_SCHOOL_ADMIN, schoolAdmin);
        context.startActivity(intent);
    }

    /**
     * 在fragment中使用图库，并可设置是否需要加载图库中的数据
     *
     * @param load 是否加载图库中的数据
     */
    public static void startFromFragment(Fragment fragment, boolean schoolAdmin, boolean load, long trainFieldId) {
        // The load flag is stored inverted, so load=false sets doNotLoad and the screen opens on
        // an empty page without a network call.
        Intent intent = new Intent(fragment.getActivity(), PhotoListActivity.class);
        intent.putExtra(EXTRA_TRAIN_FIELD_ID, trainFieldId);
        intent.putExtra(EXTRA_IS_SCHOOL_ADMIN, schoolAdmin);
        intent.putExtra(EXTRA_DO_NOT_LOAD, !load);
        fragment.startActivityForResult(intent, FRAGMENT_REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_photo_list;
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        // Every later cast to TopBarBackTitleActionAdapter depends on this adapter type.
        topBarAdapter = new TopBarBackTitleActionAdapter();
        topBarView.setAdapter(topBarAdapter);
    }

    @Override
    public void initViews() {
        pullToRefreshGridView = (PullToRefreshGridView) findViewById(R.id.grid_view);
        tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        topBarAdapter.setTitle("教学环境");
        // The upload tips are not shown to a school admin; updateTipsVisibility keeps them hidden
        // later as well.
        if (schoolAdmin) {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        // The base class handles its own views; main_content is this layout's grid area and is
        // toggled with it.
        findViewById(R.id.main_content).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        super.hideContent();
        findViewById(R.id.main_content).setVisibility(View.GONE);
    }

    @Override
    public void bindListeners() {
        // Both top-bar sides and the bottom button route to onClick, which tells them apart by
        // view id.
        topBarAdapter.setOnLeftClickListener(this);
        topBarAdapter.setOnRightClickListener(this);
        findViewById(R.id.btn_bottom).setOnClickListener(this);
        // Pull-down does nothing, since afterViews and updateViewState only set PULL_FROM_END or
        // DISABLED.
        pullToRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up asks for the page after currentPage. showPhotoList updates currentPage
                // from the server's paging after each response.
                if (hasMore) {
                    loadPhotos(currentPage + 1);
                }
            }
        });
        pullToRefreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept in a field so the delete result can remove this same item later.
                selectedItem = (PhotoItem) parent.getItemAtPosition(position);
                // In delete mode a tap asks for confirmation; otherwise it opens the detail
                // screen.
                if (doneLabel.equals(((TopBarBackTitleActionAdapter) topBarAdapter).getRightText())) {
                    confirmDelete(selectedItem);
                } else {
                    Intent intent = new Intent(PhotoListActivity.this, PhotoDetailActivity.class);
                    // The whole list, tap position and paging state are passed so the detail
                    // screen can page through the same photos.
                    intent.putExtra("mars__photo_image_list", (Serializable) dataList);
                    intent.putExtra("mars__photo_position", position);
                    intent.putExtra("mars__photo_total_count", totalCount);
                    intent.putExtra("mars__photo_current_page", currentPage);
                    // Copies this activity's launch extras (ID, TYPE, training-field and admin
                    // flags) so the detail screen sees the same context.
                    intent.putExtras(getIntent());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void parseArguments(Bundle arguments) {
        // Missing keys fall back to null, 0L and false, which selects the logged-in user's own
        // gallery.
        if (arguments != null) {
            id = arguments.getString("ID");
            role = (UserRole) arguments.getSerializable("TYPE");
            trainFieldId = arguments.getLong(EXTRA_TRAIN_FIELD_ID);
            schoolAdmin = arguments.getBoolean(EXTRA_IS_SCHOOL_ADMIN);
            doNotLoad = arguments.getBoolean(EXTRA_DO_NOT_LOAD);
        }
        // Example: schoolAdmin with trainFieldId 12 gets the training-field title; schoolAdmin
        // with 0 and loading on gets the school-gallery title; any non-admin gets the default
        // title.
        if (schoolAdmin) {
            topBarAdapter.setTitle("驾校图库");
            if(trainFieldId > 0L || doNotLoad) {
                topBarAdapter.setTitle("训练场图库");
            }
        } else {
            topBarAdapter.setTitle("教学环境");
        }
    }

    /**
     * Deletion runs only from the positive button; the outcome arrives later through a manager
     * callback.
     */
    private void confirmDelete(final PhotoItem photoItem) {
        if (schoolAdmin) MarsUtils.onEvent("驾校图库-删除");
        new AlertDialog.Builder(PhotoListActivity.this)
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        photoListManager.deletePhoto(photoItem.getImageId(), schoolAdmin);
                    }
                })
                .setMessage("确认删除这张照片么？")
                .setTitle("提示")
                .show();
    }

    @Override
    public void afterViews() {
        // The manager gets this activity as its UI, so its results come back through the
        // PhotoListUI methods here.
        photoListManager = new PhotoListManagerImpl(this);
        dataList = new LinkedList<PhotoItem>();
        // The adapter starts on this list; showPhotoList may replace dataList with the server's
        // list, so later reload calls pass dataList again.
        if (adapter == null) {
            adapter = new PhotoListAdapter(this, dataList);
        }
        // Only pull-up paging is offered from the start; updateViewState may switch it off.
        pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullToRefreshGridView.setScrollingWhileRefreshingEnabled(true);
        pullToRefreshGridView.setPullToRefreshOverScrollEnabled(false);
        pullToRefreshGridView.getRefreshableView().setVerticalFadingEdgeEnabled(false);
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setPullLabel("努力加载中");
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel("努力加载中");
        pullToRefreshGridView.getLoadingLayoutProxy(false, true).setReleaseLabel("努力加载中");
        pullToRefreshGridView.setAdapter(adapter);
        // The empty state offers an upload button that opens the same dialog as the bottom button.
        loadView.setNoDataMainMessage("空空如也");
        loadView.setNoDataAssistLayoutVisibility(View.VISIBLE);
        loadView.setNoDataAssistMessage("上传照片，获得更多学员关注");
        loadView.setNoDataAssistButtonText("立即上传");
        loadView.setNoDataAssistButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUploadDialog();
                if (schoolAdmin) {
                    MarsUtils.onEvent("驾校图库-上传");
                }
            }
        });
        // A non-null role hides the upload button and top-bar action; the hiding is queued through
        // ToastUtils.post rather than run inline.
        if (role != null) {
            ToastUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (topBarView.getRightView() != null) {
                        topBarView.getRightView().setVisibility(View.GONE);
                    }
                    findViewById(R.id.btn_bottom).setVisibility(View.GONE);
                }
            });
        }
        // Content stays hidden behind the loading view until the first response reaches
        // showPhotoList or onFailure.
        hideContent();
        showLoadingView();
        loadPhotos(currentPage);
    }

    @Override
    public String getStatName() {
        return "教学环境";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom) {
            showUploadDialog();
        } else if (v.getId() == R.id.mars__topbar_back_image_view) {
            onBackPressed();
        } else if (v.getId() == R.id.mars__topbar_action_text_view) {
            // Done to edit returns tiles to normal mode and re-enables the upload button; edit to
            // done puts tiles in delete mode and disables uploading meanwhile.
            if (doneLabel.equals(((TopBarBackTitleActionAdapter) topBarAdapter).getRightText())) {
                ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText(editLabel);
                adapter.reload(dataList, false);
                findViewById(R.id.btn_bottom).setEnabled(true);
            } else if (editLabel.equals(((TopBarBackTitleActionAdapter) topBarAdapter).getRightText())) {
                ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText(doneLabel);
                adapter.reload(dataList, true);
                findViewById(R.id.btn_bottom).setEnabled(false);
                if (schoolAdmin) {
                    MarsUtils.onEvent("驾校图库-管理");
                }
            }
            // The new right text only shows once the top-bar adapter is notified.
            topBarAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The tapped index is compared with each enum's ordinal, so the list order here must match the
     * declaration order of CAMERA and PHOTO.
     */
    private void showUploadDialog() {
        List<String> items = new ArrayList<String>();
        items.add(PhotoUploadType.CAMERA.getDisplayName());
        items.add(PhotoUploadType.PHOTO.getDisplayName());
        new AlertDialog.Builder(PhotoListActivity.this)
                .setItems(items.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == PhotoUploadType.CAMERA.ordinal()) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes its picture to the file createCaptureFile names,
                            // which is why that path is remembered.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createCaptureFile()));
                            startActivityForResult(intent, CAMERA_REQUEST_CODE);
                        } else if (which == PhotoUploadType.PHOTO.ordinal()) {
                            Intent intent = new Intent(PhotoListActivity.this, SelectImageActivity.class);
                            intent.putExtra("image_select_count", MAX_SELECT_COUNT);
                            // An empty preselection makes every pick a new batch.
                            intent.putStringArrayListExtra("image_selected", new ArrayList<String>());
                            startActivityForResult(intent, SELECT_REQUEST_CODE);
                        }
                    }
                })
                .setTitle("上传图片")
                .show();
    }

    public File createCaptureFile() {
        // File name is the current time in milliseconds plus ".jpg" in the public DCIM directory,
        // e.g. 1500000000000.jpg.
        File captureFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath(), System.currentTimeMillis() + ".jpg");
        capturedImagePath = captureFile.getPath();
        return captureFile;
    }

    @Override
    public void showPhotoList(PageModuleData<PhotoItem> data) {
        // Paging fields are always taken from the server response, even when the doNotLoad path
        // sends Paging(0, 0).
        totalCount = data.getPaging().getTotal();
        currentPage = data.getPaging().getPage();
        hasMore = data.isHasMore();
        // Example: page 1 with 30 items finds dataList empty and replaces it; page 2 appends 30
        // more to reach 60 and adds all 60 URLs to imageUrls.
        if (CollectionUtils.isNotEmpty(dataList)) {
            dataList.addAll(data.getData());
            if (imageUrls == null) {
                imageUrls = new HashSet<String>();
            }
            for (PhotoItem item : dataList) {
                imageUrls.add(item.getUrl());
            }
        } else {
            dataList = data.getData();
        }

        updateViewState();
    }

    private void updateViewState() {
        // On the user's own gallery or as school admin, the right action is reset to editLabel and
        // hidden, leaving edit mode; it becomes visible again below only when data exists.
        if (role == null || schoolAdmin) {
            ((TopBarBackTitleActionAdapter) topBarAdapter).setRightText(editLabel);
            ((TopBarBackTitleActionAdapter) topBarAdapter).setRightVisible(false);
            findViewById(R.id.btn_bottom).setEnabled(true);
        }
        // An empty list shows the no-data view with its upload button instead of the grid.
        if (CollectionUtils.isEmpty(dataList)) {
            hideContent();
            showNoDataView();
        } else {
            hideLoadingView();
            showContent();
            ((TopBarBackTitleActionAdapter) topBarAdapter).setRightVisible(true);
        }
        topBarAdapter.notifyDataSetChanged();
        // Keeps the tile mode in step with whatever the top-bar text now shows.
        if (doneLabel.equals(((TopBarBackTitleActionAdapter) topBarAdapter).getRightText())) {
            adapter.reload(dataList, true);
        } else {
            adapter.reload(dataList, false);
        }
        // The pull-up spinner must be stopped before the mode changes, or it can stay visible.
        pullToRefreshGridView.onRefreshComplete();
        // MarsUtils.isValidPage decides from page, total and page size whether pull-up stays
        // enabled; otherwise paging is switched off.
        if (MarsUtils.isValidPage(currentPage, totalCount, PAGE_SIZE)) {
            pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            pullToRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        updateTipsVisibility();
    }

    @Override
    public void onFailure() {
        // Replaces the loading view with the network error view and closes any progress dialog
        // left open by an upload.
        hideLoadingView();
        showNetErrorView();
        dismissProgressDialog();
    }

    @Override
    public void onUploadResult(Boolean uploadResult) {
        // On true, selectedItem and its URL are removed locally rather than reloading; null or
        // false only shows a toast and leaves the progress dialog open.
        if (uploadResult != null && uploadResult) {
            if (selectedItem != null) {
                dataList.remove(selectedItem);
                if (imageUrls != null) {
                    imageUrls.remove(selectedItem.getUrl());
                }
            }
            updateViewState();
            dismissProgressDialog();
        } else {
            MarsCoreUtils.showToast("删除图片失败");
        }
    }

    @Override
    public void onDeleteResult(Boolean deleResult) {
        // On true, the list is cleared and page 1 is fetched again so it includes the newly stored
        // photos.
        if (deleResult != null && deleResult) {
            dataList.clear();
            loadPhotos(1);
            dismissProgressDialog();
        } else {
            MarsCoreUtils.showToast("上传图片失败");
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set only when imageUrls has entries; otherwise the activity finishes
        // without calling setResult, so the caller sees RESULT_CANCELED.
        if (CollectionUtils.isNotEmpty(imageUrls)) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(EXTRA_RESULT_IMAGE_URLS, new ArrayList<String>(imageUrls));
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled camera or picker results are ignored, so no upload and no progress dialog.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_REQUEST_CODE) {
                if (data != null) {
                    List<String> imagePathList = data.getStringArrayListExtra("image_selected");
                    if (CollectionUtils.isNotEmpty(imagePathList)) {
                        showProgressDialog();
                        uploadImages(imagePathList);
                    }
                }
            } else if (requestCode == CAMERA_REQUEST_CODE) {
                // Cleared after each camera result so an older path is not uploaded again.
                if (capturedImagePath != null) {
                    showProgressDialog();
                    List<String> fileNames = new ArrayList<String>();
                    fileNames.add(capturedImagePath);
                    uploadImages(fileNames);
                }
                capturedImagePath = null;
            }
        }
    }

    private void loadPhotos(int page) {
        // Builds an empty page with hasMore false and passes it through showPhotoList, so the
        // empty-state view appears without a network call.
        if (doNotLoad) {//使用默认数据
            PageModuleData<PhotoItem> data = new PageModuleData<PhotoItem>();
            data.setData(new ArrayList<PhotoItem>());
            data.setCursor("");
            data.setHasMore(false);
            data.setPaging(new Paging(0, 0));
            showPhotoList(data);
        } else {
            // An explicit role wins; then, for a logged-in user, school admin loads the training
            // field (without page arguments) and others load by their own role. With no user
            // logged in, or another role, nothing loads and the loading view stays up.
            if (role == UserRole.COACH) {
                photoListManager.loadCoachPhotos(id, page, PAGE_SIZE);
            } else if (role == UserRole.JIAXIAO) {
                photoListManager.loadJiaxiaoPhotos(id, page, PAGE_SIZE);
            } else if (MarsUserManager.getInstance().isLoggedIn()) {
                if (schoolAdmin) { //驾校看到教练的训练场图库
                    photoListManager.loadTrainFieldPhotos(trainFieldId);
                } else {//否则看到的就是自己的图库
                    if (MarsUserManager.getInstance().getUser().getRole() == UserRole.COACH) {
                        long coachId = MarsManager.getInstance().getUser().getCoachId();
                        photoListManager.loadCoachPhotos(String.valueOf(coachId), page, PAGE_SIZE);
                    } else if (MarsUserManager.getInstance().getUser().getRole() == UserRole.JIAXIAO) {
                        long jiaxiaoId = MarsManager.getInstance().getUser().getJiaxiaoId();
                        photoListManager.loadJiaxiaoPhotos(String.valueOf(jiaxiaoId), page, PAGE_SIZE);
                    }
                }
            }
        }
    }

    private void uploadImages(final List<String> imagePaths) {
        if (!CollectionUtils.isEmpty(imagePaths)) {
            photoJsonArray = new JSONArray();
            // The files are uploaded one at a time inside the Runnable given to
            // CallalinConfig.execute, and each returned URL goes into the JSON batch.
            CallalinConfig.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        String imagePath = null;
                        for (int i = 0; i < imagePaths.size(); i++) {
                            File pictureFile = new File(imagePaths.get(i));
                            ImageUploadResult imageUploadResult = MarsCoreImageUploader.getInstance().upload(pictureFile);
                            imagePath = imageUploadResult.getUrl();
                            photoJsonArray = addUploadedPhoto(imagePath, imageUploadResult);
                        }
                    } catch (Exception e) {
                        Logger.d("默认替换", e);
                        dismissProgressDialog();
                        MarsCoreUtils.showToast("图片上传失败");
                    }
                    // Runs after the loop or after a caught exception. Example: with three paths
                    // and the second upload throwing, only the first photo is in the batch sent
                    // here.
                    photoListManager.uploadPhotos(JSONArray.toJSONString(photoJsonArray), schoolAdmin, trainFieldId);
                }
            });
        }
    }

    /**
     * Adds the URL to imageUrls and appends one photo object to photoJsonArray; fileSize is always
     * 0 and description is the current user's nickname. Returns the same array, or null if
     * building the object throws.
     */
    private JSONArray addUploadedPhoto(String image, ImageUploadResult imageUploadResult) {
        if (imageUrls == null) {
            imageUrls = new HashSet<String>();
        }
        imageUrls.add(image);
        try {
            JSONObject photoJson = new JSONObject();
            photoJson.put("fileType", "image/jpeg");
            photoJson.put("fileSize", 0);
            photoJson.put("width", imageUploadResult.getWidth());
            photoJson.put("height", imageUploadResult.getHeight());
            photoJson.put("url", image);
            photoJson.put("description", AccountManager.getInstance().getCurrentUser().getNickname());
            photoJsonArray.add(photoJson);
            return photoJsonArray;
        } catch (Exception e) {
            Logger.d("默认替换", e);
        }
        return null;
    }

    @Override
    public void onReload() {
        // Clears the list first so showPhotoList sees it empty and replaces it instead of
        // appending to old rows.
        hideLoadingView();
        dataList.clear();
        loadPhotos(1);
    }

    /**
     * 照片个数小于8张才显示该view
     */
    private void updateTipsVisibility() {
        // Tips show only on the user's own gallery and not as school admin: 7 photos shows them, 8
        // hides them.
        if (dataList.size() < 8 && role == null && !schoolAdmin) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }
}
