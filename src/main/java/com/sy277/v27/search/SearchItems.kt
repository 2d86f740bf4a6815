/*
 * Draws the rows of the search page in Compose: game result rows, dividers, the end-of-list and
 * tip lines, and the type tabs with their separators. Both kinds of result share ResultRow and
 * differ only in the label at the right end. Every tappable part goes through the throttled click
 * modifier, which drops taps that come within 800 ms of the last handled one.
 */
package com.sy277.v27.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.jp.C2
import com.sy277.jp.C80
import com.sy277.jp.CE
import com.sy277.jp.CMain
import com.sy277.jp.C9
import com.sy277.jp.RCS5
import com.sy277.v27.JPSearchActivity
import com.sy277.v31.T
import com.sy277.v31.click

/** A found game; a tap opens its detail page. */
@Composable
fun SearchResultGame(g: GameInfoVo) = ResultRow(g, null)

/** A found game under the new-server tab. */
@Composable
fun SearchResultServer(g: GameInfoVo) = ResultRow(g, "新服")

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ResultRow(g: GameInfoVo, label: String?) {
    Row(
        Modifier
            .fillMaxWidth()
            .click {
                // The tap passes this game's detail fragment, built from its id and type, to
                // JPSearchActivity.jump. Because click comes before padding, the padded margin is
                // tappable too.
                JPSearchActivity.jump(NewGameDetailInfoFragment.newInstance(g.gameid, g.game_type))
            }
            .padding(horizontal = 15.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        GlideImage(g.gameicon, null, Modifier.size(50.dp).clip(RCS5))
        // weight(1f) gives the text column all the width left after the icon and the label, which
        // pushes any label to the right edge.
        Column(Modifier.weight(1f).padding(start = 10.dp)) {
            // A null name or genre shows as blank text. The name is drawn bold at 14 sp.
            T(g.gamename_a ?: "", Modifier, C2, 14, true)
            T(g.genre_str ?: "", Modifier.padding(top = 6.dp), C80)
        }
        label?.let { T(it, Modifier, CMain, 12) }
    }
}

@Composable
fun SearchDivider() {
    Box(Modifier.padding(horizontal = 15.dp).fillMaxWidth().height(0.5.dp).background(CE))
}

@Composable
fun SearchNoMore() {
    Box(Modifier.fillMaxWidth().padding(15.dp), contentAlignment = Alignment.Center) {
        T("没有更多了", Modifier, C9)
    }
}

@Composable
fun SearchResultTips(tips: String) {
    Box(Modifier.fillMaxWidth().padding(30.dp), contentAlignment = Alignment.Center) {
        T(tips, Modifier, C80, 14)
    }
}

/** One type tab; the current one is bold in the main colour. */
@Composable
fun SearchType(title: String, index: Int, current: Int, onClick: () -> Unit) {
    // One index test picks both the colour and the bold weight, so only the tab whose index equals
    // current is highlighted. For example, current 2 highlights only the tab with index 2.
    T(title, Modifier.click(onClick).padding(8.dp), if (index == current) CMain else C2, 14, index == current)
}

@Composable
fun SearchTypeDivider() {
    Box(Modifier.width(0.5.dp).height(12.dp).background(CE))
}
