package com.sy277.app.core.data.model.mainpage.boutique

import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.game.GameInfoVo

/** One game of a boutique (ranked) list. */
class BoutiqueGameVo : GameInfoVo()

/** A ranked list of games, e.g. the weekly hot new games. */
class BoutiqueGameListVo : BaseVo() {
    var data: DataBean? = null

    class DataBean {
        var list: List<BoutiqueGameVo>? = null
    }
}
