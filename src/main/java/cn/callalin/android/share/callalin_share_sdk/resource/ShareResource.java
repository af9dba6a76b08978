package cn.callalin.android.share.callalin_share_sdk.resource;

/**
 * The content a share carries besides its text, such as an image's url (ShareResource&lt;String&gt;)
 * or a bitmap.
 */
public class ShareResource<T> {
    private final T resource;

    public ShareResource(T resource) {
        this.resource = resource;
    }

    public T getResource() {
        return resource;
    }
}
