/*
 * Shows one offer price sheet, identified by a long id from the launch intent, as a header plus a
 * two-level list that is kept expanded. afterViews registers a login listener, then either asks
 * for login and waits for onLoginSucceed, or loads at once. Each load goes through the manager
 * created in initFields, which calls back showOfferDetail or showDetailError; showOfferDetail
 * keeps the loaded offer info that the delete, message and phone buttons later read. The message
 * and phone buttons first pass checkCanContact, which admits a logged-in JIAXIAO account or an
 * account whose verification has succeeded.
 */
package cn.callalin.android.mars.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.callphone.PhoneCallManager;
import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.mars.MarsConstant;
import cn.callalin.android.mars.R;
import cn.callalin.android.mars.adapter.OfferPriceDetailListAdapter;
import cn.callalin.android.mars.api.pojo.UserOfferViewOfferInfo;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.manager.OfferPriceDetailManager;
import cn.callalin.android.mars.manager.impl.OfferPriceDetailManagerImpl;
import cn.callalin.android.mars.manager.vo.Entity;
import cn.callalin.android.mars.common.manager.vo.UserRole;
import cn.callalin.android.mars.refactor.business.offer.http.OfferHttpHelper;
import cn.callalin.android.mars.refactor.business.ranking.RankingLogHelper;
import cn.callalin.android.mars.coach.business.my.verify.activity.VerifyActivity;
import cn.callalin.android.mars.coach.common.user.MarsUserListener;
import cn.callalin.android.mars.coach.common.user.MarsUserManager;
import cn.callalin.android.mars.coach.common.manager.VerifyStatusManager;
import cn.callalin.android.mars.refactor.common.model.MarsUser;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;
import cn.callalin.android.mars.uicore.util.MarsCoreUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import cn.callalin.android.mars.uiinterface.OfferPriceDetailUI;
import cn.callalin.android.mars.common.util.MarsUtils;

import java.util.List;

/**
 * 报价详情页
 */
public class OfferPriceDetailActivity extends MarsBaseTopBarBackUIActivity implements OfferPriceDetailUI {

    /**
     * Its spinner is turned on by refreshOfferList and the pull gesture, and turned off by either
     * showOfferDetail or showDetailError.
     */
    private SwipeRefreshLayout refreshLayout;
    private ExpandableListView listView;
    private OfferPriceDetailListAdapter adapter;
    private CallalinCircleImageView avatarView;
    private TextView nameTextView;
    private TextView caseTextView;
    private TextView alreadyOfferTextView;
    private TextView remainTimeTextView;
    /**
     * Built in initFields with this activity as the detail callback, so its results arrive through
     * showOfferDetail and showDetailError.
     */
    private OfferPriceDetailManager manager;
    /**
     * Filled by handleExtras from the "offerPriceSheetId" extra; it stays 0 until then, and every
     * load passes it unchanged.
     */
    private long offerPriceSheetId = 0;
    private TextView deleteTextView;
    private TextView messageTextView;
    private TextView phoneTextView;
    /**
     * Null until the first successful load, and set only by updateStatus; while it is null, the
     * delete, message and phone actions do nothing.
     */
    private UserOfferViewOfferInfo offerInfo;

    /**
     * The id goes under the same "offerPriceSheetId" key that handleExtras reads, so renaming one
     * key means renaming the other.
     */
    public static void start(Context context, long offerPriceSheetId) {
        Intent intent = new Intent(context, OfferPriceDetailActivity.class);
        intent.putExtra("offerPriceSheetId", offerPriceSheetId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__activity_offer_price_detail;
    }

    @Override
    public void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.offer_price_detail_refreshlayout);
        listView = (ExpandableListView) findViewById(R.id.offer_price_detail_listview);

        avatarView = (CallalinCircleImageView) findViewById(R.id.offer_price_detail_circleimageview);
        nameTextView = (TextView) findViewById(R.id.offer_price_detail_name);
        caseTextView = (TextView) findViewById(R.id.offer_price_detail_case);
        alreadyOfferTextView = (TextView) findViewById(R.id.offer_price_detail_already_offer);
        remainTimeTextView = (TextView) findViewById(R.id.offer_price_detail_remaintime);

        deleteTextView = (TextView) findViewById(R.id.ignore_button);
        messageTextView = (TextView) findViewById(R.id.message);
        phoneTextView = (TextView) findViewById(R.id.phone);

