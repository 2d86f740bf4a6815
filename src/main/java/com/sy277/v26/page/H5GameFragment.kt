/*
 * Lists H5 games beneath an XYTabLayout. The first request fetches the h5_block data, then a
 * gamelist request for game_type 3, in the order chosen by the tab, fills the list. The stored
 * block goes first as a single JPH5Holder row, followed by one GameCollectionItemHolder row per
 * game. A tab change reruns only the games request and reuses the stored block, while reload
 * fetches both again.
 */
package com.sy277.v26.page

import android.os.Bundle
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sy277.app.R
import com.sy277.app.base.BaseFragment
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.game.GameListVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.vm.BaseViewModel
import com.sy277.v26.holder.GameCollectionItemHolder
import com.sy277.v26.holder.H5DataListVo
import com.sy277.v26.holder.H5DataVo
import com.sy277.v26.holder.JPH5Holder
import com.sy277.v26.widget.XYTabLayout

/** H5 games: the H5 block, then the H5 games ordered by XYTabLayout (人气热门 / 最新上架). */
class H5GameFragment : BaseFragment<BaseViewModel<BaseRepository>>() {
    lateinit var adapter: BaseRecyclerAdapter<Any>
    /**
     * Kept between requests so that a tab change can rebuild the list with the same block on top.
     */
    private var block: H5DataVo? = null

    override fun getLayoutResId() = R.layout.fragment_tab_list

    override fun initView(state: Bundle?) {
        val tabs = XYTabLayout(_mActivity)
        tabs.cb = object : XYTabLayout.OnChangeListener {
            // Only the games are fetched again, and the block stays as it was last loaded.
            override fun onChange(isHot: Boolean) = loadGames(isHot)
        }
        rootView.findViewById<FrameLayout>(R.id.flTab)!!.addView(tabs)
        adapter = BaseRecyclerAdapter<Any>().bind(H5DataVo::class.java, JPH5Holder(_mActivity))
            .bind(GameInfoVo::class.java, GameCollectionItemHolder(_mActivity)).setTag(R.id.tag_fragment, this)
        val rv = rootView.findViewById<RecyclerView>(R.id.rv)!!
        rv.layoutManager = LinearLayoutManager(_mActivity)
        rv.adapter = adapter
        reload()
    }

    /** Loads the block (per user) and the list again. */
    fun reload() {
        mViewModel?.mRepository?.request(mapOf("api" to "h5_block"), H5DataListVo::class.java,
            object : OnBaseCallback<H5DataListVo>() {
                override fun onSuccess(data: H5DataListVo?) {
                    // A null answer makes block null, and the games then load without a block row.
                    block = data?.data
                    // Reads the tab's current XYTabLayout.hot value, so a reload keeps the chosen
                    // order.
                    loadGames(XYTabLayout.hot.value)
                }
            })
    }

    private fun loadGames(isHot: Boolean) {
        // For example, isHot true sends order=hot and false sends order=newest.
        val params = mapOf("api" to "gamelist", "game_type" to "3", "order" to if (isHot) "hot" else "newest")
        mViewModel?.mRepository?.request(params, GameListVo::class.java, object : OnBaseCallback<GameListVo>() {
            override fun onSuccess(data: GameListVo?) {
                if (data == null || !data.isStateOK) return ToastT.error(data?.msg)
                // Clearing first, then adding the block before the games, keeps the block at row
                // 0.
                adapter.clear()
                block?.let { adapter.addData(it) }
                adapter.addAllData(data.data ?: emptyList())
                adapter.notifyDataSetChanged()
            }
        })
    }
}
