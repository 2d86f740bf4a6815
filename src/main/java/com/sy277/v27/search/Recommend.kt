/*
 * Draws one row of a ranked search-result list as a 220x40dp ConstraintLayout. The row holds the
 * game icon, a rank badge, the game name stacked over its genre, and an optional small picture
 * after the name. Tapping the row opens the game's detail fragment through JPSearchActivity.jump.
 * The private helpers return constraint blocks built from references that ClickSearchGameItem
 * creates, so they only work inside that layout's scope.
 */
@file:OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)

package com.sy277.v27.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.R
import com.sy277.app.core.data.model.game.GameInfoVo
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import com.sy277.jp.C2
import com.sy277.jp.C80
import com.sy277.jp.RCS5
import com.sy277.v27.JPSearchActivity
import com.sy277.v31.T
import com.sy277.v31.click

@Composable
fun ClickSearchGameItem(g: GameInfoVo,index:Int) {
    // Keyed on g, so the same lambda is kept across recompositions until a different game arrives,
    // and the jump always uses that game's gameid and game_type.
    val onClick = remember(g) {
        {
            JPSearchActivity.jump(
                NewGameDetailInfoFragment.newInstance(g.gameid,g.game_type))
        }
    }
    ConstraintLayout(modifier = Modifier
        .width(220.dp)
        .padding(bottom = 15.dp)
        .height(40.dp)
        .click(onClick))
    {
        // The pic reference is created even when g.pic is null; it simply stays unplaced.
        val (image,title,subtitle,pic) = createRefs()
        // The packed chain centres title and subtitle vertically as one pair instead of spreading
        // them over the row's height.
        createVerticalChain(title,subtitle, chainStyle = ChainStyle.Packed)
        GlideImage(g.gameicon,null, modifier = Modifier
            .size(40.dp)
            .clip(RCS5)
            .constrainAs(image) {
                // The 35dp start margin offsets the icon from the row's start edge; the title and
                // subtitle are positioned relative to this icon.
                start.linkTo(parent.start, 35.dp)
                centerVerticallyTo(parent)
            },requestBuilderTransform = { it })
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(24.dp)
                .constrainAs(createRef(), badgeConstraint(image)),
            contentAlignment = Alignment.Center) {
            // Ranks above three show the number, the top three show a medal image
            if(index>3){
                // For example, index 7 shows the text "7".
                T("$index", Modifier, C2)
            }else{
                Image(
                    painter = painterResource(
                        when(index){
                            // Only 1 and 2 have their own images, so the else branch covers 3 and
                            // also 0 or any negative index, e.g. index 0 shows search3.
                            1-> R.mipmap.search1
                            2-> R.mipmap.search2
                            else-> R.mipmap.search3
                        }
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    contentScale = ContentScale.FillHeight
                )
            }

        }

        // Null names and genres become empty strings, so both texts still occupy their constraint
        // slots and the chain keeps its shape.
        T(g.gamename_a?:"", Modifier.constrainAs(title, titleConstraint(image)), C2, 13, true)
        T(g.genre_str?:"", Modifier.constrainAs(subtitle, subtitleConstraint(image, title)), C80)
        // The picture is linked to the title's end, so it moves with the width of the name.
        g.pic?.let {
            GlideImage(it,null, modifier = Modifier
                .size(15.dp)
                .constrainAs(pic, picConstraint(title)))
        }
    }
}

/**
 * Spans from the icon's end to the parent's end, inset 10dp top and bottom, which leaves 20dp of
 * height in the 40dp row.
 */
private fun badgeConstraint(image:ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    start.linkTo(image.end)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
    bottom.linkTo(parent.bottom,margin = 10.dp)
    top.linkTo(parent.top,margin = 10.dp)
}

/**
 * A wrapContent width makes the title's end match the real text end, which is where picConstraint
 * attaches the picture.
 */
private fun titleConstraint(image: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    start.linkTo(image.end,21.dp)
    end.linkTo(parent.end,10.dp)
    // a short name starts at the 21dp offset instead of centring between the links
    horizontalBias = 0f
    width = Dimension.wrapContent
    height = Dimension.fillToConstraints
}

/**
 * Mirrors the title's horizontal rules so both lines start at the same x, and links its top to the
 * title's bottom.
 */
private fun subtitleConstraint(image: ConstrainedLayoutReference, title: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    start.linkTo(image.end,21.dp)
    end.linkTo(parent.end,10.dp)
    horizontalBias = 0f
    width = Dimension.wrapContent
    height = Dimension.fillToConstraints
    top.linkTo(title.bottom)
}

/**
 * Places the picture 3dp after the title's end, centred on the title's vertical middle.
 */
private fun picConstraint( title: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    start.linkTo(title.end,3.dp)
    centerVerticallyTo(title)
    width = Dimension.fillToConstraints
    height = Dimension.fillToConstraints
}
