package cn.callalin.android.mars;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The first version's shared constants: the avatar display options for the image loader.
 */
public class MarsConstant {
    public static final DisplayImageOptions AVATAR_DISPLAY_OPTIONS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.mars__default_avatar)
            .showImageForEmptyUri(R.drawable.mars__default_avatar)
            .showImageOnFail(R.drawable.mars__default_avatar)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
