/*
 * Base view for one ad item that binds an ad, item and options, tracks visibility and routes
 * clicks and long presses. The package-private setUpAdParams stores the ad data, builds an
 * AdItemHandler, makes the view its own click listener and adds the long-press handler. It then
 * calls the two public setUpAdParams hooks for subclasses. Visibility is checked from onDraw and
 * from a scroll listener that is registered only while the view is attached. The view statistic
 * fires at most once per setup. A click runs the outer listener first and then posts EventAIC on
 * the shared bus.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.egg.data.AdLogType;
import cn.callalin.android.sdk.advert.event.EventBus;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAIC;

import mo.AdLogger;
import mo.EggLongPressHandler;

import mz.CallbackList;

import nc.ClickLocationLogic;
import nc.LocationClickable;
import nc.OnLocationClickListener;

import nl.FixedSize;
import nl.ViewUtils2;

import org.jetbrains.annotations.NotNull;

public abstract class AdItemView extends RelativeLayout implements View.OnClickListener, MeasureProvider, Releasable,
        LocationClickable {
    protected AdItem item;
    /**
     * Holds the listener given to setOnClickListener, which onClick calls ahead of the default
     * click event.
     */
    private View.OnClickListener outerClickListener;
    protected Ad ad;
    protected int adViewInnerId;
    protected AdOptions adOptions;

    private ViewTreeObserver.OnScrollChangedListener changedListener;
    /**
     * Makes the view statistic fire at most once per setup; setUpAdParams resets it to false so a
     * rebound view can fire again for its new item.
     */
    private boolean hadDraw;
    protected AdItemHandler adItemHandler;

    private ClickLocationLogic clickLocationLogic;
    private CallbackList<OnLocationClickListener> onClickListenerList = new CallbackList<>();

    public AdItemView(Context context) {
        super(context);
    }

    public AdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fields are set before the subclass hooks at the end run, so overrides can read item, ad,
     * adOptions and adItemHandler. result is not read here; the grid override reads it.
     */
    void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, AdOptions adOptions, AdLoader.AdRequestResult result) {
        this.item = item;
        hadDraw = false;
        this.ad = ad;
        this.adViewInnerId = adViewInnerId;
        this.adOptions = adOptions;
        this.adItemHandler = new AdItemHandler(adViewInnerId, ad, item, adOptions);
        setClickable(true);
        // ViewGroups skip onDraw by default; clearing that flag lets onDraw run and call
        // triggerView.
        setWillNotDraw(false);
        // This goes to super because the override below only stores the listener. It registers
        // this.onClick, which calls the outer listener and, unless a subclass cancels it, the
        // default click.
        super.setOnClickListener(this);
        setEgg();
        // Built once and reused across rebinds, so onDetachedFromWindow removes the same instance
        // that onAttachedToWindow added.
        if (changedListener == null) {
            changedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    triggerView();
                }
            };
        }
        // The deprecated hook runs first and the current one second; both have empty bodies here,
        // so only overrides do anything.
        setUpAdParams(context, adViewInnerId, ad, item, EventBusFactory.getBus(), adOptions);
        setUpAdParams(context, ad, item, adItemHandler, adOptions);

        // dispatchTouchEvent reads this, so setUpAdParams must run before the view receives any
        // touch.
        clickLocationLogic = new ClickLocationLogic(this, ad, item, adOptions);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch within this view is recorded before normal dispatch, including touches that
        // children go on to consume.
        clickLocationLogic.recordTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Deprecated
    public void setUpAdParams(Context context, int adViewInnerId, Ad ad, AdItem item, EventBus eventBus, AdOptions adOptions) {
    }

    public void setUpAdParams(Context context, Ad ad, AdItem item, AdItemHandler adItemHandler, AdOptions adOptions) {
    }

    private void setEgg() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so Android then performs no click.
                boolean handled = new EggLongPressHandler(adOptions, ad, item).showEgg(AdItemView.this);
                return handled;
            }
        });
    }

    @Override
    public void release() {
        // Only the outer listener is cleared; the view stays its own click listener, so the
        // default click event still fires.
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.outerClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // The outer listener always runs first; the default event follows unless
        // shouldFireDefaultClick returns false.
        if (outerClickListener != null) {
            outerClickListener.onClick(v);
        }
        if (shouldFireDefaultClick()) {
            fireClick();
        }
    }

    /**
     * 子类覆盖此方法，可以取消view自带的点击事件
     */
    protected boolean shouldFireDefaultClick() {
        return true;
    }

    protected void fireClick() {
        EventBusFactory.getBus().fireEvent(new EventAIC(adViewInnerId, ad, item, adOptions));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Removing first keeps at most one registration of the listener across repeated attaches.
        getViewTreeObserver().removeOnScrollChangedListener(changedListener);
        getViewTreeObserver().addOnScrollChangedListener(changedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getViewTreeObserver().removeOnScrollChangedListener(changedListener);
    }

    /**
     * These deprecated sizing members do no measuring: they return the padding as the size, or
     * zero.
     */
    @Deprecated
    protected FixedSize measureForFix(View view, int paddingWidth, int paddingHeight) {
        return new FixedSize(paddingWidth, paddingHeight);
    }

    @Deprecated
    @Override
    public int getOriginWidth() {
        return 0;
    }

    @Deprecated
    @Override
    public int getOriginHeight() {
        return 0;
    }

    @Deprecated
    protected int calcProxySize(View view, int widthPadding, boolean fixWidth, int parentWidth) {
        return 0;
    }

    @Deprecated
    protected int clientAndServerCalc(View view, int size, boolean fixSize, int sizeAroundView) {
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        triggerView();

        super.onDraw(canvas);
    }

    protected void triggerView() {
        // Returns early if the view is not set up yet, if item.iv() is true, or if the statistic
        // has already fired. Otherwise it latches hadDraw only once the visibility check passes.
        if (adOptions == null || item == null || item.iv() || hadDraw) {
            return;
        }
        if (isVisibleNow()) {
            hadDraw = true;
            onFireViewStatistic();
            AdLogger.log(item, "Item visible ,fire!!", AdLogType.INFO);
        }
    }

    protected boolean isVisibleNow() {
        // The visible-area threshold is the percent taken from the item's show type.
        return ViewUtils2.isVisible(this, adItemHandler, item.getShowType().getPercent());
    }

    protected void onFireViewStatistic() {
        // The default goes through this view's single handler; the grid subclass fires a statistic
        // for each entry instead.
        adItemHandler.fireViewStatisticAndMark();
    }

    protected void fireClickClose(boolean advertClose) {
        // The second argument is always true on this path.
        adItemHandler.fireClickClose(advertClose, true);
    }

    public void setUIConfig(UIConfig uiConfig) {

    }

    @Override
    public void addOnLocationClickListener(@NotNull OnLocationClickListener listener) {
        this.onClickListenerList.add(listener);
    }
}
