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

}
