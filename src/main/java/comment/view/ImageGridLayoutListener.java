/*
 * One-shot layout listener that sizes the image-count badge to match one grid cell once the grid
 * has measured its items. It stays registered and does nothing while getItemSize() is 0, then
 * unregisters itself after the first pass with a positive size.
 * ImageGridPresenter.updateImageCount registers it.
 */
package comment.view;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class ImageGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageGridPresenter presenter;

    public ImageGridLayoutListener(ImageGridPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onGlobalLayout() {
        if (ImageGridPresenter.getView(presenter).getImageGrid().getItemSize() > 0) {
            // 根据图片网格中单个图片的大小，设置图片数量背景的宽度和底边距
            FrameLayout.LayoutParams tvLP = (FrameLayout.LayoutParams) ImageGridPresenter.getView(presenter).getImageCountBg().getLayoutParams();
            tvLP.width = ImageGridPresenter.getView(presenter).getImageGrid().getItemSize();
            tvLP.bottomMargin = ImageGridPresenter.getView(presenter).getImageGrid().getPaddingBottom();
            ImageGridPresenter.getView(presenter).getImageCountBg().setLayoutParams(tvLP);
            // 获取图片尺寸后，移除监听器
            ImageGridPresenter.getView(presenter).getImageGrid().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }
}
