package com.sy277.app.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * Where Glide keeps its disk cache (its default folder in the app's cache).
 */
public class GlideModuleConfig {

    public static String getGlideDiskCachePath(Context context) {
        return new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR).getAbsolutePath();
    }
}
