/*
 * The genre list answer: BaseVo's status fields plus the genres in data.
 */
package com.sy277.app.core.data.model.mainpage.navigation

import com.sy277.app.core.data.model.BaseVo
import com.sy277.app.core.data.model.game.GameNavigationVo

/** The server's game genres. */
class GameNavigationListVo : BaseVo() {
    /**
     * Null unless the answer set it.
     */
    var data: List<GameNavigationVo>? = null
}
