/*
 * Builds a one-line news row in code, with an orange kind label followed by a grey single-line
 * title that takes the remaining width. Binding a news item also sets the row's tap to pass that
 * item to the caller's callback.
 */
package com.sy277.v26.holder

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.sy277.app.core.data.model.game.GameInfoVo

/** A news row under a game: its kind (title2) and title; a tap hands the news to the callback. */
class ActiveItemLayout(context: Context) : LinearLayout(context) {
    private val tvKind = TextView(context)
    private val tvTitle = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val d = resources.displayMetrics.density
        // Insets are given in dp and scaled by density, so the 74dp start indent is 222px at
        // density 3.
        setPadding((74 * d).toInt(), (4 * d).toInt(), (10 * d).toInt(), (4 * d).toInt())
        tvKind.setTextColor(Color.parseColor("#FF8129"))
        tvKind.textSize = 11f
        tvTitle.setTextColor(Color.parseColor("#808080"))
        tvTitle.textSize = 12f
        tvTitle.maxLines = 1
        addView(tvKind)
        // A width of 0 with weight 1 makes the title fill what the kind label leaves, and -2 is
        // WRAP_CONTENT for the height.
        addView(tvTitle, LayoutParams(0, -2, 1f).apply { marginStart = (6 * d).toInt() })
    }

    fun setDataAndCallback(bean: GameInfoVo.NewslistBean, callback: (GameInfoVo.NewslistBean?) -> Unit) {
        tvKind.text = bean.title2 ?: ""
        tvTitle.text = bean.title ?: ""
        // The listener is replaced on every bind, so a reused row reports its latest bean.
        setOnClickListener { callback(bean) }
    }
}
