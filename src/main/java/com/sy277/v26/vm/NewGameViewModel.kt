/*
 * Holds the new-games page state as Compose state and loads it through BaseRepository in
 * viewModelScope. On creation it fetches the booking list and then the weekly hot list into
 * AppModel.YZRMXY, one after the other. xysf pages through first-release games and turns them into
 * sfList entries, with a date title entry before the games of each new day. The loading and noMore
 * flags stop overlapping or surplus requests.
 */
package com.sy277.v26.vm

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.data.model.mainpage.boutique.BoutiqueGameListVo
import com.sy277.app1.AppModel
import com.sy277.app1.model.game.ComposeFirstVo
import com.sy277.app1.model.game.GameListPageVo
import com.sy277.v31.toDate
import kotlinx.coroutines.launch

/**
 * The new-games page: the selected tab, the booking list, the first-release list (date labels and
 * games, loaded a page at a time) and the weekly hot list (AppModel.YZRMXY).
 */
class NewGameViewModel : ViewModel() {
    val index = mutableStateOf(0)
    val bookList = mutableStateListOf<GameInfoVo>()
    val sfList = mutableStateListOf<ComposeFirstVo>()

    private val repo = BaseRepository()
    /**
     * Number of pages loaded so far; the next request asks for page + 1.
     */
    private var page = 0
    private var loading = false
    var noMore = false

    init {
        viewModelScope.launch {
            val book = repo.post(mapOf("api" to "get_new_game_reserve"), GameListPageVo::class.java)
            if (book.isStateOK) bookList.addAll(book.data.orEmpty())
            val week = repo.post(mapOf("api" to "get_week_hot_game"), BoutiqueGameListVo::class.java)
            if (week.isStateOK) AppModel.YZRMXY.value = week.data
        }
    }

    /** Loads the next page of first-release games, a date label before each new day. */
    fun xysf() {
        // Ignores the call while a request is in flight or after a short page marked the end.
        if (loading || noMore) return
        loading = true
        viewModelScope.launch {
            val vo = repo.post(
                mapOf("api" to "get_new_game_first", "page" to "${page + 1}", "pagecount" to "$PAGE_SIZE"),
                GameListPageVo::class.java
            )
            if (vo.isStateOK) {
                val list = vo.data.orEmpty()
                // A page with fewer than 12 games, for example 7, is taken as the last one.
                if (list.size < PAGE_SIZE) noMore = true
                page++
                var day = sfList.lastOrNull { it.title != null }?.title
                list.forEach {
                    val d = it.online_time.toDate()
                    // Games on days A, A and B add title A, game, game, title B, game.
                    if (d != day) sfList.add(ComposeFirstVo(title = d)).also { day = d }
                    sfList.add(ComposeFirstVo(item = it))
                }
            }
            // Reset even when the state is not OK, so a later call can ask for the same page
            // again.
            loading = false
        }
    }

    companion object {
        const val PAGE_SIZE = 12
    }
}
