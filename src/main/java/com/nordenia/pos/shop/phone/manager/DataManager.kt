/*
 * Keeps the app's saved settings and session objects, each as a JSON text file in one private app
 * directory, with an in-memory copy of each. Save methods serialize with JsonUtil, update the
 * cached field, then write through FileUtil. Getters return the cached field and read the file
 * through getData only while that field is null. A null argument writes an empty file, which
 * getData reads back as null. The pay way codes, the serial number and its date go through SpUtil
 * under SP_FILE_NAME instead, each with its own "not loaded yet" sentinel value.
 */
package com.nordenia.pos.shop.phone.manager

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.nordenia.pos.shop.net.entity.PublicSetting
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.adapter.model.ScProdBusinessMan
import com.nordenia.pos.shop.phone.net.entity.BindData
import com.nordenia.pos.shop.phone.net.entity.DockingPlatform
import com.nordenia.pos.shop.phone.net.entity.ErpSetting
import com.nordenia.pos.shop.phone.net.entity.OtherSetting
import com.nordenia.pos.shop.phone.net.entity.ProductCategorySetting
import com.nordenia.pos.shop.phone.net.entity.Shift
import com.nordenia.pos.shop.phone.net.entity.Token
import com.nordenia.pos.shop.phone.net.entity.User
import com.nordenia.pos.shop.phone.print.config.PrintConfig
import com.nordenia.pos.shop.phone.print.config.ReceiptTemplateConfig
import com.nordenia.pos.shop.phone.utils.FileUtil
import com.nordenia.pos.shop.phone.utils.JsonUtil
import com.nordenia.pos.shop.utils.SpUtil
import java.io.File
import java.lang.reflect.Type

object DataManager {
    /**
     * Group name passed to SpUtil for the key-value settings further down; the other names here
     * are files inside the FILE_NAME directory.
     */
    private var SP_FILE_NAME = "AppDatas" //sp文件名称
    /**
     * Name of the private directory from Context.getDir that holds every file below; renaming it
     * makes all readers find nothing and fall back to their defaults.
     */
    private var FILE_NAME = "share_date"
    private var BIND_FILE_NAME = "bind_data"
    private var CURRENT_SHIFT = "current_shift"
    private var CURRENT_LOGIN_USER = "current_login_user"
    private var LAST_LOGIN_USER = "last_login_data"
    private var PUBLIC_SETTING_FILE_NAME = "public_setting_data"
    private const val DOUBLE_SCREEN_FILE_NAME = "double_screen_setting_data"
    private const val USER_FILE_NAME = "user_data"
    private var PRINT_CONFIG_FILE_NAME = "printer_config_data"
    private var RECEIPT_TEMPLATE_CONFIG_FILE_NAME = "receipt_template_config_data"
    private var TAKEOUT_DOCKING = "takeout_docking" //外卖对接平台设置
    private var PRODUCT_CATEGORY_SETTING = "product_category_setting" //商品目录
    private var PAY_WAY_SETTING = "pay_way_setting" //收款方式目录

    private var CHANGE_PRODUCT_VERSION = "IdentificationIndex" //商品资料变更版本号
    private var OTHER_SETTING_FILE_NAME = "other_setting_config_data"

    private var ERP_SETTING = "erp_setting"
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000, which fits in Int, so the product does not overflow before
     * it is widened to Long.
     */
    var ONE_DAY_MILLISECOND: Long = 1000 * 60 * 60 * 24
        private set


    /**
     * Held only in memory; nothing in this object writes the token to a file.
     */
    var token: Token? = null//当前token

    private var user: User? = null//当前登录用户
    private var lastLoginUser: User? = null//上次登录用户


    /**
     * Held only in memory, unlike the settings below, so it is lost when the process ends.
     */
    private var productBusinessMan: ScProdBusinessMan? = null

    fun getProductBusinessMan(): ScProdBusinessMan? = productBusinessMan

