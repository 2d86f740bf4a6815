/*
 * Loads a URL into an ImageView through Glide, cropping to the view's bounds before rounding the
 * corners by a radius converted from dp to pixels.
 */
package com.sy277.app.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads an image centre-cropped with rounded corners (radius in dp).
 */
public class GlideLoadHelper {

    public static void load(Context context, String url, ImageView iv, int radiusDp) {
        load(context, url, iv, radiusDp, 0);
    }

    static void load(Context context, String url, ImageView iv, int radiusDp, int placeholder) {
        if (context == null || iv == null) return;
        // The radius is scaled by screen density and clamped to at least 1 pixel: 8dp at density
        // 2.75 gives 22, while 0dp still gives 1.
        int px = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density));
        Glide.with(context).load(url).placeholder(placeholder).transform(new CenterCrop(), new RoundedCorners(px)).into(iv);
    }
}
