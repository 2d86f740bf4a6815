/*
 * Entry points for Glide image loading: rounded loads delegate to GlideLoadHelper with a fixed 8dp
 * radius, and plain loads go straight to Glide.
 */
package com.sy277.app.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading for the View pages.
 */
public class GlideUtils {

    /** A game icon: centre-cropped with 8dp corners. */
    public static void loadRoundImage(Context context, String url, ImageView iv) {
        loadRoundImage(context, url, iv, 0);
    }

    public static void loadRoundImage(Context context, String url, ImageView iv, int placeholder) {
        GlideLoadHelper.load(context, url, iv, 8, placeholder);
    }

    public static void loadNormalImage(Context context, String url, ImageView iv) {
        // Returns without loading when context or iv is null. Otherwise the image is loaded with
        // no transform, so the view's own scale type decides how it is shown.
        if (context == null || iv == null) return;
        Glide.with(context).load(url).into(iv);
    }
}
