/*
 * Builds one ImageView per page in code and has Glide load that position's URL into it. FIT_CENTER
 * fits the whole image inside the page and keeps its aspect ratio. The page count is the size of
 * the list given at construction.
 */
package com.sy277.app1.ui.activity

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/** ViewPager2 pages of PreviewActivity: one image per URL, loaded with Glide. */
class ImagePreviewAdapter(private val images: List<String>) :
    RecyclerView.Adapter<ImagePreviewAdapter.VH>() {

    class VH(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val image = ImageView(parent.context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return VH(image)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Glide.with(view) ties the request to that view's lifecycle, and a new load into a reused
        // view replaces its earlier request.
        Glide.with(holder.image).load(images[position]).into(holder.image)
    }

    override fun getItemCount(): Int = images.size
}
