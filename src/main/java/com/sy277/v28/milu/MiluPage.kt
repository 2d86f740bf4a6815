/*
 * Builds a scrolling home page from state held by MiluVM. It reads the view model's miluData
 * state, and once that holds a value it lays out a LazyColumn of banner, ad slots and game
 * sections in a fixed order. Each section is skipped when its source is null. Loading is started
 * by the LaunchedEffect at the end, which calls vm.initData. Every game tap goes through
 * goGameDetail with the game id, the game type and the current Context.
 */
package com.sy277.v28.milu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel

import com.sy277.app.R
import com.sy277.jp.CF568
import com.sy277.v28.ui.AdaptTheme
import com.sy277.v28.milu.compose.M_Ad1
import com.sy277.v28.milu.compose.M_Ad2
import com.sy277.v28.milu.compose.M_Banner
import com.sy277.v28.milu.compose.M_Boutique
import com.sy277.v28.milu.compose.M_Title
import com.sy277.v28.milu.compose.M_Title2
import com.sy277.v28.milu.compose.M_TitleB
import com.sy277.v28.milu.compose.MiLuGameX
import com.sy277.v28.milu.compose.MiLuGenreX
import com.sy277.v28.milu.compose.MiLuGridListX
import com.sy277.v28.milu.compose.goGameDetail

/**
 * vm defaults to viewModel(), so recompositions under the same ViewModelStoreOwner reuse one
 * instance rather than creating a new one.
 */
@Composable
fun MiLuPage(
    vm: MiluVM = viewModel()
) {
    val mContext = LocalContext.current
    // remember keeps the same state object across recompositions. Reading it through the delegate
    // subscribes this composable, so any later value set by vm recomposes the page.
    val miluData by remember { vm.miluData }
    // While the value is null no content is emitted, but the LaunchedEffect below still runs.
    miluData?.let { mData ->
        val plaque = mData.milu_table_plaque_1

        AdaptTheme {
            LazyColumn(
                modifier = Modifier.fillMaxSize().background(CF568)
            ) {
                item { mData.slider_list?.let { M_Banner(it) } }
                item { }
                // Ad slots run from pos_9 at the top down to pos_1 near the bottom. A null slot
                // emits nothing, so its lazy item takes no height.
                item { plaque?.pos_9?.let { M_Ad1(it) } }
                item {
                    // Only null hides this section. An empty list still draws the title and
                    // closing bar around an empty M_Boutique.
                    mData.milu_index_page_haoyou?.list?.let {
                        M_Title(R.mipmap.ml1, "")
                        M_Boutique(it)
                        M_TitleB()
                    }
                }
                item {
                    plaque?.pos_8?.let {
                        M_Title(R.mipmap.ml2, "加入游戏内测员,领取专属福利!")
                        M_Ad2(it)
                        M_TitleB()
                    }
                }

                item {
                    val list = mData.milu_index_page_bkcw?.list
                    val ad = plaque?.pos_7
                    // The isNotEmpty check guards the list[0] access. The section shows even when
                    // the ad slot is null.
                    if (list != null && list.isNotEmpty()) {
                        M_Title(R.mipmap.ml3, "这周大家都在玩的爆款游戏")
                        // The first game is drawn before the ad and the rest after it, so the ad
                        // always sits between entry 0 and entry 1.
                        MiLuGameX(list[0], onClick = { goGameDetail(list[0].gameid, list[0].game_type, mContext) })
                        ad?.let { M_Ad2(it) }
                        // i is incremented before each read, so the indices run 1 to size-1. For 4
                        // games: list[0], the ad, then list[1], list[2], list[3]. A one-game list
                        // repeats zero times.
                        var i = 0
                        repeat(list.size - 1) {
                            i++
                            val game = list[i]
                            MiLuGameX(game, onClick = {
                                goGameDetail(
                                    game.gameid,
                                    game.game_type,
                                    mContext
                                )
                            })
                        }
                        M_TitleB()
                    }
                }

                item { plaque?.pos_6?.let { M_Ad1(it) } }

                item {
                    plaque?.pos_5?.let {
                        M_Title(R.mipmap.ml4, "诚招游戏体验官，进游戏享受GM特权福利！")
                        M_Ad2(it)
                        M_TitleB()
                    }
                }

                // Same layout as the section above, using this list with the pos_4 slot placed
                // after the first game.
                item {
                    val list = mData.milu_index_page_syrt?.list
                    val ad = plaque?.pos_4
                    if (list != null && list.isNotEmpty()) {
                        M_Title(R.mipmap.ml5, "臻选口碑好游 超多福利领到手软")
                        MiLuGameX(list[0], onClick = { goGameDetail(list[0].gameid, list[0].game_type, mContext) })
                        ad?.let { M_Ad2(it) }
                        var i = 0
                        repeat(list.size - 1) {
                            i++
                            val game = list[i]
                            MiLuGameX(game, onClick = {
                                goGameDetail(
                                    game.gameid,
                                    game.game_type,
                                    mContext
                                )
                            })
                        }
                        M_TitleB()
                    }
                }

                item {
                    plaque?.pos_3?.let {
                        M_Title(R.mipmap.ml6, "火热新游 抢先体验")
                        M_Ad2(it)
                        M_TitleB()
                    }
                }

                // Same first-game, ad, then remaining-games order, paired with the pos_2 slot.
                item {
                    val pos2 = plaque?.pos_2
                    val list = mData.milu_index_page_xqhy?.list
                    if (list != null && list.isNotEmpty()) {
                        M_Title(R.mipmap.ml7, "精选关注度超高的人游戏 玩点新鲜的")
                        MiLuGameX(list[0], onClick = { goGameDetail(list[0].gameid, list[0].game_type, mContext) })
                        pos2?.let { M_Ad2(it) }
                        var i = 0
                        repeat(list.size - 1) {
                            i++
                            val game = list[i]
                            MiLuGameX(game, onClick = {
                                goGameDetail(
                                    game.gameid,
                                    game.game_type,
                                    mContext
                                )
                            })
                        }
                        M_TitleB()
                    }
                }

                item {
                    mData.milu_index_page_ecy?.list?.let {
                        M_Title(res = R.mipmap.ml8)
                        // Unlike the single-game rows, the grid hands the tapped game to the
                        // callback, and the detail call reads that game's fields.
                        MiLuGridListX(list = it, onClick = { game ->
                            goGameDetail(
                                game.gameid,
                                game.game_type,
                                mContext
                            )
                        })
                        M_TitleB()
                    }
                }

                item {
                    plaque?.pos_1?.let {
                        M_Title(R.mipmap.ml10, "上线就送充值，可以真正领充值的手游！")
                        M_Ad2(it)
                        M_TitleB()
                    }
                }

                item {
                    mData.milu_index_page_wxck?.list?.let {
                        M_Title(R.mipmap.ml11, "")
                        M_Boutique(it)
                        M_TitleB()
                    }
                }

                item {
                    // This last section uses M_Title2 and has no closing M_TitleB, unlike the
                    // others.
                    mData.milu_index_recommend_genre?.list?.let {
                        M_Title2(res = R.mipmap.ml12)
                        MiLuGenreX(it)
                    }
                }

                item { }
            }
        }
    }


    // With Unit as the key, initData runs once when MiLuPage enters composition and is not
    // repeated on recomposition. It runs again only if the page leaves and re-enters composition.
    // Because effects start after the first composition, the first frame may show nothing until
    // miluData is set.
    LaunchedEffect(key1 = Unit, block = { vm.initData() })
}
