/*
 * A zoomable PhotoView that serves as a presenter view by returning itself from getView. Its two
 * factories inflate the same layout resource, one inside a parent and one from a context, and cast
 * the result.
 */
package cn.callalin.android.mars.coach.common.gallery;

import cn.callalin.android.core.utils.ViewInflater;

import app.presenter.PresenterView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

public class PhotoGalleryItemView extends PhotoView implements PresenterView {

    public PhotoGalleryItemView(Context context) {
        super(context);
    }

    /**
     * The cast needs the layout's root element to be this class; any other root throws
     * ClassCastException.
     */
    public static PhotoGalleryItemView newInstance(ViewGroup parent) {
        // photo gallery item layout
        return (PhotoGalleryItemView) ViewInflater.inflateInParent(parent, 2131559135);
    }

    /**
     * Layout inflation uses this constructor for views declared in XML.
     */
    public PhotoGalleryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PhotoGalleryItemView newInstance(Context context) {
        // photo gallery item layout
        return (PhotoGalleryItemView) ViewInflater.inflateFromContext(context, 2131559135);
    }

    @Override
    public View getView() {
        return this;
    }
}
