/*
 * Lays out the images attached to a comment: nothing when the list is empty, one sized image when
 * there is one, or a grid of cells when there are more. bind chooses the mode, copies the list
 * into images so QuoteImageClickListener can read it through getImages, and wires a click listener
 * for each shown image. The single image's size comes from screen-derived bounds computed in the
 * constructor, and its pixels are loaded later by a SingleImageLoadTask posted through ToastUtils.
 * When there are more images than cells, updateImageCount shows a count badge whose size
 * ImageGridLayoutListener fixes after layout.
 */
package comment.view;

import cn.callalin.android.core.utils.ResourceUtils;
import app.saturn.ImageCacheLoader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.saturn.SaturnR;
import cn.callalin.android.saturn.core.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.core.topiclist.mvp.view.TopicMediaImageVideoView;
import cn.callalin.android.saturn.sdk.model.ImageData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ToastUtils;

public class ImageGridPresenter {
    public TopicMediaImageVideoView view;

    public int singleImageMaxSize;
    /**
     * Screen width minus the avatar's left and right margins, the avatar size and the frame's
     * right padding: the width a single image may use beside the avatar.
     */
    public int availableWidth;
    public int singleImageMinWidth;
    /**
     * Upper bound on grid cells; in bind the number of cells used is also capped by the grid's
     * child count.
     */
    public int maxCount;
    /**
     * Reused across binds and refilled only for multi-image comments, so after a single-image bind
     * it still holds the previous grid's images.
     */
    public List<ImageData> images;

    public ImageGridPresenter(TopicMediaImageVideoView view) {
        this.view = view;

        Context context = this.view.getContext();

        singleImageMaxSize = this.view.getContext().getResources().getDimensionPixelSize(SaturnR.dimen.saturn__single_image_max_size);
        availableWidth = this.view.getContext().getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimensionPixelSize(SaturnR.dimen.saturn__comment_avatar_margin_left)
                - context.getResources().getDimensionPixelSize(SaturnR.dimen.saturn__comment_avatar_margin_right)
                - context.getResources().getDimensionPixelSize(SaturnR.dimen.saturn__list_avatar_size)
                - context.getResources().getDimensionPixelSize(SaturnR.dimen.saturn__topic_view_frame_padding_right);
        singleImageMinWidth = ResourceUtils.getDimensionPixelSize(SaturnR.dimen.saturn__single_image_min_width);
        maxCount = 9;
        images = new ArrayList<>();
    }

