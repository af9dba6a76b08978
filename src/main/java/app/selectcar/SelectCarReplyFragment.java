/*
 * Screen for replying to a topic about one car. It shows the car's logo, name, price range and
 * vote count, lets the user type text and attach images, and publishes the reply through a draft.
 * start packs a CarVote and ReplyParams into a bundle. onCreate reads them back and finishes the
 * activity when either is missing, and onInflated binds the views and builds the draft. Listener
 * classes reach private state through the static access methods at the end.
 */
package app.selectcar;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ToastUtils;

import app.saturn.ImageCacheLoader;
import app.saturn.SaturnUtils;

import fragment.BaseFragment;

import draft.DraftManager;

import progress.ProgressDialogTask;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.activity.title.SaturnCommonTitleView;
import cn.callalin.android.saturn.core.api.data.topic.CarVote;
import cn.callalin.android.saturn.core.db.data.DraftData;
import cn.callalin.android.saturn.core.db.data.DraftEntity;
import cn.callalin.android.saturn.core.topic.reply.ReplyActivityChooser;
import cn.callalin.android.saturn.core.ui.ImageAttachmentView;
import cn.callalin.android.saturn.owners.reply.answer.ImageAttachmentView2;

import java.util.ArrayList;
import java.util.List;

public class SelectCarReplyFragment extends BaseFragment implements ReplyPresenter.ReplyView {
    /**
     * Bundle key for the CarVote; onCreate reads the same literal.
     */
    public static final String SELECT_CAR_KEY = "key_select_car";
    public ImageView carIcon;
    public TextView carName;
    public TextView carPrice;
    public CarVote carVote;
    public EditText contentEdit;
    public DraftData draftData;
    public ImageAttachmentView2 imageContainer;
    public TextView reason;
    public TextView replyImageBadge;
    public ViewGroup replyImageLayout;
    public TextView supportCountText;
    public TextView supportTipText;
    public SaturnCommonTitleView titleView;
    /**
     * May be null. Only accessSetPresenter assigns it, and doSend, updatePublishButton and
     * fillDraft each treat a null presenter as having no extra text.
     */
    public ReplyPresenter presenter;
    /**
     * Set in onCreate from saved state or arguments. Later steps dereference it without checks, so
     * they rely on onCreate having succeeded.
     */
    public ReplyActivityChooser.ReplyParams params = null;
    public View.OnClickListener publishClickListener = new PublishClickListener(this);
    public BroadcastReceiver imageReceiver = new ImageChangeReceiver(this);
    /**
     * Set only after registration in onCreate, so onDestroy unregisters only a receiver that was
     * registered. On Android, unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private boolean imageReceiverRegistered = false;

    private void doSend() {
        String inputContent = this.contentEdit.getText().toString();
        String extraContent = null;
        ReplyPresenter replyPresenter = this.presenter;
        if (replyPresenter != null) {
            extraContent = replyPresenter.getExtraText();
        }
        // Sending is refused only when both the typed text and the extra text are empty; either
        // one alone is enough to publish.
        if (StringUtils.isEmpty(inputContent) && StringUtils.isEmpty(extraContent)) {
            ToastUtils.showToast("\u4f60\u8fd8\u6ca1\u6709\u586b\u5199\u5185\u5bb9");
        } else if (fillDraft(true) && this.draftData != null && this.draftData.getDraftEntity() != null) {
            submitDraft(this.draftData);
        }
    }

    private void goBack() {
        // The positive button has no listener, so it only dismisses the dialog and keeps the user
        // on the page; the negative button runs GoBackCancelListener.
        AlertDialog backConfirmDialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.saturn__owner_select_car_back_tip).setPositiveButton("\u7ee7\u7eed\u56de\u590d", null).setNegativeButton("\u53d6\u6d88", new GoBackCancelListener(this)).create();
        backConfirmDialog.show();
    }

    private boolean initParams(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // When saved state exists, this key is read from it instead of from the launch bundle.
            this.params = (ReplyActivityChooser.ReplyParams) savedInstanceState.getSerializable("__reply_params__");
        } else {
            this.params = (ReplyActivityChooser.ReplyParams) getArguments().getSerializable("__reply_params__");
        }
        // Valid only with params and a positive topic id. A topic id of 0 fails the same way as
        // missing params.
        return this.params != null && this.params.getTopicId() > 0;
    }

    private void initTitle() {
        this.titleView.setTitle(this.params.getTitle());
        this.titleView.setRightPanelVisible(true);
        // The publish button starts in the same #BABABA colour as updatePublishButton's inactive
        // state, but keeps its click listener until updatePublishButton first runs.
        this.titleView.setRightButton(getString(R.string.saturn__publish), Color.parseColor("#BABABA"), this.publishClickListener);
        this.titleView.setLeftButton(getString(R.string.saturn__cancel), getResources().getColor(R.color.core__title_bar_text_color), new TitleCancelListener(this));
    }

    private void initView() {
        // Every view field is looked up here, so initView must run before the other binding steps
        // in onInflated.
        this.titleView = (SaturnCommonTitleView) findViewById(R.id.common_title_view);
        this.carIcon = (ImageView) findViewById(R.id.iv_car);
        this.carName = (TextView) findViewById(R.id.tv_car_name);
        this.carPrice = (TextView) findViewById(R.id.tv_car_price);
        this.supportCountText = (TextView) findViewById(R.id.tv_support_count);
        this.replyImageLayout = (ViewGroup) findViewById(R.id.layout_reply_image);
        this.replyImageBadge = (TextView) findViewById(R.id.reply_image_badge);
        this.reason = (TextView) findViewById(R.id.tv_reason);
        this.supportTipText = (TextView) findViewById(R.id.tv_support_tip);
        this.contentEdit = (EditText) findViewById(R.id.et_reply);
        this.imageContainer = (ImageAttachmentView2) findViewById(R.id.layout_image_container);
    }

    /**
     * Hides the soft keyboard, then shows the image container.
     */
    private void showImageUploadAndHideIM() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService("input_method");
        imm.hideSoftInputFromWindow(this.imageContainer.getWindowToken(), 0);
        this.imageContainer.setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        this.reason.setOnClickListener(new ReasonClickListener(this));
        this.replyImageLayout.setOnClickListener(new ReplyImageClickListener(this));
        this.imageContainer.setSelectImageClickListener(new SelectImageClickListener(this));
        this.imageContainer.setCustomBackground(getResources().getColor(R.color.saturn__white));
    }

    private void bindCarInfo() {
        ImageCacheLoader.loadImage(this.carIcon, this.carVote.getCarLogo(), R.drawable.saturn__layout_select_car_default);
        this.carName.setText(this.carVote.getCarName());
        this.carPrice.setText(SaturnUtils.formatCarPriceRange(this.carVote));
        this.supportCountText.setText(this.carVote.getVoteCount() + "\u4eba\u652f\u6301");
        this.supportTipText.setText(getString(R.string.saturn__select_car_help_tip, new Object[]{this.carVote.getCarName()}));
    }

    private void bindTextWatcher() {
        this.contentEdit.addTextChangedListener(new ContentTextWatcher(this));
        this.contentEdit.setOnClickListener(new ContentClickListener(this));
    }

    private void updatePublishButton() {
        String inputContent = this.contentEdit.getText().toString();
        String extraContent = null;
        ReplyPresenter replyPresenter = this.presenter;
        if (replyPresenter != null) {
            extraContent = replyPresenter.getExtraText();
        }
        // If either source is non-empty, the button gets the title-bar colour and the publish
        // listener. Otherwise it gets the inactive colour and a null listener, so taps do nothing.
        if (!StringUtils.isEmpty(inputContent) || !StringUtils.isEmpty(extraContent)) {
            this.titleView.setRightButton(getString(R.string.saturn__publish), getResources().getColor(R.color.core__title_bar_text_color), this.publishClickListener);
        } else {
            this.titleView.setRightButton(getString(R.string.saturn__publish), Color.parseColor("#BABABA"), (View.OnClickListener) null);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.saturn__reply_select_car;
    }

    @Override
    public void onInflated(View view, Bundle savedInstanceState) {
        // The order matters: views are found first, then the title, car info, listeners and text
        // watcher use them. initDraft creates the draft that fillDraft and doSend later need.
        initView();
        initTitle();
        bindCarInfo();
        bindClickListeners();
        bindTextWatcher();
        initDraft();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On failure the activity is finished and the method returns before it reads the car or
        // registers the receiver.
        if (!initParams(savedInstanceState)) {
            getActivity().finish();
            ToastUtils.showToast("\u53c2\u6570\u4e0d\u5168");
            return;
        }
        // The car always comes from the arguments, even when params came from saved state. A
        // missing car finishes the activity the same way.
        if (getArguments() != null) {
            this.carVote = (CarVote) getArguments().getSerializable("key_select_car");
        }
        if (this.carVote == null) {
            ToastUtils.showToast("\u53c2\u6570\u4e0d\u5168");
            getActivity().finish();
            return;
        }
        // Registered on the app-wide context rather than the fragment, so onDestroy has to remove
        // it.
        CallalinConfig.getContext().registerReceiver(this.imageReceiver, new IntentFilter("cn.callalin.android.saturn.ACTION_IMAGE_CHANGE"));
        this.imageReceiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.imageReceiverRegistered) {
            CallalinConfig.getContext().unregisterReceiver(this.imageReceiver);
            this.imageReceiverRegistered = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and replaced by the confirmation dialog; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageData) {
        super.onActivityResult(requestCode, resultCode, imageData);
        // result of the image selection started from the image container
        if (requestCode == 1988) {
            // The picked images are parsed into the container, which is then shown with the
            // keyboard hidden.
            this.imageContainer.parseImageResult(imageData, requestCode, resultCode);
            showImageUploadAndHideIM();
        }
    }

    /**
     * A count of 0 hides the badge with INVISIBLE, which keeps its layout space; any other
     * count shows it.
     */
    public void setImageSwitchBadge(int badgeNum) {
        this.replyImageBadge.setText(String.valueOf(badgeNum));
        if (badgeNum == 0) {
            this.replyImageBadge.setVisibility(View.INVISIBLE);
        } else {
            this.replyImageBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReasonsLoaded(List<ReplyPresenter.ReasonItem> reasonItems) {
        // A null or empty reason list shows the fixed default text; otherwise the first reason is
        // shown with the presenter's reason count. The button is refreshed afterwards because its
        // state also depends on the presenter's extra text.
        if (CollectionUtils.isEmpty(reasonItems)) {
            this.reason.setText("\u5e38\u89c1\u7406\u7531");
        } else {
            this.reason.setText(reasonItems.get(0).reason + "\u7b49" + this.presenter.getReasonCount() + "\u4e2a\u7406\u7531");
        }
        updatePublishButton();
    }

    public void saveDraft(DraftData draftData) throws InternalException, ApiException, HttpException {
        DraftManager draftManager = new DraftManager();
        // Loads the draft by the entity's id, then hands the result to SaveDraftRunnable through
        // ToastUtils.post. Exceptions declared by loading propagate to the caller.
        DraftManager.DraftInfo draftInfo = draftManager.loadDraft(draftData.getDraftEntity().getId());
        ToastUtils.post(new SaveDraftRunnable(this, draftInfo));
    }

    private boolean fillDraft(boolean finished) {
        if (this.draftData == null) {
            return false;
        }
        DraftEntity draftEntity = this.draftData.getDraftEntity();
        String inputContent = this.contentEdit.getText().toString();
        if (this.presenter != null) {
            // The presenter's extra text goes before the typed text, so the saved content is the
            // extra text followed by the input.
            inputContent = this.presenter.getExtraText() + inputContent;
        }
        draftEntity.setPageFrom(8);
        draftEntity.setContent(inputContent);
        // A negative comment id is stored as 0: -1 becomes 0 while 42 stays 42. initDraft applies
        // the same rule.
        draftEntity.setCommentId(this.params.getCommentId() >= 0 ? this.params.getCommentId() : 0L);
        // Type 1 is set only for a finished draft. With finished false, the draft's existing type
        // is left as it is.
        if (finished) {
            draftEntity.setType(1);
        }
        draftEntity.setContentInsertBefore(this.params.getContentInsertBefore());
        List<ImageAttachmentView2.ImageData> imageDataList = this.imageContainer.getImageUploadDataList();
        List<ImageAttachmentView.ImageUploadData> uploadDataList = new ArrayList<>();
        // Each picked image is copied into an ImageUploadData with its file, URL, width and
        // height, keeping the list order.
        for (int i = 0; i < imageDataList.size(); i++) {
            ImageAttachmentView.ImageUploadData uploadData = new ImageAttachmentView.ImageUploadData(imageDataList.get(i).getFile());
            uploadData.setUrl(imageDataList.get(i).getUrl());
            uploadData.setWidth(imageDataList.get(i).getWidth());
            uploadData.setHeight(imageDataList.get(i).getHeight());
            uploadDataList.add(uploadData);
        }
        DraftManager.save(this.draftData, uploadDataList);
        return true;
    }

    private void initDraft() {
        long commentId = this.params.getCommentId() >= 0 ? this.params.getCommentId() : 0L;
        // An existing draft is kept; only a new one gets a topic id, comment id and creation time.
        // The topic type and host-reply flag below are set in both cases.
        if (this.draftData == null) {
            this.draftData = new DraftData();
            DraftEntity draftEntity = new DraftEntity();
            draftEntity.setTopicId(this.params.getTopicId());
            draftEntity.setCommentId(commentId);
            draftEntity.setCreateTime(System.currentTimeMillis());
            this.draftData.setDraftEntity(draftEntity);
        }
        this.draftData.getDraftEntity().setPublishTopicType(this.params.getTopicType());
        this.draftData.getDraftEntity().setHostReply(this.params.isHostReply());
    }

    private void submitDraft(DraftData draftData) {
        // Returns without publishing when SaturnUtils.isValid reports true for this page label.
        // Otherwise the publish runs under a progress dialog, with PublishCallback holding the
        // draft.
        if (SaturnUtils.isValid("\u56de\u590d\u9875\u9762")) {
            return;
        }
        new ProgressDialogTask(getActivity()).execute(new PublishCallback(this, draftData), "\u53d1\u8868\u8bc4\u8bba\u4e2d");
    }

    public static void start(CarVote carItem, ReplyActivityChooser.ReplyParams params) {
        // A null car launches nothing. Params are not checked here; if they are null, onCreate
        // finishes the new screen.
        if (carItem == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_select_car", carItem);
        bundle.putSerializable("__reply_params__", params);
        FragmentContainerActivity.launch(SelectCarReplyFragment.class, "\u5e2e\u9009\u8f66\u56de\u590d", bundle);
    }

    // Static accessors used by the listener classes of this package.
    public static void accessGoBack(SelectCarReplyFragment fragment) {
        fragment.goBack();
    }

    public static EditText accessContentEdit(SelectCarReplyFragment fragment) {
        return fragment.contentEdit;
    }

    public static void accessUpdatePublishButton(SelectCarReplyFragment fragment) {
        fragment.updatePublishButton();
    }

    public static ImageAttachmentView2 accessImageContainer(SelectCarReplyFragment fragment) {
        return fragment.imageContainer;
    }

    public static ReplyPresenter accessPresenter(SelectCarReplyFragment fragment) {
        return fragment.presenter;
    }

    public static void accessShowImageUploadAndHideIM(SelectCarReplyFragment fragment) {
        fragment.showImageUploadAndHideIM();
    }

    public static void accessDoSend(SelectCarReplyFragment fragment) {
        fragment.doSend();
    }

    /**
     * Returns the presenter it was given, so a caller can assign it and use it in one expression.
     */
    public static ReplyPresenter accessSetPresenter(SelectCarReplyFragment fragment, ReplyPresenter presenter) {
        fragment.presenter = presenter;
        return presenter;
    }
}
