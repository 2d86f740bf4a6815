package com.sy277.v26.holder

import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.game.GameInfoVo

/** The H5 block's lists: hot H5 games and the ones the user played lately. */
class H5DataVo {
    var recommendList: List<GameInfoVo>? = null
    var playedList: List<GameInfoVo>? = null
}

/** The server's answer with the H5 block. */
class H5DataListVo : BaseVo() {
    var data: H5DataVo? = null
}
