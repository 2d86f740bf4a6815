/*
 * Draws the membership header card: a tier background, round avatar, nickname, expiry line and a
 * perks row, all placed in one ConstraintLayout. vipLevel picks the tier. Values 2 and 1 each get
 * their own background and expiry source, and any other value gets the base background and the
 * not-subscribed text. The state holders are read during composition, so changing them redraws the
 * card. Most elements are placed relative to the avatar rather than the parent.
 */
package com.sy277.jp.page.plus

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app1.parseTime
import com.sy277.jp.white
import com.sy277.v31.T

/**
 * et supplies the expiry shown for level 1 and etVip the one for level 2. Both are only formatted
 * with parseTime and never compared or checked.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun PlusHeader1(
    modifier: Modifier,
    user: UserInfoVo.DataBean,
    vipLevel: MutableIntState,
    et: MutableLongState,
    etVip: MutableLongState
) {
    val mContext = LocalContext.current
    ConstraintLayout(
        modifier = modifier.fillMaxSize(),
    ) {
        // These references can be used in constraints before the composable bound to them appears,
        // such as ivAvatar before GlideImage, because the layout solves all constraints together.
        val (ivAvatar, tvTitle, ivVipAvatar) = createRefs()
        // Levels other than 1 and 2, such as 0, 3 or -1, all fall through to bg0.
        val bg = if (vipLevel.intValue == 2) {
            R.mipmap.svg_ic_bg2
        } else if (vipLevel.intValue == 1) {
            R.mipmap.svg_ic_bg1
        } else {
            R.mipmap.svg_ic_bg0
        }
        // The background has no constraints, so it sits at the parent's top-start. Being composed
        // first, it is drawn beneath every later child.
        Image(
            painter = painterResource(id = bg),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // Only a null nickname becomes "player"; an empty string is shown as empty.
        T(
            user.user_nickname ?: "player",
            Modifier
                .constrainAs(tvTitle) {
                    top.linkTo(ivAvatar.top, 7.dp)
                    start.linkTo(ivAvatar.end, 10.dp)
                },
            color = Color(0xFF3A2807),
            size = 14,
            bold = true
        )
        // The corner badge and its reference are created only for levels above 0. A level of 3
        // still shows the badge while using bg0.
        if (vipLevel.intValue > 0) {
            val ivCornerIcon = createRef()
            Image(
                painter = painterResource(id = R.drawable.plus_icon),
                contentDescription = null,
                modifier = Modifier
                    .width(59.dp)
                    .height(65.dp)
                    .constrainAs(ivCornerIcon) {
                        start.linkTo(parent.start, margin = 23.5.dp)
                        top.linkTo(parent.top, margin = 14.dp)
                    },
                contentScale = ContentScale.FillBounds,
            )
        }

        // A null or empty icon shows the bundled login image. Otherwise the address is loaded as
        // given, so a secure one stays secure.
        GlideImage(
            model = if (user.user_icon.isNullOrEmpty())
                R.mipmap.ic_user_login
            else
                user.user_icon,
            contentDescription = null,
            Modifier
                .constrainAs(ivAvatar) {
                    top.linkTo(parent.top, 24.dp)
                    start.linkTo(parent.start, 25.dp)
                }
                .size(53.dp)
                .clip(CircleShape)
                .border(1.dp, white, CircleShape)
        )

        // Each tier reads only its own timestamp. For example, at level 2 et is ignored even if it
        // is set.
        val vipTime = when (vipLevel.intValue) {
            1 -> {
                stringResource(R.string.daoqishijian) + "：" + (et.longValue.parseTime("yyyy-MM-dd"))
            }
            2 -> {
                stringResource(R.string.daoqishijian) + "：" + (etVip.longValue.parseTime("yyyy-MM-dd"))
            }
            else -> stringResource(R.string.ninweikaitongplushuiyuan)
        }
        val tvVipExpired = createRef()
        T(
            vipTime,
            Modifier.constrainAs(tvVipExpired) {
                start.linkTo(tvTitle.start)
                // Sitting 7dp above the avatar's bottom mirrors the title's 7dp from its top, so
                // the two text lines frame the 53dp avatar.
                bottom.linkTo(ivAvatar.bottom, margin = 7.dp)
            },
            color = Color(0xCC3A2807),
            size = 10
        )
        Image(
            painter = painterResource(id = R.mipmap.plus_vip_quanyi),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(ivVipAvatar) {
                    start.linkTo(ivAvatar.start)
                    // Linking both top and bottom centers the icon vertically in the space between
                    // the avatar and the card's bottom edge.
                    top.linkTo(ivAvatar.bottom)
                    bottom.linkTo(parent.bottom)
                }
                .size(28.dp),
            contentScale = ContentScale.Crop,
        )

        val tvVipTips = createRef()
        T(
            "会员尊享6大权益 每日领取专属福利",
            Modifier.constrainAs(tvVipTips) {
                start.linkTo(ivVipAvatar.end, margin = 5.dp)
                // The tips text follows the icon's vertical center, so it moves with the icon.
                centerVerticallyTo(ivVipAvatar)
            },
            color = Color(0xCC3A2807),
            size = 10
        )
    }
}
