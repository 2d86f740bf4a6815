package com.generic.sa.ext

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A soft shadow behind the content: a rounded rectangle of the content's size drawn with a blurred
 * shadow layer of [color] at [alpha], moved down by [offsetY].
 */
fun Modifier.advancedShadow(
    color: Color = Color.Black,
    alpha: Float = 0f,
    cornersRadius: Dp = 0.dp,
    shadowBlurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
) = drawBehind {
    val paint = Paint()
    paint.asFrameworkPaint().apply {
        this.color = color.copy(alpha = 0f).toArgb()
        setShadowLayer(shadowBlurRadius.toPx(), 0f, offsetY.toPx(), color.copy(alpha = alpha).toArgb())
    }
    drawIntoCanvas {
        it.drawRoundRect(0f, 0f, size.width, size.height, cornersRadius.toPx(), cornersRadius.toPx(), paint)
    }
}
