/*
 * Checks whether a print request may go ahead and then hands it to the printing controller for
 * that receipt type. Each method reads its state fresh on every call: the printer config (label
 * printing reads it from DataManager, the others from PrintConfigManager), the logged-in user's
 * permission, the receipt template config with its per-type enable flag, and the copy count stored
 * in DbHelper settings. Which checks run, and in what order, differs per method. A failed check
 * returns without printing, after a log line, a crash report or a toast. Only label printing
 * starts its own thread; the other methods call their controller on the caller's thread.
 */
package com.nordenia.pos.shop.phone.print

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsModel
import com.nordenia.pos.shop.phone.adapter.model.CashierStatisticsTotal
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementModel
import com.nordenia.pos.shop.phone.adapter.model.DailyStatementTotal
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingModel
import com.nordenia.pos.shop.phone.adapter.model.ProductSaleRankingTotal
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbTakeoutOrder
import com.nordenia.pos.shop.phone.manager.DataManager
import com.nordenia.pos.shop.phone.net.entity.GiftCoupon
import com.nordenia.pos.shop.phone.net.entity.Shift
import com.nordenia.pos.shop.phone.net.entity.ShiftDataDetail
import com.nordenia.pos.shop.phone.print.config.PrintConfigManager
import com.nordenia.pos.shop.phone.print.controller.BillPrintController
import com.nordenia.pos.shop.phone.print.controller.CounterCardPrintController
import com.nordenia.pos.shop.phone.print.controller.DepositPrintController
import com.nordenia.pos.shop.phone.print.controller.LabelPrintController
import com.nordenia.pos.shop.phone.print.controller.MemberPrintController
import com.nordenia.pos.shop.phone.print.controller.ShiftPrintController
import com.nordenia.pos.shop.phone.print.controller.StatementPrintController
import com.nordenia.pos.shop.phone.print.controller.TakeoutPrintController
import com.nordenia.pos.shop.phone.print.model.BillPrintModel
import com.nordenia.pos.shop.phone.print.model.CounterCardPrintModel
import com.nordenia.pos.shop.phone.print.model.DepositPrintModel
import com.nordenia.pos.shop.phone.print.model.LabelPrintModel
import com.nordenia.pos.shop.phone.print.model.MemberPrintModel
import com.nordenia.pos.shop.phone.print.model.ShiftProdSalePrintModel
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog

/**
 * Holds no fields, so calls share no state here beyond what DataManager, PrintConfigManager and
 * DbHelper return.
 */
object PrintManager {

    /**
     * Label printing reads its printer config from DataManager instead of PrintConfigManager and
     * never checks the print permission.
     */
    fun printProductLabel(modelList: ArrayList<LabelPrintModel>){
        // The parameter type is not nullable, so only an empty list reaches this branch; it is
        // logged and nothing prints.
        if (modelList.isNullOrEmpty()){
            BuglyLog.i("printProductLabel","modelList.isNullOrEmpty()")
            return
        }
        val printConfig = DataManager.getPrintConfigData()
        // 未设置标签打印机
        if (printConfig?.labelPrintConfig == null){
            BuglyLog.e("PrintManager","未设置标签打印机")
            return
        }
        // isEnable is nullable, and comparing with true treats null the same as false, so the
        // method returns quietly.
        if (printConfig.labelPrintConfig?.isEnable != true){
            // 未启用标签打印
            return
        }
        // Each call starts one new thread that prints the labels one after another in list order.
        // printConfig was already read, so the !! uses that captured value rather than reading the
        // config again.
        Thread {
            modelList.forEach {
                LabelPrintController.printLabel(it, printConfig.labelPrintConfig!!)
            }
        }.start()

    }

    /**
     * Checks run in this order: bill printer configured, print permission, template present, bill
     * section enabled. A missing printer only sends a crash report naming the bill number; the
     * cashier sees no toast.
     */
    fun printBill(printBillModel: BillPrintModel, giftCouponList: List<GiftCoupon> = ArrayList()) {
        val printConfig = PrintConfigManager.loadPrintConfig()
        if (printConfig?.billPrintConfig == null){
            sendCrashReport("printBill   未设置小票打印机   账单${printBillModel.billNumber} 未打印")
            return
        }
        // A null loginUser or a null permission makes the expression null, and != true rejects it
        // just like a missing permission string.
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        val receiptTemplateConfig = DataManager.getReceiptTemplateConfigData()
        if (receiptTemplateConfig == null){
            showShortToast(PosApp.app,"未请先配置结账小票打印模板")
            return
        }
        if (!receiptTemplateConfig.billReceiptConfig.isEnable){
            showShortToast(PosApp.app,"未启用结账小票打印")
            return
        }
        // Copy count comes from the NumberOfPrintReceipts setting. If no row exists, 1 is used; a
        // stored value of 2 is passed through as 2.
        val printCount = DbHelper.getSettingByName("NumberOfPrintReceipts")

        BillPrintController.doPrintBill(receiptTemplateConfig.billReceiptConfig, printBillModel, giftCouponList, printConfig.billPrintConfig!!.type,printCount?.value ?: 1)
    }

