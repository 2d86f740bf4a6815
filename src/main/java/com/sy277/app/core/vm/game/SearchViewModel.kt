/*
 * Thin wrappers that send fixed or caller-built parameter maps through the inherited repository
 * and parse each reply into the given list type.
 */
package com.sy277.app.core.vm.game

import android.app.Application
import com.sy277.app.core.data.BaseRepository
import com.sy277.app.core.vm.BaseViewModel
import com.sy277.app.core.data.model.game.GameListVo
import com.sy277.app.core.data.model.game.wx.WxGameListVo
import com.sy277.app.core.data.model.mainpage.navigation.GameNavigationListVo
import com.sy277.app.core.inner.OnBaseCallback

/** Game lists of the game centre: genres, games by type/genre/order, mini games. */
class SearchViewModel(application: Application) : BaseViewModel<BaseRepository>(application) {

    fun getGameClassificationList(callback: OnBaseCallback<GameNavigationListVo>) =
        mRepository.request(mapOf("api" to "game_genre_list"), GameNavigationListVo::class.java, callback)

    fun getGameList(params: Map<String, String>, callback: OnBaseCallback<GameListVo>) =
        mRepository.request(params + ("api" to "gamelist"), GameListVo::class.java, callback)

    /**
     * Params are passed unchanged, so callers must set api themselves, as BtGameListFragment does
     * with get_minigame_list.
     */
    fun getWXGameList(params: Map<String, String>, callback: OnBaseCallback<WxGameListVo>) =
        mRepository.request(params, WxGameListVo::class.java, callback)
}
