/*
 * Sets up printers through their setting screens and checks what reaches them. These are a network
 * printer played by a local PrinterListener, the built-in printer of an N910 from ScanFixture, and
 * a Bluetooth label printer whose socket Robolectric captures. Later tests call PrintManager
 * directly with a bill printer from PrintFixture. They check the receipt template, the paper
 * width, and the toasts shown when printing is off or the printer cannot be reached.
 * PrintFixture.frames runs after spinner and broadcast changes so the screen settles before the
 * next step.
 */
package com.nordenia.pos.shop.phone.print

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Intent
import android.location.LocationManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.Switch
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.page.dialog.BluetoothDevicesDialog
import com.nordenia.pos.shop.phone.page.receipttemplate.BillReceiptSettingActivity
import com.nordenia.pos.shop.phone.page.setting.LabelPrinterActivity
import com.nordenia.pos.shop.phone.page.setting.PrintModelSettingActivity
import com.nordenia.pos.shop.phone.page.setting.PrinterSettingActivity
import com.nordenia.pos.shop.phone.print.config.PrintConfigManager
import com.nordenia.pos.shop.phone.support.PrintFixture
import com.nordenia.pos.shop.phone.support.ScanFixture
import com.nordenia.pos.shop.phone.support.SellFixture
import com.nordenia.pos.shop.phone.support.Shop
import com.nordenia.pos.shop.phone.utils.buildPrintBillModel
import com.nordenia.pos.shop.phone.utils.buildProductLabelModel
import com.nordenia.pos.shop.phone.widget.IpInputView
import com.nordenia.pos.stub.printer.PrinterListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToast
import java.nio.charset.Charset
import java.util.UUID

/** Robolectric's Bluetooth device whose insecure RFCOMM socket (the label printer's) is its shared socket, so the test reads what was sent. */
@Implements(BluetoothDevice::class)
class LabelPrinterDevice : ShadowBluetoothDevice() {
    /**
     * Returning the secure-socket shadow makes the insecure socket for a UUID the same object the
     * test later asks for, so its outputStreamSink holds the bytes sent to the label printer.
     */
    @Implementation
    protected fun createInsecureRfcommSocketToServiceRecord(uuid: UUID): BluetoothSocket = createRfcommSocketToServiceRecord(uuid)
}

@RunWith(RobolectricTestRunner::class)
class ReceiptPrintTest {

    /**
     * Spinner position 1 selects a network printer, and the IP and port go into the first two
     * EditTexts of IpInputView. The test print must reach the listener. Saving then stores type 1
     * with the listener's address and 58 mm paper.
     */
    @Test
    fun aNetworkPrinterSetOnItsScreenPrintsTheTestSlipAndIsSaved() {
        val printer = PrinterListener()
        val screen = PrintFixture.openSetting(Shop.signIn(), R.id.llSettingPrinter, PrinterSettingActivity::class.java)
        screen.findViewById<Spinner>(R.id.spinnerPrinterType).setSelection(1)
        PrintFixture.frames()
        val address = screen.findViewById<IpInputView>(R.id.ipInputView)
        (address.getChildAt(0) as EditText).setText("127.0.0.1")
        (address.getChildAt(1) as EditText).setText("${printer.port}")
        Shop.tap(screen, R.id.rb58mm)
        Shop.tap(screen, R.id.btnPrinterSettingTest)

        assertTrue(PrintFixture.awaitReceipt(printer).contains("    打印测试"))
        Shop.waitUntil("the success toast") { ShadowToast.getTextOfLatestToast() == "打印成功" }
        Shop.tap(screen, R.id.btnPrinterSettingSave)
        val saved = PrintConfigManager.loadPrintConfig().billPrintConfig
        assertEquals(listOf(1, "127.0.0.1", printer.port, false), listOf(saved.type, saved.ip, saved.port, saved.is80mm()))
        printer.close()
    }

    /**
     * Spinner position 2 picks the built-in printer, and a sale then prints on the N910 stub. The
     * receipt counts as done once its FEED:5 entry is recorded.
     */
    @Test
    fun onAnN910ASaleIsPrintedOnTheBuiltInPrinterPickedOnItsScreen() {
        val printed = ScanFixture.n910().printer.printed
        val main = Shop.signIn()
        val screen = PrintFixture.openSetting(main, R.id.llSettingPrinter, PrinterSettingActivity::class.java)
        screen.findViewById<Spinner>(R.id.spinnerPrinterType).setSelection(2)
        PrintFixture.frames()
        Shop.tap(screen, R.id.btnPrinterSettingSave)
        SellFixture.sell(main, "6900000000011")
        Shop.waitUntil("the receipt") { "FEED:5" in printed }
        assertTrue(printed.contains("6900000000011 可口可乐 330ml(听)"))
    }

