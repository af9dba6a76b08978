/*
 * Overlays guide images on the current activity's decor view, each one placed against an anchor
 * view. A guide is described by parallel arrays indexed by step: drawable, size and offsets in
 * dip, plus anchor view and AlignType. showCurrent shows the single step at currentIndex through
 * show and showOnActivity, passing a GuideNextCallback built on this helper. showAll places every
 * step in one container. Both route positions through computePosition, which rewrites the size and
 * offset arrays in place from dip to px, and taps on the container go to GuideSingleClickListener
 * or GuideClickListener.
 */
package cn.callalin.android.qichetoutiao.lib.util;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.image.ImageDisplayer;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.R;

import cn.callalin.android.core.utils.DisplayUtils;
import support.GuideClickListener;
import support.GuideNextCallback;
import support.GuideSingleClickListener;

public class GuideHelper {

	/**
	 * Step pointer into the parallel arrays; showCurrent reads it and nextIndex advances it.
	 */
	public int currentIndex = 0;
	/**
	 * Parallel arrays with one entry per step. showAll loops over drawableIds.length, so each
	 * other array needs at least that many entries.
	 */
	public @DrawableRes int[] drawableIds;
	public int[][] sizes;
	public View[] anchorViews;
	public AlignType[] alignTypes;
	public int[][] offsets;

	public GuideHelper() {

    }

    public static int getCurrentIndex(GuideHelper helper) {
        return helper.currentIndex;
    }

    // 返回当前下标后再自增
    public static int nextIndex(GuideHelper helper) {
        return helper.currentIndex++;
    }

    public static int[] getDrawableIds(GuideHelper helper) {
        return helper.drawableIds;
    }

    public void showCurrent() {
        // currentIndex must be below every array's length, otherwise this throws
        // ArrayIndexOutOfBoundsException.
        show(drawableIds[currentIndex], sizes[currentIndex], anchorViews[currentIndex],
                alignTypes[currentIndex], offsets[currentIndex], new GuideNextCallback(this));
    }

    public GuideHelper(int[] drawableIds, int[][] sizes, View[] anchorViews, AlignType[] alignTypes, int[][] offsets) {
	    this.drawableIds = drawableIds;
        this.sizes = sizes;
        this.anchorViews = anchorViews;
        this.alignTypes = alignTypes;
        this.offsets = offsets;
    }
	
	public void showOnActivity(Activity activity, @DrawableRes int imageId, int[] size, View anchorView, AlignType align,
							   int[] offsets, final GuideHelper.GuideDismissCallback guideDismissCallback) {
		// A null activity falls back to the current one; if neither exists, nothing is shown.
		final Activity activityToShow = (activity == null ? CallalinConfig.getCurrentActivity() : activity);
		if (activityToShow == null) {
			return;
        }
        final long startTime = System.currentTimeMillis();
		final ViewGroup rootView = (ViewGroup) activityToShow.getWindow().getDecorView();
		// The decor view is passed only so the inflated root gets layout params; with false the
		// container is not attached here but added explicitly on the next line.
		final ViewGroup guideContainer = (ViewGroup) LayoutInflater.from(activityToShow).inflate(
				R.layout.toutiao__user_guide_root_container, rootView, false);
        rootView.addView(guideContainer);
        // The layout size is taken from the still-dip values in size before computePosition runs.
        // computePosition then overwrites size with px, so this order keeps the image from being
        // converted twice. Passing the same size array to a second call would convert it again.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.dip2px(activityToShow, size[0]), DisplayUtils.dip2px(activityToShow, size[1]));
        ImageView imageView = new ImageView(activityToShow);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        guideContainer.addView(imageView, layoutParams);
        ImageDisplayer.display(imageId, imageView);
        int[] xy = computePosition(size, anchorView, align, offsets);
        if (xy == null || xy.length < 2) {
            return;
        }
        imageView.setX(xy[0]);
        imageView.setY(xy[1]);
        // The listener receives the startTime and both view groups captured when this guide was
        // shown.
        guideContainer.setOnClickListener(new GuideSingleClickListener(this,
                    startTime, rootView, guideContainer, guideDismissCallback));
    }
	
	public void show(@DrawableRes int imageId, int[] size, View anchorView, AlignType align, int[] offsets,
			final GuideHelper.GuideDismissCallback guideDismissCallback) {
		// Always resolves to the current activity.
		showOnActivity(null, imageId, size, anchorView, align, offsets, guideDismissCallback);
	}

