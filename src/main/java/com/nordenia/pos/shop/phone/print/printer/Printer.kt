package com.nordenia.pos.shop.phone.print.printer

import android.graphics.Bitmap
import android.os.RemoteException
import java.io.IOException

/**
 * Base of the receipt printers. Each printer writes plain text lines through printLine(line);
 * the layouts below (centred, right-aligned, columns, dotted line) are built here from that and
 * from getLineStrWidth(), the number of half-width characters that fit on a line at the current
 * text size. A CJK (any non-ASCII) character takes two of them. None of these append a line
 * feed: callers follow each line with printLineFeed().
 */
abstract class Printer {

    /**
     * Only the New Land printer has a state (3 = busy printing); the others report 0.
     */
    @get:Throws(RemoteException::class)
    open val newLandPrinterState: Int
        get() = 0

    @Throws(IOException::class)
    abstract fun reset()

    @Throws(IOException::class)
    abstract fun close(): Int

    @Throws(IOException::class)
    abstract fun closeAsync()

    /**
     * 1 = normal, 2 = double size.
     */
    @Throws(IOException::class)
    abstract fun setTextSize(size: Int)

    /**
     * 1 = normal, 2 = bold.
     */
    @Throws(IOException::class)
    abstract fun setTextStyle(style: Int)

    @Throws(IOException::class, RemoteException::class)
    abstract fun printLine(line: String)

    @Throws(IOException::class, RemoteException::class)
    abstract fun printQrCode(code: String)

    @Throws(IOException::class)
    abstract fun printBitmap(bitmap: Bitmap)

    @Throws(IOException::class, RemoteException::class)
    abstract fun printLineFeed()

    @Throws(IOException::class)
    abstract fun feedPaperCutPartial()

    @Throws(IOException::class, RemoteException::class)
    abstract fun flush(): Int

    @Throws(IOException::class)
    abstract fun flushAsync()

    @Throws(IOException::class)
    protected abstract fun getLineStrWidth(): Int

    @Throws(IOException::class)
    protected abstract fun getLineWidth(): Int

    protected abstract fun getTextSize(): Int

    @Throws(IOException::class, RemoteException::class)
    open fun printCenterLine(line: String) {
        printLine(spaces((getLineStrWidth() - textWidth(line)) / 2) + line)
    }

    @Throws(IOException::class, RemoteException::class)
    open fun printRightLine(line: String) {
        printLine(spaces(getLineStrWidth() - textWidth(line)) + line)
    }

    @Throws(IOException::class, RemoteException::class)
    fun printDottedLine() {
        printLine("-".repeat(getLineStrWidth()))
    }

    /**
     * Two columns: lineData1 at the left edge, lineData2 right-aligned to the end of the line.
     * xScale, yScale, left and top are taken for the callers' sake and do not change the layout:
     * the text size is the one set by setTextSize.
     */
    @Throws(IOException::class, RemoteException::class)
    fun printLine(
        lineData1: String,
        lineData2: String,
        xScale: Int = 1,
        yScale: Int = 1,
        left: Int = 1,
        top: Int = 1
    ) {
        printColumns(arrayOf(lineData1, lineData2), intArrayOf(1, 1))
    }

    /**
     * Three columns; the line is shared ratio1 : ratio2 : ratio2 (the third column gets ratio2's
     * share too). xScale, yScale, left and top do not change the layout.
     */
    @Throws(IOException::class, RemoteException::class)
    fun printLine(
        lineData1: String,
        lineData2: String,
        lineData3: String,
        xScale: Int,
        yScale: Int,
        left: Int,
        top: Int,
        ratio1: Int,
        ratio2: Int
    ) {
        printColumns(arrayOf(lineData1, lineData2, lineData3), intArrayOf(ratio1, ratio2, ratio2))
    }

    /**
     * Four columns; the line is shared ratio1 : ratio2 : ratio3 : ratio4. xScale, yScale, left and
     * top do not change the layout.
     */
    @Throws(IOException::class, RemoteException::class)
    fun printLine(
        lineData1: String,
        lineData2: String,
        lineData3: String,
        lineData4: String,
        xScale: Int,
        yScale: Int,
        left: Int,
        top: Int,
        ratio1: Int,
        ratio2: Int,
        ratio3: Int,
        ratio4: Int
    ) {
        printColumns(
            arrayOf(lineData1, lineData2, lineData3, lineData4),
            intArrayOf(ratio1, ratio2, ratio3, ratio4)
        )
    }

    /**
     * Each column starts where its share of the line starts and is left-aligned, except the last,
     * which is right-aligned to the end of the line. A text longer than its column pushes the
     * following ones right, keeping one space between columns. For example, on a 32-wide line
     * ("商品", "数量", "单价", "金额") with ratios 1:1:1:1 starts the columns at 0, 8 and 16 and ends
     * "金额" at 32.
     */
    @Throws(IOException::class, RemoteException::class)
    private fun printColumns(columns: Array<String>, ratios: IntArray) {
        val lineWidth = getLineStrWidth()
        val total = ratios.sum()
        val line = StringBuilder()
        var cursor = 0
        var share = 0
        for (i in columns.indices) {
            val text = columns[i]
            val width = textWidth(text)
            val start = if (i == columns.lastIndex) lineWidth - width else lineWidth * share / total
            val pad = if (i == 0) 0 else maxOf(start - cursor, if (cursor > 0) 1 else 0)
            line.append(spaces(pad)).append(text)
            cursor += pad + width
            share += ratios[i]
        }
        printLine(line.toString())
    }

    private fun textWidth(text: String): Int = text.length + text.count { it.code >= 0x80 }

    private fun spaces(count: Int): String = " ".repeat(maxOf(count, 0))
}