    fun setProductBusinessMan(businessMan: ScProdBusinessMan?) {
        productBusinessMan = businessMan
    }

    private var mTakeOutDocking: DockingPlatform? = null//外卖对接平台设置

    private var productCategorySetting: ProductCategorySetting? = null //商品目录
    private var payWaySetting: ProductCategorySetting? = null //收款方式设置
    private var erpSetting: ErpSetting? = null

    private var mOtherSetting: OtherSetting? = null

    /**
     * 保存其他设置信息
     */
    fun saveOtherSetting(otherSetting: OtherSetting?): Boolean {
        // getDir throws if the directory cannot be obtained or created, so this save can throw
        // instead of returning false.
        val path = getDir(PosApp.app) + File.separator + OTHER_SETTING_FILE_NAME
        val json: String = if (otherSetting == null) {
            ""
        } else {
            JsonUtil.toJson(otherSetting)
        }
        // The cache is set before the write, so if FileUtil.saveString fails, the new value stays
        // in memory for this process but is gone after a restart.
        mOtherSetting = otherSetting
        return FileUtil.saveString(path, json)
    }

    /**
     * 获取针对中心设置的其他信息
     */
    fun getOtherSetting(): OtherSetting {
        // A missing, empty or unparseable file leaves the field null here.
        if (mOtherSetting == null) {
            mOtherSetting =
                getData(PosApp.app, OTHER_SETTING_FILE_NAME, OtherSetting::class.java)
        }
        // Falls back to a default OtherSetting and persists it, so later starts read the same
        // default from the file.
        if (mOtherSetting == null) {
            mOtherSetting = OtherSetting()
            saveOtherSetting(mOtherSetting)
        }
        // Non-null here because one of the two branches above assigned it.
        return mOtherSetting!!
    }

    /**
     * 保存 是否是第一次启动
     */
    private var FIRST_START_APP = "FirstStartApp_01"
    private var AGREE_PERMISSION = "agree_permission"

    /**
     * Stored as the text "true" or "false".
     */
    fun saveFirstStartApp(firstStartApp: Boolean): Boolean {
        val path = getDir(PosApp.app) + File.separator + FIRST_START_APP
        return FileUtil.saveString(path, firstStartApp.toString())
    }

    /**
     * 判断是否是第一次启动
     */
    fun isFirstStartApp(): Boolean {
        // Reads the directory directly instead of through getDir, so it neither creates the
        // directory nor throws; a missing directory or file means first start.
        val dir = PosApp.app.getDir(FILE_NAME, Context.MODE_PRIVATE)
        dir?.let {
            val json = FileUtil.readString(dir.path + File.separator + FIRST_START_APP)
            Log.d("HR", "isFirstStartApp json:   ${json}")
            if (TextUtils.isEmpty(json)) {
                return true
            }
            // toBoolean gives true only for the text "true" in any case, so a corrupt file reads
            // as not first start.
            return json.toBoolean()
        } ?: return true
    }

    /**
     * 保存权限许可
     */
    fun saveAgreePermission(bol: Boolean): Boolean {
        val path = getDir(PosApp.app) + File.separator + AGREE_PERMISSION
        return FileUtil.saveString(path, bol.toString())
    }

    /**
     * 判断权限许可
     */
    fun isAgreePermission(): Boolean {
        // Same read path as isFirstStartApp, but here the default is false, so permission counts
        // as not agreed until it is saved.
        val dir = PosApp.app.getDir(FILE_NAME, Context.MODE_PRIVATE)
        dir?.let {
            val json = FileUtil.readString(dir.path + File.separator + AGREE_PERMISSION)
            if (TextUtils.isEmpty(json)) {
                return false
            }
            return json.toBoolean()
        } ?: return false
    }