	public void showAll(final GuideDismissCallback guideDismissCallback) {
		// With no drawables, nothing is inflated or attached.
		if (drawableIds == null || drawableIds.length == 0) {
			return;
		}
		final Activity activityToShow = CallalinConfig.getCurrentActivity();
		if (activityToShow == null) {
			return;
        }
        final long startTime = System.currentTimeMillis();
        final ViewGroup rootView = (ViewGroup) activityToShow.getWindow().getDecorView();
        final ViewGroup guideContainer = (ViewGroup) LayoutInflater.from(activityToShow).inflate(
                R.layout.toutiao__user_guide_root_container, rootView, false);
        rootView.addView(guideContainer);
        // All images share one container, so the single click listener set after the loop covers
        // every step.
        for (int i = 0; i < drawableIds.length; i++) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    DisplayUtils.dip2px(activityToShow, sizes[i][0]), DisplayUtils.dip2px(activityToShow, sizes[i][1]));
            ImageView imageView = new ImageView(activityToShow);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            guideContainer.addView(imageView, layoutParams);
            ImageDisplayer.display(drawableIds[i], imageView);
            // Each step's size and offsets arrays are converted to px here, after its layout size
            // was taken from the dip values.
            int[] xy = computePosition(sizes[i], anchorViews[i], alignTypes[i], offsets[i]);
            if (xy == null || xy.length < 2) {
                return;
            }
            imageView.setX(xy[0]);
            imageView.setY(xy[1]);
        }
		guideContainer.setOnClickListener(new GuideClickListener(this,
                    startTime, rootView, guideContainer, guideDismissCallback));
	}

	/**
     * align 为任意一个角落时，offsets表示相对于该角落的偏移量
     * 调用会把size和offsets由dip转换为px并写回
     */
	private int[] computePosition(int[] size, View anchorView, AlignType align, int[] offsets) {
	    // Offsets are converted only when they hold at least two values. anchorView must be
	    // non-null and already measured, since getMeasuredWidth and getMeasuredHeight return 0
	    // before the first measure pass.
	    if (offsets != null && offsets.length >= 2) {
            offsets[0] = DisplayUtils.dip2px(CallalinConfig.getCurrentActivity(), offsets[0]);
            offsets[1] = DisplayUtils.dip2px(CallalinConfig.getCurrentActivity(), offsets[1]);
	    }
	    if (size != null && size.length >= 2) {
            size[0] = DisplayUtils.dip2px(CallalinConfig.getCurrentActivity(), size[0]);
            size[1] = DisplayUtils.dip2px(CallalinConfig.getCurrentActivity(), size[1]);
	    }
        int[] xy = new int[2];
        int[] view = new int[2];
        anchorView.getLocationOnScreen(view);
        // Right and bottom alignments subtract the offset, so positive offsets move the image
        // inward from that corner. For example, TOP_RIGHT with the anchor at x 100, anchor width
        // 300, image 80 px and offset 10 px gives 100 + 300 - 80 - 10 = 310.
        switch (align) {
            case TOP_LEFT:
                xy[0] = view[0] + (offsets != null ? offsets[0] : 0);
                xy[1] = view[1] + (offsets != null ? offsets[1] : 0);
                break;
            case TOP_RIGHT:
                xy[0] = view[0] + anchorView.getMeasuredWidth() - size[0] - (offsets != null ? offsets[0] : 0);
                xy[1] = view[1] + (offsets != null ? offsets[1] : 0);
                break;
            case BOTTOM_LEFT:
                xy[0] = view[0] + (offsets != null ? offsets[0] : 0);
                xy[1] = view[1] + anchorView.getMeasuredHeight() - size[1] - (offsets != null ? offsets[1] : 0);
                break;
            case BOTTOM_RIGHT:
                xy[0] = view[0] + anchorView.getMeasuredWidth() - size[0] - (offsets != null ? offsets[0] : 0);
                xy[1] = view[1] + anchorView.getMeasuredHeight() - size[1] - (offsets != null ? offsets[1] : 0);
                break;
            // Ignores the anchor's screen position and the offsets. An anchor of 300×200 with a
            // 100×50 image gives (100, 75), centred as if the anchor started at 0,0.
            case CENTER_INSIDE:
                xy[0] = (anchorView.getMeasuredWidth() - size[0]) / 2;
                xy[1] = (anchorView.getMeasuredHeight() - size[1]) / 2;
                break;
        }
        return xy;
    }
	
	/**
	 * Passed through to the click listeners built in showOnActivity and showAll.
	 */
	public interface GuideDismissCallback {
		void onDismiss();
	}

	public enum AlignType {
		TOP_LEFT, // 左上角
		TOP_RIGHT, // 右上角
		BOTTOM_LEFT, // 左下角
		BOTTOM_RIGHT, // 右下角
		CENTER_INSIDE, // 居中对齐
	}
}
