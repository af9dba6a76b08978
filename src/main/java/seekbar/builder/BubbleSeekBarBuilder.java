/*
 * Collects configuration for a BubbleSeekBar in one mutable object and hands it over in a single
 * step. Setters return the builder so calls can be chained. Several setters convert dp or sp to
 * pixels with DeviceUtils as they store the value, so the matching getters return pixels, not what
 * was passed in. The seek bar is only touched in build, which passes the whole builder to its
 * applyConfig, so setter calls made afterwards take effect only after another build. Some setters
 * write more than one field, so the order of calls decides which value wins.
 */
package seekbar.builder;

import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;

import cn.callalin.android.optimus.lib.views.bubbleseekbar.BubbleSeekBar;

public class BubbleSeekBarBuilder {
    /**
     * Read only by build; no setter changes it.
     */
    public BubbleSeekBar seekBar;

    public int sectionCount;
    public int sectionTextSize;
    public int sectionDivisor;
    public boolean autoAdjustSectionMark;
    /**
     * The enable* methods only ever set a flag to true; bubble is the only flag that has a setter
     * able to turn it back off.
     */
    public boolean bubbleAlways;
    public boolean showSectionMarks;
    public boolean sectionAlways;
    public boolean bubble;
    /**
     * Only enableMarkers sets this, and nothing clears it, so once enabled it stays true for this
     * builder.
     */
    public boolean showMarkers = false;
    public boolean showThumbText;
    public boolean showSectionText;
    public boolean showLabels = false;

    public int thumbTextSize;
    public int thumbTextColor;
    public int sectionTextColor;
    public int sectionTextBottom;
    /**
     * min, max and progress are stored as given, with no check that min <= max or that progress
     * lies between them.
     */
    public float min;
    public float max;
    public float progress;
    public int thumbColor;
    public int thumbWidth;
    public int thumbRadius;
    public int bubbleColor;
    public int thumbActiveColor;
    public int trackColor;
    public int trackColorRight;
    public int sectionTextPadding;
    public int paddingStart;
    public int trackHeight;

    public String unit;