        // The manager and adapter are created here so that they exist before afterViews or a
        // pull-to-refresh starts a load.
        initFields();
    }

    private void initFields() {
        manager = new OfferPriceDetailManagerImpl(this);
        adapter = new OfferPriceDetailListAdapter();
    }

    @Override
    public void initListeners() {
        // Pull-to-refresh reloads the same sheet; either callback clears the spinner that the
        // gesture turned on.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                manager.loadOfferDetail(offerPriceSheetId);
            }
        });

        // Deleting takes two steps: a confirm dialog, then a delete request passed to
        // CallalinConfig.execute, with a progress dialog shown while it runs.
        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarsUtils.onEvent("学员询价-删除");
                new AlertDialog.Builder(OfferPriceDetailActivity.this).
                        setNegativeButton("取消", null).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Without a loaded detail there is no offer id to delete, so
                                // confirming does nothing.
                                if (offerInfo == null) {
                                    return;
                                }
                                final ProgressDialog progressDialog = new ProgressDialog(CallalinConfig.getCurrentActivity());
                                progressDialog.setTitle("删除中");
                                progressDialog.setMessage("请稍候...");
                                progressDialog.show();
                                CallalinConfig.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Uses the offer id from the detail saved by updateStatus.
                                        // The call runs through CallalinConfig.execute, not on the
                                        // click itself.
                                        boolean deleted = OfferHttpHelper.deleteOffer(offerInfo.getOfferId());

                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        // On success, a local "DELETE_OFFER_SUCCESS" broadcast
                                        // goes to any receivers registered elsewhere, and then
                                        // this page closes; on failure a toast says the delete
                                        // failed and the page stays open.
                                        if (deleted) {
                                            LocalBroadcastManager.getInstance(CallalinConfig.getContext()).
                                                    sendBroadcast(new Intent("DELETE_OFFER_SUCCESS"));
                                            finish();
                                        } else {
                                            ToastUtils.toast("删除失败");
                                        }
                                    }
                                });

                            }
                        }).
                        setMessage("是否确认删除该学员询价").
                        setTitle("提示").
                        show();
            }
        });

        // checkCanContact may show its own toast or dialog and return false; only after it passes
        // does a chat open with the inquiring user.
        messageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCanContact()) {
                    return;
                }

                if (offerInfo != null) {
                    MarsUtils.startChat(offerInfo.getInquiryUserId());
                    MarsUtils.onEvent("我已报价-信息联系");
                }
            }
        });

        // This uses the same gate as the message button, then dials the phone number from the
        // loaded offer with a fixed request tag and this page's name as the source label.
        phoneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkCanContact()) {
                    return;
                }

                if (offerInfo != null) {
                    String phone = offerInfo.getPhone();
                    PhoneCallManager.getInstance().callPhone(new PhoneCallRequest(phone, "b452443d-690c-4a7c-a4a3-2cb7b312d845", "报价详情页"));
                    MarsUtils.onEvent("报价详情-电话联系");
                }
            }
        });

        // Returning true consumes group clicks, so the groups expanded in showOfferDetail cannot
        // be collapsed by tapping.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void handleExtras(Bundle bundle) {
        // Bundle.getLong returns 0 when the key is absent, so a missing extra loads sheet id 0.
        offerPriceSheetId = bundle.getLong("offerPriceSheetId");
    }

    @Override
    public void afterViews() {
        //注册用户登录变化监听器
        MarsUserManager.getInstance().addListener(userListener);
        // The listener is registered before any login prompt, so the result of the login started
        // here comes back through userListener rather than here.
        if (!MarsUserManager.getInstance().isLogin()) {
            //弹出登录页
            MarsUserManager.getInstance().login();
        } else {
            //刷新列表
            refreshOfferList();
        }
    }

    /**
     * After a login, only the COACH role goes on to load the list; any other role, or a failed or
     * cancelled login, closes the page. User updates and logout are ignored.
     */
    private MarsUserListener userListener = new MarsUserListener() {
        @Override
        public void onLoginSucceed(@NonNull MarsUser user) {
            //非教练角色直接关闭页面
            if (user.getRole() != UserRole.COACH) {
                OfferPriceDetailActivity.this.finish();
                return;
            }
            refreshOfferList();
        }

        @Override
        public void onUserUpdated(@NonNull MarsUser user) {

        }

        @Override
        public void onLogout(MarsUser user) {

        }

        @Override
        public void onLoginFailed() {
            //对于取消登录的情况
            OfferPriceDetailActivity.this.finish();
        }
    };

    /**
     * 刷新列表
     */
    private void refreshOfferList() {
        // The adapter is set again on every refresh, and the spinner is shown before the
        // asynchronous load starts so that a callback can turn it off.
        listView.setAdapter(adapter);
        refreshLayout.setRefreshing(true);
        manager.loadOfferDetail(offerPriceSheetId);
    }

    @Override
    public void initData() {

    }

    @Override
    public String getStatName() {
        return "报价详情";
    }

    @Override
    public void showOfferDetail(List<List<Entity>> dataList, UserOfferViewOfferInfo entity) {
        // The header is filled first; updateStatus then stores the entity as offerInfo and sets
        // the status caption. After that the list data is replaced and the spinner stops.
        ImageUtils.getImageLoader().displayImage(entity.getAvatar(), avatarView, MarsConstant.AVATAR_DISPLAY_OPTIONS);
        nameTextView.setText(entity.getUserCallName());
        // For example, a received total of 3 gives "已有3个驾校/教练报价".
        alreadyOfferTextView.setText("已有" + entity.getReceivedTotalOffer() + "个驾校/教练报价");
        updateStatus(entity);
        adapter.setDataList(dataList);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        // Groups are expanded after notifyDataSetChanged, using the adapter's new group count;
        // with the manager's two groups, both are opened.
        for (int i = 0, length = adapter.getGroupCount(); i < length; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void showDetailError(Exception exception) {
        // The spinner always stops. Only an ApiException with error code 19004 shows its message
        // and closes the page; any other error leaves the current content as it is.
        refreshLayout.setRefreshing(false);
        if (exception instanceof ApiException) {
            int errorCode = ((ApiException) exception).getErrorCode();
            if (errorCode == 19004) {
                MarsCoreUtils.showToast(exception.getMessage());
                //返回
                finish();
            }

        }
    }


    /**
     * Stores the entity for the buttons, then picks the caption by process status. Status 1 clears
     * the caption, sets it to #ff5b36 and shows the remaining contact time; for example, a left
     * time of "2小时" gives "联系学员剩余2小时". Status 6 shows "expired" and status 7 shows "已选我报名", each
     * with no remaining time. Any other status shows the server's fail reason in grey.
     */
    private void updateStatus(UserOfferViewOfferInfo entity) {
        offerInfo = entity;
        switch (entity.getOfferProcessStatus()) {
            case 1:
                caseTextView.setText("");
                caseTextView.setTextColor(Color.parseColor("#ff5b36"));
                remainTimeTextView.setText("联系学员剩余" + entity.getOfferValidLeftTime());
                break;
            case 6:
                //已过期
                caseTextView.setText("已过期");
                caseTextView.setTextColor(Color.parseColor("#999999"));
                remainTimeTextView.setText("");
                break;
            case 7:
                caseTextView.setText("已选我报名");
                caseTextView.setTextColor(Color.parseColor("#45c018"));
                remainTimeTextView.setText("");
                break;
            default:
                caseTextView.setText(entity.getFailReasonMessage());
                caseTextView.setTextColor(Color.parseColor("#999999"));
                remainTimeTextView.setText("");
        }
    }


    /**
     * Returns true at once for a logged-in JIAXIAO account. Otherwise it returns true only when
     * verification has succeeded. An in-progress verification gets a toast, and any other state
     * gets a dialog offering verification; both of these return false.
     */
    private boolean checkCanContact() {
        //登录的是驾校
        if (MarsUserManager.getInstance().isLogin() && MarsUserManager.getInstance().getMarsUser().getRole() == UserRole.JIAXIAO) {
            return true;
        }

        if (VerifyStatusManager.getInstance().getCurrentStatus() != VerifyStatusManager.VerifyStatus.VERIFY_SUCCESS) {
            if (VerifyStatusManager.getInstance().getCurrentStatus() == VerifyStatusManager.VerifyStatus.VERIFY_PROCESS) {
                ToastUtils.toast("认证审核通过后，才可以联系学员");
                return false;
            } else {
                // Cancel logs and dismisses the dialog, and "去认证" logs and opens VerifyActivity on
                // the current activity. Either way the method has already returned false, so the
                // contact action is not repeated afterwards.
                new AlertDialog.Builder(getContext()).
                        setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RankingLogHelper.logVerifyDialogCancel();
                                dialog.dismiss();
                            }
                        }).
                        setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RankingLogHelper.logVerifyDialogConfirm();
                                VerifyActivity.start(CallalinConfig.getCurrentActivity());
                            }
                        }).
                        setMessage("只有认证教练才可以联系学员").
                        setTitle("提示").
                        create().
                        show();
            }
            return false;
        }
        return true;
    }
}
