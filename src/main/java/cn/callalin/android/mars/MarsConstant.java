package cn.callalin.android.mars;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The first version's shared constants: the image loader's display options for avatars and
 * for other pictures.
 */
public class MarsConstant {
    public static final DisplayImageOptions AVATAR_DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.mars__default_avatar)
            .showImageForEmptyUri(R.drawable.mars__default_avatar)
            .showImageOnFail(R.drawable.mars__default_avatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.mars__load_default)
            .showImageForEmptyUri(R.drawable.mars__load_default)
            .showImageOnFail(R.drawable.mars__load_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
