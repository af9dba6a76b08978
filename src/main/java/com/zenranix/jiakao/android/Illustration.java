/*
 * Shows an illustrated guide as horizontally paged images with descriptions, read from a folder
 * whose desc.properties lists the image file names in order and maps each one to its text. At most
 * three page views are created and recycled: each page change moves currentIndex by one and, when
 * there are more items than views, schedules IllustrationScrollRunnable again, which also runs
 * once at start-up. Previous and next buttons scroll one page, the label opens a popup for jumping
 * to a page or changing brightness, and vertical scrolling is kept in step across the page views.
 */
package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.common.utils.CommonUtils;

import com.zenranix.jiakao.android.data.IllustrationItem;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.kehuo.R;
import com.zenranix.jiakao.android.ui.IllustrationPageView;
import com.zenranix.jiakao.android.ui.common.ScrollLayout;
import com.zenranix.jiakao.android.ui.common.ScrollListener;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.MiscUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class Illustration extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ScrollListener {

    private Button previousButton;
    private Button nextButton;
    ScrollLayout scrollLayout;
    TextView labelView;

    /**
     * Holds the recycled page views, no more than three, each cast to ScrollView in onTouch.
     */
    List pageViews;
    private int visiblePageCount;
    /**
     * Zero-based index of the item being shown; it is saved across recreation and drives the label
     * text and the button limits.
     */
    int currentIndex;
    List descItems;


    private Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_label:
                showJumpPopup();
                break;
            case R.id.btn_previous:
                // Both buttons check currentIndex against the item range, so no scroll is
                // requested before the first or past the last item.
                if(currentIndex>0) {
                    scrollLayout.scrollToPage(scrollLayout.getCurrentPage() - 1);
                }
                break;
            case R.id.btn_next:
                if(currentIndex<descItems.size()-1) {
                    scrollLayout.scrollToPage(scrollLayout.getCurrentPage() + 1);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.illustraion;
    }

    @Override
    protected void onResume() {
        super.onResume();


    // The flag is one-shot: it is cleared before the share runnable is posted, so a later resume
    // does not share again, and the runnable runs 800 ms later with the first page view.
    if (CommonUtils.getBoolean("illustration_share_name", "illustration_share_key")) {
        CommonUtils.putBoolean("illustration_share_name", "illustration_share_key", false);
        IllustrationPageView pageView = (IllustrationPageView) pageViews.get(0);
        Runnable shareRunnable = new IllustrationShareRunnable(this, pageView);
        handler.postDelayed(shareRunnable, 800L);
    }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex
        );
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View view) {

        super.onViewLoad(savedInstanceState, view);
        String path = getIntent().getStringExtra("__desc_file_folder__");
        String title = getIntent().getStringExtra("__title__");
        if (MiscUtils.isNotBlank(title)) {
            setTopTitle(title);
        }

        if (MiscUtils.isNotBlank(path)) {
            InputStream fis = null;
            try {
                // The file is read twice: as Properties for looking up each description, and as
                // plain lines because Properties does not keep key order while the lines give the
                // page order.
                fis = DataUtils.openStream(null, path + "desc.properties");
                Properties descProperties = new Properties();
                descProperties.load(fis);

                descItems = new ArrayList();
                List descLines = DataUtils.readLines(path + "desc.properties");
                boolean vertical = getIntent().getBooleanExtra("__align_center__", true);
                for (Iterator iterator = descLines.iterator(); iterator.hasNext(); ) {
                    // Only the text before the first '=' is kept as the key, e.g. the line
                    // a.png=Sign gives the image path folder + a.png; the path is joined without a
                    // separator, so the folder string must end with one. The title key is skipped.
                    String fileName = ((String) iterator.next()).split("=")[0];
                    if (!"title".equals(fileName)) {
                        IllustrationItem item = new IllustrationItem();
                        item.setAlignCenter(vertical);
                        item.setImagePath(path + fileName);
                        item.setDescription(descProperties.getProperty(fileName));
                        descItems.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                MiscUtils.closeQuietly(fis);
            }
        }
        if (savedInstanceState != null) {
            // Restored after the items are read and before the first scroll runnable is scheduled,
            // so that runnable starts from the saved position.
            currentIndex = savedInstanceState.getInt("currentIndex", 0);
        }

            if (MiscUtils.isNotEmpty(descItems)) {
            scrollLayout = new ScrollLayout(this);
            pageViews = new ArrayList<View>();
            // With five items only three views exist; with two items there are two views and no
            // later rescheduling, since onPageChanged reschedules only when items outnumber views.
            visiblePageCount = Math.min(3, descItems.size());
            for (int i = 0; i < visiblePageCount; i++) {
                IllustrationPageView pageView = new IllustrationPageView(this);
                pageView.setOnTouchListener(this);
                pageViews.add(pageView);
                // -1 is MATCH_PARENT for both width and height.
                scrollLayout.addView(pageView, new ViewGroup.LayoutParams(-1, -1));
            }

            LinearLayout mainPanel = (LinearLayout) view.findViewById(R.id.main_panel);
            mainPanel.addView(scrollLayout, new LinearLayout.LayoutParams(-1, -1));

            labelView = (TextView) view.findViewById(R.id.txt_label);
            previousButton = (Button) view.findViewById(R.id.btn_previous);
            nextButton = (Button) view.findViewById(R.id.btn_next);

            previousButton.setOnClickListener(this);
            labelView.setOnClickListener(this);
            nextButton.setOnClickListener(this);

            scheduleScroll();
            scrollLayout.setScrollListener(this);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Keeps all pages at the same scroll position once the finger is lifted.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ScrollView sv0 = (ScrollView) view;
            for (Iterator iterator = pageViews.iterator(); iterator.hasNext(); ) {
                ScrollView sv = (ScrollView) iterator.next();
                if (sv != sv0) {
                    sv.scrollTo(0, sv0.getScrollY());
                }
            }

            // Returning false lets the touched scroll view handle the event as usual.
            return false;
        }
        return false;

    }

    final void scheduleScroll() {
        handler.post(new IllustrationScrollRunnable(this));
    }

    PopupWindow popWindow;

    final void showJumpPopup() {
        // The popup is built once and reused; only the values reset after this block change on
        // later openings.
        if (popWindow == null) {
            WindowManager windowsManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            int width = windowsManager.getDefaultDisplay().getWidth();
            int height = MiscUtils.getDimenByDip(160);
            int deltaWidth = 4;

            LayoutInflater inflater = LayoutInflater.from(this);
            View contentView = inflater.inflate(R.layout.practice_popmenu, null);

            popWindow = new PopupWindow(this);
            popWindow.setWidth(width - deltaWidth);
            popWindow.setHeight(height);
            popWindow.setContentView(contentView);
            // This PopTag on the content view is the state shared by the dismiss, confirm and
            // cancel listeners created below.
            popWindow.getContentView().setTag(new PopTag());
            popWindow.setTouchable(true);
            popWindow.setOutsideTouchable(true);
            popWindow.setFocusable(true);
            popWindow.setAnimationStyle(R.style.InfoPopAnimation);
            popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));

            final PopTag tag = (PopTag) popWindow.getContentView().getTag();
            final WindowManager.LayoutParams attributes = this.getWindow().getAttributes();

            final SeekBar jumpBar = (SeekBar) contentView.findViewById(R.id.practice_pop_seekbar_jump);
            final SeekBar brightnessBar = (SeekBar) contentView.findViewById(R.id.practice_pop_seekbar_light);
            // Seek bar positions 0 to size-1 match the zero-based item indexes, e.g. 8 items give
            // a maximum of 7.
            jumpBar.setMax(descItems.size() - 1);
            popWindow.setOnDismissListener(new PopDismissListener(this, tag, attributes, brightnessBar, jumpBar));
            final TextView popSeekBarText = (TextView) contentView.findViewById(R.id.tv_practice_pop);
            popSeekBarText.setText((currentIndex + 1) + "/" + descItems.size());


            ((RadioButton)contentView.findViewById(R.id.radio_pop_jump)).setText("图片跳转");
            RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.pop_radio_group);
            radioGroup.setOnCheckedChangeListener(new PopRadioListener(this, brightnessBar, jumpBar, popSeekBarText));

            SeekBar.OnSeekBarChangeListener seekBarChangeListener = new PopSeekBarListener(this, popSeekBarText, attributes);
            jumpBar.setOnSeekBarChangeListener(seekBarChangeListener);
            brightnessBar.setOnSeekBarChangeListener(seekBarChangeListener);

            float systemLuminance = MyApplication.getInstance().getSettings().getBrightness();
            // The stored brightness is scaled to a percentage for the bar, e.g. 0.6 becomes 60.
            int systemLuminancePercent = (int) (systemLuminance * 100.0F);

            brightnessBar.setProgress(systemLuminancePercent);

            Button confirmButton = (Button) contentView.findViewById(R.id.practice_pop_button_confirm);
            confirmButton.setOnClickListener(new PopConfirmListener(this, tag));

            Button cancelButton = (Button) contentView.findViewById(R.id.practice_pop_button_cancel);
            cancelButton.setOnClickListener(new PopCancelListener(this, tag));

        }

        popWindow = popWindow;
        final PopTag tag = (PopTag) popWindow.getContentView().getTag();
        // Each opening resets the shared tag with the index and brightness in force now, and the
        // jump bar is moved to the current page.
        tag.restoreOnDismiss = true;
        tag.jumpIndex = currentIndex;
        tag.brightness =  (int)(MyApplication.getInstance().getSettings().getBrightness() * 100.0F);



        final SeekBar jumpBar = (SeekBar) popWindow.getContentView().findViewById(R.id.practice_pop_seekbar_jump);

        jumpBar.setProgress(currentIndex);

        // Shown at the bottom centre of the main panel, offset by the two dimension resources.
        popWindow.showAtLocation((View) findViewById(R.id.main_panel), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                (int) getResources().getDimension(R.dimen.dimen_2_dip), (int) getResources().getDimension(R.dimen.dimen_55_dip));
    }

    @Override
    public final void onScrollStart() {

    }

    @Override
    public final void onScrollEnd() {

    }

    @Override
    public final void onPageChanged(int fromPage, int toPage) {
        // Only the direction is used: any move to a higher page adds one to currentIndex,
        // otherwise one is taken off, e.g. going from page 1 to 2 with index 4 gives 5 and the
        // label 6/total.
        if (toPage > fromPage) {
            currentIndex++;
        } else {
            currentIndex--;
        }
        if (descItems.size() > visiblePageCount) {
            scheduleScroll();
        }
        labelView.setText((currentIndex + 1) + "/" + descItems.size());
    }

}
