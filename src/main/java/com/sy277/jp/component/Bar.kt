/*
 * Composable header strips for screens: a full-width coloured spacer and two 48 dp title bars that
 * differ in default background, back icon and title colour. Each title bar uses a ConstraintLayout
 * to place three things: a 48 dp back icon pinned to the start edge, a title centred on both axes,
 * and, only when the caller passes a right slot, a full-height box pinned to the end edge. The
 * caller owns navigation, because the icon's click modifier only runs the supplied back lambda.
 */
package com.sy277.jp.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sy277.app.R
import com.sy277.app1.AppModel
import com.sy277.jp.black1
import com.sy277.jp.c2
import com.sy277.jp.white
import com.sy277.v31.T
import com.sy277.v31.click

/**
 * Fills the whole width with the given colour, at a height read from AppModel and used as dp
 * units.
 */
@Composable
fun StatusBar(color:Color = Color.White){
    Box(
        modifier = Modifier
            .background(color)
            .height(AppModel.dp.dp)
            .fillMaxWidth()
    )
}

@Composable
fun TitleBar(title:String,back:()->Unit,color:Color = white,right: @Composable (()->Unit)? = null) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(color)
    ) {
        // The icon is a 48 dp square with ContentScale.Inside, so the bitmap is only scaled down,
        // never up. Because click comes after size in the chain, the whole square carries the back
        // action.
        val imgBack = createRef()
        Image(
            painter = painterResource(R.mipmap.back_black),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .constrainAs(imgBack) {
                    centerVerticallyTo(parent)
                    start.linkTo(parent.start)
                }
                .click { back() },
            contentScale = ContentScale.Inside
        )
        // The title is constrained only to the parent, not to the icon or the right slot, so it
        // stays centred on the full bar width, and a long title can run over either neighbour.
        val tvTitle = createRef()
        T(title,
            Modifier
                .wrapContentSize()
                .constrainAs(tvTitle){
                    centerHorizontallyTo(parent)
                    centerVerticallyTo(parent)
                },
            c2,
            16,true,false)
        // A null right slot creates no reference and adds nothing. Otherwise the box is linked
        // only at the end, and it gets its full height from fillMaxHeight rather than from a
        // vertical constraint, while contentAlignment centres whatever the slot draws.
        right?.let{
            val tvRight = createRef()
            Box(modifier = Modifier
                .wrapContentWidth()
                .fillMaxHeight()
                .constrainAs(tvRight){
                    end.linkTo(parent.end)
                },
                contentAlignment = Alignment.Center
            ){
                right.invoke()
            }
        }
    }
}

@Composable
fun DarkTitleBar(title:String,back:()->Unit,color:Color = black1,right: @Composable (()->Unit)? = null) {
    // Same layout as TitleBar, but an outer Box holds the background and the 48 dp height, and the
    // ConstraintLayout fills it. The back icon and title use the white variants.
    Box(
        modifier = Modifier
            .background(color)
            .fillMaxWidth()
            .height(48.dp),
        contentAlignment = Alignment.TopStart
    ){
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
        ) {
            val imgBack = createRef()
            Image(
                painter = painterResource(R.mipmap.back_white),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .constrainAs(imgBack) {
                        centerVerticallyTo(parent)
                        start.linkTo(parent.start)
                    }
                    .click { back() },
                contentScale = ContentScale.Inside
            )
            val tvTitle = createRef()
            T(title,
                Modifier
                    .wrapContentSize()
                    .constrainAs(tvTitle){
                        centerHorizontallyTo(parent)
                        centerVerticallyTo(parent)
                    },
                white,
                16,true,false)
            // The same rule applies here: the end-pinned, full-height box exists only when right
            // is non-null.
            right?.let{
                val tvRight = createRef()
                Box(modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight()
                    .constrainAs(tvRight){
                        end.linkTo(parent.end)
                    },
                    contentAlignment = Alignment.Center
                ){
                    right.invoke()
                }
            }
        }
    }
}

@Composable
fun SearchBar(){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

    }
}
