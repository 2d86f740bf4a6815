/*
 * Shared byte markers used to find ZIP records and APK signing-block entries; the signing block's
 * trailing magic is stored as text.
 */
package com.sy277.apk

/**
 * 常量
 */
object ApkConst {
    const val MAGIC = "APK Sig Block 42" // 签名块尾部魔数
    /**
     * These ByteArray values are mutable shared arrays, so any write into one changes it for every
     * user.
     */
    val ZIP3: ByteArray = byteArrayOf(0x50, 0x4b, 0x5, 0x6) // 中央目录结束记录标志
    val ZIP2: ByteArray = byteArrayOf(0x50, 0x4b, 0x1, 0x2) // 中央目录头标志
    val ID: ByteArray = byteArrayOf(-0x1, 0x55, 0x11, -0x78) // 渠道ID标志
    val V2: ByteArray = byteArrayOf(0x1a, 0x87.toByte(), 0x9, 0x71) // apkV2标志
    val V3: ByteArray = byteArrayOf(0xc0.toByte(), 0x68, 0x53, 0xf0.toByte()) // apkV3标志
    val EMPTY: ByteArray = byteArrayOf(0x77, 0x65, 0x72, 0x42) // 填充块标志
}
