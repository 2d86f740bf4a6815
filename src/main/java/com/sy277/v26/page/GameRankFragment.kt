/*
 * Shows a game ranking under a tab strip. The fragment adds a RankTabLayout into the flTab
 * container, binds game rows to RankHolder and requests rank_list for the chosen type. The 0-based
 * tab index is shifted by one to give the request type, and type 1 is loaded at start without any
 * tab tap. A successful answer replaces the whole list, while a failed one only shows a toast.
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
import com.sy277.app1.view.RankHolder
import com.sy277.v26.widget.RankTabLayout

/** The game ranks: RankTabLayout over the rows of the chosen rank (1 new, 2 hot, 3 welfare). */
class GameRankFragment : BaseFragment<BaseViewModel<BaseRepository>>() {
    lateinit var tabs: RankTabLayout
    lateinit var adapter: BaseRecyclerAdapter<Any>

    override fun getLayoutResId() = R.layout.fragment_tab_list

    override fun initView(state: Bundle?) {
        tabs = RankTabLayout(_mActivity)
        // Index 0, 1 or 2 becomes type 1, 2 or 3.
        tabs.onSelect = { load(it + 1) }
        rootView.findViewById<FrameLayout>(R.id.flTab)!!.addView(tabs)
        adapter = BaseRecyclerAdapter<Any>().bind(GameInfoVo::class.java, RankHolder(_mActivity))
            .setTag(R.id.tag_fragment, this)
        val rv = rootView.findViewById<RecyclerView>(R.id.rv)!!
        rv.layoutManager = LinearLayoutManager(_mActivity)
        rv.adapter = adapter
        // Loads type 1 directly; RankTabLayout's select also starts at 0, so the highlighted tab
        // matches.
        load(1)
    }

    private fun load(type: Int) {
        mViewModel?.mRepository?.request(mapOf("api" to "rank_list", "type" to "$type"), GameListVo::class.java,
            object : OnBaseCallback<GameListVo>() {
                override fun onSuccess(data: GameListVo?) {
                    // A null answer or a non-OK state shows the message and leaves the current
                    // rows in place.
                    if (data == null || !data.isStateOK) return ToastT.error(data?.msg)
                    adapter.clear()
                    adapter.addAllData(data.data ?: emptyList())
                    adapter.notifyDataSetChanged()
                }
            })
    }
}
