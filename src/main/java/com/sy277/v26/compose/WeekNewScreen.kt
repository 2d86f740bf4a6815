/*
 * Renders a vertical ranked list of games from a shared model, plus a standalone empty-data
 * placeholder. WeekNewScreen reads the list held in AppModel.YZRMXY and shows either one empty
 * item or one RankGameItem per entry, passing each entry's index so the row can show its rank.
 * RankGameItem lays each row out in a ConstraintLayout: rank marker, icon, main name, badges,
 * second name, genre, then either tag labels or a summary depending on game_type, and a bottom
 * divider. Tapping a row hands gameid and game_type to ComposeNewGameActivity.goGameDetail.
 * EmptyComposeView is a full-width placeholder image.
 */
package com.sy277.v26.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sy277.app.R
import com.sy277.app.core.data.model.mainpage.boutique.BoutiqueGameVo
import com.sy277.app1.AppModel
import com.sy277.v31.T
import com.sy277.v31.click

/**
 * Fills all available space with either one empty-state item or one ranked row per game in the
 * model's list.
 */
@Composable
fun WeekNewScreen(){
    // remember caches only the holder reference across recompositions; the list is read again
    // through .value each time the lazy content runs.
    val modelState = remember {AppModel.YZRMXY}
    LazyColumn(modifier = Modifier.fillMaxSize()){
        // Only a non-null, empty list shows the empty item; a null holder value or null list makes
        // this false, falls to the else branch and yields zero items, so nothing is shown.
        if(modelState.value?.list?.isEmpty() == true){
            item{
                WeekNewScreenEmptyItem(this)
            }
        }else{
            // The count is taken from the list size, and each item lambda reads the list again by
            // index, so i is the zero-based position, e.g. the fourth entry gets i = 3.
            items(modelState.value?.list?.size ?:  0){ i ->
                with(modelState.value?.list?.get(i)){
                    // A null entry draws nothing but still uses its index, so the ranks shown by
                    // later rows are not shifted.
                    this?.let { RankGameItem(it,i) }
                }
            }
        }
    }

}