    public BubbleSeekBarBuilder(BubbleSeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public boolean isShowMarkers() {
        return showMarkers;
    }

    public int getSectionDivisor() {
        return sectionDivisor;
    }

    public int getTrackColorRight() {
        return trackColorRight;
    }

    /**
     * Also moves progress to the new min, so call setProgress after setMin; for example
     * setProgress(30) followed by setMin(10) leaves progress at 10.
     */
    public BubbleSeekBarBuilder setMin(float min) {
        this.min = min;
        this.progress = min;
        return this;
    }

    /**
     * Stores whole pixels; at a scaled density of 2.0, 14 sp becomes 28.
     */
    public BubbleSeekBarBuilder setThumbTextSize(int sp) {
        this.thumbTextSize = DeviceUtils.spToPx(sp);
        return this;
    }

    public float getMax() {
        return max;
    }

    public boolean isShowThumbText() {
        return showThumbText;
    }

    public float getMin() {
        return min;
    }

    public boolean isShowLabels() {
        return showLabels;
    }

    public int getThumbRadius() {
        return thumbRadius;
    }

    public int getSectionTextColor() {
        return sectionTextColor;
    }

    public int getThumbActiveColor() {
        return thumbActiveColor;
    }

    public int getTrackColor() {
        return trackColor;
    }

    public BubbleSeekBarBuilder setPaddingStart(int paddingStart) {
        // Takes dp and stores the truncated pixel value, so getPaddingStart returns pixels.
        this.paddingStart = DeviceUtils.dpToPx(paddingStart);
        return this;
    }

    public int getThumbTextColor() {
        return thumbTextColor;
    }

    /**
     * Converted as sp rather than dp, so the stored size also follows the user's font scale.
     */
    public BubbleSeekBarBuilder setSectionTextBottom(int sectionTextBottom) {
        this.sectionTextBottom = DeviceUtils.spToPx(sectionTextBottom);
        return this;
    }

    public int getSectionTextBottom() {
        return sectionTextBottom;
    }

    /**
     * Also overwrites sectionTextColor, so call setSectionTextColor after this one to keep a
     * different section text color.
     */
    public BubbleSeekBarBuilder setTrackColor(@ColorInt int trackColor) {
        this.trackColor = trackColor;
        this.sectionTextColor = trackColor;
        return this;
    }

    public BubbleSeekBarBuilder setShowBubble(boolean bubble) {
        this.bubble = bubble;
        return this;
    }

    public BubbleSeekBarBuilder enableBubble() {
        this.bubble = true;
        return this;
    }

    public BubbleSeekBarBuilder enableMarkers() {
        this.showMarkers = true;
        return this;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public boolean isShowSectionText() {
        return showSectionText;
    }

    public BubbleSeekBarBuilder setBubbleColor(@ColorInt int bubbleColor) {
        this.bubbleColor = bubbleColor;
        return this;
    }

    public boolean isAutoAdjustSectionMark() {
        return autoAdjustSectionMark;
    }

    public BubbleSeekBarBuilder enableAutoAdjust() {
        this.autoAdjustSectionMark = true;
        return this;
    }

    public BubbleSeekBarBuilder setThumbTextColor(@ColorInt int thumbTextColor) {
        this.thumbTextColor = thumbTextColor;
        return this;
    }

    public boolean isShowSectionMarks() {
        return showSectionMarks;
    }

    /**
     * Takes dp and stores pixels; setTrackHeight and setThumbRadius do the same.
     */
    public BubbleSeekBarBuilder setThumbWidth(int thumbWidth) {
        this.thumbWidth = DeviceUtils.dpToPx(thumbWidth);
        return this;
    }

    public BubbleSeekBarBuilder setSectionTextColor(@ColorInt int sectionTextColor) {
        this.sectionTextColor = sectionTextColor;
        return this;
    }

    public BubbleSeekBarBuilder enableSectionAlways() {
        this.sectionAlways = true;
        return this;
    }

    public BubbleSeekBarBuilder enableLabels() {
        this.showLabels = true;
        return this;
    }

    public BubbleSeekBarBuilder setProgress(float progress) {
        this.progress = progress;
        return this;
    }

    public float getProgress() {
        return progress;
    }

    public BubbleSeekBarBuilder enableThumbText() {
        this.showThumbText = true;
        return this;
    }

    /**
     * Copies the color into trackColorRight, thumbActiveColor and thumbTextColor too; for example
     * setThumbActiveColor(red) then setThumbColor(blue) ends with all four blue, so call the
     * specific setters afterwards.
     */
    public BubbleSeekBarBuilder setThumbColor(@ColorInt int thumbColor) {
        this.thumbColor = thumbColor;
        this.trackColorRight = thumbColor;
        this.thumbActiveColor = thumbColor;
        this.thumbTextColor = thumbColor;
        return this;
    }

    public int getThumbTextSize() {
        return thumbTextSize;
    }

    public boolean isBubbleAlways() {
        return bubbleAlways;
    }

    public BubbleSeekBarBuilder setThumbActiveColor(@ColorInt int thumbActiveColor) {
        this.thumbActiveColor = thumbActiveColor;
        return this;
    }

    public BubbleSeekBarBuilder setSectionCount(@IntRange(from = 1) int sectionCount) {
        this.sectionCount = sectionCount;
        return this;
    }

    public int getSectionTextPadding() {
        return sectionTextPadding;
    }

    public BubbleSeekBarBuilder enableBubbleAlways() {
        this.bubbleAlways = true;
        return this;
    }

    public int getSectionTextSize() {
        return sectionTextSize;
    }

    public BubbleSeekBarBuilder setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public boolean isSectionAlways() {
        return sectionAlways;
    }

    public boolean isBubble() {
        return bubble;
    }

    public BubbleSeekBarBuilder enableSectionText() {
        this.showSectionText = true;
        return this;
    }

    public BubbleSeekBarBuilder setTrackHeight(int trackHeight) {
        this.trackHeight = DeviceUtils.dpToPx(trackHeight);
        return this;
    }

    public int getThumbColor() {
        return thumbColor;
    }

    public BubbleSeekBarBuilder setThumbRadius(int thumbRadius) {
        this.thumbRadius = DeviceUtils.dpToPx(thumbRadius);
        return this;
    }

    public BubbleSeekBarBuilder setMax(float max) {
        this.max = max;
        return this;
    }

    public BubbleSeekBarBuilder setSectionDivisor(@IntRange(from = 1) int sectionDivisor) {
        this.sectionDivisor = sectionDivisor;
        return this;
    }

    public BubbleSeekBarBuilder enableSectionMarks() {
        this.showSectionMarks = true;
        return this;
    }

    /**
     * Converted as sp like setSectionTextBottom, not as dp.
     */
    public BubbleSeekBarBuilder setSectionTextPadding(int sectionTextPadding) {
        this.sectionTextPadding = DeviceUtils.spToPx(sectionTextPadding);
        return this;
    }

    public int getPaddingStart() {
        return paddingStart;
    }

    public int getTrackHeight() {
        return trackHeight;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    /**
     * Stored as given, with no sp conversion unlike setThumbTextSize, so the value passed here
     * should already be in pixels.
     */
    public BubbleSeekBarBuilder setSectionTextSize(int sectionTextSize) {
        this.sectionTextSize = sectionTextSize;
        return this;
    }

    public BubbleSeekBarBuilder setTrackColorRight(@ColorInt int trackColorRight) {
        this.trackColorRight = trackColorRight;
        return this;
    }

    /**
     * Passes this builder itself to the seek bar's applyConfig; it can be called again after
     * further setter calls.
     */
    public void build() {
        seekBar.applyConfig(this);
    }
}
