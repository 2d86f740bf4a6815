/*
 * Builds a mixed list from several independent requests: an H5 block, a title row, and one
 * horizontal game row per mini-game category. initView binds the adapter's item types to holders,
 * then asks for the H5 block. Separately it asks for an uncategorised mini-game list, whose
 * category_list drives one more request per category. Every reply stores its result in fragment
 * state (block, categories, rows) and calls show. show rebuilds the whole adapter from that state,
 * so the replies may arrive in any order.
 */
package com.sy277.app.core.view.main

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.sy277.app.R
import com.sy277.app.base.BaseFragment
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.base.holder.AbsHolder
import com.sy277.app.base.holder.AbsItemHolder
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.game.wx.WxGameListVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.vm.game.SearchViewModel
import com.sy277.app.databinding.BtGameListBinding
import com.sy277.app.databinding.CloudItemTitleBinding
import com.sy277.app.databinding.ItemBoutiqueGameListBinding
import com.sy277.app1.AppModel
import com.sy277.v26.holder.H5DataListVo
import com.sy277.v26.holder.H5DataVo
import com.sy277.v26.holder.JPH5Holder
import com.sy277.v27.JPSearchActivity

/** Tab 2 (小游戏/云游戏): the search entry, the H5 block, then a title and one row of games per mini-game category. */
class BtGameListFragment : BaseFragment<SearchViewModel>() {
    private lateinit var vb: BtGameListBinding
    private val adapter = BaseRecyclerAdapter<Any>()
    private var block: H5DataVo? = null
    private var categories = listOf<String>()
    /**
     * Rows are keyed by category name. show reads them in categories order, so the display order
     * is fixed by category_list, not by the order of replies.
     */
    private val rows = HashMap<String, Row>()

    class Title(val text: String)
    class Row(val title: String, val games: List<GameInfoVo>)

    override fun getLayoutResId() = R.layout.bt_game_list

    override fun initView(state: Bundle?) {
        vb = BtGameListBinding.bind(rootView)
        vb.tvTitle.text = if (AppModel.isCN()) "小游戏" else "云游戏"
        vb.llSearch.setOnClickListener { JPSearchActivity.start(requireContext()) }
        // Each item class maps to one holder: H5DataVo to JPH5Holder, Title to TitleHolder and Row
        // to RowHolder.
        adapter.bind(H5DataVo::class.java, JPH5Holder(requireContext())).bind(Title::class.java, TitleHolder()).bind(Row::class.java, RowHolder()).setTag(R.id.tag_fragment, this)
        vb.recyclerView.layoutManager = LinearLayoutManager(context)
        vb.recyclerView.adapter = adapter
        mViewModel?.mRepository?.request(mapOf("api" to "h5_block"), H5DataListVo::class.java, object : OnBaseCallback<H5DataListVo>() {
            override fun onSuccess(data: H5DataListVo?) {
                block = data?.data
                show()
            }
        })
        // The first call has no category, and only its category_list is used. Example: with
        // categories [A, B] and B answering first, show lists only B; once A answers it lists A
        // and then B.
        games(null) { data ->
            categories = data.category_list.orEmpty()
            categories.forEach { cat -> games(cat) { rows[cat] = Row(cat, it.list.orEmpty()); show() } }
        }
    }

    private fun show() {
        // A reply can land after the fragment has left its activity; show then does nothing.
        if (!isAdded) return
        adapter.clear()
        block?.let { adapter.addData(it) }
        adapter.addData(Title(vb.tvTitle.text.toString()))
        // A category that has not answered yet, or answered with no games, adds no row.
        categories.mapNotNull { rows[it] }.filter { it.games.isNotEmpty() }.forEach { adapter.addData(it) }
        adapter.notifyDataSetChanged()
    }

    private fun games(category: String?, then: (WxGameListVo.DataBean) -> Unit) {
        // Each request asks for page 1 at 20 per page. category_name is added only for a
        // per-category fetch.
        val params = mutableMapOf("api" to "get_minigame_list", "page" to "1", "pagecount" to "20")
        category?.let { params["category_name"] = it }
        mViewModel?.getWXGameList(params, object : OnBaseCallback<WxGameListVo>() {
            override fun onSuccess(data: WxGameListVo?) {
                // A reply that is not OK, or has no data, is dropped silently, so that category
                // never shows.
                if (data?.isStateOK == true) data.data?.let(then)
            }
        })
    }

    inner class TitleHolder : AbsItemHolder<Title, AbsHolder>(requireContext()) {
        override fun getLayoutResId() = R.layout.cloud_item_title
        override fun createViewHolder(view: View) = AbsHolder(view)
        override fun onBindViewHolder(holder: AbsHolder, item: Title) {
            CloudItemTitleBinding.bind(holder.itemView).tv.text = item.text
        }
    }

    inner class RowHolder : AbsItemHolder<Row, AbsHolder>(requireContext()) {
        override fun getLayoutResId() = R.layout.item_boutique_game_list
        override fun createViewHolder(view: View) = AbsHolder(view)
        override fun onBindViewHolder(holder: AbsHolder, item: Row) {
            val b = ItemBoutiqueGameListBinding.bind(holder.itemView)
            b.tvBoutiqueTitle.text = item.title
            b.tvCollectionPlay.text = "${item.games.size}款"
            // Clearing first is needed because a recycled holder still holds the previous row's
            // game views.
            b.llBoutiqueGamesList.removeAllViews()
            item.games.forEach { g -> b.llBoutiqueGamesList.addView(gameView(g)) }
        }
    }

    private fun gameView(g: GameInfoVo) = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(24, 8, 24, 8)
        val icon = AppCompatImageView(context)
        // This converts 48 dp to pixels: at density 3.0 it gives a 144 px square.
        val px = (48 * resources.displayMetrics.density).toInt()
        addView(icon, LinearLayout.LayoutParams(px, px))
        Glide.with(this@BtGameListFragment).load(g.gameicon).placeholder(R.mipmap.ic_launcher).into(icon)
        addView(TextView(context).apply { text = g.gamename_a })
        setOnClickListener { goGameDetail(g.gameid, g.game_type) }
    }
}