    /**
     * 保存商品资料变更版本号
     */
    fun saveIdentificationIndex(index: Int): Boolean {
        // Stored as decimal text, for example 12 becomes "12".
        val path = getDir(PosApp.app) + File.separator + CHANGE_PRODUCT_VERSION
        return FileUtil.saveString(path, index.toString())
    }

    /**
     * 获取商品资料变更版本号
     */
    fun getIdentificationIndex(): Int {
        val dir = PosApp.app.getDir(FILE_NAME, Context.MODE_PRIVATE)
        dir?.let {
            val json = FileUtil.readString(dir.path + File.separator + CHANGE_PRODUCT_VERSION)
            if (TextUtils.isEmpty(json)) {
                return -1
            }
            // Unparseable text falls back to -1, for example "12" gives 12 while "abc" gives -1,
            // the same value used for a missing file.
            return json?.toIntOrNull() ?: -1
        } ?: return -1
    }

    /**
     * 保存当前登录的用户信息。
     */
    fun saveLoginUser(loginUser: User?): Boolean {
        val path = getDir(PosApp.app) + File.separator + CURRENT_LOGIN_USER
        val json: String = if (loginUser == null) {
            ""
        } else {
            JsonUtil.toJson(loginUser)
        }
        user = loginUser
        return FileUtil.saveString(path, json)
    }


    /**
     * While no user is saved, the cache stays null and every access reads the file again.
     */
    val loginUser: User? get() {
        if (user == null) {
            user = getData(PosApp.app, CURRENT_LOGIN_USER, User::class.java)
        }
        return user
    }

    /**
     * 保存上次登录的用户信息。
     */
    fun saveLastLoginUser(loginUser: User?): Boolean {
        // Kept in a separate file from the current user, so saveLoginUser(null) on logout leaves
        // the last user intact.
        val path = getDir(PosApp.app) + File.separator + LAST_LOGIN_USER
        val json: String = if (loginUser == null) {
            ""
        } else {
            JsonUtil.toJson(loginUser)
        }
        lastLoginUser = loginUser
        return FileUtil.saveString(path, json)
    }


    fun getLastLoginUser(): User? {
        if (lastLoginUser == null) {
            lastLoginUser = getData(PosApp.app, LAST_LOGIN_USER, User::class.java)
        }
        return lastLoginUser
    }

    /**
     * 保存商品目录表经营范围的数据
     */
    fun saveProductCategory(data: ProductCategorySetting?): Boolean {
        val path = getDir(PosApp.app) + File.separator + PRODUCT_CATEGORY_SETTING
        // A null setting writes an empty file, which getProductCategory later reads as null.
        val json: String = if (data == null) "" else JsonUtil.toJson(data)
        productCategorySetting = data
        return FileUtil.saveString(path, json)
    }

    fun getProductCategory(): ProductCategorySetting? {
        if (productCategorySetting == null) {
            productCategorySetting = getData(PosApp.app, PRODUCT_CATEGORY_SETTING, ProductCategorySetting::class.java)
        }
        return productCategorySetting
    }


    /**
     * 保存收款方式设置
     */
    fun savePayWaySetting(data: ProductCategorySetting?): Boolean {
        // Uses the same ProductCategorySetting type as the product category but its own file, so
        // the two never overwrite each other.
        val path = getDir(PosApp.app) + File.separator + PAY_WAY_SETTING
        val json: String = if (data == null) "" else JsonUtil.toJson(data)
        payWaySetting = data
        return FileUtil.saveString(path, json)
    }

    fun getPayWaySetting(): ProductCategorySetting? {
        if (payWaySetting == null) {
            payWaySetting = getData(PosApp.app, PAY_WAY_SETTING, ProductCategorySetting::class.java)
        }
        return payWaySetting
    }

    /**
     * Takes a non-null setting, so this method cannot clear the saved ERP setting.
     */
    fun saveErpSetting(data: ErpSetting): Boolean {
        val path = getDir(PosApp.app) + File.separator + ERP_SETTING
        val json: String = JsonUtil.toJson(data)
        erpSetting = data
        return FileUtil.saveString(path, json)
    }

