/*
 * Fetches the home page with the get_milu_index request and keeps the reply as Compose state, so
 * screens that read miluData redraw when it arrives. The Vo classes follow the reply's nesting,
 * from the page wrapper down to the ads, game lists and genres.
 */
package com.sy277.v28.milu

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.game.GameInfoVo
import kotlinx.coroutines.launch

/** The home page's data: null until the server's answer arrives. */
class MiluVM : ViewModel() {
    val miluData = mutableStateOf<MiluDataVo?>(null)

    fun initData() {
        viewModelScope.launch {
            val vo = BaseRepository().post(mapOf("api" to "get_milu_index"), MiluPageVo::class.java)
            // Only a reply with an OK state replaces the data, so a failed request keeps what was
            // there, which is null on the first load. Two overlapping initData calls each launch a
            // request, and the OK reply that finishes later wins.
            if (vo.isStateOK) miluData.value = vo.data
        }
    }
}

class MiluPageVo : BaseVo() {
    var data: MiluDataVo? = null
}

/** The home page: banner, ad slots, game sections and genres. */
class MiluDataVo {
    var milu_table_plaque_1: MiluPlaqueVo? = null
    var slider_list: List<MiluAdVo>? = null
    var milu_index_page_haoyou: MiluGamesVo? = null
    var milu_index_page_bkcw: MiluGamesVo? = null
    var milu_index_page_syrt: MiluGamesVo? = null
    var milu_index_page_xqhy: MiluGamesVo? = null
    var milu_index_page_ecy: MiluGamesVo? = null
    var milu_index_page_wxck: MiluGamesVo? = null
    var milu_index_recommend_genre: MiluGenresVo? = null
}

/** The ad slots of the page. */
class MiluPlaqueVo {
    var pos_1: MiluAdVo? = null
    var pos_2: MiluAdVo? = null
    var pos_3: MiluAdVo? = null
    var pos_4: MiluAdVo? = null
    var pos_5: MiluAdVo? = null
    var pos_6: MiluAdVo? = null
    var pos_7: MiluAdVo? = null
    var pos_8: MiluAdVo? = null
    var pos_9: MiluAdVo? = null
}

/** An ad or a banner slide: its picture and title. */
class MiluAdVo {
    var pic: String? = null
    var title: String? = null
}

class MiluGamesVo {
    var list: List<GameInfoVo>? = null
}

class MiluGenresVo {
    var list: List<MiluGenreVo>? = null
}

/**
 * game_count is shown on the genre chip with 款 appended; for example, 12 becomes 12款.
 */
class MiluGenreVo {
    var genre_id: Int = 0
    var genre_name: String? = null
    var game_count: Int = 0
}