    /**
     * Passes the whole template config instead of one section, because memberPrintModel.type
     * decides which section applies.
     */
    fun printMemberPay(memberPrintModel: MemberPrintModel, giftCouponList: List<GiftCoupon> = ArrayList()) {
        val printConfig = PrintConfigManager.loadPrintConfig()
        if (printConfig?.billPrintConfig == null){
            BuglyLog.e("PrintManager","printBill   未设置小票打印机   会员支付单未打印")
            return
        }
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        val receiptTemplateConfig = DataManager.getReceiptTemplateConfigData()
        if (receiptTemplateConfig == null){
            showShortToast(PosApp.app,"未配置会员小票打印模板")
            return
        }
        // type 2: member payment
        if (memberPrintModel.type == 2 && !receiptTemplateConfig.memberPayReceiptConfig.isEnable){
            showShortToast(PosApp.app,"未启用会员消费小票打印")
            return
        }
        // type 1: member recharge
        if (memberPrintModel.type == 1 && !receiptTemplateConfig.memberRechargeReceiptConfig.isEnable){
            showShortToast(PosApp.app,"未启用会员储值小票打印")
            return
        }
        // Same copy-count rule as bill printing: the NumberOfPrintReceipts value, or 1 when the
        // setting is absent.
        val printCount = DbHelper.getSettingByName("NumberOfPrintReceipts")
        MemberPrintController.doPrintMemberPay(receiptTemplateConfig, memberPrintModel, giftCouponList,printConfig.billPrintConfig!!.type,printCount?.value ?: 1)
    }

    /**
     * No enable flag is checked for shift receipts; shiftReceiptConfig is passed on as long as any
     * template config exists.
     */
    fun printShift(userName: String, shift: Shift, shiftDataDetail: ShiftDataDetail) {
        val printConfig = PrintConfigManager.loadPrintConfig()
        if (printConfig?.billPrintConfig == null){
            showShortToast(PosApp.app,"未设置小票打印机,交班小票打印失败")
            return
        }
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        val receiptTemplateConfig = DataManager.getReceiptTemplateConfigData()
        if (receiptTemplateConfig == null){
            showShortToast(PosApp.app,"未配置交班小票打印模板")
            return
        }
        val printCount = DbHelper.getSettingByName("NumberOfPrintReceipts")
        ShiftPrintController.doPrintShift(receiptTemplateConfig.shiftReceiptConfig, userName, shift, shiftDataDetail,printConfig.billPrintConfig!!.type,printCount?.value ?: 1)
    }

    /**
     * Only the permission is checked here; printer config is not loaded by this method.
     */
    fun printTakeoutDeliveryReceipt(storeName: String, dbTakeoutOrder: DbTakeoutOrder, isPrintDouble: Boolean) {
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        // One copy by default. Only when isPrintDouble is true and a TakeOutPointCount row exists
        // is its value used, so a stored 3 gives 3 copies. With isPrintDouble false the setting is
        // read but ignored.
        var printCount = 1
        val setting = DbHelper.getSettingByName("TakeOutPointCount")
        if (isPrintDouble) {
            setting?.run {
                printCount = this.value
            }
        }
        TakeoutPrintController.printDeliveryReceipt(storeName, dbTakeoutOrder,printCount)
    }

    /**
     * Permission is the only check, and no copy count is passed for refund receipts.
     */
    fun printTakeoutRefundReceipt(platform:Int,platformCode:String, orderID: String,
                                  refundTime: String,
                                  refundReason: String){
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        TakeoutPrintController.printRefundReceipt(platform, platformCode, orderID, refundTime,refundReason)

    }

