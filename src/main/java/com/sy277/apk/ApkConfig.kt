package com.sy277.apk

import kotlinx.serialization.Serializable

/**
 * Positions are absolute file offsets; type 2 means an APK signing block was found.
 */
@Serializable
data class ApkConfig(
    val size: Long, //APK文件总大小
    val cod: Long, //ZIP字典解压目录偏移量
    val eod: Long, //EndOfDirectory
    val type: Int, //InfoType
    val offset: Long, // v2签名区域起始位置
    val blockSize: Long, // v2签名区域大小
    val blocks: List<ApkBlock>, //block信息列表
    val custom: ApkBlock, //自定义信息区块
    val empty: ApkBlock //空数据区块
)
