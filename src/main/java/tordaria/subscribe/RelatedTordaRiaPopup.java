/*
 * Builds a full-screen popup that lists up to three related accounts under an anchor view, with an
 * arrow aligned to the anchor and an empty view when there is nothing to list. The constructor
 * inflates the layout, builds a focusable full-height PopupWindow and binds the list through
 * initData. setData and removeTordaRia change the list and run initData again, which reuses the
 * container's child views. Each row is bound by RelatedItemAdapter; a row's subscribe style
 * reports the item's id through a remove listener once it is subscribed. destroy dismisses the
 * window and empties both the container and the list.
 */
package tordaria.subscribe;

import app.image.ImageDisplayer;
import app.promo.TordaRiaBindDialog;
import app.news.topics.SubscribeButtonBase;
import cn.callalin.android.core.utils.CollectionUtils;
import util.ScreenUtil;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.AppResources;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaItemEntity;

import java.util.List;

class RelatedTordaRiaPopup {
    private final PopupWindow popupWindow;
    private final View emptyView;
    private final ViewGroup container;
    private final View indicator;

    /**
     * Holds the caller's list itself, not a copy, so removeTordaRia and destroy change that list
     * for the caller too.
     */
    private List<TordaRiaItemEntity> data;
    private RelatedItemAdapter adapter;
    private final View content;
    private int minHeight;
    private final int statusBarHeight;

    public RelatedTordaRiaPopup(List<TordaRiaItemEntity> data) {
        this.data = data;
        View view = LayoutInflater.from(CallalinConfig.getCurrentActivity())
                .inflate(AppResources.layout.toutiao__popup_window_related_we_media, null);
        content = view.findViewById(AppResources.ResourceIds.related_content);
        container = (ViewGroup) content.findViewById(AppResources.ResourceIds.related_we_media_container);
        indicator = content.findViewById(AppResources.ResourceIds.indicator);
        emptyView = content.findViewById(AppResources.ResourceIds.related_empty_view);
        statusBarHeight = ScreenUtil.getStatusBarHeight();
        minHeight = -1;
        // Width matches the parent and height is the whole display height; the last argument makes
        // the window focusable.
        popupWindow = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                CallalinConfig.getContext().getResources().getDisplayMetrics().heightPixels,
                true
        );
        // A transparent background is set together with outside touch.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);

        initData();