    fun getErpSetting(): ErpSetting? {
        if (erpSetting == null) {
            erpSetting = getData(PosApp.app, ERP_SETTING, ErpSetting::class.java)
        }
        return erpSetting
    }

    /**
     * An empty string means "not loaded yet", so the getter reads SpUtil only in that case.
     */
    private var FastCashierDefaultPayWayCode: String = ""

    var fastCashierDefaultPayWayCode: String

    /**
     * 保存或者修改 默认支付方式
     */
    set(value) {
        FastCashierDefaultPayWayCode = value
        // The cache and the SpUtil key "DefaultPayWay" are updated together.
        SpUtil.putString(SP_FILE_NAME, "DefaultPayWay", FastCashierDefaultPayWayCode)
    }

    /**
     * 获取 默认支付方式
     */
    get() {
        // An empty stored value is indistinguishable from "not loaded", so in that case each get
        // queries SpUtil again.
        if (FastCashierDefaultPayWayCode.length == 0) {
            val string = SpUtil.getString(SP_FILE_NAME, "DefaultPayWay")
            FastCashierDefaultPayWayCode = string?: ""
        }
        return FastCashierDefaultPayWayCode
    }

    /**
     * Same empty-string cache rule as FastCashierDefaultPayWayCode, but under the SpUtil key
     * "FastCashierPayWay".
     */
    private var FastCashierPayWayCode: String = ""

    var fastCashierPayWayCode: String

    /**
     * 保存或者修改 支付方式
     */
    set(value) {
        FastCashierPayWayCode = value
        SpUtil.putString(SP_FILE_NAME, "FastCashierPayWay", FastCashierPayWayCode)
    }

    /**
     * 获取 上次选择支付方式
     */
    get() {
        // When no code was ever stored, this check makes every read query SpUtil.
        if (FastCashierPayWayCode.length == 0) {
            val string = SpUtil.getString(SP_FILE_NAME, "FastCashierPayWay")
            FastCashierPayWayCode = string?: ""
        }
        return FastCashierPayWayCode
    }

    /**
     * 外卖推送服务器地址 (MQTT broker), read by MQTTService when it starts.
     */
    var mqttBrokerUrl: String
        get() = SpUtil.getString(SP_FILE_NAME, "MqttBrokerUrl") ?: "tcp://gateway.example:1883"
        set(value) = SpUtil.putString(SP_FILE_NAME, "MqttBrokerUrl", value)

    /**
     * 服务器地址, read by NetManager when it builds its client.
     */
    var serverBaseUrl: String
        get() = SpUtil.getString(SP_FILE_NAME, "ServerBaseUrl") ?: "http://gateway.example"
        set(value) = SpUtil.putString(SP_FILE_NAME, "ServerBaseUrl", value)

    /**
     * 支付网关地址, read where the three scan-pay clients (支付通, 富友, 创识) build their URLs: empty means each
     * gateway's own address; otherwise all three use this one (ending in "/").
     */
    var payGatewayBaseUrl: String
        get() = SpUtil.getString(SP_FILE_NAME, "PayGatewayBaseUrl") ?: ""
        set(value) = SpUtil.putString(SP_FILE_NAME, "PayGatewayBaseUrl", value)


    /**
     * Loaded lazily from CURRENT_SHIFT by currentShift and replaced by setCurrentShift.
     */
    private var shift: Shift? = null//当前班次

    /**
     * 获取当前班次。
     */
    val currentShift: Shift? get() {
        if (shift == null) {
            shift = getData(PosApp.app, CURRENT_SHIFT, Shift::class.java)
        }
        return shift
    }

