/*
 * Shows a game list screen with up to four type buttons ("1", "2", "3", and "wx" when
 * AppModel.isCN holds) above a vertical strip of genre tabs and a paged, pull-to-refresh game
 * list. Picking a type in selectTab restyles the buttons and rebuilds the tabs in
 * setTabLayoutData, whose initTabs selects one tab. onGameTabSelect turns that tab into query
 * fields and refreshes the list, whose listener loads page 1 through getGameList or getWXGameList.
 * Both loaders share page and the adapter, and onNetBefore and onNetAfter lock the buttons while a
 * request runs. The genre tabs only appear once getGameClassificationList succeeds, and companion
 * fields carry a preset genre and wx flags between screens.
 */
package com.sy277.v21.ui

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.shape.view.ShapeButton
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.lorvinix.base.FragmentBarControl
import com.sy277.app.BaseApp
import com.sy277.app.R
import com.sy277.app.adapter.AdapterPool
import com.sy277.app.base.BaseFragment
import com.sy277.app.base.BaseRecyclerAdapter
import com.sy277.app.core.data.model.classification.GameTabVo
import com.sy277.app.core.data.model.game.GameListVo
import com.sy277.app.core.data.model.game.GameNavigationVo
import com.sy277.app.core.data.model.game.wx.WxGameListVo
import com.sy277.app.core.data.model.mainpage.navigation.GameNavigationListVo
import com.sy277.app.core.data.model.nodata.EmptyDataVo
import com.sy277.app.core.inner.OnBaseCallback
import com.sy277.app.core.tool.ToastT
import com.sy277.app.core.vm.game.SearchViewModel
import com.sy277.app.databinding.NewFindFragmentGameCenterBinding
import com.sy277.app1.AppModel
import com.sy277.app1.core.view.game.GenreAdapter
import com.sy277.jp.ext.logE
import java.util.ArrayList
import java.util.TreeMap
import kotlin.properties.Delegates

class NewFindGameCenterFragment : BaseFragment<SearchViewModel>() {
    lateinit var vb: NewFindFragmentGameCenterBinding
    /**
     * Set in onCreate from AppModel.isCN; the notNull delegate throws IllegalStateException if it
     * is read earlier. When false, the fourth button stays hidden, disabled and without a click
     * listener.
     */
    private var isShowWxGame by Delegates.notNull<Boolean>()
    private var mAdapter: BaseRecyclerAdapter<Any>? = null
    private var genreAdapter: GenreAdapter? = null

    /**
     * Current type key: "1", "2", "3" or "wx". It starts at "1", so defaultTab opens the first
     * button. It also chooses the loader in onRefresh and onLoadMore and is sent as game_type.
     */
    private var gameType = "1"
    /**
     * Maps each type key to its button and is filled in bindView. restoreTabs and onNetAfter look
     * up the selected button here, and a key missing from it leaves the styling unchanged.
     */
    private val mapButton = TreeMap<String, ShapeButton>()

    /**
     * Mini game category names from the first wx answer; once filled, setTabLayoutData builds wx
     * tabs from them instead of genre tabs.
     */
    private val mWxCategoryList: MutableList<String> = ArrayList()

    //把上个页面传递过来的id作为默认选中
    private var recommendGenre = -1
    /**
     * The tab whose genre_id equals recommendGenre, found while genre tabs are built. initTabs
     * selects it instead of the first tab, then clears it and sets recommendGenre to -99.
     */
    private var recommendGenreVo: GameTabVo? = null

    /**
     * The tabs in the genre strip, rebuilt in place by setTabLayoutData and given to genreAdapter
     * as its data; onSupportVisible searches it for a preset genre.
     */
    private val gameTabs: MutableList<GameTabVo> = ArrayList()
    /**
     * Position the strip scrolls to after a rebuild. setTabLayoutData counts it, and initTabs
     * resets it to 0 when no recommended tab was found.
     */
    private var tabIndex = 0 //热门 新游 优惠 活动
    /**
     * Tab title to position, rebuilt by initTabs; a duplicate title keeps the later position.
     */
    private val keys: MutableMap<String, Int> = TreeMap()

    /**
     * Query for the non-wx list, rebuilt by createTreeParams before each getGameList; answers are
     * checked against it.
     */
    private var treeParams: TreeMap<String, String> = TreeMap()

