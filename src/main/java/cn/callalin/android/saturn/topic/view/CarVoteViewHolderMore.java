/*
 * Binds a car-vote card, with one reusable row per vote option inside a container; each row shows
 * the car's logo, name, price range, supporter count, a circular percentage ring and a vote
 * button. update adds up the votes and works out each option's percentage, then reuses or inflates
 * a CarVoteProgressHolder row kept in each row view's tag. It hands each row to
 * updateHolderItemByData, which picks the button and ring states from vote expiry and from whether
 * the user has already voted. Tapping a vote button calls doVote, which submits the vote on a
 * background executor, changes the shared CarVoteData, stores it as JSON through TopicManager and
 * posts update back through the handler so the card redraws with animation.
 */
package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.BackgroundExecutor;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.saturn.ActionGuard;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.TopicVoteApi;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.api.data.form.SelectCarHelpForm;
import cn.callalin.android.saturn.api.data.topic.CarVote;
import cn.callalin.android.saturn.api.data.topic.CarVoteData;
import cn.callalin.android.saturn.api.data.topic.CarVoteResult;
import cn.callalin.android.saturn.event.SaturnEventBus;
import cn.callalin.android.saturn.event.VoteSuccessEvent;
import cn.callalin.android.saturn.topic.SelectCarHelpLayoutUpdater;
import cn.callalin.android.saturn.topic.TopicManager;
import cn.callalin.android.saturn.ui.HelpSelectCarTopicHeaderViewHolder;
import cn.callalin.android.saturn.ui.TopicExtraBaojiazhijiaEntry;
import cn.callalin.android.saturn.util.CarPageLauncher;
import cn.callalin.android.saturn.util.ImageLoadUtils;
import cn.callalin.android.saturn.util.PriceFormatUtils;
import cn.callalin.android.core.utils.ToastUtils;
import cn.callalin.android.saturn.view.CustomizeCircleProgressBar;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every view is looked up once in the constructor from the layout it is given, and the same
 * references are reused on each update call.
 */
public class CarVoteViewHolderMore {
    /**
     * 进度圆环颜色
     */
    private static int[] COLORS = new int[]{
            Color.parseColor("#FF3F3E"),
            Color.parseColor("#3DA7FF"),
            Color.parseColor("#FFA647"),
            Color.parseColor("#76D051")
    };
    /**
     * 投票按钮图片
     */
    private static int[] DRAWABLE_IDS = new int[]{
            R.drawable.saturn__bangxuanche_red_zan,
            R.drawable.saturn__bangxuanche_blue_zan,
            R.drawable.saturn__bangxuanche_yellow_zan,
            R.drawable.saturn__bangxuanche_green_zan,
    };
    /**
     * new Handler() binds to the looper of the thread that builds this holder; doVote posts its
     * redraw through it because the vote request finishes on a background thread.
     */
    final Handler handler;

    /**
     * Holds one child row per option; surplus children are hidden rather than removed, so its
     * child count can be larger than the current option count.
     */
    public ViewGroup carVoteLayoutMoreLl;
    public TextView carVoteLayoutMoreTvCount;
    /**
     * Built over the same layout and used only to show the vote's tags.
     */
    private final HelpSelectCarTopicHeaderViewHolder helpSelectCarTopicHeaderViewHolder;

    private final ViewGroup layout;
    private final CarView carView;
    private final TopicExtraBaojiazhijiaEntry baojiazhijiaEntry;

    public CarVoteViewHolderMore(ViewGroup layout) {
        this.layout = layout;
        handler = new Handler();
        carVoteLayoutMoreLl = (ViewGroup) layout.findViewById(R.id.car_vote_layout_more_ll);
        carView = (CarView) layout.findViewById(R.id.car_vote_layout_car_view);
        carVoteLayoutMoreTvCount = (TextView) layout.findViewById(R.id.car_vote_layout_more_tv_count);
        baojiazhijiaEntry = (TopicExtraBaojiazhijiaEntry) layout.findViewById(R.id.baojiazhijia_entry);
        helpSelectCarTopicHeaderViewHolder = new HelpSelectCarTopicHeaderViewHolder(this.layout);
    }