    /**
     * Unlike the bill methods, permission is checked before the printer config, so a user without
     * permission gets that toast even when no printer is set. Only the printer type is passed on,
     * with no template or copy count.
     */
    fun printDailyCashierStatistics(dateString: String, modelList: List<CashierStatisticsModel>, total: CashierStatisticsTotal?) {
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        val printConfig = PrintConfigManager.loadPrintConfig()
        if (printConfig?.billPrintConfig == null){
            showShortToast(PosApp.app,"请先设置小票打印机")
            return
        }
        StatementPrintController.doPrintDailyCashierStatistics(dateString, modelList, total, printConfig.billPrintConfig!!.type)
    }

    /**
     * Same gate order as the daily cashier statistics: permission first, then a configured bill
     * printer.
     */
    fun printProductSalesRanking(dateString: String, modelList: List<ProductSaleRankingModel>, total: ProductSaleRankingTotal?) {
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        val printConfig = PrintConfigManager.loadPrintConfig()
        if (printConfig?.billPrintConfig == null){
            showShortToast(PosApp.app,"请先设置小票打印机")
            return
        }
        StatementPrintController.doPrintProdSalesRanking(dateString, modelList, total, printConfig.billPrintConfig!!.type)
    }

    /**
     * Same gate order again; the statement controller receives the date string, rows, optional
     * total and printer type.
     */
    fun printDailyStatement(dateString: String, modelList: List<DailyStatementModel>, total: DailyStatementTotal?) {
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        val printConfig = PrintConfigManager.loadPrintConfig()
        if (printConfig?.billPrintConfig == null){
            showShortToast(PosApp.app,"请先设置小票打印机")
            return
        }
        StatementPrintController.doPrintDailyStatement(dateString, modelList, total, printConfig.billPrintConfig!!.type)
    }

    /**
     * Requires a configured bill printer but does not pass its config or type on. The copy count
     * is fixed at 1 regardless of NumberOfPrintReceipts.
     */
    fun printBuyCounterCard(model: CounterCardPrintModel) {
        val printConfig = PrintConfigManager.loadPrintConfig()
        if (printConfig?.billPrintConfig == null){
            sendCrashReport("printBill   未设置小票打印机   购买计次卡账单${model.billNumber} 未打印")
            return
        }
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        val printCount = 1
        CounterCardPrintController.printBuyCounterCard(model,printCount)
    }

    /**
     * Same gates as buying a counter card; only the crash-report text differs, and the copy count
     * is also fixed at 1.
     */
    fun printConsumeCounterCard(model: CounterCardPrintModel) {
        val printConfig = PrintConfigManager.loadPrintConfig()
        if (printConfig?.billPrintConfig == null){
            sendCrashReport("printBill   未设置小票打印机   消费计次卡${model.billNumber} 未打印")
            return
        }
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        val printCount = 1
        CounterCardPrintController.printConsumeCounterCard(model,printCount)
    }

    /**
     * Deposit and pickup receipts share one template section, depositReceiptConfig.
     */
    fun printDeposit(depositPrintModel: DepositPrintModel) {
        val printConfig = PrintConfigManager.loadPrintConfig()
        if (printConfig?.billPrintConfig == null){
            sendCrashReport("printBill   未设置小票打印机   寄存小票未打印")
            return
        }
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        val receiptTemplateConfig = DataManager.getReceiptTemplateConfigData()
        if (receiptTemplateConfig == null){
            // isDeposit only changes the wording of the toast, switching between the pickup and
            // deposit labels.
            showShortToast(PosApp.app,"未请先配置${if(!depositPrintModel.isDeposit) "取货" else "寄存"}小票打印模板")
            return
        }
        // A single enable flag governs both deposit and pickup receipts, so turning it off stops
        // both.
        if (!receiptTemplateConfig.depositReceiptConfig.isEnable){
            showShortToast(PosApp.app,"未启用${if(!depositPrintModel.isDeposit) "取货" else "寄存"}小票打印")
            return
        }
        // Fixed at one copy; the NumberOfPrintReceipts setting is not consulted here.
        val printCount = 1
        DepositPrintController.doPrintDeposit(receiptTemplateConfig, depositPrintModel,printCount)
    }

    /**
     * Checks permission only: no printer config, template or copy count is read before delegating
     * to ShiftPrintController.
     */
    fun printShiftSaleProd(model: ShiftProdSalePrintModel) {
        if (DataManager.loginUser?.permission?.contains("PosRight.CheckOut.PrintSwitch") != true){
            showShortToast(PosApp.app,"没有打印权限")
            return
        }
        ShiftPrintController.printShiftProdSale(model)
    }

}
