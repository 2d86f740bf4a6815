/*
 * Glide request transform for the game icon that caches both the fetched data and the decoded
 * image on disk.
 */
package com.sy277.v26.widget

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

internal object H5ItemIconRequestOptions : Function1<RequestBuilder<Drawable>, RequestBuilder<Drawable>> {
    override fun invoke(it: RequestBuilder<Drawable>): RequestBuilder<Drawable> = it.diskCacheStrategy(DiskCacheStrategy.ALL)
}