    /**
     * 更新车型投票
     *
     * @param carVoteData          投票数据
     * @param showAnimation        是否显示动画
     * @param clearFormListAndAddI 是否创建表单列表
     * @return 总投票数
     */
    public int update(final TopicManager topicManager, final Context context, final CarVoteData carVoteData, boolean showAnimation, boolean clearFormListAndAddI, final TopicViewFrame.Config config) {
        // Null data counts as an expired vote with no options: every cached row is hidden and the
        // quote entry is set to GONE.
        boolean voteExpired = true;
        List<CarVote> carVoteOptionList = null;
        List<SelectCarHelpForm.TagItem> tags = null;
        if (carVoteData != null) {
            carVoteOptionList = carVoteData.getCarVoteOptionList();
            voteExpired = carVoteData.isVoteExpired();
            tags = carVoteData.getTags();
        }
        final List<CarForm> carFormList = new ArrayList<CarForm>();
        int size = carVoteLayoutMoreLl.getChildCount();
        int count = carVoteOptionList == null ? 0 : carVoteOptionList.size();
        int totalVoteCount = 0;
        // Looping to the larger count also visits leftover rows; with 2 options and 4 cached rows,
        // rows 2 and 3 reach the hiding branch.
        int listSize = Math.max(count, size);
        if (carVoteOptionList != null) {
            for (CarVote carVote : carVoteOptionList) {
                totalVoteCount += carVote.getVoteCount();
            }
        }
        // The sorted copy is used only to look up colours; row positions keep the original option
        // order.
        final List<CarVote> carVoteOptionListSorted = carVoteOptionList != null
                ? new ArrayList<CarVote>(carVoteOptionList) : new ArrayList<CarVote>();
        if (carVoteOptionList != null) {
            Collections.sort(carVoteOptionListSorted, new Comparator<CarVote>() {
                // 按票数从高到低排序
                @Override
                public int compare(CarVote carVote, CarVote t1) {
                    // Subtraction gives descending order: for counts 5 and 2, compare returns 2 -
                    // 5 = -3, so the 5-vote option comes first.
                    return t1.getVoteCount() - carVote.getVoteCount();
                }
            });
        }
        // The row at this original-order index takes the rounding remainder so the shown
        // percentages add up to 100; it stays -1 when no option has votes.
        int lastVotingCarIndex; // 最后一个非0投票的carVote
        if (carVoteOptionList != null) {
            lastVotingCarIndex = -1;
            for (int i = 0; i < carVoteOptionList.size(); i++) {
                if (carVoteOptionList.get(i).getVoteCount() != 0) {
                    lastVotingCarIndex = i;
                }
            }
        } else {
            lastVotingCarIndex = -1;
        }
        int totalPercent = 0; // 最后一个非0投票的carVote之前的百分比总和
        for (int i = 0; i < listSize; i++) {
            if (carVoteOptionList != null && i < carVoteOptionList.size()) {
                final CarVote carVote = carVoteOptionList.get(i);
                carVoteLayoutMoreLl.setVisibility(View.VISIBLE);
                final CarVoteProgressHolder carVoteProgressHolder;
                // Rows are appended in order, so when the container holds no child at index i, a
                // freshly inflated row becomes child i and its holder is cached in the tag for
                // later calls.
                if ((carVoteLayoutMoreLl.getChildCount() - 1) < i) { // 子view不够
                    carVoteProgressHolder = new CarVoteProgressHolder(context);
                    carVoteProgressHolder.layout.setTag(carVoteProgressHolder); // 缓存holder
                    carVoteLayoutMoreLl.addView(carVoteProgressHolder.layout);
                } else {
                    carVoteLayoutMoreLl.getChildAt(i).setVisibility(View.VISIBLE); // 显示以前隐藏的view
                    carVoteProgressHolder = (CarVoteProgressHolder) carVoteLayoutMoreLl.getChildAt(i).getTag();
                }
                // Float division truncated to int, for example 3 of 4 votes gives 75; with a zero
                // total the division yields NaN, which the int cast turns into 0.
                int percent = (int) (carVote.getVoteCount() * 1.0F / totalVoteCount * 100.0F);
                // For votes 1, 1, 1 the first two rows get 33 each and the last voting row gets
                // 100 - 66 = 34.
                if (i != lastVotingCarIndex) { // 除最后一个非0投票的carVote以外的百分比总和
                    totalPercent += percent;
                } else if (lastVotingCarIndex != -1) { // 最后一个非0投票的carVote的百分比补齐到100
                    percent = 100 - totalPercent;
                }
                // Holds a colour value, not an index: the option's place in the vote-sorted copy
                // picks its ring colour.
                int colorIndex = COLORS[carVoteOptionListSorted.indexOf(carVote)];
                updateHolderItemByData(i, colorIndex, topicManager, context, carVoteData, voteExpired,
                        totalVoteCount, carVote, percent, carVoteProgressHolder, showAnimation, config);
                if (clearFormListAndAddI) {
                    carFormList.add(new CarForm(carVote));
                }
            } else {
                // Only reached for indexes past the option count, which exist as children because
                // listSize covers the current child count.
                carVoteLayoutMoreLl.getChildAt(i).setVisibility(View.GONE);
            }
        }
        carVoteLayoutMoreTvCount.setText("共" + (totalVoteCount) + "人投票");
        if (carVoteOptionList != null) {
            // Car ids are passed to the quote entry in original option order.
            Long[] serialIdsLong = new Long[carVoteOptionList.size()];
            int j = 0;
            for (CarVote carVote : carVoteOptionList) {
                serialIdsLong[j] = carVote.getCarId();
                j++;
            }
            baojiazhijiaEntry.setSerialIds(serialIdsLong);
        } else {
            baojiazhijiaEntry.setVisibility(View.GONE);
        }

        // In list view the tag header is capped at one line; the detail view leaves the header's
        // own limit in place.
        if (!config.isDetail()) {
            helpSelectCarTopicHeaderViewHolder.getTagsView().setMaxLineCnt(1);
        }
        ArrayList<String> tagNames = new ArrayList<String>();
        ArrayList<String> tagUrls = new ArrayList<String>();
        // Tag names and urls are filled as parallel lists and passed to the header together.
        SelectCarHelpLayoutUpdater.fillTagLists(tagNames, tagUrls, tags);
        helpSelectCarTopicHeaderViewHolder.setTags(tagNames, tagUrls);
        return totalVoteCount;
    }

