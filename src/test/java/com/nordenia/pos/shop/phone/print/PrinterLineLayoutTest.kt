/*
 * Prints lines through NormalPrinter to a local PrinterListener and compares the text it receives.
 * It checks the column layout on 58 mm paper (32 columns) and 80 mm paper (48 columns). Each print
 * call opens a new connection, so receipts counts them and awaitReceipt waits for the next one.
 */
package com.nordenia.pos.shop.phone.print

import com.nordenia.pos.shop.phone.print.printer.NormalPrinter
import com.nordenia.pos.shop.phone.print.printer.Printer
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.stub.printer.PrinterListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The line layouts of Printer, as a network printer prints them. */
@RunWith(RobolectricTestRunner::class)
class PrinterLineLayoutTest {
    private val stand = PrinterListener()
    private var receipts = 0

    @After
    fun close() = stand.close()

    /** Prints each line of [lines] followed by a line feed, and returns the lines the printer got. */
    private fun print(is80mm: Boolean, vararg lines: Printer.() -> Unit): List<String> {
        val printer = NormalPrinter.create("127.0.0.1", stand.port, is80mm)!!
        printer.reset()
        lines.forEach { printer.it(); printer.printLineFeed() }
        printer.feedPaperCutPartial()
        assertEquals(201, printer.flush())
        printer.close()
        // dropLast(1) leaves out the receipt's last entry, which the expected lists do not
        // include.
        return PrintFixture.awaitReceipt(stand, ++receipts).dropLast(1)
    }

    private fun sp(n: Int) = " ".repeat(n)

    @Test
    fun columnsStartAtTheirShareAndTheLastEndsTheLineAtEachWidth() {
        // With four equal weights each column gets 32 / 4 = 8 places: 商品 (4 wide) is followed by 4
        // spaces, and the last column is right-aligned to end at 32. At 48 columns each gets 12.
        val header: Printer.() -> Unit = { printLine("商品", "数量", "单价", "金额", 1, 1, 1, 1, 1, 1, 1, 1) }
        // 打印测试 is centred with (32 - 8) / 2 = 12 spaces. setTextSize(2) stays in force for the
        // lines after it and halves the line to 16 columns. So 标题 is centred with (16 - 4) / 2 = 6
        // spaces, and the last dotted line has 16 dashes.
        assertEquals(
            listOf(
                "商品${sp(4)}数量${sp(4)}单价${sp(8)}金额",
                "打印时间${sp(19)}10:00",
                "奶茶${sp(9)}杯${sp(16)}2",
                "${sp(12)}打印测试",
                "${sp(28)}合计",
                "-".repeat(32),
                "${sp(6)}标题",
                "合计${sp(8)}9.90",
                "-".repeat(16)
            ),
            print(false, header, { printLine("打印时间", "10:00") }, { printLine("奶茶", "杯", "2", 1, 1, 1, 1, 3, 2) },
                { printCenterLine("打印测试") }, { printRightLine("合计") }, { printDottedLine() },
                { setTextSize(2); printCenterLine("标题") }, { printLine("合计", "9.90") }, { printDottedLine() })
        )
        assertEquals(
            listOf("商品${sp(8)}数量${sp(8)}单价${sp(16)}金额", "-".repeat(48)),
            print(true, header, { printDottedLine() }).takeLast(2)
        )
    }

    @Test
    fun cjkTakesTwoColumnsAndAnOverlongColumnPushesTheNextOnesAfterOneSpace() {
        val lines = print(false,
            { printLine("可乐", "3") }, { printLine("AB", "3") },
            { printLine("很长的商品名称很长的商品名称", "12.00") },
            { printLine("特别特别长的商品名称", "2", "3.50", "7.00", 1, 1, 1, 1, 1, 1, 1, 1) })
        assertEquals(listOf(
            "可乐${sp(27)}3",
            "AB${sp(29)}3",
            "很长的商品名称很长的商品名称 12.00",
            "特别特别长的商品名称 2 3.50 7.00"
        ), lines)
        // PrintFixture.width counts each CJK character as two. Only the overlong two-column line
        // exceeds 32, at 28 + 1 + 5 = 34. The four-column line fits exactly at 20 + 1 + 1 + 1 + 4
        // + 1 + 4 = 32.
        assertEquals(listOf(32, 32, 34, 32), lines.map(PrintFixture::width))
    }
}
