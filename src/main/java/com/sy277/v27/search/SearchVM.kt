package com.sy277.v27.search

import androidx.appcompat.widget.AppCompatEditText
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sy277.v27.JPSearchActivity
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.game.GameInfoVo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The search field of the page on screen, so the clear button can reach it. */
object SearchEditor {
    var edit: AppCompatEditText? = null
}

class SearchGameListVo : BaseVo() {
    var data: List<GameInfoVo>? = null
}

/** Type-as-you-search over the games (search type 1), paged. */
open class BtZkSearchVM : ViewModel() {
    val list = mutableStateListOf<GameInfoVo>()
    val page = mutableIntStateOf(1)
    val noMore = mutableStateOf(false)
    val isEmpty = mutableStateOf(false)
    val tips = mutableStateOf("")
    val kw = mutableStateOf("")
    val listState = LazyListState()
    protected open val searchType get() = 1
    private val repo = BaseRepository()
    private var job: Job? = null

    /** A new search from page 1; the running one is dropped. */
    open fun searchClick() {
        job?.cancel()
        page.intValue = 1
        list.clear()
        noMore.value = false
        isEmpty.value = false
        if (kw.value.isBlank()) return
        job = load()
    }

    open fun clearInput() {
        job?.cancel()
        kw.value = ""
        list.clear()
        page.intValue = 1
        noMore.value = false
        isEmpty.value = false
        tips.value = ""
    }

    /** A page is on its way; the end of the list asks for no other meanwhile. */
    val isLoading get() = job?.isActive == true

    /** The next page: callers raise page first. */
    fun loadMore() {
        if (kw.value.isNotBlank()) job = load()
    }

    private fun load() = viewModelScope.launch {
        val p = page.intValue
        val vo = repo.post(
            mapOf("api" to "search", "kw" to kw.value.trim(), "type" to "$searchType",
                "page" to "$p", "pagecount" to "$PAGE_SIZE"),
            SearchGameListVo::class.java
        )
        val data = vo.data.orEmpty()
        if (p == 1) list.clear()
        list.addAll(data)
        noMore.value = !vo.isStateOK || data.size < PAGE_SIZE
        isEmpty.value = list.isEmpty()
        tips.value = if (vo.isStateOK) "没有找到“${kw.value.trim()}”相关内容" else vo.msg.orEmpty()
    }

    companion object {
        const val PAGE_SIZE = 8
    }
}

/**
 * The search page with type tabs (1 games, 2 gifts, 3 activities, 4 new servers), the hot list
 * and the search history, kept on this device.
 */
class SearchVM : BtZkSearchVM() {
    val type = mutableIntStateOf(1)
    val history = mutableStateListOf<String>()
    val hot = mutableStateListOf<GameInfoVo>()
    override val searchType get() = type.intValue
    private val prefs = JPSearchActivity.activity!!.getSharedPreferences("search_history", 0)

    var searchKeyWord: String
        get() = kw.value
        set(v) { kw.value = v }

    init {
        history.addAll(prefs.getString("kw", "")!!.split('\n').filter { it.isNotEmpty() })
        viewModelScope.launch {
            hot.addAll(BaseRepository().post(mapOf("api" to "search_hot"), SearchGameListVo::class.java).data.orEmpty())
        }
    }

    @JvmName("setKeyWord")
    fun setSearchKeyWord(s: String) {
        searchKeyWord = s
    }

    /** Searches the keyword and keeps it first in the history (at most 10). */
    override fun searchClick() {
        super.searchClick()
        val k = kw.value.trim()
        if (k.isEmpty()) return
        history.remove(k)
        history.add(0, k)
        while (history.size > 10) history.removeAt(history.size - 1)
        saveHistory()
    }

    fun tabClick() = searchClick()

    fun clearHistory() {
        history.clear()
        saveHistory()
    }

    private fun saveHistory() = prefs.edit().putString("kw", history.joinToString("\n")).apply()
}
