/*
 * Shared helpers for the app's screens. Long extensions scale second-based timestamps to
 * milliseconds before passing them to parseTime. Click helpers drop repeated taps: classic Views
 * keep the last time in a view tag, while Compose modifiers keep it in remembered state. Small
 * composables draw an empty-state image, text with a tight line height, and a round network
 * avatar.
 */
package com.sy277.v31

import android.util.Log
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.sy277.app.R
import com.sy277.app1.parseTime
import com.sy277.jp.c2

/**
 * Treats the receiver as seconds, so 90 becomes 90000 ms before formatting; null gives an empty
 * string.
 */
fun Long?.toDate(): String {
    if (this == null) return ""
    return (this * 1000).parseTime("yyyy-MM-dd")
}

/**
 * Uses the same scaling as toDate but with a clock-only pattern.
 */
fun Long?.toTime(): String {
    if (this == null) return ""
    return (this * 1000).parseTime("HH:mm:ss")
}

// Ignores clicks that come within one second of the last accepted one
fun View.singleClick(action: () -> Unit) {
    setOnClickListener { view ->
        val time = System.currentTimeMillis()
        // The last accepted time is stored in this view's tag, so each view throttles on its own.
        val lastClickTime = view.getTag(R.id.tag_second)
        if (lastClickTime == null) {
            action()
            view.setTag(R.id.tag_second, time)
        } else {
            // The gap must be strictly over 1000 ms: after a click at 5000, a click at 6000 is
            // dropped and one at 6001 runs. A tag that is not a Long also takes the log branch.
            if (lastClickTime is Long && time - lastClickTime > 1000) {
                action()
                view.setTag(R.id.tag_second, time)
            } else {
                Log.e("View", "点击间隔太短")
            }
        }
    }
}

/**
 * The box is square and as wide as its parent, so the placeholder's height follows the available
 * width; the image is centred at 160 dp wide.
 */
@Composable
fun EmptyItem(emptyResId: Int = R.mipmap.img_empty_data_1) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painterResource(emptyResId),
            null,
            modifier = Modifier
                .width(160.dp),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * Created once with font padding off; getTextStyle returns this same instance.
 */
private val textStyle = TextStyle(
    platformStyle = PlatformTextStyle(
        includeFontPadding = false
    )
)

fun getTextStyle() = textStyle

/**
 * Line height equals font size, so size 12 gives 12 sp lines. Without singleLine the line count is
 * unlimited, and overflow clips rather than ellipsizes.
 */
@Composable
fun T(
    t: String,
    color: Color = c2,
    size: Int = 12,
    bold: Boolean = false,
    modifier: Modifier = Modifier,
    singleLine: Boolean = false
) {
    Text(
        text = t,
        modifier = modifier,
        color = color,
        fontSize = size.sp,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
        overflow = TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        lineHeight = size.sp,
    )

}

/**
 * Renders the same as the overload above; only the parameter order differs.
 */
@Composable
fun T(
    t: String,
    modifier: Modifier = Modifier,
    color: Color = c2,
    size: Int = 12,
    bold: Boolean = false,
    singleLine: Boolean = false
) {
    Text(
        text = t,
        modifier = modifier,
        color = color,
        fontSize = size.sp,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
        overflow = TextOverflow.Clip,
        maxLines = if (singleLine) 1 else Int.MAX_VALUE,
        lineHeight = size.sp,
    )

}

// Drops clicks that come within 800 ms of the last handled one
@Composable
fun Modifier.click(onClick: () -> Unit): Modifier = composed {
    // Starts at 0, so the first click always passes.
    val state = remember {
        mutableLongStateOf(0L)
    }
    val clickEvent = remember(onClick) {
        {
            val currentTime = System.currentTimeMillis()
            // A click at 10000 runs, one at 10500 is dropped, and one at 10800 runs because the
            // test is inclusive.
            if (currentTime - state.longValue >= 800) {
                onClick()
                state.longValue = currentTime
            }
        }
    }
    this.clickable(onClick = clickEvent)
}

/**
 * Applies the same 800 ms throttle as above.
 */
@Composable
fun Modifier.click(enabled: Boolean, onClick: () -> Unit): Modifier = composed {
    val state = remember {
        mutableLongStateOf(0L)
    }
    val clickEvent = remember(onClick) {
        {
            val currentTime = System.currentTimeMillis()
            if (currentTime - state.longValue >= 800) {
                onClick()
                state.longValue = currentTime
            }
        }
    }
    // When enabled is false the click is ignored entirely.
    this.clickable(enabled = enabled, onClick = clickEvent)
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun NetUserIcon(modifier: Modifier, url: String, size: Int) {
    // Size is applied before clip, so the circle's diameter is size dp.
    GlideImage(
        model = url,
        contentDescription = null,
        modifier = modifier
            .size(size.dp)
            .clip(CircleShape),
    )
}

/**
 * Null, zero or negative values give the fixed text; positive values show date and time.
 */
fun Long?.toAnnounmentStr(): String {
    return if (this != null && this > 0L) {
        (this * 1000).parseTime("yyyy-MM-dd HH:mm:ss")
    } else {
        "长期有效"
    }
}
