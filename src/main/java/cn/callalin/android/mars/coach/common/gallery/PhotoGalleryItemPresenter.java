/*
 * Presenter that joins a PhotoGalleryItemView to a PhotoGalleryModel.PhotoItemModel through
 * BasePresenter2, which receives the view at construction.
 */
package cn.callalin.android.mars.coach.common.gallery;

import app.presenter.BasePresenter2;

public class PhotoGalleryItemPresenter extends BasePresenter2<PhotoGalleryItemView, PhotoGalleryModel.PhotoItemModel> {
    public PhotoGalleryItemPresenter(PhotoGalleryItemView view) {
        super(view);
    }

    @Override
    public void bind(final PhotoGalleryModel.PhotoItemModel model) {
    }
}