    //排序
    private var order = ""
    /**
     * order, genreId, kw and hasHd are the list filters. onGameTabSelect empties all four, then
     * sets at most one from the chosen tab, and createTreeParams sends only the non-empty ones.
     */
    private var genreId = "" //生产商ID
    var kw: String = ""
    private var hasHd: String = ""

    //分页
    private var page = 1
    /**
     * Page size. page is 1-based and becomes -1 once an answer has fewer items than this, after
     * which onLoadMore returns without a request.
     */
    private val pageCount = 12
    // whether the running request is a refresh (page 1 when it was sent)
    private var refreshing = false

    /**
     * Genre navigation from the server. It stays null until getGameClassificationList succeeds, so
     * the first non-wx tab sets hold only the built-in tabs.
     */
    var gameNavigationListVo: List<GameNavigationVo>? = null

    /**
     * Set once the wx category tabs are built and never cleared here, so the category list in a wx
     * answer is applied only the first time.
     */
    private var hasInitWxList = false

    override fun getLayoutResId(): Int {
        return R.layout.new_find_fragment_game_center
    }

    override fun getContentResId(): Int {
        return R.id.ll_content_layout
    }

    override fun barControl(): FragmentBarControl {
        return FragmentBarControl(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isShowWxGame = AppModel.isCN
        // Under this one package name the shared isWxSDKJump flag is switched on; nothing here
        // switches it off again.
        if (_mActivity.packageName == "com.game277.btgame") {
            isWxSDKJump = true
        }
    }

    override fun onStart() {
        super.onStart()
        // isWxType lives in the companion and is shared by every instance. It is cleared whenever
        // this screen starts or stops and set again only by a type button click.
        isWxType = false
    }

    override fun onStop() {
        super.onStop()
        isWxType = false
    }

    /**
     * Static state shared across instances: defaultGenreId presets a genre to select and is reset
     * to "0" once applied.
     */
    companion object {
        var defaultGenreId: String = "0"
        var isWxSDKJump = false
        var isWxType = false
    }

    override fun getStateEventKey(): Nothing? {
        return null
    }

    override fun initView(state: Bundle?) {
        super.initView(state)
        showSuccess()
        vb = NewFindFragmentGameCenterBinding.bind(rootView)
        // A non-numeric preset falls back to 0. The id is matched against genre ids when the genre
        // tabs are built.
        recommendGenre = defaultGenreId.toIntOrNull() ?: 0
        bindView()
        // The tabs are first built from the built-in entries by defaultTab inside bindView, then
        // again when the genre list arrives.
        getGameClassificationList()
    }

    /**
     * Maps positions 0 to 3 to the buttons; any other index falls back to the first button.
     */
    private fun getButton(index: Int): ShapeButton {
        return when (index) {
            0 -> vb.btn1
            1 -> vb.btn2
            2 -> vb.btn3
            3 -> vb.btn4
            else -> vb.btn1
        }
    }

    /**
     * All four buttons start hidden, and only the ones that get a type below become visible.
     */
    private fun bindView() {
        vb.btn1.visibility = View.GONE
        vb.btn2.visibility = View.GONE
        vb.btn3.visibility = View.GONE
        vb.btn4.visibility = View.GONE
        vb.btn4.isEnabled = isShowWxGame

        (0 until 4).forEach {
            val tab = it + 1
            if (tab in 1..3) {
                val gameType = tab.toString()
                val shapeBtn = getButton(it)
                setTabName(it, gameType)
                shapeBtn.visibility = View.VISIBLE
                mapButton[gameType] = shapeBtn
                shapeBtn.setTag(R.id.tag_first, gameType)
            } else if (tab == 4 && isShowWxGame) {
                val shapeBtn = getButton(it)
                val gameType = "wx"
                setTabName(it, gameType)
                shapeBtn.visibility = View.VISIBLE
                mapButton[gameType] = shapeBtn
                shapeBtn.setTag(R.id.tag_first, gameType)
            }
        }

        initGenreList()
        initList()

        vb.btn1.setOnClickListener { onTabClick(vb.btn1) }
        vb.btn2.setOnClickListener { onTabClick(vb.btn2) }
        vb.btn3.setOnClickListener { onTabClick(vb.btn3) }
        if (isShowWxGame) {
            vb.btn4.setOnClickListener { onTabClick(vb.btn4) }
        }

        // Selects type "1" before the genre list has arrived, so the first tabs are the built-in
        // ones.
        defaultTab()
    }

    private fun setTabName(index: Int, type: String) {
        val shapeBtn = getButton(index)
        shapeBtn.text = getTabName(type)
    }

    /**
     * Any unknown type falls through to the label used for type "1".
     */
    private fun getTabName(type: String): String {
        return when (type) {
            "wx" -> getS(R.string.wechatyouxi)
            "3" -> getS(R.string.h5youxi)
            "2" -> getS(R.string.baolizhekou)
            else -> getS(R.string.jingpingfuli)
        }
    }

    /**
     * bindView tags buttons with String types, so the wx flag is updated from the tag before the
     * tab switch.
     */
    private fun onTabClick(btn: ShapeButton) {
        val tag = btn.getTag(R.id.tag_first)
        if (tag != null) {
            if (tag is Int) {
                selectTab(tag.toString())
            } else if (tag is String) {
                isWxType = tag == "wx"
                selectTab(tag)
            }
        }
    }

    private fun initGenreList() {
        vb.rlvGenre.layoutManager = LinearLayoutManager(_mActivity)
        // Clicking a genre row passes its GameTabVo to clickGenreTab.
        genreAdapter = GenreAdapter().also { adapter ->
            adapter.setOnItemClickListener { _, _, i ->
                val vo = adapter.data[i] as GameTabVo
                clickGenreTab(vo)
            }
        }
        vb.rlvGenre.adapter = genreAdapter
    }

    /**
     * Stores the choice in GenreAdapter's static fields, selects the tab (which refreshes the
     * list), then redraws every row of the strip.
     */
    private fun clickGenreTab(vo: GameTabVo?) {
        if (vo != null) {
            println(vo.genre_name)
            println(vo.genre_id)
            GenreAdapter.sGenreId = vo.genre_id
            GenreAdapter.sGenreName = vo.genre_name
            onGameTabSelect(vo)
            genreAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Both listener callbacks pick the loader from gameType at the moment they run. A refresh
     * always restarts at page 1, and a load-more is ignored while page is negative, the last-page
     * mark set by the loaders.
     */
    private fun initList() {
        val mLayoutManager: LinearLayoutManager = LinearLayoutManager(_mActivity)
        vb.recyclerView.layoutManager = mLayoutManager
        mAdapter = AdapterPool.newInstance()
            .getGameCenterListAdapter(_mActivity)
            .setTag(R.id.tag_fragment, this) as BaseRecyclerAdapter<Any>
        vb.recyclerView.adapter = mAdapter
        vb.recyclerView.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {
                page = 1
                logE("onRefresh : $gameType")
                if (gameType == "wx") {
                    getWXGameList()
                } else {
                    getGameList()
                }
            }

            override fun onLoadMore() {
                if (page < 0) return
                page++
                if (gameType == "wx") {
                    getWXGameList()
                } else {
                    getGameList()
                }
            }
        })

        vb.recyclerView.setRefreshTimeVisible(true)
    }

    private fun defaultTab() {
        selectTab(gameType)
    }

    /**
     * Gives the selected button the highlight colours and disables it so it cannot be clicked
     * again; every other button becomes grey and enabled. Nothing changes when gameType has no
     * button, and the fourth button is styled only when shown.
     */
    private fun restoreTabs() {
        if (mapButton.containsKey(gameType)) {
            val selectedBtn = mapButton[gameType]
            selectedBtn?.isEnabled = false
            run {
                val isEnable = vb.btn1 === selectedBtn
                vb.btn1.isEnabled = !isEnable
                vb.btn1.setTextColor(Color.parseColor(if (isEnable) "#288dff" else "#808080"))
                val shapeDrawableBuilder = vb.btn1.shapeDrawableBuilder
                shapeDrawableBuilder.setSolidColor(Color.parseColor(if (isEnable) "#EFF6FF" else "#f3f3f3"))
                if (isEnable) {
                    shapeDrawableBuilder.setStrokeColor(Color.parseColor("#288dff")).setStrokeSize(2)
                } else {
                    shapeDrawableBuilder.setStrokeColor(Color.parseColor("#f3f3f3")).setStrokeSize(2)
                }
                shapeDrawableBuilder.intoBackground()
            }
            run {
                val isEnable = vb.btn2 === selectedBtn
                vb.btn2.isEnabled = !isEnable
                vb.btn2.setTextColor(Color.parseColor(if (isEnable) "#288dff" else "#808080"))
                val shapeDrawableBuilder = vb.btn2.shapeDrawableBuilder
                shapeDrawableBuilder.setSolidColor(Color.parseColor(if (isEnable) "#EFF6FF" else "#f3f3f3"))
                if (isEnable) {
                    shapeDrawableBuilder.setStrokeColor(Color.parseColor("#288dff")).setStrokeSize(2)
                } else {
                    shapeDrawableBuilder.setStrokeColor(Color.parseColor("#f3f3f3")).setStrokeSize(2)
                }
                shapeDrawableBuilder.intoBackground()
            }
            run {
                val isEnable = vb.btn3 === selectedBtn
                vb.btn3.isEnabled = !isEnable
                vb.btn3.setTextColor(Color.parseColor(if (isEnable) "#288dff" else "#808080"))
                val shapeDrawableBuilder = vb.btn3.shapeDrawableBuilder
                shapeDrawableBuilder.setSolidColor(Color.parseColor(if (isEnable) "#EFF6FF" else "#f3f3f3"))
                if (isEnable) {
                    shapeDrawableBuilder.setStrokeColor(Color.parseColor("#288dff")).setStrokeSize(2)
                } else {
                    shapeDrawableBuilder.setStrokeColor(Color.parseColor("#f3f3f3")).setStrokeSize(2)
                }
                shapeDrawableBuilder.intoBackground()
            }
            if (isShowWxGame) {
                val isEnable = vb.btn4 === selectedBtn
                vb.btn4.isEnabled = !isEnable
                vb.btn4.setTextColor(Color.parseColor(if (isEnable) "#288dff" else "#808080"))
                val shapeDrawableBuilder = vb.btn4.shapeDrawableBuilder
                shapeDrawableBuilder.setSolidColor(Color.parseColor(if (isEnable) "#EFF6FF" else "#f3f3f3"))
                if (isEnable) {
                    shapeDrawableBuilder.setStrokeColor(Color.parseColor("#288dff")).setStrokeSize(2)
                } else {
                    shapeDrawableBuilder.setStrokeColor(Color.parseColor("#f3f3f3")).setStrokeSize(2)
                }
                shapeDrawableBuilder.intoBackground()
            }
        }
    }

    /**
     * gameType must be set first: restoreTabs looks up its button and setTabLayoutData picks the
     * tab set from it.
     */
    private fun selectTab(gt: String) {
        logE("selectTab : $gt")
        gameType = gt
        restoreTabs()
        setTabLayoutData()
    }

    private fun getGameClassificationList() {

        // On success this stores the genres, rebuilds the tabs with them (which reselects a tab
        // and refreshes), applies the preset genre and sets hasInit. A failed or not-OK answer
        // leaves hasInit false.
        mViewModel?.getGameClassificationList(object : OnBaseCallback<GameNavigationListVo>() {
            override fun onSuccess(data: GameNavigationListVo?) {
                if (null != data && data.isStateOK) {
                    // A null data field returns here without rebuilding or setting hasInit.
                    gameNavigationListVo = data.data ?: return
                    setTabLayoutData()
                    selectGenre()
                    hasInit = true
                }
            }
        })
    }

    /**
     * Writes the preset id into GenreAdapter.sGenreId, then clears the preset so it is used only
     * once. A non-numeric id is caught and only printed, and it is still cleared; the default "0"
     * sets sGenreId to 0.
     */
    private fun selectGenre() {
        if (!TextUtils.isEmpty(defaultGenreId)) {
            try {
                GenreAdapter.sGenreId = defaultGenreId.toInt()
                genreAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            defaultGenreId = "0"
        }
    }

    /**
     * Becomes true after the genre list first loads; onResume and onSupportVisible check it.
     */
    private var hasInit = false
    /**
     * Rebuilds gameTabs for the current gameType and selects one tab, which starts a refresh of
     * the list.
     */
    private fun setTabLayoutData() {
        gameTabs.clear()
        tabIndex = 0
        // The wx category tabs are used only once categories have arrived. Before that, "wx" takes
        // the other branch, and its first request runs with the first tab built there.
        if ("wx" == gameType && mWxCategoryList.isNotEmpty()) {
            // Tab 9999 stands for all mini games. Category tabs get ids from 10000 up, and
            // getWXGameList sends a category name only for those ids.
            var gameTabVo = GameTabVo(9999).also {
                it.genre_id = 9999
                it.genre_name = "默认"
            }
            gameTabs.add(gameTabVo)

            // 小游戏分类的id从10000开始
            mWxCategoryList.forEachIndexed { index, s ->
                gameTabVo = GameTabVo(10000 + index).also {
                    it.genre_id = 10000 + index
                    it.genre_name = s
                }
                gameTabs.add(gameTabVo)
            }

            hasInitWxList = true
        } else {
            gameNavigationListVo?.let { list: List<GameNavigationVo> ->
                var find = false
                // tabIndex counts the genres before the recommended one. With the match at the
                // third genre it stops at 2; with no match it ends at the genre count.
                list.forEach { data: GameNavigationVo ->
                    val gameTabVo = GameTabVo(1).also {
                        it.genre_name = data.genre_name
                        it.type = data.type
                        it.genre_id = data.genre_id
                    }
                    gameTabs.add(gameTabVo)
                    if (recommendGenre != -1 && recommendGenre == gameTabVo.genre_id) {
                        recommendGenreVo = gameTabVo
                        find = true
                    }
                    if (!find) {
                        tabIndex++
                    }
                }
            }
            // Built-in tabs are inserted at the front, so the final order reverses the insertion.
            // Type "1" gives hot, new, GM (unless AppModel.getGMControl()), then genres; "2" and
            // "3" give hot, new, discount, activity, then genres; "wx" without categories gives
            // hot, new, then genres. Each insert moves tabIndex on by one, so it still points at
            // the recommended genre.
            val hotGameTabVo = getHotGameTabVo()
            val newGameTabVo = getNewGameTabVo()
            val activityGameTabVo = getActivityGameTabVo()

            if (gameType == "2" || gameType == "3") {
                gameTabs.add(0, activityGameTabVo)
                tabIndex++
            }

            if (gameType == "1") {
                if (!AppModel.getGMControl()) {
                    val gmGameTabVo = getGmGameTabVo()
                    gameTabs.add(0, gmGameTabVo)
                    tabIndex++
                }
            } else if (gameType != "wx") {
                val discountGameTabVo = getDiscountGameTabVo()
                gameTabs.add(0, discountGameTabVo)
                tabIndex++
            }

            gameTabs.add(0, newGameTabVo)
            tabIndex++

            gameTabs.add(0, hotGameTabVo)
            tabIndex++

        }

        // initTabs runs before the scroll, so the scroll uses tabIndex after initTabs may have
        // reset it to 0.
        genreAdapter?.data = gameTabs

        initTabs(gameTabs)
        genreAdapter?.notifyDataSetChanged()
        vb.rlvGenre.smoothScrollToPosition(tabIndex)
    }

    /**
     * 按照配置整理列表
     *
     * @param gts
     */
    private fun initTabs(gts: MutableList<GameTabVo>) {
        keys.clear()
        val gamePagerAdapters = ArrayList<String>()
        var i = 0
        for (vo in gts) {
            keys[vo.getTabTitle()] = i++
            gamePagerAdapters.add("")
        }

        // A recommended genre found during the rebuild wins once; otherwise the first tab is
        // selected. gts is never empty here, since setTabLayoutData always adds either the default
        // wx tab or the hot and new tabs.
        if (recommendGenreVo != null) {
            onGameTabSelect(recommendGenreVo)
            recommendGenreVo = null
            recommendGenre = -99
        } else {
            tabIndex = 0
            onGameTabSelect(gts[0])
        }
    }

    // 优惠的游戏列表
    private fun getDiscountGameTabVo(): GameTabVo {
        // onGameTabSelect reads only one of order, kw or has_hd from a tab, chosen by its
        // tab_type, so each built-in tab acts as a single filter.
        val gameTabVo = GameTabVo(
            -5, 2
        )
        gameTabVo.genre_name = BaseApp.getS(R.string.zhekoudi)
        gameTabVo.order = "discount"
        gameTabVo.addGameType("2")
        gameTabVo.addGameType("3")
        return gameTabVo
    }

    private fun getGmGameTabVo(): GameTabVo {
        val gameTabVo = GameTabVo(
            -6, 3
        )
        gameTabVo.genre_name = "GM"
        // Sent as kw, so the GM tab works as a keyword search.
        gameTabVo.kw = "GM"
        gameTabVo.addGameType("1")
        return gameTabVo
    }

    private fun getActivityGameTabVo(): GameTabVo {
        val gameTabVo = GameTabVo(
            -3, 4
        )
        gameTabVo.genre_name = BaseApp.getS(R.string.youhuodong)
        gameTabVo.has_hd = "1"
        gameTabVo.addGameType("2")
        gameTabVo.addGameType("3")
        return gameTabVo
    }

    // 新游戏列表
    private fun getNewGameTabVo(): GameTabVo {
        val gameTabVo = GameTabVo(
            -2, 2
        )
        gameTabVo.genre_name = BaseApp.getS(R.string.xinyou)
        gameTabVo.order = "newest"
        gameTabVo.addGameType("1")
        gameTabVo.addGameType("2")
        gameTabVo.addGameType("3")
        return gameTabVo
    }

    //热门游戏列表
    private fun getHotGameTabVo(): GameTabVo {
        val gameTabVo = GameTabVo(
            -1, 2
        )
        gameTabVo.genre_name = BaseApp.getS(R.string.remen)
        gameTabVo.order = "hot"
        gameTabVo.addGameType("1")
        gameTabVo.addGameType("2")
        gameTabVo.addGameType("3")
        return gameTabVo
    }

    /**
     * Empties all four filters so a newly selected tab never inherits another tab's filter.
     */
    private fun clearParamValue() {
        order = ""
        genreId = ""
        kw = ""
        hasHd = ""
    }

    /**
     * 设置 游戏列表参数
     */
    private fun createTreeParams() {
        // game_type, page, pagecount and list_type are always sent. For example, the hot tab on
        // type "2" at page 1 gives game_type=2, order=hot, page=1, pagecount=12,
        // list_type=game_list.
        treeParams.clear()
        //游戏类型
        treeParams["game_type"] = gameType
        //排序
        if (!TextUtils.isEmpty(order)) {
            treeParams["order"] = order
        }

        //生产商ID
        if (!TextUtils.isEmpty(genreId)) {
            treeParams["genre_id"] = genreId
        }
        //搜索关键字
        if (!TextUtils.isEmpty(kw)) {
            treeParams["kw"] = kw
        }

        //是否有活动
        if (!TextUtils.isEmpty(hasHd)) {
            treeParams["has_hd"] = hasHd
        }
        treeParams["page"] = page.toString()
        treeParams["pagecount"] = pageCount.toString()
        treeParams["list_type"] = "game_list"
    }

    /**
     * For data that is not a GameTabVo, the filters stay as they were and only the refresh
     * happens. The refresh reaches onRefresh in initList, which resets page and loads.
     */
    private fun onGameTabSelect(data: Any?) {
        if (data is GameTabVo) {
            clearParamValue()
            GenreAdapter.sGenreId = data.genre_id
            GenreAdapter.sGenreName = data.genre_name
            when (data.tab_type) {
                1 -> {
                    genreId = data.genre_id.toString()
                }

                2 -> {
                    order = data.order
                }

                3 -> {
                    kw = data.kw
                }

                4 -> {
                    hasHd = data.has_hd
                }
            }
        }
        vb.recyclerView.refresh()
    }

    private fun getWXGameList() {
        if (mViewModel == null) return

        //接口参数
        val treeParams = TreeMap<String, String>()
        treeParams["api"] = "get_minigame_list"

        // The default tab 9999 sends no category, so it lists every mini game.
        if (GenreAdapter.sGenreId >= 10000 && GenreAdapter.sGenreName.isNotEmpty()) {
            treeParams["category_name"] = GenreAdapter.sGenreName
        }

        treeParams["page"] = page.toString()
        treeParams["pagecount"] = pageCount.toString()

        mViewModel!!.getWXGameList(treeParams, object : OnBaseCallback<WxGameListVo>() {
            override fun onBefore() {
                super.onBefore()
                onNetBefore()
            }

            override fun onAfter() {
                super.onAfter()
                onNetAfter()
            }

            override fun onSuccess(data: WxGameListVo?) {
                data?.let {
                    val dataList = it.data
                    if (it.isStateOK && dataList != null) {
                        // The first answer that carries categories switches the strip to wx
                        // category tabs. That rebuild selects the default tab, which refreshes
                        // again, and this answer's list is still applied below.
                        if (!hasInitWxList) {
                            if (!dataList.category_list.isNullOrEmpty()) {
                                mWxCategoryList.clear()
                                mWxCategoryList.addAll(dataList.category_list)
                                setTabLayoutData()
                            }
                        }

                        // A full page keeps paging on. A short page (fewer than 12 items) or an
                        // empty one sets page to -1 and shows the end, and an empty first page
                        // shows the empty-data placeholder.
                        if (!dataList.list.isNullOrEmpty()) {
                            if (page == 1) {
                                mAdapter!!.clear()
                            }
                            mAdapter?.addAllData(dataList.list)
                            if (dataList.list.size < pageCount) {
                                page = -1
                                vb.recyclerView.setNoMore(true)
                            }
                            mAdapter?.notifyDataSetChanged()
                        } else {
                            if (page == 1) {
                                mAdapter?.clear()
                                mAdapter?.addData(EmptyDataVo(R.mipmap.img_empty_data_1))
                            }
                            page = -1
                            vb.recyclerView.setNoMore(true)
                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        ToastT.error(it.msg ?: "no data")
                    }
                }
            }
        })
    }

    private fun getGameList() {
        if (mViewModel == null) return
        createTreeParams()
        // An answer to a request that a later one has replaced (a preset genre selected while the
        // first list still loads) is dropped, so it cannot overwrite the newer list.
        val sent = TreeMap(treeParams)

        mViewModel!!.getGameList(treeParams, object : OnBaseCallback<GameListVo>() {
            override fun onBefore() {
                super.onBefore()
                onNetBefore()
            }

            override fun onAfter() {
                super.onAfter()
                onNetAfter()
            }

            override fun onSuccess(gameListVo: GameListVo?) {
                // TreeMap equality compares entries, so the answer is kept only when no later
                // getGameList has rebuilt treeParams with different values, including a different
                // page.
                if (sent != treeParams) return
                gameListVo?.let {
                    if (it.isStateOK) {
                        if (null != it.data && it.data.isNotEmpty()) {
                            // Page 1 replaces the list and later pages append. For example, 12
                            // items keep page as it is, while 5 items set page to -1 so onLoadMore
                            // stops.
                            if (page == 1) {
                                mAdapter!!.clear()
                            }
                            mAdapter?.addAllData(it.data)
                            if (it.data.size < pageCount) {
                                page = -1
                                vb.recyclerView.setNoMore(true)
                            }
                            mAdapter?.notifyDataSetChanged()
                        } else {
                            if (page == 1) {
                                mAdapter?.clear()
                                mAdapter?.addData(EmptyDataVo(R.mipmap.img_empty_data_1))
                            }
                            page = -1
                            vb.recyclerView.setNoMore(true)
                            mAdapter?.notifyDataSetChanged()
                        }
                    } else {
                        ToastT.error(it.msg)
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Until the genre list has loaded, every resume clicks the first button, which rebuilds
        // the tabs and reloads type "1".
        if (!hasInit) vb.btn1.performClick()
    }

    private fun onNetBefore() {
        // Records whether this request is a refresh for onNetAfter, then locks all type buttons so
        // the type cannot change during the request.
        refreshing = page == 1
        vb.btn1.isEnabled = false
        vb.btn2.isEnabled = false
        vb.btn3.isEnabled = false
        vb.btn4.isEnabled = false
    }

    private fun onNetAfter() {
        // All buttons are re-enabled, then the selected one is disabled again to match
        // restoreTabs.
        vb.btn1.isEnabled = true
        vb.btn2.isEnabled = true
        vb.btn3.isEnabled = true
        vb.btn4.isEnabled = true
        if (mapButton.containsKey(gameType)) {
            val selectedBtn = mapButton[gameType]
            selectedBtn?.isEnabled = false
        }
        // A refresh ends as one even when its page was the last (page -1 by then); any other
        // request finishes a load-more.
        if (refreshing) {
            vb.recyclerView.refreshComplete()
            // refreshComplete takes the end footer away, which a last page keeps
            if (page < 0) vb.recyclerView.setNoMore(true)
        } else {
            vb.recyclerView.loadMoreComplete()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Applies a preset genre set after the first load. It switches to type "1" if needed (that
        // rebuild already selects a tab), then clicks the matching genre, which selects and
        // refreshes again. A preset with no matching tab keeps the rebuild's choice.
        if (hasInit && defaultGenreId != "0") {
            if (gameType != "1") {
                selectTab("1")
            }
            for (vo in gameTabs) {
                if (vo.genre_id != (defaultGenreId.toIntOrNull() ?: 0)) continue
                clickGenreTab(vo)
                break
            }
            // applied once, like selectGenre, so the user's later choice stays
            defaultGenreId = "0"
        }
    }
}
