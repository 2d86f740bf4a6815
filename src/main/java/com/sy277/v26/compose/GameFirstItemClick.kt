/*
 * Opens the captured game's detail page through the activity's string-parsing goGameDetail
 * overload.
 */
package com.sy277.v26.compose

import com.sy277.app.core.data.model.game.GameInfoVo

internal class GameFirstItemClick(private val vo: GameInfoVo) {
    operator fun invoke() = ComposeNewGameActivity.goGameDetail(vo.gameid, vo.game_type)
}