    /**
     * Enables the Bluetooth adapter, grants location permissions and enables GPS before the device
     * search. It feeds the device to the open BluetoothDevicesDialog with an ACTION_FOUND
     * broadcast, picks it and enables label printing. The label is read back from the socket as
     * GB2312. It must start with the 40 x 30 mm size, gap and clear commands and the product name,
     * and end with PRINT 1.
     */
    @Test
    @Config(shadows = [LabelPrinterDevice::class])
    fun aLabelPrinterPickedOnItsScreenPrintsTheLabelOfAPaidBill() {
        val main = Shop.signIn()
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        val device = adapter.getRemoteDevice("00:11:22:33:44:55")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(main.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val screen = PrintFixture.openSetting(main, R.id.llSettingLabelPrinter, LabelPrinterActivity::class.java)
        Shop.tap(screen, R.id.tvLabelPrinterDevice)
        lateinit var dialog: BluetoothDevicesDialog
        // The dialog appears asynchronously, so it is captured once it shows up.
        Shop.waitUntil("the device list") {
            screen.supportFragmentManager.fragments.filterIsInstance<BluetoothDevicesDialog>().firstOrNull()?.also { dialog = it } != null
        }
        screen.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        PrintFixture.frames()
        dialog.requireView().findViewById<android.view.View>(R.id.btnSearchDeviceConfirm).performClick()
        screen.findViewById<Switch>(R.id.switchEnableLabelPrint).isChecked = true
        Shop.tap(screen, R.id.btnLabelPrinterSettingSave)

        // what PayPresenter does once a bill is paid
        PrintManager.printProductLabel(buildProductLabelModel(PrintFixture.saleBill("L0001")))
        // Asking with the same MY_UUID returns the socket that LabelPrinterDevice shares with the
        // label printer code.
        val sink = shadowOf(device.createRfcommSocketToServiceRecord(BLEManager.MY_UUID)).outputStreamSink
        Shop.waitUntil("the label") { sink.available() > 0 }
        val label = String(sink.readBytes(), Charset.forName("GB2312"))
        assertTrue(label, label.startsWith("SIZE 40 mm,30 mm\nGAP 2 mm\nCLS\nTEXT 0,10,\"TSS24.BF2\",0,1,1,\"1/1\"\n" +
                "TEXT 0,45,\"TSS24.BF2\",0,1,1,\"可口可乐 330ml(听)\"\n"))
        assertTrue(label, label.endsWith("PRINT 1\n"))
    }

    /**
     * Saves a new receipt title and turns off the cashier line in BillReceiptSettingActivity, then
     * prints a bill. The title opens the receipt, the order number is present, and no line
     * mentions 收银员.
     */
    @Test
    fun aTemplateChangeShowsInTheNextPrintedBill() {
        val main = Shop.signIn("admin", "123456")
        val printer = PrintFixture.billPrinter(false)
        val menu = PrintFixture.openSetting(main, R.id.llSettingPrinterModel, PrintModelSettingActivity::class.java)
        Shop.tap(menu, R.id.llPrintBillModel)
        val screen = Shop.next(menu, BillReceiptSettingActivity::class.java)
        Shop.type(screen, R.id.etBillReceiptTitle, "诺德尼亚便利店")
        Shop.tap(screen, R.id.switchBillReceiptCashier)
        Shop.tap(screen, R.id.tvSaveSettingConfig)

        PrintManager.printBill(PrintFixture.saleBill("T0001").buildPrintBillModel(3.0, 3.0, 0.0, null))
        val lines = PrintFixture.awaitReceipt(printer)
        assertEquals(" 诺德尼亚便利店", lines[0])
        assertTrue(lines.contains("订单编号：T0001"))
        assertTrue(lines.none { it.contains("收银员") })
        printer.close()
    }

    /**
     * The same bill is printed on 58 mm and then 80 mm paper. The dotted line, the header row and
     * the print-time row each span 32 and then 48 columns, and the product line appears in both.
     */
    @Test
    fun aBillIsLaidOutForThePaperWidthOfThePrinter() {
        Shop.signIn()
        val bill = PrintFixture.saleBill("W0001")
        for ((is80mm, width) in listOf(false to 32, true to 48)) {
            // A fresh listener is used for each width and closed after its receipt, so each
            // awaitReceipt sees only its own bill.
            val printer = PrintFixture.billPrinter(is80mm)
            PrintManager.printBill(bill.buildPrintBillModel(3.0, 5.0, 2.0, null))
            val lines = PrintFixture.awaitReceipt(printer)
            assertTrue(lines.contains("-".repeat(width)))
            assertEquals(width, PrintFixture.width(lines.first { it.startsWith("商品") }))
            assertEquals(width, PrintFixture.width(lines.first { it.startsWith("打印时间") }))
            assertTrue(lines.contains("6900000000011 可口可乐 330ml(听)"))
            printer.close()
        }
    }

    /**
     * With the bill template off, printBill only shows a toast. With the template on but the
     * listener closed, both the failure toast and the connection toast show. The listener's empty
     * bytes show that neither attempt reached it.
     */
    @Test
    fun aBillIsNotPrintedWhenItsTemplateIsOffAndAnUnreachablePrinterIsToldOf() {
        Shop.signIn()
        val printer = PrintFixture.billPrinter(false)
        val bill = PrintFixture.saleBill("E0001").buildPrintBillModel(3.0, 3.0, 0.0, null)
        fun template(on: Boolean) = DataManager.saveReceiptTemplateConfigData(
            DataManager.getReceiptTemplateConfigData()!!.apply { billReceiptConfig.isEnable = on })
        template(false)
        PrintManager.printBill(bill)
        Shop.waitUntil("the template toast") { ShadowToast.getTextOfLatestToast() == "未启用结账小票打印" }

        template(true)
        printer.close()
        PrintManager.printBill(bill)
        Shop.waitUntil("the failure toast") { ShadowToast.getTextOfLatestToast() == "小票打印失败" }
        assertTrue(ShadowToast.showedToast("打印机连接失败"))
        assertEquals(0, printer.bytes.size)
    }
}
