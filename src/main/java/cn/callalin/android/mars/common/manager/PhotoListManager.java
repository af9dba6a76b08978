package cn.callalin.android.mars.common.manager;

/**
 * Photo operations. Photo IDs are long in save, delete and favorite calls but int in the list add
 * and remove calls.
 */
public interface PhotoListManager {

    public void savePhoto(String imagePath, boolean needTransform, long photoAlbumId);

    public void addPhotoToList(String imagePath, int pageId, int photoId);

    public void deletePhoto(long photoId);

    public void setPhotoFavorite(long photoId, boolean isFavorite);

    public void removePhotoFromList(String imagePath, int pageId, int photoId);

    /** One page of the coach's images (the same load as removePhotoFromList). */
    default void loadCoachPhotos(String coachId, int page, int limit) {
        removePhotoFromList(coachId, page, limit);
    }

    /** One page of the school's images (the same load as addPhotoToList). */
    default void loadJiaxiaoPhotos(String jiaxiaoId, int page, int limit) {
        addPhotoToList(jiaxiaoId, page, limit);
    }
}