    public void bind(TopicDetailCommonCommentViewModel model) {
        List<ImageData> imageList = model.getCommentListJsonData().getImageList();
        if (CollectionUtils.isEmpty(imageList)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);

            // For example, with 9 child cells columnCount is 9; with 6 children it is 6 even
            // though maxCount is 9.
            int columnCount = Math.min(maxCount, view.getImageGrid().getChildCount());
            // The badge is hidden at the start of every bind and shown again only when the images
            // outnumber the cells.
            view.getImageCount().setVisibility(View.GONE);
            view.getImageCountBg().setVisibility(View.GONE);
            if (imageList.size() > 1) {
                view.getImageGrid().setVisibility(View.VISIBLE);
                view.getSingleImageView().setVisibility(View.GONE);

                ViewGroup imageGrid = view.getImageGrid();
                images.clear();
                images.addAll(imageList);

                int imageSize = images.size();
                // Example: 12 images and 9 cells give showCount 9; 4 images give 4.
                int showCount = Math.min(imageSize, columnCount);

                for (int i = 0; i < showCount; i++) {
                    ImageData image = images.get(i);
                    // When the list variant is missing, url stays null and is passed to the loader
                    // as is, with the placeholder colour.
                    String url = null;
                    if (image.getList() != null) {
                        url = image.getList().getUrl();
                    }
                    CallalinImageView imageView = (CallalinImageView) imageGrid.getChildAt(i);
                    ImageCacheLoader.displayImage(imageView, url, SaturnR.color.saturn__focused_bg);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new QuoteImageClickListener(this, i, model));
                }
                // Hides the cells from index imageSize onward, so a reused grid shows no images
                // left over from an earlier bind.
                for (int i = imageSize; i < imageGrid.getChildCount(); i++) {
                    imageGrid.getChildAt(i).setVisibility(View.GONE);
                }

                // With 12 images over 9 cells, this sets the badge text to "12张" through
                // updateImageCount(false).
                if (images.size() > columnCount) {
                    updateImageCount(false);
                }

            } else {
                view.getImageGrid().setVisibility(View.GONE);
                view.getSingleImageView().setVisibility(View.VISIBLE);
                view.getSingleImageView().setScaleType(ImageView.ScaleType.FIT_XY);

                ImageData image = imageList.get(0);
                // The image is sized, made clickable and loaded only when both the list variant
                // (URL) and the detail variant (width and height) exist; otherwise the view stays
                // visible with whatever listener and size it had before.
                if (image.getList() != null && image.getDetail() != null) {
                    view.getSingleImageView().setOnClickListener(new SingleImageClickListener(this, imageList, model));
                    layoutSingleImage(image.getDetail().getWidth(), image.getDetail().getHeight());
                    // The load is deferred through a posted task, which checks that the activity
                    // is still alive before displaying.
                    ToastUtils.post(new SingleImageLoadTask(this, image));
                }
            }
        }
    }

    /**
     * Fits a w×h image into a box of availableWidth by singleImageMaxSize while keeping its aspect
     * ratio, then widens narrow results toward singleImageMinWidth. A zero dimension hides the
     * view, which also avoids dividing by zero below.
     */
    private void layoutSingleImage(int w, int h) {
        if (w == 0 || h == 0) {
            view.getSingleImageView().setVisibility(View.GONE);
            return;
        }
        int lw;
        int lh;
        // Compares the image's aspect ratio with the box's. For example, with availableWidth 600
        // and singleImageMaxSize 400 the box ratio is 1.5, so a 1200×300 image (ratio 4.0) is
        // limited by width and gets lw 600, lh 150.
        boolean gd = w * 1.0 / h > availableWidth * 1.0 / singleImageMaxSize;//图片更“宽”
        if (gd) {
            lw = Math.min(w, availableWidth);
            lh = (int) (h * lw * 1.0 / w);
        } else {
            // In the height-limited case, a 300×600 image with the same bounds gets lh 400, lw
            // 200.
            lh = Math.min(h, singleImageMaxSize);
            lw = (int) (w * lh * 1.0 / h);
        }
        // 宽度不足最小宽度时按比例放大，高度不超过最大尺寸
        if (lw < singleImageMinWidth) {
            // Example with a minimum width of 200: a 50×100 result becomes lh 400 and lw 200. If
            // lh would exceed singleImageMaxSize, the height is clamped and lw shrinks in
            // proportion, so the width can stay below the minimum. Integer math truncates.
            lh = lh * singleImageMinWidth / lw;
            if (lh > singleImageMaxSize) {
                lw = singleImageMinWidth * singleImageMaxSize / lh;
                lh = singleImageMaxSize;
            } else {
                lw = singleImageMinWidth;
            }
        }
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) view.getSingleImageView().getLayoutParams();
        // Falls back to wrap-content params when the view has none yet; both dimensions are
        // overwritten right after.
        if (flp == null) {
            flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        flp.width = lw;
        flp.height = lh;
        view.getSingleImageView().setLayoutParams(flp);
    }



    /**
     * lastImage subtracts one from the displayed count; the only call here passes false, so the
     * badge shows the full image count. Each call registers a new ImageGridLayoutListener, which
     * removes itself once the grid reports a cell size.
     */
    private void updateImageCount(boolean lastImage) {
        view.getImageCount().setVisibility(View.VISIBLE);
        view.getImageCountBg().setVisibility(View.VISIBLE);
        view.getImageCount().setText(String.format(Locale.CHINA, "%d张", lastImage?(images.size() -1):images.size()));
        view.getImageGrid().getViewTreeObserver().addOnGlobalLayoutListener(new ImageGridLayoutListener(this));
    }

    /**
     * Static accessors that the listener and task classes use to reach the presenter's view and
     * its image list.
     */
    public static TopicMediaImageVideoView getView(ImageGridPresenter presenter) {
        return presenter.view;
    }

    public static List getImages(ImageGridPresenter presenter) {
        return presenter.images;
    }
}
