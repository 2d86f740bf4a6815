/*
 * Pulls a text comment out of an APK, taking it from the ZIP archive comment after the
 * end-of-central-directory record or from a signing-block pair whose ID matches ApkConst.ID.
 * getComment opens the file and calls rightWay, which tests two fixed record positions and falls
 * back to wrongWay's backward scan. Each path then runs readDirectoryOffset, checkCOD, processV2
 * and getBlocks, sharing the offset and comment fields. The archive comment is read after the
 * block walk, so when both exist it wins. If nothing is found, or an IOException occurs, the
 * initial empty comment is returned.
 */
package com.sy277.apk

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.util.Arrays

class ApkConfigProcessor(private val base: File) {

    private var offsetEndOfDirectory: Long = 0 //End of directory offset 目录结尾偏移量
    private var offsetDirectory: Long = 0 //Directory offset 目录偏移量
    private var type = 1
    private var comment = ""

    fun getComment(): String {
        var raf: RandomAccessFile? = null
        try {
            val fs = base.length()// APK file size
            raf = RandomAccessFile(base, "r")
            val fc = raf.channel
            rightWay(fc, fs)
        } catch (e: IOException) {
        } finally {
            raf?.close()
        }
        return comment
    }

    private fun rightWay(fc: FileChannel, filesize: Long) {
        //注释长度
        var buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
        // The last two bytes are the record's own comment-length field only when the archive has
        // no comment.
        fc.position(filesize - 2)
        fc.read(buffer)
        val len = buffer.getShort(0)
        //无注释
        if (0 == len.toInt() && checkEOD(fc, filesize - 22)) {
            readDirectoryOffset(fc, filesize - 6)
        } else {
            //有可能是末尾有空数据
            buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
            // Otherwise the trailing bytes are taken as text followed by a 2-byte length. With len
            // 10, the record's length field must read 12 and the record sits at filesize-34, with
            // the text in the 10 bytes after it.
            fc.position(filesize - 4 - len)
            fc.read(buffer)
            val len2 = buffer.getShort(0)
            if (len.toInt() == len2 - 2 && checkEOD(fc, filesize - 24 - len)) {
                // The directory offset field lies 16 bytes into the record, and the record sits at
                // filesize-24-len.
                readDirectoryOffset(fc, filesize - 8 - len)
                //读取注释内容
                buffer = ByteBuffer.allocate(len.toInt())
                fc.position(filesize - len2)
                fc.read(buffer)
                comment = String(buffer.array())
            } else {
                //全文搜索方式
                wrongWay(fc, filesize)
            }
        }
    }

    /**
     *处理 v2 签名
     */
    private fun processV2(fc: FileChannel) {
        fc.position(offsetDirectory - 16)
        var buffer = ByteBuffer.allocate(16)
        fc.read(buffer)
        val magic = String(buffer.array())
        if (magic == ApkConst.MAGIC) {
            type = 2
            // size in footer
            fc.position(offsetDirectory - 24)
            buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
            fc.read(buffer)
            val sigBlockSize = buffer.getLong(0)
            // The size must cover at least the 8-byte footer length and the 16-byte magic, and it
            // must leave room for the 8-byte head length before the directory.
            if (sigBlockSize < 24 || sigBlockSize > offsetDirectory - 8) {
                return
            }
            // offset as size + 8 bytes in head
            fc.position(offsetDirectory - 8 - sigBlockSize)
            buffer.clear()
            fc.read(buffer)
            if (sigBlockSize == buffer.getLong(0)) {
                // offsetDirectory minus the size is the byte just after the head length, the first
                // pair; with the directory at 5000 and size 200, the head is at 4792 and the pairs
                // start at 4800.
                getBlocks(fc, offsetDirectory - sigBlockSize)
            }
        }
    }

    //读取自定义区块内容
    private fun getBlocks(fc: FileChannel, sigStart: Long) {
        var mark = sigStart
        var buffer: ByteBuffer

        while (mark < offsetDirectory - 24) {

            fc.position(mark)
            buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
            fc.read(buffer)
            val pairSize = buffer.getLong(0)
            // Pairs must lie before the footer that starts 24 bytes ahead of the directory, and
            // each must hold at least its 4-byte ID.
            if (pairSize < 4 || pairSize > offsetDirectory - 24 - (mark + 8)) {
                break
            }

            buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
            fc.read(buffer)
            // The ID comes right after the length field, since each read moves the channel
            // position forward.
            if (Arrays.equals(buffer.array(), ApkConst.ID)) {
                // The value fills the pair after its ID; when several pairs match, the last one
                // sets comment.
                buffer = ByteBuffer.allocate((pairSize - 4).toInt())
                fc.read(buffer)
                comment = String(buffer.array())
            }
            mark += (pairSize + 8)
        }
    }

    private fun readDirectoryOffset(fc: FileChannel, offset: Long) {
        var buffer: ByteBuffer
        //读取目录偏移量 4 bytes
        fc.position(offset)
        buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
        fc.read(buffer)
        val off = buffer.getInt(0)
        //校验 Directory offset 目录偏移
        if (checkCOD(fc, off.toLong())) {
            //处理 v2
            processV2(fc)
        }
    }

    /*
     * 目录结尾位置
     */
    private fun checkEOD(fc: FileChannel, position: Long): Boolean {
        val tmp: ByteBuffer
        fc.position(position)
        tmp = ByteBuffer.allocate(4)
        fc.read(tmp)
        val ok = Arrays.equals(tmp.array(), ApkConst.ZIP3)
        if (ok) {
            offsetEndOfDirectory = position
        }
        return ok
    }

    /*
     * 目录偏移，注释信息在这个偏移之上
     */
    private fun checkCOD(fc: FileChannel, position: Long): Boolean {
        val tmp: ByteBuffer
        fc.position(position)
        tmp = ByteBuffer.allocate(4)
        fc.read(tmp)
        val ok = Arrays.equals(tmp.array(), ApkConst.ZIP2)
        if (ok) {
            offsetDirectory = position
        }
        return ok
    }

    private fun wrongWay(fc: FileChannel, filesize: Long) {
        var searchLimit = filesize - 21
        while (!checkEOD(fc, searchLimit)) {
            searchLimit--
        }
        // The directory offset field lies 16 bytes into the record that was found.
        readDirectoryOffset(fc, searchLimit + 16)
        var buffer: ByteBuffer
        // The bytes after the 22-byte record count as a comment only if the record's length field
        // equals their count. For example, with the record at 900 in a 950-byte file, len is 28
        // and the field at 920 must read 28.
        val len = (filesize - (searchLimit + 22)).toInt()
        buffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
        val offset = filesize - len
        fc.position(offset - 2)
        fc.read(buffer)
        val commentLength = buffer.getShort(0)
        if (len == commentLength.toInt()) {
            buffer = ByteBuffer.allocate(len)
            fc.position(offset)
            fc.read(buffer)
            comment = String(buffer.array())
        }
    }
}
