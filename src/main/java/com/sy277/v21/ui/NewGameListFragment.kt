/*
 * Shows the limited-free game list from the server in a RecyclerView, one NewGameFreeHolder row
 * per game. getCoupon and getAllCoupon send a claim through claim(); on success it calls load with
 * the row's position. load then replaces just that row when the server list still lines up with
 * the shown one, or rebuilds the whole list otherwise. Every request goes through the view model's
 * repository, so nothing is sent when that is null.
 */
package com.sy277.v21.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.R
import com.sy277.app.base.BaseFragment
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.vm.BaseViewModel
import com.sy277.app1.model.main.recommend.CouponInfoVo
import com.sy277.app1.model.main.recommend.LimitDiscountContainerDataGameVo
import com.sy277.v21.ui.holder.NewGameFreeHolder

/** Limited-free new games: rows with their coupons; claiming one or all refreshes the row. */
class NewGameListFragment : BaseFragment<BaseViewModel<BaseRepository>>() {
    lateinit var adapter: BaseRecyclerAdapter<Any>

    class ListVo : BaseVo() {
        var data: List<LimitDiscountContainerDataGameVo>? = null
    }

    override fun getLayoutResId() = R.layout.fragment_tab_list

    override fun initView(state: Bundle?) {
        // The adapter is given this fragment under tag_fragment.
        adapter = BaseRecyclerAdapter<Any>().bind(LimitDiscountContainerDataGameVo::class.java, NewGameFreeHolder(_mActivity))
            .setTag(R.id.tag_fragment, this)
        // The !! throws at once if the layout has no view with id rv.
        val rv = rootView.findViewById<RecyclerView>(R.id.rv)!!
        rv.layoutManager = LinearLayoutManager(_mActivity)
        rv.adapter = adapter
        // -1 is never a valid position, so the first load always fills the whole list.
        load(-1)
    }

    /** Loads the list; a position >= 0 refreshes only that row. */
    private fun load(position: Int) {
        mViewModel?.mRepository?.request(mapOf("api" to "limit_free_list"), ListVo::class.java, object : OnBaseCallback<ListVo>() {
            override fun onSuccess(data: ListVo?) {
                // A reply with no list shows its message and leaves the rows on screen untouched.
                val list = data?.data ?: return ToastT.error(data?.msg)
                // One row is swapped only if its position exists and the server sent as many rows
                // as are shown. For example, with 5 rows shown and 6 returned, the whole list is
                // rebuilt, since positions may have shifted.
                if (position >= 0 && position < adapter.data.size && list.size == adapter.data.size) {
                    adapter.data[position] = list[position]
                    adapter.notifyItemChanged(position)
                } else {
                    adapter.clear()
                    adapter.addAllData(list)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    private fun claim(params: Map<String, String>, position: Int) {
        mViewModel?.mRepository?.request(params, BaseVo::class.java, object : OnBaseCallback<BaseVo>() {
            override fun onSuccess(data: BaseVo?) {
                // A failed claim shows the server's message and skips the reload, so the row keeps
                // its old coupon states.
                if (data?.isStateOK == true) {
                    ToastT.success(data.msg)
                    load(position)
                } else {
                    ToastT.error(data?.msg)
                }
            }
        })
    }

    /**
     * The id is sent as text, so a null id becomes the string "null".
     */
    fun getCoupon(coupon: CouponInfoVo, position: Int) =
        claim(mapOf("api" to "get_coupon", "coupon_id" to "${coupon.coupon_id}"), position)

    fun getAllCoupon(data: LimitDiscountContainerDataGameVo, position: Int) =
        claim(mapOf("api" to "get_all_coupon", "gameid" to "${data.gameid}"), position)
}