    /**
     * 保存当前班次。
     */
    fun setCurrentShift(newShift: Shift): Boolean {
        // Takes a non-null shift, so there is no way here to clear the saved shift; the cache
        // changes even if the write fails.
        shift = newShift
        val dir = getDir(PosApp.app)
        val path = dir + File.separator + CURRENT_SHIFT
        val json = JsonUtil.toJson(newShift)
        return FileUtil.saveString(path, json)
    }


    /**
     * app绑定信息
     */
    private var sAppBindData: BindData? = null

    /**
     * 保存绑定信息
     */
    fun saveBindData(bindData: BindData?): Boolean {
        val dir = getDir(PosApp.app)
        val path = dir + File.separator + BIND_FILE_NAME
        // A null value writes an empty file, which is how clearBindData removes the binding.
        val json = if (bindData == null) "" else JsonUtil.toJson(bindData)
        sAppBindData = bindData
        return FileUtil.saveString(path, json)
    }

    /**
     * 获取app的绑定信息
     */
    val bindData: BindData? get() {
        if (sAppBindData == null) {
            sAppBindData = getData(PosApp.app, BIND_FILE_NAME, BindData::class.java)
        }
        return sAppBindData
    }

    /**
     * 清除app绑定信息
     */
    fun clearBindData() {
        // Afterwards bindData finds an empty file and returns null until new data is saved.
        saveBindData(null)
    }

    /**
     * 1 doubles as the "not loaded yet" sentinel as well as the starting serial number.
     */
    private var SerialNumber: Int = 1

    var serialNumber: Int

    /**流水号*/
    set(value) {
        SerialNumber = value
        // Persisted at once under the SpUtil key "SerialNumber", so the value survives restarts.
        SpUtil.putInt(SP_FILE_NAME, "SerialNumber", SerialNumber)
    }

    get() {
        // A stored 57 is loaded on the first get and then served from the cache; a real value of 1
        // triggers a SpUtil read on every get, which returns 1 again.
        if (SerialNumber == 1) {
            SerialNumber = SpUtil.getInt(SP_FILE_NAME, "SerialNumber", 1)
        }
        return SerialNumber
    }

    /**
     * An empty string means "not loaded yet", the same rule as the pay way codes.
     */
    private var SerialNumberDate: String = ""

    var serialNumberDate: String

    /**流水号设置的日期*/
    set(value) {
        SerialNumberDate = value
        SpUtil.putString(SP_FILE_NAME, "SerialNumberDate", SerialNumberDate)
    }

    get() {
        // Reads the SpUtil key "SerialNumberDate" only while the cache is empty; a missing key
        // becomes "".
        if (SerialNumberDate == "") {
            val string = SpUtil.getString(SP_FILE_NAME, "SerialNumberDate")
            SerialNumberDate = string?: ""
        }
        return SerialNumberDate
    }

    /**
     * 公共设置存储类
     */
    private var publicSetting: PublicSetting? = null

    /**
     * 保存公共设置
     */
    fun savePublicSetting(setting: PublicSetting?): Boolean {
        val dir = getDir(PosApp.app)
        val path = dir + File.separator + PUBLIC_SETTING_FILE_NAME
        // A null setting writes an empty file, so getPublicSetting returns null afterwards.
        val json = if (setting == null) "" else JsonUtil.toJson(setting)
        publicSetting = setting
        return FileUtil.saveString(path, json)
    }

    fun getPublicSetting(): PublicSetting? {
        if (publicSetting == null) {
            publicSetting = getData(PosApp.app, PUBLIC_SETTING_FILE_NAME, PublicSetting::class.java)
        }
        return publicSetting
    }

    /**
     * 小票打印配置类
     */
    private var sPrintConfig: PrintConfig? = null

    /**
     * Loaded lazily from RECEIPT_TEMPLATE_CONFIG_FILE_NAME, with the same null-file behaviour as
     * the printer config.
     */
    private var mReceiptTemplateConfig: ReceiptTemplateConfig? = null