        // The root and the content get separate listeners, so a tap around the content is handled
        // apart from a tap on it.
        view.setOnClickListener(new OutsideClickListener(this));
        content.setOnClickListener(new ContentClickListener(this));
    }

    /**
     * Removes only the first item whose id matches, then rebinds. On an empty or null list nothing
     * happens, and an id that is not found still rebinds the same rows.
     */
    void removeTordaRia(long wmId) {
        if (!CollectionUtils.isEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).tordaRiaId == wmId) {
                    data.remove(i);
                    break;
                }
            }
            initData();
        }
    }

    private void initData() {
        if (CollectionUtils.isEmpty(data)) {
            emptyView.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            if (adapter == null) {
                adapter = new RelatedItemAdapter();
            }
            // The child count is read before binding, so rows added in the loop below are not
            // counted by the trimming step.
            int childCount = container.getChildCount();
            // 最多显示3个相关号，复用已有的子View
            for (int i = 0; i < data.size() && i < 3; i++) {
                View convertView = container.getChildAt(i);
                // With no child at this index, bindItem inflates a new row, which must then be
                // added; existing children are rebound in place.
                boolean addMark = (convertView == null);
                convertView = adapter.bindItem(container, convertView, data.get(i), i, new PopupRemoveListener(this));
                if (addMark) {
                    container.addView(convertView);
                }
            }
            // Example: three rows are shown and the list shrinks to one, so indices 2 then 1 are
            // removed, going backwards so indices don't shift under the loop.
            if (data.size() < childCount) {
                // 从后往前移除多余的子View
                for (int i = childCount - 1; i >= data.size(); i--) {
                    container.removeViewAt(i);
                }
            }
            container.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(this));
        }
    }

    /**
     * Dismisses first, then clears the views and the shared list; the list must not be null here.
     */
    public void destroy() {
        dismiss();
        container.removeAllViews();
        data.clear();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showAnchoredTo(View anchored) {
        if (popupWindow != null) {
            int[] anchoredLocation = new int[2];
            anchored.getLocationOnScreen(anchoredLocation);

            // Example: an anchor at screen (100, 200) sized 40 by 60 gives centre x 120 and bottom
            // y 260.
            int anchoredCenterX = anchoredLocation[0] + anchored.getWidth() / 2;
            int anchoredBottomY = anchoredLocation[1] + anchored.getHeight();

            // 指示箭头对准锚点View的中心，内容区域移到锚点View下方
            int[] indicatorLocation = new int[2];
            indicator.getLocationOnScreen(indicatorLocation);
            int indicatorCenterX = indicatorLocation[0] + indicator.getWidth() / 2;
            // With anchor centre 120, indicator centre 30 and indicator left 20, the translation
            // is 120 - 30 - 20 = 70.
            indicator.setTranslationX(anchoredCenterX - indicatorCenterX - indicator.getLeft());
            content.setTranslationY(anchoredBottomY);
            // The window is pulled up by the anchor's bottom (260 in the example), while the
            // content was pushed down by the same amount. The full-height window therefore starts
            // higher and the content lands under the anchor.
            popupWindow.showAsDropDown(anchored, 0, -anchoredBottomY);
        }
    }

    /**
     * Replaces the list reference and rebinds; a null or empty list shows the empty view.
     */
    public void setData(List<TordaRiaItemEntity> data) {
        this.data = data;
        initData();
    }

    ViewGroup getContainer() {
        return container;
    }

    int getMinHeight() {
        return minHeight;
    }

    void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * Holds no state, so one instance binds every row.
     */
    static class RelatedItemAdapter {
        public View bindItem(ViewGroup parent, View convertView, final TordaRiaItemEntity item, int pos, RemoveListener listener){
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(AppResources.layout.toutiao__subscribe_related_item_content, parent, false);
            }
            ImageView imgvAvatar = (ImageView)convertView.findViewById(AppResources.ResourceIds.imgv_avatar);
            TextView tvName = (TextView)convertView.findViewById(AppResources.ResourceIds.tordaria_name);
            TextView tvSummary = (TextView)convertView.findViewById(AppResources.ResourceIds.tv_summary);
            TextView tvSubscribe = (TextView)convertView.findViewById(AppResources.ResourceIds.tv_subscribe);
            // The subscribe text is restyled on every bind because a reused row may still carry
            // another item's look.
            tvSubscribe.setText("订阅");
            tvSubscribe.setTextColor(CallalinConfig.getCurrentActivity().getResources().getColor(AppResources.color.toutiao__color_main_red_day));
            Drawable image = CallalinConfig.getCurrentActivity().getResources().getDrawable(AppResources.drawable.toutiao__ic_subscribe_2);
            tvSubscribe.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            tvSubscribe.setBackgroundResource(AppResources.drawable.toutiao__subscribe_btn_selector_2);
            ImageDisplayer.display(item.avatar, imgvAvatar);
            tvName.setText(Html.fromHtml(item.name));
            tvSummary.setText(Html.fromHtml(item.summary));

            convertView.setOnClickListener(new RelatedItemClickListener(this, item));

            final long tordaRiaId = item.tordaRiaId;
            // With subscribing enabled, SubscribeButtonBase drives the button through
            // RelatedSubscribeAction. With the button hidden, it is gone. Otherwise it opens
            // through RelatedOpenListener, unless control mode is on and canShow refuses this
            // item's strategy key.
            if (OpenWithToutiaoManager.isSubscribeEnabled(CallalinConfig.getContext())) {
                new SubscribeButtonBase(
                        tvSubscribe, CallalinConfig.getCurrentActivity(), 4, item.tordaRiaId,
                        "subscribe_channel",
                        "头条-订阅频道-订阅号列表-搜索结果列表订阅总次数",
                        "头条-订阅频道-订阅号列表-搜索结果列表取消订阅总次数",
                        new RelatedSubscribeAction(this, listener, tordaRiaId, tvSubscribe)
                );
            } else if (OpenWithToutiaoManager.isButtonHidden(CallalinConfig.getContext())) {
                tvSubscribe.setVisibility(View.GONE);
            } else {
                if (OpenWithToutiaoManager.isControlMode(CallalinConfig.getContext()) && !OpenWithToutiaoManager.canShow(1, new TordaRiaBindDialog(tordaRiaId).getStrategyKey())) {
                    tvSubscribe.setVisibility(View.GONE);

                } else {
                    tvSubscribe.setVisibility(View.VISIBLE);

                    // Button点击处理
                    tvSubscribe.setOnClickListener(new RelatedOpenListener(this, tordaRiaId));
                }
            }

            return convertView;
        }

        interface RemoveListener {
            void remove(long tordaRiaId);
        }
    }
}