/**
 * Draws one 86dp-tall game row; i selects the rank marker, while vo supplies every text, image and
 * flag shown.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun RankGameItem(vo: BoutiqueGameVo,i:Int){
    val context = LocalContext.current
    // ce colours the bottom divider; c2 colours the rank number and the main name.
    val ce = colorResource(id = R.color.ce)
    val c2 = colorResource(id = R.color.c2)
    val mod = Modifier
        .padding(horizontal = 15.dp)
        .fillMaxWidth()
        .height(86.dp)
    // The whole row is the click target; the lambda passes the game's id and game_type to
    // ComposeNewGameActivity.goGameDetail.
    ConstraintLayout(
        modifier = mod
            .click{ComposeNewGameActivity.goGameDetail(vo.gameid,vo.game_type)}
            ){
        // Nine references are created together, but label1 to label3 and summary are attached to
        // composables only on some branches below; starter and line get their own refs later.
        val (rank,cover,title,nameB,genre,label1,label2,label3,summary) = createRefs()
        Box(
            modifier = Modifier
                .width(38.dp)
                .height(43.dp)
                .constrainAs(rank){
                    // The 38x43dp rank slot sits at the left edge, centred in the row's height.
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                },
            contentAlignment = Alignment.Center
        ){
            // Positions 0, 1 and 2 get the first, second and third medal images; any other index
            // shows its one-based rank as bold text, e.g. i = 7 shows "8".
            when(i){
                0->{
                    Image(painter = painterResource(id = R.mipmap.find_rank1), contentDescription = null, modifier = Modifier
                        .width(38.dp)
                        .height(43.dp))
                }
                1->{
                    Image(painter = painterResource(id = R.mipmap.find_rank2), contentDescription = null , modifier = Modifier
                        .width(38.dp)
                        .height(43.dp))
                }
                2->{
                    Image(painter = painterResource(id = R.mipmap.find_rank3), contentDescription = null , modifier = Modifier
                        .width(38.dp)
                        .height(43.dp))
                }
                else->{
                    T("${i + 1}", c2, 18, true, Modifier)

                }
            }

        }

        // The 66dp icon is pinned to the row's top, 10dp right of the rank slot, and most other
        // elements are placed relative to it. Glide's RoundedCorners takes a pixel radius, so 8dp
        // is multiplied by the screen density and truncated, e.g. density 2.75 gives 22px.
        GlideImage(
            model = vo.gameicon,
            contentDescription = null,
            modifier = Modifier
                .size(66.dp)
                .constrainAs(cover) {
                    top.linkTo(parent.top)
                    start.linkTo(rank.end, margin = 10.dp)
                },
            requestBuilderTransform = {
                it.transform(RoundedCorners((8 * context.resources.displayMetrics.density).toInt()))
            }
        )

        // A null gamename_a falls back to empty text, so the badge row anchored to the title's end
        // still has a position.
        T(
            vo.gamename_a ?: "",
            c2,
            16,
            bold = true,
            modifier = Modifier.constrainAs(title) {
                start.linkTo(cover.end, margin = 10.dp)
                top.linkTo(cover.top, margin = 3.dp)
            }
        )

        // The badge row starts 5dp after the title's end and is centred on it vertically, so
        // badges follow the name on the same line.
        val starter = createRef()
        Row(
            modifier = Modifier
                .wrapContentSize()
                .constrainAs(starter) {
                    start.linkTo(title.end, margin = 5.dp)
                    centerVerticallyTo(title)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The coupon badge appears only when has_coupon is exactly 1; any other value hides
            // it.
            if (vo.has_coupon == 1) {
                Box(
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .background(
                            Brush.verticalGradient(listOf(Color(0xFFFF9100), Color(0xFFFF0000))),
                            RoundedCornerShape(6.dp)
                        )
                        .padding(horizontal = 3.dp, vertical = 1.dp)
                        .wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    T("代金券", Color.White, 9, modifier = Modifier)
                }


            }
            // This badge is shown based on showDiscount(), but its text comes from discountText, not
            // from showDiscount's return value.
            if (vo.showDiscount() != 0) {
                Box(
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .background(Color(0xFFFF0023), RoundedCornerShape(6.dp))
                        .padding(horizontal = 3.dp, vertical = 1.dp)
                        .wrapContentSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The badge text is discountText followed by the 折 character, in white on a
                    // red rounded background.
                    T("${vo.discountText}折", Color.White, 9, modifier = Modifier)
                }
            }
        }
        // " H5游戏" is appended only when game_type is 3, e.g. gamename_b "abc" becomes "abc H5游戏";
        // a null gamename_b leaves just the suffix or empty text.
        T(
            (vo.gamename_b ?: "") + if (vo.game_type == 3) " H5游戏" else "",
            Color(0xFFFF9100),
            14,
            modifier = Modifier.constrainAs(nameB) {
                // Aligned with the title's start and raised 3dp above the icon's bottom, matching
                // the title's 3dp offset from the icon's top.
                start.linkTo(title.start)
                bottom.linkTo(cover.bottom, margin = 3.dp)
            })



        T(
            vo.genre_str ?: "",
            colorResource(id = R.color.c80),
            12,
            modifier = Modifier.constrainAs(genre){
                start.linkTo(cover.end, margin = 10.dp)
                // Genre is stacked above the nameB line, which is itself anchored to the bottom of
                // the cover.
                bottom.linkTo(nameB.top, margin = 3.dp)
            }
        )
        // game_type 1 rows show coloured tag labels; every other type shows the text summary under
        // the title instead.
        if (vo.game_type == 1) {
            // Only positions 1, 2 and 3 of game_labels match a branch, drawn as label1, label2 and
            // label3; position 0 and anything past 3 draw nothing, and a null list draws no
            // labels.
            vo.game_labels?.forEachIndexed { index, bean ->
                when (index) {
                    1 -> {
                        // When bgcolor is null, or parseColor cannot read it, a fixed fallback
                        // colour is used.
                        var colorStr = bean?.bgcolor.colorOr("#FF5342")
                        // The parsed colour is used for both the 0.75dp border and the label text,
                        // so each tag is an outlined chip in one colour.
                        Box(
                            modifier = Modifier
                                .border(0.75.dp, Color(android.graphics.Color.parseColor(colorStr)), RoundedCornerShape(2.dp))
                                .padding(horizontal = 4.dp, vertical = 1.dp)
                                .wrapContentSize().constrainAs(label1){
                                    // label1 uses the same 10dp offset from the icon as the title
                                    // and is centred on the title's vertical position.
                                    start.linkTo(cover.end, margin = 10.dp)
                                    centerVerticallyTo(title)
                                },
                            contentAlignment = Alignment.Center
                            ){
                            T(bean?.label_name ?: "", Color(
                                android.graphics.Color.parseColor(colorStr)),
                                size = 10, modifier = Modifier)
                        }
                    }
                    2 -> {
                        // Same chip as label1, with a blue fallback colour.
                        val colorStr = bean?.bgcolor.colorOr("#60A7FF")
                        Box(
                            modifier = Modifier
                                .border(0.75.dp, Color(
                                android.graphics.Color.parseColor(colorStr)), RoundedCornerShape(2.dp))
                                .padding(horizontal = 4.dp, vertical = 1.dp)
                                .wrapContentSize()
                                .constrainAs(label2) {
                                    start.linkTo(cover.end,margin = 10.dp)
                                    // Besides the icon offset, start is also linked to label1's
                                    // end with a 5dp gap so the chips chain left to right; no
                                    // vertical link is set for label2.
                                    start.linkTo(label1.end, margin = 5.dp)
                                },
                            contentAlignment = Alignment.Center
                        ){
                            T(bean?.label_name ?: "", Color(
                                android.graphics.Color.parseColor(colorStr
                                )), size = 10, modifier = Modifier)
                        }
                    }
                    3 -> {
                        // Third chip, with an amber fallback colour, chained 5dp after label2 in
                        // the same way.
                        val colorStr = bean?.bgcolor.colorOr("#FCAF14")
                        Box(modifier = Modifier
                            .border(0.75.dp, Color(
                            android.graphics.Color.parseColor(colorStr)
                        ), RoundedCornerShape(2.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp)
                            .wrapContentSize().constrainAs(label3){
                                start.linkTo(cover.end,margin = 10.dp)
                                start.linkTo(label2.end, margin = 5.dp)
                            }, contentAlignment = Alignment.Center
                        ){
                            T(bean?.label_name ?: "", Color(
                                android.graphics.Color.parseColor(colorStr
                            )), size = 10, modifier = Modifier)

                        }
                    }
                }
            }

        }
        else{
            // The summary sits 5dp under the title and 10dp right of the icon; a null game_summary
            // shows as empty text.
            T(vo.game_summary ?: "", colorResource(id = R.color.c80), 12
                ,modifier = Modifier
                    .constrainAs(summary){
                        start.linkTo(cover.end, margin = 10.dp)
                        top.linkTo(title.bottom, margin = 5.dp)
                    })
        }
        // A 0.5dp divider in colour ce is pinned to the row's bottom; because it fills the width,
        // it needs only a bottom link.
        val line = createRef()
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(ce)
                .constrainAs(line) {
                    bottom.linkTo(parent.bottom)
                })

    }
}
// 空布局组件
@Composable
fun EmptyComposeView() {
    // The box wraps its height to the image and centres it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // FillBounds scales width and height independently to the image's bounds, and the 50dp
        // vertical padding leaves space above and below the picture.
        Image(
            painter = painterResource(id = R.mipmap.img_empty_data_2),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 50.dp),
            contentScale = ContentScale.FillBounds
        )
    }
}
