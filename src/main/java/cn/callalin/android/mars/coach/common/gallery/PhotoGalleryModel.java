package cn.callalin.android.mars.coach.common.gallery;

import cn.callalin.android.ui.framework.mvp.BaseModel;

/**
 * The photo gallery's data: PhotoGalleryAdapter pages through its items.
 */
public class PhotoGalleryModel implements BaseModel {

    /** One photo page of the gallery. */
    public static class PhotoItemModel implements BaseModel {
    }
}