    /**
     * 更新单个投票项
     */
    private void updateHolderItemByData(final int position, int color, final TopicManager topicManager, final Context context,
                                        final CarVoteData carVoteData, boolean voteExpired, int totalVoteCount, final CarVote carVote,
                                        int percent, final CarVoteViewHolderMore.CarVoteProgressHolder carVoteProgressHolder,
                                        boolean showAnimation, final TopicViewFrame.Config config) {
        // Captured by the logo click listener, which opens the car page by id and name.
        final CarForm carForm = new CarForm(carVote);
        carVoteProgressHolder.carImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarPageLauncher.openCar(carForm.getCarId(), carForm.getCarName());
            }
        });
        ImageLoadUtils.displayImage(carVoteProgressHolder.carImage, new CarForm(carVote).getCarLogo(), R.drawable.saturn__layout_select_car_default);
        carVoteProgressHolder.carVoteItemTvTitle.setText(carVote.getCarName());
        carVoteProgressHolder.carVoteNum.setText(carVote.getVoteCount() + "人支持");
        carVoteProgressHolder.carPrice.setText(PriceFormatUtils.formatPriceRange(carVote.getCarMinPrice(), carVote.getCarMaxPrice(), false, "-", null));
        // 圆环
        carVoteProgressHolder.carVoteItemTvProgress.setProgress(0);
        // DRAWABLE_IDS holds four entries, so position has to stay below 4.
        int colorIndex = color;
        // The ring was zeroed just above, so a reused row never shows an earlier option's
        // percentage during the animation delay or when no one has voted; both circles get the
        // same rank colour from update.
        carVoteProgressHolder.carVoteItemTvProgress.setInnerCircleColor(colorIndex);
        carVoteProgressHolder.carVoteItemTvProgress.setOutterCircleColor(colorIndex);
        // With no votes at all the ring stays at zero; otherwise it either animates up to the
        // percentage or jumps straight to it.
        if (totalVoteCount != 0) {
            if (showAnimation) {
                carVoteProgressHolder.startAnimation(totalVoteCount, carVote, percent, carVoteProgressHolder);
            } else {
                carVoteProgressHolder.carVoteItemTvProgress.setProgress(percent);
                carVoteProgressHolder.carVoteItemTvProgress.invalidate();
            }
        }
        // 顶的按钮
        if (voteExpired) { // 投票结束
            // Once voting has ended, a vote with results shows the rings and hides the buttons,
            // while a vote nobody joined shows a gray, disabled, non-clickable button with the
            // ring info hidden.
            if (totalVoteCount > 0) {
                carVoteProgressHolder.carVoteItemIvVote.setVisibility(View.GONE);
                carVoteProgressHolder.setProgressInfoVisibility(View.VISIBLE);
            } else {
                carVoteProgressHolder.carVoteItemIvVote.setVisibility(View.VISIBLE);
                carVoteProgressHolder.carVoteItemIvVote.setEnabled(false);
                carVoteProgressHolder.carVoteItemIvVote.setOnClickListener(null);
                carVoteProgressHolder.carVoteItemIvVote.setImageResource(R.drawable.saturn__bangxuanche_gray_zan);
                carVoteProgressHolder.setProgressInfoVisibility(View.INVISIBLE);
            }
        } else { // 投票未结束
            // carVoteData is non-null here because update only calls this for options it read from
            // that data; a stored user result means this user has voted, which after a successful
            // doVote hides every button on the redraw.
            if (carVoteData.getUserCarVoteResult() != null) { // 已投票
                carVoteProgressHolder.carVoteItemIvVote.setVisibility(View.GONE);
                carVoteProgressHolder.setProgressInfoVisibility(View.VISIBLE);
            } else { // 未投票
                carVoteProgressHolder.setProgressInfoVisibility(View.INVISIBLE);
                carVoteProgressHolder.carVoteItemIvVote.setEnabled(true);
                carVoteProgressHolder.carVoteItemIvVote.setImageResource(DRAWABLE_IDS[position]);
                carVoteProgressHolder.carVoteItemIvVote.setVisibility(View.VISIBLE);
                // The listener captures this row's option and the shared data, and doVote changes
                // both in place before the card redraws.
                carVoteProgressHolder.carVoteItemIvVote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doVote(topicManager, context, carVote, carVoteData, config);
                    }
                });
                carVoteProgressHolder.carVoteItemIvVote.setData(carVote);
            }
        }
        // Reset first because rows are reused; the marker appears only on the option whose id
        // matches the user's voted option id.
        carVoteProgressHolder.myChoice.setVisibility(View.GONE);
        if (carVoteData.getUserCarVoteResult() != null && carVoteData.getUserCarVoteResult().getCarVoteOptionId() == carVote.getId()) {
            carVoteProgressHolder.myChoice.setVisibility(View.VISIBLE);
        }
        //pk分割线
        if (position == 0) {
            // The first row has nothing above it to separate from, so only later rows show the
            // divider.
            carVoteProgressHolder.pkDivider.setVisibility(View.GONE);
        } else {
            carVoteProgressHolder.pkDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One option row; update stores each instance in its row view's tag so later calls can find
     * the holder again without a fresh lookup.
     */
    public class CarVoteProgressHolder {
        private ViewGroup layout;
        CustomizeCircleProgressBar carVoteItemTvProgress;
        private TextView carVoteItemTvTitle;
        /**
         * The title's top padding, read once at inflation, so setProgressInfoVisibility can switch
         * between it and 4 dp less without the value drifting over repeated calls.
         */
        private int padding;
        private VoteImageView carVoteItemIvVote;
        private ImageView carImage;
        private TextView carPrice;
        private TextView carVoteNum;
        /**
         * Kept so that a new update can cancel a running animation on a reused row.
         */
        private ValueAnimator animator;
        private ImageView myChoice;
        private View pkDivider;


        public CarVoteProgressHolder(Context context) {
            // Inflated without a parent; update attaches the row by adding it to the container.
            layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.saturn__car_vote_item_progress_more, null);
            carVoteItemTvProgress = (CustomizeCircleProgressBar) layout.findViewById(R.id.car_vote_item_cvp_progress);
            carVoteItemTvTitle = (TextView) layout.findViewById(R.id.car_vote_item_tv_title);
            padding = carVoteItemTvTitle.getPaddingTop();
            carVoteItemIvVote = (VoteImageView) layout.findViewById(R.id.car_vote_item_iv_vote);
            carImage = (ImageView) layout.findViewById(R.id.iv_pk_car);
            myChoice = (ImageView) layout.findViewById(R.id.iv_my_choice);
            carPrice = (TextView) layout.findViewById(R.id.car_price);
            carVoteNum = (TextView) layout.findViewById(R.id.car_vote_num);
            pkDivider = layout.findViewById(R.id.pk_divider);
        }

        public void startAnimation(int totalVoteCount, final CarVote carVote, int percent, final CarVoteViewHolderMore.CarVoteProgressHolder carVoteProgressHolder) {
            // Cancelling first stops an earlier animation from writing its values over the new
            // percentage.
            if (animator != null) {
                animator.cancel();
            }
            // Zero-vote options skip the animation and keep the zero progress set by the caller.
            if (carVote.getVoteCount() == 0 || totalVoteCount == 0) {
                return;
            }
            // Counts from 0 up to the final percentage over 400 ms, starting after a 300 ms delay.
            animator = ValueAnimator.ofInt(0, percent);
            animator.setDuration(400);
            animator.setStartDelay(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int progress = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                    carVoteProgressHolder.carVoteItemTvProgress.setProgress(progress);
                    carVoteProgressHolder.carVoteItemTvProgress.invalidate();
                }
            });
            animator.start();
        }

        /**
         * Any value other than VISIBLE, INVISIBLE included, sets the ring and the supporter count
         * to GONE.
         */
        public void setProgressInfoVisibility(int visibility) {
            carVoteItemTvProgress.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                carVoteItemTvProgress.setVisibility(visibility);
                carVoteNum.setVisibility(View.VISIBLE);
                // While the ring info shows, the title moves up by 4 dp from its original padding.
                carVoteItemTvTitle.setPadding(0, padding - DimenUtils.dipToPx(4), 0, 0);
            } else {
                carVoteItemTvProgress.setVisibility(View.GONE);
                carVoteNum.setVisibility(View.GONE);
                carVoteItemTvTitle.setPadding(0, padding, 0, 0);
            }
        }

    }

    /**
     * Runs the request off the UI thread; all UI refresh goes back through the handler.
     */
    final void doVote(final TopicManager topicManager, final Context context, final CarVote carVote, final CarVoteData carVoteData, final TopicViewFrame.Config config) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // When the guard blocks the action, nothing is sent and no message is shown.
                if (ActionGuard.shouldBlock("车型投票")) {
                    return;
                }
                final TopicVoteApi api = new TopicVoteApi();
                try {
                    // If any of the three caught exceptions is thrown here, the data, the count
                    // and the stored JSON stay unchanged.
                    CarVoteResult carVoteResult = api.doVote(carVote.getTopicId(), carVote.getId());
                    // The result and the local count are updated in place instead of fetched
                    // again; the whole data object is then written as JSON to the topic's extra
                    // data.
                    carVoteData.setUserCarVoteResult(carVoteResult);
                    carVote.setVoteCount(carVote.getVoteCount() + 1);
                    topicManager.setExtraData(JSON.toJSONString(carVoteData));
                    // update must run on the handler's thread; it redraws with animation and does
                    // not build the form list.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            update(topicManager, context, carVoteData, true, false, config);
                        }
                    });
                    // The success event is posted from the background thread right after the
                    // redraw is queued.
                    SaturnEventBus.post(new VoteSuccessEvent());
                } catch (InternalException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("投票失败");
                } catch (ApiException e) {
                    e.printStackTrace();
                    // For API errors the server's message is shown as is; the other failures show
                    // a generic vote-failed message.
                    ToastUtils.showToast(e.getMessage());
                } catch (HttpException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("投票失败");
                }
            }
        });
    }
}
