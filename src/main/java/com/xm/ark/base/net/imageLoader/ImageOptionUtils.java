package com.xm.ark.base.net.imageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.xm.ark.R;

/**
 * Display options of the library's images: a placeholder while loading, for no address and on
 * failure; kept in memory and on disk.
 */
public final class ImageOptionUtils {
    private static final DisplayImageOptions DEFAULT_OPTION = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.scenesdk_image_default)
            .showImageForEmptyUri(R.drawable.scenesdk_image_default)
            .showImageOnFail(R.drawable.scenesdk_image_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    private ImageOptionUtils() {
    }

    public static DisplayImageOptions getDefaultOption() {
        return DEFAULT_OPTION;
    }
}
