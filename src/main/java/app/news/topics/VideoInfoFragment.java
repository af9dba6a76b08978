/*
 * Shows a video or album's title, count info and collapsible description, plus a subscribe control
 * and, for albums only, a cover image. All content comes from the arguments Bundle filled by
 * newInstance. onViewCreated binds the view fields. onActivityCreated then reads the arguments,
 * fills the views, starts the cover download and creates the SubscribeButtonBase that onDestroy
 * destroys. updateVideoInfo lets the host replace title, description and topic, and writes them
 * back into the arguments so a recreated fragment reads the new values.
 */
package app.news.topics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.AppResources;
import fragment.BaseFragment;
import app.image.ImageDisplayer;
import cn.callalin.android.core.utils.StringUtils;
import ui.TextLayoutUtils;

/**
 * 视频信息页
 */
public class VideoInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stored under the info-type key. Only TYPE_ALBUM shows a cover. TYPE_ALBUM_ALT has the same
     * value as TYPE_ALBUM, so it behaves identically.
     */
    public static final int TYPE_DEFAULT = 3; // 默认
    public static final int TYPE_VIDEO = 1;    // 视频
    public static final int TYPE_ALBUM = 2;    // 专辑
    public static final int TYPE_ALBUM_ALT = TYPE_ALBUM;    // 专辑

    public TextView titleView;
    public TextView numberInfoView;
    public TextView actionView;
    public TextView descView;
    public ImageView imageView;

    /**
     * Set to true in onActivityCreated and flipped by clicks on actionView. true means up to 10
     * description lines; false means 2.
     */
    public boolean descExpanded;
    public String title;
    public String description;
    /**
     * Holds the tordaRiaId string. onActivityCreated parses it to a long for the subscribe
     * presenter.
     */
    public String topic;
    /**
     * Shown in numberInfoView; that view is hidden when info is empty.
     */
    public String info;
    public int type;
    public String imageUrl;

    public View bottomLayout;
    public TextView subscribeView;

    /**
     * Created in onActivityCreated, so it is null before then and onDestroy checks for that.
     */
    public SubscribeButtonBase subscribePresenter;

    /**
     * Accessors used by the cover load listeners and LayoutRemoveListener to reach this fragment's
     * views.
     */
    public static ImageView getImageView(VideoInfoFragment fragment) {
        return fragment.imageView;
    }

    public static TextView getDescView(VideoInfoFragment fragment) {
        return fragment.descView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribePresenter != null) {
            subscribePresenter.destroy();
        }
    }

    /**
     * The three factories differ only in the type they store.
     */
    public static VideoInfoFragment newAlbumInstance(String imageUrl, String videoTitle, String videoDesc, String tordaRiaId, String info) {
        return newInstance(imageUrl, videoTitle, videoDesc, tordaRiaId, info, TYPE_ALBUM);
    }

    public static VideoInfoFragment newDefaultInstance(String imageUrl, String videoTitle, String videoDesc, String tordaRiaId, String info) {
        return newInstance(imageUrl, videoTitle, videoDesc, tordaRiaId, info, TYPE_DEFAULT);
    }

    public static VideoInfoFragment newVideoInstance(String imageUrl, String videoTitle, String videoDesc, String tordaRiaId, String info) {
        return newInstance(imageUrl, videoTitle, videoDesc, tordaRiaId, info, TYPE_VIDEO);
    }


    /**
     * The keys must match those read in onActivityCreated and rewritten in updateVideoInfo.
     * tordaRiaId is later parsed with Long.parseLong, so a null or non-numeric value throws there.
     */
    public static VideoInfoFragment newInstance(String cover, String videoTitle, String videoDesc, String tordaRiaId, String info, int type) {
        VideoInfoFragment fragment = new VideoInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("___key_video_image", cover);
        bundle.putString("___key_video_title", videoTitle);
        bundle.putString("___key_video_desc", videoDesc);
        // tordaRiaId is stored under the topic key and read back into topic.
        bundle.putString("___key_video_topic", tordaRiaId);
        bundle.putString("___key_info_txt", info);
        bundle.putInt("___key_info_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean canExpandDesc() {
        return false;
    }

    /**
     * TYPE_DEFAULT maps to 1 and every other type to 3. For example, TYPE_VIDEO (1) gives 3 and
     * TYPE_DEFAULT (3) gives 1.
     */
    private int toSubscribeType(int type) {
        return type == TYPE_DEFAULT ? 1 : 3;
    }

    /**
     * Only an album with a non-empty URL downloads a cover. The view is made visible first so the
     * listeners can hide it again on failure or an empty bitmap.
     */
    public void loadCover() {
        if (!StringUtils.isEmpty(imageUrl) && (type == TYPE_ALBUM)) {
            imageView.setVisibility(View.VISIBLE);
            ImageDisplayer.download(imageUrl, new CoverFileLoadListener(VideoInfoFragment.this));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty title hides the whole fragment view and skips the rest. Otherwise the expand toggle
     * appears only when the description would wrap past 2 lines. getView() must be non-null here.
     */
    private void bindVideoInfo() {
        if (StringUtils.isEmpty(title)) {
            getView().setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.VISIBLE);
            titleView.setText(title);
            if (StringUtils.isEmpty(info)) {
                numberInfoView.setVisibility(View.GONE);
            } else {
                numberInfoView.setVisibility(View.VISIBLE);
                numberInfoView.setText(info);
            }
            // 如果描述小于2行，没有展开、收起标识
            descView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutRemoveListener(this));
            if (StringUtils.isEmpty(description)) {
                descView.setVisibility(View.GONE);
                actionView.setVisibility(View.GONE);
            } else {
                // The line count is estimated against the screen width minus the list padding on
                // both sides. A 1080 px screen with 30 px padding gives 1020 px.
                int fontSize = CallalinConfig.getContext().getResources().getDimensionPixelSize(AppResources.dimen.toutiao__video_info_desc_font_size);
                int useSize = CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels - 2 * CallalinConfig.getContext().getResources().getDimensionPixelSize(AppResources.dimen.toutiao__list_left_right_padding);
                // With 3 or more estimated lines the toggle is enabled; exactly 2 lines leaves it
                // hidden.
                boolean enableExpand = TextLayoutUtils.countLines("" + description, fontSize, useSize) > 2;
                if (enableExpand) {
                    actionView.setVisibility(View.VISIBLE);
                    descView.setText(description);
                    // Applies the current descExpanded to the max lines and toggle label. The
                    // branch without a toggle leaves the max lines as they were.
                    updateDescExpandState();
                } else {
                    actionView.setVisibility(View.GONE);
                    descView.setText(description);
                }
            }
        }
    }

    /**
     * Rebinds the views first, then writes the new values into the arguments. subscribePresenter
     * still keeps the id parsed in onActivityCreated.
     */
    public void updateVideoInfo(String videoTitle, String videoDesc, String tordaRiaId) {
        title = videoTitle;
        description = videoDesc;
        topic = tordaRiaId;
        bindVideoInfo();

        Bundle bundle = getArguments();
        bundle.putString("___key_video_title", videoTitle);
        bundle.putString("___key_video_desc", videoDesc);
        bundle.putString("___key_video_topic", tordaRiaId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Resets to expanded every time the activity is created, whatever state the toggle was in
        // before.
        descExpanded = true;
        title = getArguments().getString("___key_video_title");
        description = getArguments().getString("___key_video_desc");
        topic = getArguments().getString("___key_video_topic");
        type = getArguments().getInt("___key_info_type");
        info = getArguments().getString("___key_info_txt");
        imageUrl = getArguments().getString("___key_video_image");
        // The view fields must already be set by onViewCreated, which the fragment lifecycle runs
        // before this method.
        actionView.setOnClickListener(this);

        bindVideoInfo();
        loadCover();

        // The type is mapped through toSubscribeType, and topic is parsed with Long.parseLong
        // before it is passed.
        subscribePresenter = new SubscribeButtonBase(subscribeView,
                getActivity(),
                toSubscribeType(type),
                Long.parseLong(topic),
                "unknown");
    }

    @Override
    public void onClick(View v) {
        // Only the expand/collapse toggle is handled; it flips the state and reapplies it.
        if (v.getId() == AppResources.ResourceIds.video_desc_up_or_down) {
            descExpanded = !descExpanded;
            updateDescExpandState();
        }
    }

    @Override
    public String getStatName() {
        return "视频附加信息";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(AppResources.layout.toutiao__fragment_video_info, container, false);
    }

    /**
     * Update DESC expand states.
     */
    private void updateDescExpandState() {
        // Expanded allows 10 lines with the pull-up icon and "收回". Collapsed allows 2 lines,
        // matching the threshold in bindVideoInfo, with the pull-down icon and "展开更多".
        if (descExpanded) {
            descView.setMaxLines(10);
            actionView.setCompoundDrawablesWithIntrinsicBounds(AppResources.drawable.toutiao__video_ic_pullup, 0, 0, 0);
            actionView.setText("收回");
        } else {
            descView.setMaxLines(2);
            actionView.setCompoundDrawablesWithIntrinsicBounds(AppResources.drawable.toutiao__video_ic_pulldown, 0, 0, 0);
            actionView.setText("展开更多");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds every view field before onActivityCreated uses them. A missing id would leave that
        // field null.
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(AppResources.ResourceIds.video_desc_title);
        actionView = (TextView) view.findViewById(AppResources.ResourceIds.video_desc_up_or_down);
        descView = (TextView) view.findViewById(AppResources.ResourceIds.video_desc_content);
        bottomLayout = view.findViewById(AppResources.ResourceIds.video_desc_bottom_layout);
        numberInfoView = (TextView) view.findViewById(AppResources.ResourceIds.video_desc_number_info);
        subscribeView = (TextView) view.findViewById(AppResources.ResourceIds.video_list_subscribe);
        imageView = (ImageView) view.findViewById(AppResources.ResourceIds.video_info_cover);
    }
}
