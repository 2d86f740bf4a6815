/*
 * Shows the genre tabs as TextViews built in code, one for each entry of data, and casts each
 * entry to GameTabVo when it is bound. The highlight comes from the shared sGenreId in the
 * companion, not from item state. After sGenreId changes, the rows must be bound again for the
 * colours to move. Each click goes to the one listener set through setOnItemClickListener, with
 * the adapter, the clicked view and the tab's current position.
 */
package com.sy277.app1.core.view.game

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.core.data.model.classification.GameTabVo

/** The genre tabs of the game centre; the one whose id is sGenreId is highlighted. */
class GenreAdapter : RecyclerView.Adapter<GenreAdapter.VH>() {
    class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

    /**
     * Entries must be GameTabVo, since any other type fails the cast in onBindViewHolder.
     */
    var data: List<Any> = emptyList()
    private var listener: ((GenreAdapter, View, Int) -> Unit)? = null

    fun setOnItemClickListener(l: (GenreAdapter, View, Int) -> Unit) {
        listener = l
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val d = parent.resources.displayMetrics.density
        val tv = TextView(parent.context)
        // Each tab is 44dp tall: 44 times the density, so at density 3 it is 132px, truncated to
        // an int.
        tv.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (44 * d).toInt())
        tv.gravity = Gravity.CENTER
        tv.textSize = 13f
        return VH(tv)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val vo = data[position] as GameTabVo
        val selected = vo.genre_id == sGenreId
        holder.tv.text = vo.genre_name
        holder.tv.isSelected = selected
        holder.tv.setTextColor(if (selected) Color.parseColor("#288dff") else Color.parseColor("#333333"))
        holder.tv.setBackgroundColor(if (selected) Color.WHITE else Color.parseColor("#f5f5f5"))
        // The position is read at click time, so a holder that was recycled or moved reports where
        // it is now. Nothing happens until a listener has been set.
        holder.tv.setOnClickListener { listener?.invoke(this, it, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = data.size

    companion object {
        /** The selected genre, shared by the page and the list. */
        var sGenreId = 0
        var sGenreName = ""
    }
}
