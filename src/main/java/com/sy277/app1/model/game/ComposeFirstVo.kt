package com.sy277.app1.model.game

import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.game.GameInfoVo

/** One row of the first-release list: a date label (title) or a game (item). */
class ComposeFirstVo(var title: String? = null, var item: GameInfoVo? = null)

/** A page of games as the API gives it. */
class GameListPageVo : BaseVo() {
    var data: List<GameInfoVo>? = null
}
