/*
 * One tile of the micro video list, inflated from mars__micro_video_item_view, holding a cover
 * image, a title and a play count for a presenter to fill. Its child views are found by id in
 * onFinishInflate, which Android runs only after inflating the layout, so the constructors alone
 * leave them null.
 */
package cn.callalin.android.mars.coach.business.main.mvp.view;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.coach.R;

public class MicroVideoItemView extends RelativeLayout implements PresenterView {

    public CallalinImageView coverImage;
    public TextView playCount;
    public TextView title;

    public MicroVideoItemView(Context context) {
        super(context);
    }

    public MicroVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        coverImage = findViewById(R.id.cover_image);
        title = findViewById(R.id.title);
        playCount = findViewById(R.id.play_count);
    }

    /**
     * Both factories inflate the same layout, one from a parent ViewGroup and one from a Context;
     * use them instead of the constructors so the child fields get set.
     */
    public static MicroVideoItemView newInstance(ViewGroup viewGroup) {
        return ViewInflater.inflate(viewGroup, R.layout.mars__micro_video_item_view);
    }

    public static MicroVideoItemView newInstance(Context context) {
        return ViewInflater.create(context, R.layout.mars__micro_video_item_view);
    }

    public CallalinImageView getCoverImage() {
        return coverImage;
    }

    public TextView getPlayCount() {
        return playCount;
    }

    public TextView getTitle() {
        return title;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
}
