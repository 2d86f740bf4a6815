/*
 * Holds the app's Compose colours and rounded shapes as top-level constants. Several colours have
 * a lower-case and an upper-case name for the same value. The shapes named RCS plus a number round
 * corners by that many dp.
 */
package com.sy277.jp

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Colours named by their hex take that hex; the named ones are the app's plain values.
val white = Color(0xFFFFFFFF)
/**
 * Without this JvmName, White and white would both compile to getWhite in the file's class and
 * clash on the JVM; the same holds for each Upper pair below.
 */
@get:JvmName("getWhiteUpper")
val White = white
val black = Color(0xFF000000)
val black1 = Color(0xFF111111)
val black50 = Color(0x80000000)
val red = Color(0xFFFF0000)
val cMain = Color(0xFFFF6A00)
@get:JvmName("getCMainUpper")
val CMain = cMain
val f5 = Color(0xFFF5F5F5)
val f4f8fb = Color(0xFFF4F8FB)
val c2 = Color(0xFF222222)
@get:JvmName("getC2Upper")
val C2 = c2
val C3 = Color(0xFF333333)
val c6 = Color(0xFF666666)
@get:JvmName("getC6Upper")
val C6 = c6
val c9 = Color(0xFF999999)
@get:JvmName("getC9Upper")
val C9 = c9
val C80 = Color(0xFF808080)
val CC = Color(0xFFCCCCCC)
val CE = Color(0xFFEEEEEE)
val CF3 = Color(0xFFF3F3F3)
val CF4 = Color(0xFFF4F4F4)
val B7 = Color(0xFFB7B7B7)
val C1A = Color(0xFF1A1A1A)
val ABEFE0 = Color(0xFFABEFE0)
val C6A3F1D = Color(0xFF6A3F1D)
val C949595 = Color(0xFF949595)
val C96754C = Color(0xFF96754C)
val CF568 = Color(0xFFFFF568)
val CFC765D = Color(0xFFFC765D)
val CFF1414 = Color(0xFFFF1414)
val CFF525B = Color(0xFFFF525B)
val CFF5342 = Color(0xFFFF5342)
val DAFEF4 = Color(0xFFDAFEF4)
val FC7300 = Color(0xFFFC7300)
val FC7951 = Color(0xFFFC7951)
val FCF0D4 = Color(0xFFFCF0D4)
val FF8129 = Color(0xFFFF8129)
val FF9B55 = Color(0xFFFF9B55)
val FFB93D = Color(0xFFFFB93D)
val FFF3CF = Color(0xFFFFF3CF)
val FFF7DF = Color(0xFFFFF7DF)

/**
 * RoundedCornerShape(50) takes a percent, so each corner's radius is half the shorter side, which
 * draws a pill or a circle.
 */
val RCS = RoundedCornerShape(50)
val RCS5 = RoundedCornerShape(5.dp)
val RCS7 = RoundedCornerShape(7.dp)
val RCS10 = RoundedCornerShape(10.dp)
/**
 * Rounds only the two start corners, which are the left ones in a left-to-right layout.
 */
val RCS10L = RoundedCornerShape(topStart = 10.dp, bottomStart = 10.dp)
val RCS15 = RoundedCornerShape(15.dp)

/**
 * 会员页的主色
 */
fun getVipColor1() = Color(0xFF2B2F3A)
