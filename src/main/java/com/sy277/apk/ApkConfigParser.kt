/*
 * Finds the ZIP end-of-central-directory record by scanning backwards from the end of the file,
 * then follows the central directory offset stored in that record. If the 16 bytes just before the
 * central directory equal ApkConst.MAGIC, it reads the signing block in front of them. It records
 * the block's start and size and turns each length-prefixed ID/value pair into an ApkBlock. parse
 * drives the whole read, while checkEOD and checkCOD store eod and cod as side effects. All
 * results pass through the instance fields into one ApkConfig, and any exception gives null.
 */
package com.sy277.apk

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

class ApkConfigParser(
    private val src: File //源APK文件
) {
    private var size = 0L
    private var cod = 0L
    private var eod = 0L
    private var type = 1

    private var offset = 0L
    private var blockSize = 0L
    private var blocks = ArrayList<ApkBlock>()
    private var custom = ApkBlock(0, 0L, 0L)
    private var empty = ApkBlock(0, 0L, 0L)

    fun parse(): ApkConfig? {
        size = src.length()
        var raf: RandomAccessFile? = null
        try {
            raf = RandomAccessFile(src, "r")
            val fc = raf.channel
            // A record without a comment takes 22 bytes, so the search starts 22 bytes before the
            // end and steps back one byte at a time until checkEOD matches.
            var pos = size - 22
            // 找到EOCD
            while (pos >= 76) {
                if (checkEOD(fc, pos)) {
                    break
                }
                pos -= 1
            }
            //找到COD
            val buffer4 = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
            // The central directory offset is the 4-byte little-endian field 16 bytes into the
            // record; with the record at 1000, bytes 1000+16 to 1000+19 are read.
            fc.position(pos + 16)
            fc.read(buffer4)
            val offset = buffer4.getInt(0).toLong()
            //校验COD，部分没有v2签名的apk文件能到这里
            if (checkCOD(fc, offset)) {
                //检验v2 Magic code
                val buffer16 = ByteBuffer.allocate(16)
                fc.position(offset - 16)
                fc.read(buffer16)
                val magic = String(buffer16.array())
                if (magic == ApkConst.MAGIC) {
                    type = 2
                    // size in footer
                    val buffer8 = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                    // The 8 bytes before the magic hold the block length, which counts the pairs,
                    // this footer length and the magic but not the leading length field. So with
                    // offset 5000 and length 200, the block starts at 4792, the pairs at 4800 and
                    // the footer at 4976.
                    fc.position(offset - 24)
                    fc.read(buffer8)
                    val blockLength = buffer8.getLong(0)
                    val blockStart = offset - blockLength - 8
                    val pairsStart = blockStart + 8
                    val footerStart = offset - 24

                    fc.position(blockStart)
                    buffer8.clear()
                    fc.read(buffer8)
                    //头部与尾部记录的长度一致时才解析区块
                    if (buffer8.getLong(0) == blockLength) {
                        this.blockSize = blockLength
                        this.offset = blockStart
                        var blockMark = pairsStart
                        while (blockMark < footerStart) {
                            fc.position(blockMark)
                            buffer8.clear()
                            fc.read(buffer8)
                            val size = buffer8.getLong(0) //value长度
                            val tag = blockMark + 8 //value偏移量
                            // A pair length covers the 4-byte ID plus the value, so a length under
                            // 4, or one running past the footer, ends the walk.
                            if (size < 4 || size > footerStart - tag) {
                                break
                            }
                            fc.position(tag)
                            //读取ID
                            buffer4.clear()
                            fc.read(buffer4)
                            val id = buffer4.getInt(0)
                            val block = ApkBlock(id, blockMark, size)
                            // The next pair begins right after this value; a pair at 4800 with
                            // length 40 has its ID at 4808, and the next pair starts at 4848.
                            blockMark = tag + size
                            //检测自定义区块
                            if (buffer4.array() contentEquals ApkConst.ID) {
                                custom = block
                                continue
                            }
                            if (buffer4.array() contentEquals ApkConst.EMPTY) {
                                empty = block
                                continue
                            }
                            this.blocks.add(block)
                        }
                    }
                }
            }
            // cod here is the offset as read even when checkCOD failed; without a valid signing
            // block, type stays 1 and the block fields keep their zero defaults.
            return ApkConfig(
                size = size,
                cod = offset,
                eod = eod,
                custom = custom,
                empty = empty,
                type = type,
                offset = this.offset,
                blockSize = this.blockSize,
                blocks = this.blocks,
            )
        } catch (e: Exception) {
            return null
        } finally {
            raf?.close()
        }
    }

    /**
     * Reads 4 bytes at position and compares them with ApkConst.ZIP3, storing position in eod on a
     * match.
     */
    private fun checkEOD(
        fc: FileChannel,
        position: Long
    ): Boolean {
        fc.position(position)
        val buffer = ByteBuffer.allocate(4)
        fc.read(buffer)
        val ok = buffer.array() contentEquals ApkConst.ZIP3
        if (ok) {
            this.eod = position
        }
        return ok
    }

    /**
     * Reads 4 bytes at position and compares them with ApkConst.ZIP2, storing position in cod on a
     * match.
     */
    private fun checkCOD(
        fc: FileChannel,
        position: Long
    ): Boolean {
        fc.position(position)
        val buffer = ByteBuffer.allocate(4)
        fc.read(buffer)
        val ok = buffer.array() contentEquals ApkConst.ZIP2
        if (ok) {
            this.cod = position
        }
        return ok
    }
}
