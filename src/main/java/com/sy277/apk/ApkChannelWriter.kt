/*
 * Makes a copy of an APK with a channel string embedded, then reports the copy's length, SHA-1,
 * type and channel. When the config has a signing-block offset, writeV3 rebuilds the signing block
 * with an added channel pair and zero padding, and shifts the central-directory offset by the
 * growth. Otherwise writeV1 copies the archive up to the comment-length field and appends a
 * comment holding the channel. Every write goes, in order, to a single RandomAccessFile, so the
 * write order is the file layout.
 */
package com.sy277.apk

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.nio.charset.StandardCharsets
import java.util.Arrays

class ApkChannelWriter(
    private val src: File,
    private val dst: File,
    private val config: ApkConfig,
    private val channel: String
) {

    /**
     * 写入渠道数据
     *
     * @return 操作成功返回渠道包信息，否则返回 null
     */
    fun write(): ApkFinish? {
        try {
            // The file is recreated because a RandomAccessFile opened in "rw" mode does not
            // truncate, so a longer old file would leave stale bytes at its end.
            if (dst.exists()) {
                dst.delete()
            }
            dst.createNewFile()
            if (config.offset > 0) {
                writeV3(config, src, dst, channel)
            } else {
                // eod + 20 is the comment-length field of a ZIP end record starting at eod,
                // matching the eod + 16 offset field that writeV3 rewrites.
                writeV1(config.eod + 20, src, dst, channel)
            }
            val sha1 = ApkOkioHelper().sha1(dst)
            return ApkFinish(dst.length(), sha1, config.type, channel)
        } catch (e: IOException) {
        }
        return null
    }

    @Throws(IOException::class)
    fun writeV1(offset: Long, src: File?, target: File, channel: String) {
        // start counts the bytes still to copy. Once it reaches 0, later reads write nothing and
        // only drain the input. For example, with offset 10000 the first 8192-byte read is written
        // whole, and the next read writes 1808 bytes.
        var start = offset
        val input = FileInputStream(src)
        val output = RandomAccessFile(target, "rw")
        try {
            val buffer = ByteArray(8192)
            while (true) {
                val length = input.read(buffer)
                if (length == -1 && start <= 0) break
                if (start > length) {
                    start -= length.toLong()
                    output.write(buffer, 0, length)
                } else {
                    output.write(buffer, 0, start.toInt())
                    start = 0
                }
            }
            try {
                writeV1ZipComments(output, target.length(), channel)
            } catch (e: Exception) {
                println(e.message)
                e.printStackTrace()
                // the copy has no whole comment: write() reports the failure
                throw e
            }
        } finally {
            input.close()
            output.close()
        }
    }

    @Throws(IOException::class)
    fun writeV3(info: ApkConfig, src: File, target: File?, channel: String) {
        // Starts at 24 for the trailing 8-byte size and the 16-byte magic, then adds each pair's
        // 8-byte length prefix plus its size, the same ranges copied below.
        var blocksLength: Long = 24
        for (b in info.blocks) {
            blocksLength += b.size + 8
        } //合计V2 + End长度
        val cBuf = channel.toByteArray(StandardCharsets.UTF_8) //渠道数据
        // Adds the channel pair (8-byte length, 4-byte ID, data) and the 12-byte header of the
        // padding pair. For example, blocks of 1000 and 500 bytes with channel "abc" give 1540 +
        // 15 + 12 = 1567, which rounds to 4088 and leaves 2521 padding bytes.
        val appendLength = (blocksLength + (cBuf.size + 12) + 12)
        val totalLength = getBlockSize(appendLength) //新签名块大小
        val sLen = totalLength - appendLength //填充长度
        // This growth moves the central directory, so it is added to the stored offset below.
        val noopLength = totalLength - info.blockSize //签名块增长长度
        val input = RandomAccessFile(src, "r")
        val fc1 = input.channel
        val output = RandomAccessFile(target, "rw")
        try {
            //复制V2块前的数据
            fastCopy(fc1, output, 0, info.offset)

            //头部
            var buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
            buffer.putLong(totalLength)
            // Cloned because the buffer is cleared and reused, yet the same size must be repeated
            // after the pairs.
            val head: ByteArray = buffer.array().clone()
            output.write(buffer.array())

            //复制V2 Blocks
            for (b in info.blocks) {
                fastCopy(fc1, output, b.offset, (b.offset + b.size + 8))
            }

            //填充块
            buffer.clear()
            // The padding length counts its 4-byte ID plus sLen zero bytes, so the pairs fill the
            // rounded size exactly.
            buffer.putLong((4 + sLen))
            output.write(buffer.array())
            output.write(ApkConst.EMPTY)
            output.write(ByteBuffer.allocate(sLen.toInt()).array())

            //Channel Block
            buffer.clear()
            buffer.putLong(cBuf.size + 4L)
            output.write(buffer.array())
            output.write(ApkConst.ID)
            output.write(cBuf)

            //写入签名块尾部大小
            for (b in head) {
                // Only prints the size bytes; the written output does not change.
                print(b)
                print(",")
            }
            output.write(head)
            //复制签名块魔数及中央目录
            fastCopy(fc1, output, info.cod - 16, info.eod + 16)
            //写入新的中央目录偏移
            buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
            // The new central-directory offset is narrowed to the 4-byte field.
            buffer.putInt((info.cod + noopLength).toInt())
            output.write(buffer.array())
            //复制中央目录结尾
            fastCopy(fc1, output, info.eod + 20, src.length())
        } finally {
            fc1.close()
            input.close()
            output.close()
        }
    }

    private fun fastCopy(c1: FileChannel, raf: RandomAccessFile, start: Long, end: Long) {
        // Copies [start, end) to the current position of raf, in 8192-byte chunks plus one
        // remainder buffer; 10000 bytes go as 8192 then 1808.
        var len = end - start
        try {
            //read file with buffer
            c1.position(start)
            val ram = ByteBuffer.allocate(8192)
            while (len >= 8192) {
                ram.clear()
                c1.read(ram)
                raf.write(ram.array())
                len -= 8192L
            }
            if (len > 0) {
                val last = ByteBuffer.allocate(len.toInt())
                c1.read(last)
                raf.write(last.array())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // a part left out breaks the copy: write() reports the failure
            throw e
        }
    }

    private fun writeV1ZipComments(raf: RandomAccessFile, size: Long, channel: String) {
        val bytes = channel.toByteArray(StandardCharsets.UTF_8)
        val length = bytes.size
        val buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
        // The comment length counts the channel bytes plus a trailing 2-byte length, so the
        // channel can be found from the file end; "abc" writes 5, abc, 3.
        buffer.putShort((length + 2).toShort())
        raf.write(buffer.array())
        raf.write(bytes)
        buffer.clear()
        buffer.putShort(length.toShort())
        raf.write(buffer.array())
    }

    @Throws(IOException::class)
    private fun check(fc: FileChannel, position: Long, target: ByteArray): Boolean {
        fc.position(position)
        val ram = ByteBuffer.allocate(4)
        fc.read(ram)
        return Arrays.equals(ram.array(), target)
    }

    private fun getBlockSize(length: Long): Long {
        // Picks the first 4096k − 8 (k up to 99) that is at least length, so with its 8-byte
        // leading size field the signing block spans whole multiples of 4096 bytes.
        var block = 0L
        for (k in 0..99) {
            block = (4096 * k - 8).toLong()
            if (block >= length) break
        }
        return block
    }
}
