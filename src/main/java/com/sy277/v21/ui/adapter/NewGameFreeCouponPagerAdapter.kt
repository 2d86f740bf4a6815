/*
 * Shows a game's coupons two to a page, each page a horizontal row of two equal TextViews made
 * once per holder. Each bind fills the two views from one pair in data. A coupon with status 1 is
 * red, enabled and reports taps to onGet; any other status is grey and disabled. data is a plain
 * field, so whoever sets it has to call notify itself.
 */
package com.sy277.v21.ui.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app1.model.main.recommend.CouponInfoVo

/** Pages of two coupons of a limited-free game; a claimable coupon (status 1) is claimed on tap. */
class NewGameFreeCouponPagerAdapter(private val onGet: (CouponInfoVo) -> Unit) :
    RecyclerView.Adapter<NewGameFreeCouponPagerAdapter.VH>() {

    class VH(val page: LinearLayout) : RecyclerView.ViewHolder(page)

    /**
     * Either half of a pair may be null, for example the second slot of the last page when the
     * coupon count is odd.
     */
    var data: List<Pair<CouponInfoVo?, CouponInfoVo?>> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val page = LinearLayout(parent.context)
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        repeat(2) {
            page.addView(TextView(parent.context).apply {
                gravity = Gravity.CENTER
                textSize = 12f
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        return VH(page)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val (first, second) = data[position]
        // i is 0 or 1, matching the two children added in onCreateViewHolder.
        listOf(first, second).forEachIndexed { i, coupon ->
            val tv = holder.page.getChildAt(i) as TextView
            val canGet = coupon?.status == 1
            // A null coupon leaves its half blank; a null use_cdt leaves the middle line empty.
            tv.text = coupon?.let { "¥${it.amount}\n${it.use_cdt ?: ""}\n${if (canGet) "领取" else "已领取"}" } ?: ""
            tv.setTextColor(if (canGet) Color.parseColor("#FF3600") else Color.GRAY)
            // A disabled TextView does not fire its click listener, so only coupons with status 1
            // reach onGet.
            tv.isEnabled = canGet
            tv.setOnClickListener { coupon?.let(onGet) }
        }
    }

    override fun getItemCount(): Int = data.size
}