    /**
     * 保存打印信息
     */
    fun savePrintConfigData(printConfig: PrintConfig?): Boolean {
        val dir = getDir(PosApp.app)
        val path = dir + File.separator + PRINT_CONFIG_FILE_NAME
        val json = if (printConfig == null) "" else JsonUtil.toJson(printConfig)
        sPrintConfig = printConfig
        return FileUtil.saveString(path, json)
    }

    /**
     * 获取打印信息
     */
    fun getPrintConfigData(): PrintConfig? {
        if (sPrintConfig == null) {
            sPrintConfig = getData(PosApp.app, PRINT_CONFIG_FILE_NAME, PrintConfig::class.java)
        }
        return sPrintConfig
    }

    /**
     * 保存小票打印样式配置
     */
    fun saveReceiptTemplateConfigData(receiptTemplateConfig: ReceiptTemplateConfig?): Boolean {
        val dir = getDir(PosApp.app)
        val path = dir + File.separator + RECEIPT_TEMPLATE_CONFIG_FILE_NAME
        val json = if (receiptTemplateConfig == null) "" else JsonUtil.toJson(receiptTemplateConfig)
        mReceiptTemplateConfig = receiptTemplateConfig
        return FileUtil.saveString(path, json)
    }

    /**
     * 获取小票打印样式配置
     */
    fun getReceiptTemplateConfigData(): ReceiptTemplateConfig? {
        if (mReceiptTemplateConfig == null) {
            mReceiptTemplateConfig = getData(PosApp.app, RECEIPT_TEMPLATE_CONFIG_FILE_NAME, ReceiptTemplateConfig::class.java)
        }
        return mReceiptTemplateConfig
    }

    /**
     * 删除打印信息
     */
    fun clearPrintConfig() {
        // Empties both the printer config file and the receipt template file and nulls both
        // caches.
        savePrintConfigData(null)
        saveReceiptTemplateConfigData(null)
    }

    /**
     * 获取数据
     */
    private fun <T> getData(context: Context, fileName: String, type: Type): T? {
        // Unlike getDir, a missing directory gives null here instead of an exception.
        val dir: File = context.getDir(FILE_NAME, Context.MODE_PRIVATE)
                ?: return null
        val json = FileUtil.readString(dir.path + File.separator + fileName)
        // Covers a missing file and the empty file written when a save receives null.
        if (TextUtils.isEmpty(json)) {
            return null
        }
        // Parse errors are printed and swallowed, so a corrupt file behaves like a missing one and
        // callers get null.
        try {
            // The result is returned as T without a check, so each caller must pass the Class that
            // matches the type it expects.
            return JsonUtil.toObject(json, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取存储目录的路径
     */
    private fun getDir(context: Context): String {
        // Shared by all the save methods, none of which catch the exceptions thrown here.
        val dir = context.getDir(FILE_NAME, Context.MODE_PRIVATE)
                ?: throw Exception("dir为空")
        // If the directory is missing and mkdirs fails, this throws instead of returning a path
        // that cannot be written.
        if (!dir.exists() && !dir.mkdirs()) {
            throw Exception("创建文件目录失败")
        }
        return dir.path
    }

    /**
     * 保存外卖对接信息
     */
    fun saveTakeOutDocking(data: DockingPlatform?): Boolean {
        // A null value writes an empty file, so takeOutDocking then returns null.
        val path = getDir(PosApp.app) + File.separator + TAKEOUT_DOCKING
        val json: String = if (data == null) "" else JsonUtil.toJson(data)
        mTakeOutDocking = data
        return FileUtil.saveString(path, json)
    }

    /**
     * 获取外卖对接信息
     */
    val takeOutDocking: DockingPlatform? get() {
        // While nothing is saved, each access rereads the TAKEOUT_DOCKING file.
        if (mTakeOutDocking == null) {
            mTakeOutDocking = getData(PosApp.app, TAKEOUT_DOCKING, DockingPlatform::class.java)
        }
        return mTakeOutDocking
    }

}
