/*
 * Lists the messages of one group, named by the GROUP_ID extra, from the local MessageDb and keeps
 * the list in step with server syncs. Views and extras are injected through annotations.
 * afterViews starts a sync, loads the stored items and links pull-to-refresh to further syncs.
 * Each load reads the group and its items on a background thread, rebuilds the adapter on the UI
 * thread and marks the group read. A receiver reloads the list when message counts change, and
 * refreshCallback ends the pull-to-refresh spinner when a sync finishes. A banner appears for more
 * than three unread items and slides away once the reader scrolls past them.
 */
package cn.callalin.android.message.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.ItemDataConverter;
import cn.callalin.android.message.MessageManager;
import cn.callalin.android.message.adapter.MessageItemAdapter;
import cn.callalin.android.message.api.MessageApiManager;
import cn.callalin.android.message.api.MessageSyncCallback;
import cn.callalin.android.message.api.data.item.ItemData;
import cn.callalin.android.message.context.MessageCountChangedListener;
import cn.callalin.android.message.context.MessageCountChangedReceiver;
import cn.callalin.android.message.db.MessageDb;
import cn.callalin.android.message.entity.MessageGroupEntity;
import cn.callalin.android.message.entity.MessageItemEntity;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@ContentView(resName = "message__item_list_activity")
public class MessageItemListActivity extends MessageCenterActivity implements MessageCountChangedListener {
    @ViewById
    private TextView title;

    @ViewById
    private PullToRefreshListView listView;

    @Extra("GROUP_ID")
    private String groupId;

    @Extra("UNREAD_COUNT")
    private int unreadCount;

    @ViewById
    private TextView unreadNotice;

    /**
     * Calls back into messageCountChanged on this activity; it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private MessageCountChangedReceiver receiver = new MessageCountChangedReceiver(this);
    /**
     * Kept in a final field because MessageApiManager receives only a WeakReference. Without this
     * strong reference the callback could be collected before a sync finishes.
     */
    private final MessageSyncCallback refreshCallback = new MessageSyncCallback() {
        @Override
        public void onFinish() {
            // The spinner is stopped through runOnUiThread, and the null check covers a call that
            // arrives before listView has been injected.
            UiThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        listView.onRefreshComplete();
                    }
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MessageCountChangedReceiver.register(receiver);
        MessageApiManager.getInstance().addCallback(new WeakReference<MessageSyncCallback>(refreshCallback));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageCountChangedReceiver.unregister(receiver);
    }

    private void loadMessages() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both reads run on the background thread; the results go to showMessages on
                    // the UI thread.
                    final List<MessageItemEntity> itemEntities = MessageDb.getInstance().getItemList(groupId);
                    final MessageGroupEntity groupEntity = MessageDb.getInstance().getGroup(groupId);
                    UiThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showMessages(groupEntity, itemEntities);
                        }
                    });
                } catch (Exception e) {
                    // On failure the current list stays as it is and a toast is shown.
                    LogUtils.e("Exception", e);
                    ToastUtils.show(MessageItemListActivity.this, "加载信息出错");
                } finally {
                    // Runs whether or not the read succeeded, so opening the group marks it read
                    // either way.
                    MessageManager.getInstance().markGroupRead(groupId);
                }
            }
        });
    }

    @AfterViews
    public void afterViews() {
        // The banner appears only for more than three unread items: 4 shows it, 3 hides it.
        // unreadNoticeShown records which case applied, for the scroll listener.
        if (unreadCount > 3) {
            unreadNotice.setText(getString(R.string.message__unread_count, String.valueOf(unreadCount)));
            unreadNotice.setVisibility(View.VISIBLE);
            unreadNoticeShown = true;
        } else {
            unreadNotice.setVisibility(View.GONE);
            unreadNoticeShown = false;
        }
        // A sync is requested and the stored items are loaded at once, without waiting for the
        // sync to finish.
        MessageApiManager.getInstance().syncMessages();
        loadMessages();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh only requests a sync; refreshCallback ends the spinner when the
                // sync finishes.
                MessageApiManager.getInstance().syncMessages();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtils.d("Mercury", String.format("firstVisibleItem %s, visibleItemCount %s, totalItemCount %s", firstVisibleItem, visibleItemCount, totalItemCount));
                // The last visible position is firstVisibleItem + visibleItemCount - 1; once it
                // passes unreadCount, the unread rows have been seen. For example, unreadCount 5
                // with first 0 and 7 visible gives 6 > 5, so the banner hides.
                if (firstVisibleItem + visibleItemCount - 1 > unreadCount) {
                    // The flag is cleared before hiding, so later scroll events do not start the
                    // animation again.
                    if (unreadNoticeShown) {
                        unreadNoticeShown = false;
                        hideUnreadNotice();
                    }
                }
            }
        });
    }

    private boolean unreadNoticeShown = false;

    private void hideUnreadNotice() {
        // Slides the banner right by its own width over 500 ms, then sets it GONE so it no longer
        // takes layout space.
        unreadNotice.animate()
                .setDuration(500)
                .translationX(unreadNotice.getWidth())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        unreadNotice.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    @Override
    public void onBackPressed() {
        // The back press and the btn_back click both finish through ActivityUtils instead of the
        // default back handling.
        ActivityUtils.finishActivity(this);
    }

    @Click(resName = "btn_back")
    public void onClicked(View view) {
        if (view.getId() == R.id.btn_back) {
            ActivityUtils.finishActivity(this);
        }
    }

    private void showMessages(MessageGroupEntity groupEntity, List<MessageItemEntity> itemEntities) {
        if (groupEntity != null && StringUtils.isNotEmpty(groupEntity.getTitle())) {
            title.setText(groupEntity.getTitle());
        }

        // Each load replaces the previous adapter with a new one, so a reload rebuilds the whole
        // list.
        MessageItemAdapter adapter = new MessageItemAdapter(this, null);
        adapter.getDataList().addAll(convertToItems(itemEntities));
        listView.setAdapter(adapter);
    }

    private List<ItemData> convertToItems(List<MessageItemEntity> itemEntities) {
        List<ItemData> list = new ArrayList<ItemData>();
        // Entities that ItemDataConverter turns into null are left out of the list.
        for (MessageItemEntity itemEntity : itemEntities) {
            ItemData adapterItem = ItemDataConverter.convert(itemEntity);
            if (adapterItem != null) {
                list.add(adapterItem);
            }
        }
        return list;
    }

    public static void launch(Context context, String groupId, int unreadCount) {
        Intent intent = new Intent(context, MessageItemListActivity.class);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("UNREAD_COUNT", unreadCount);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "消息项列表";
    }

    /**
     * Any change in message counts reloads the whole list from the database.
     */
    @Override
    public void messageCountChanged() {
        loadMessages();
    }
}
