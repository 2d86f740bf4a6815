/*
 * Builds the home page's Compose pieces: the banner, ads, section heads and feet, game rows and
 * grids, and the genre chips. Every picture goes through Pic, which rounds its corners and backs
 * it in white, and every game cell goes through GameCell. Taps use the throttled click modifier. A
 * game tap opens the game's detail page through goGameDetail. A genre tap stores the chosen genre
 * and switches the main screen's bottom bar.
 */
@file:OptIn(ExperimentalGlideComposeApi::class)

package com.sy277.v28.milu.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.MainActivity
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.jp.C3
import com.sy277.jp.RCS10
import com.sy277.jp.c9
import com.sy277.jp.white
import com.sy277.v21.ui.NewFindGameCenterFragment
import com.sy277.v28.milu.MiluAdVo
import com.sy277.v28.milu.MiluGenreVo
import com.sy277.v31.T
import com.sy277.v31.click
import kotlin.math.abs

/** Opens a game's detail page. */
fun goGameDetail(gameid: Int, type: Int, context: Context) =
    FragmentHolderActivity.startFragmentInActivity(context, NewGameDetailInfoFragment.newInstance(gameid, type))

/** "n人在玩": a figure derived from the game's name, so it stays the same. */
object PlayingCount {
    // The name's hash is made non-negative, taken modulo 9000 and raised by 1000, so a
    // non-negative abs gives a figure from 1000 to 9999. For example, hashCode -12345 gives 12345;
    // 12345 % 9000 = 3345; adding 1000 gives 4345人在玩.
    fun getNumStr(name: String?): String = "${abs((name ?: "").hashCode()) % 9000 + 1000}人在玩"
}

/**
 * The caller's modifier is applied first, so its padding lies outside the rounded clip. The white
 * background is drawn inside the clip, behind the image.
 */
@Composable
private fun Pic(url: String?, title: String?, modifier: Modifier) =
    GlideImage(model = url, contentDescription = title, modifier = modifier.clip(RCS10).background(white))

/** The banner: its slides side by side. */
@Composable
fun M_Banner(list: List<MiluAdVo>) {
    Row(Modifier.horizontalScroll(rememberScrollState()).padding(14.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        list.forEach { Pic(it.pic, it.title, Modifier.width(300.dp).height(140.dp)) }
    }
}

/** A wide ad between sections. */
@Composable
fun M_Ad1(ad: MiluAdVo) = Pic(ad.pic, ad.title, Modifier.padding(14.dp, 5.dp).fillMaxWidth().aspectRatio(4f))

/** An ad inside a section. */
@Composable
fun M_Ad2(ad: MiluAdVo) = Pic(ad.pic, ad.title, Modifier.padding(14.dp, 5.dp).fillMaxWidth().aspectRatio(2.5f))

/** A section's head: its title picture and a line of text. */
@Composable
fun M_Title(res: Int, text: String = "") {
    // The top padding comes before the background, so the 10 dp gap above the head is not white.
    // The 14 by 8 dp padding sits inside the white.
    Column(Modifier.padding(top = 10.dp).fillMaxWidth().background(white).padding(14.dp, 8.dp)) {
        Image(painterResource(res), null, Modifier.height(24.dp))
        if (text.isNotEmpty()) T(text, Modifier.padding(top = 4.dp), c9, 12)
    }
}

/** A head with the title picture only. */
@Composable
fun M_Title2(res: Int) = Image(painterResource(res), null, Modifier.padding(14.dp, 10.dp).height(24.dp))

/** A section's foot. */
@Composable
fun M_TitleB() = Box(Modifier.fillMaxWidth().height(10.dp).background(white))

@Composable
private fun GameCell(vo: GameInfoVo, modifier: Modifier) {
    Column(modifier.width(74.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Pic(vo.gameicon, null, Modifier.size(60.dp))
        T(vo.gamename_a ?: "", Modifier.padding(top = 4.dp), C3, 12, singleLine = true)
    }
}

/** Boutique games in a row; a game opens its detail page. */
@Composable
fun M_Boutique(list: List<GameInfoVo>) {
    // The context is read during composition because the click lambda runs outside composition and
    // cannot read LocalContext.
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth().background(white).horizontalScroll(rememberScrollState()).padding(14.dp, 5.dp)) {
        list.forEach { GameCell(it, Modifier.click { goGameDetail(it.gameid, it.game_type, context) }) }
    }
}

/** Games four to a row. */
@Composable
fun MiLuGridListX(list: List<GameInfoVo>, onClick: (GameInfoVo) -> Unit) {
    Column(Modifier.fillMaxWidth().background(white).padding(14.dp, 5.dp)) {
        // chunked(4) makes rows of four, with a shorter last row. For example, 10 games give rows
        // of 4, 4 and 2, and SpaceBetween places the two cells of the last row at the two edges.
        list.chunked(4).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                row.forEach { GameCell(it, Modifier.click { onClick(it) }.padding(vertical = 5.dp)) }
            }
        }
    }
}

/** The recommended genres with their game counts; a genre opens tab 发现 with it chosen. */
@Composable
fun MiLuGenreX(list: List<MiluGenreVo>) {
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(14.dp, 5.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        list.forEach {
            Column(Modifier.click {
                // The genre id is stored as a string before the tab switch. If the context is not
                // a MainActivity, the cast gives null and no tab changes, but the id stays stored.
                NewFindGameCenterFragment.defaultGenreId = "${it.genre_id}"
                (context as? MainActivity)?.vb?.bnl?.setIndex(1)
            }.background(white, RCS10).padding(12.dp, 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                T(it.genre_name ?: "", Modifier, C3, 13, true)
                T("${it.game_count}款", Modifier.padding(top = 3.dp), c9, 11)
            }
        }
    }
}
