/*
 * Provides a product search screen for billing that turns a typed keyword or scanned code into a
 * list of matching product standards and hands the chosen one back to the caller. A search first
 * tries an exact bar-code lookup, and if that finds nothing it runs a LIKE query over product
 * code, pinyin code, name and bar code. Either way the results are filtered by the business-scope
 * list. Then, if the key looks like an electronic-scale bar code, weight and price are decoded
 * from it and extra entries are added through addSearchProductModel. Tapping a result posts a
 * SearchResultMessage on EventBus (after a serial-number dialog for serialised products) and
 * closes the activity.
 */
package com.nordenia.pos.shop.phone.page.billing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.SearchProductAdapter
import com.nordenia.pos.shop.phone.adapter.model.BillingProductModel
import com.nordenia.pos.shop.phone.adapter.model.SearchProductModel
import com.nordenia.pos.shop.phone.db.DbConnManager
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.message.SearchResultMessage
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.page.dialog.ConfirmDialog
import com.nordenia.pos.shop.phone.page.dialog.ProductDetailDialog
import com.nordenia.pos.shop.phone.page.dialog.SelectSerialNumberDialog
import com.nordenia.pos.shop.phone.page.scancode.AddNewProductActivity
import com.nordenia.pos.shop.phone.utils.div
import com.nordenia.pos.shop.phone.utils.mul
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog

import kotlinx.android.synthetic.main.activity_search_product.*

import org.greenrobot.eventbus.EventBus

class SearchProductActivity : BaseActivity() {

    /**
     * Starts empty; each search replaces its contents through refreshDataList, so results from
     * earlier searches are not kept.
     */
    private var productAdapter = SearchProductAdapter(arrayListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_product)

        rvProduct.layoutManager = LinearLayoutManager(this)
        rvProduct.adapter = productAdapter
        productAdapter.setClickListener(object :SearchProductAdapter.ProductClickListener{
            override fun onClick(model: SearchProductModel, positionAry: IntArray) {
                // Serialised products need a serial chosen before the result is posted; all others
                // are posted at once.
                if(model.isEnableSerialNumber){
                    val productModel = DbHelper.getProductById(model.productId)!!
                    // The base standard is the one whose standardRelation is exactly 1.0; both
                    // this find and the product lookup use !!, so a missing product or base
                    // standard throws here.
                    val baseStandard = productModel.standards.find { it.standardRelation == 1.0 }!!
                    val isBasicStandard = baseStandard.id == model.standardId
                    val dialog = SelectSerialNumberDialog(model.productId,model.standardId,isBasicStandard).apply {
                        mOnSelectSerialListener = object :SelectSerialNumberDialog.OnSelectSerialListener{
                            override fun getSerialNumber(result: String) {
                                val list = ArrayList<SearchProductModel>()
                                // For the base standard the dialog result may hold several serials
                                // joined by a separator character, and each one becomes its own
                                // copy of the model. For example, three serials give three entries
                                // in one message. For other standards the whole string is stored
                                // on the one model.
                                if(isBasicStandard){
                                    result.split("\u044f").forEach {
                                        val tmp = model.copy()
                                        tmp.serialNumber = it
                                        list.add(tmp)
                                    }
                                    EventBus.getDefault().post(SearchResultMessage(list,positionAry))
                                }else{
                                    model.serialNumber = result
                                    list.add(model)
                                    EventBus.getDefault().post(SearchResultMessage(list,positionAry))
                                }

                                // finish runs only inside this callback, so the screen stays open
                                // until a serial is actually delivered.
                                finish()
                            }
                        }
                    }
                    dialog.show(supportFragmentManager, "")
                }else{
                    // positionAry from the adapter travels unchanged in the message so the
                    // receiver can tell which click it came from.
                    EventBus.getDefault().post(SearchResultMessage(arrayListOf(model),positionAry))
                    finish()
                }

            }

            // A row click only shows details; it neither posts a result nor closes the screen.
            // Spec and model fall back to empty strings when the product row is missing.
            override fun onItemClick(model: SearchProductModel) {
                val product = DbHelper.getProductById(model.productId)
                ProductDetailDialog().apply {
                    arguments = ProductDetailDialog.buildArgs(
                        BillingProductModel(
                            model.productId, model.productName, model.standardId, model.standardName,
                            model.categoryId, model.retailPrice, model.pricingMode, model.imgUrl,
                            product?.spec ?: "", product?.model ?: "", model.isEnableSerialNumber
                        )
                    )
                }.show(supportFragmentManager, "")
            }

        })

        // Only the keyboard's search action is consumed (returns true). Other actions return false
        // so the default handling still applies. An empty field shows a toast instead of
        // searching.
        etSearchProduct.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (etSearchProduct.text.toString().isEmpty()) {
                    showShortToast(this, "请输入搜索内容")
                } else {
                    // 隐藏软键盘
                    this.hideKeyboard()
                    BuglyLog.i(TAG, "商品搜索关键字： ${etSearchProduct.text}")
                    searchProductByKeyWord(etSearchProduct.text.toString())
                }
                true
            } else {
                false
            }
        }

        tvCancel.setOnClickListener { finish() }
    }

    /**
     * Requests dark status-bar icons from BaseActivity.
     */
    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        // The soft keyboard is hidden by using the window token of the search field, which is the
        // view that holds focus while typing.
        val manager: InputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(etSearchProduct.windowToken, 0)
    }

    /**
     * Runs every query on the calling thread between showLoading and dismissLoading. Every path
     * that ends the search calls dismissLoading, including the early return for hidden products.
     */
    private fun searchProductByKeyWord(searchKey: String) {
        showLoading()
        val productList = arrayListOf<SearchProductModel>()
        val barCodeList = DbHelper.getStandardBarCode(searchKey)
        // isDisplayJoin reads only the first scope entry's isActive. With an empty scope list
        // nothing is filtered. When it is true, only standards listed in the scope are kept; when
        // false, only standards not listed are kept.
        val businessScopeList = DbHelper.getBusinessScope()
        //经营范围是否为展示经营的 true：获取本经营范围内的商品  false：获取本经营范围外的商品
        val isDisplayJoin = if (businessScopeList.isNullOrEmpty()) true else businessScopeList[0].isActive
        // An exact bar-code hit skips the text query. Hidden products are not filtered out on this
        // path; they are only flagged through isHide for the check after the scale decoding.
        if (barCodeList.isNotEmpty()) {
            barCodeList.forEach {
                // Bar codes whose standard or product row is missing are skipped silently.
                val standard = DbHelper.getStandardById(it.baseProductStandardId)
                    ?: return@forEach
                val businessScope = businessScopeList.find { businessScope -> businessScope.productStandardId == standard.id }
                if (businessScopeList.isNullOrEmpty() || if (isDisplayJoin) businessScope != null else businessScope == null){
                    val product = DbHelper.getProductById(standard.productId) ?: return@forEach
                    // Keyword results carry quantity 1.0, total equal to retail price and 1 in the
                    // slot where the scale path passes 2.
                    productList.add(SearchProductModel(
                        it.barCode ?: "", product.code, product.id, standard.id, product.name,
                        standard.standardName, standard.retailPrice, false, product.productCategoryId,
                        product.pricingMode, 1.0, standard.retailPrice, 1, product.imgUrl,
                        product.isHide || standard.isHide,product.isJoinProject,product.isEnableSerialNumber,""
                    ))
                }

            }
        } else {
            // The joins have no ON clause, so the WHERE conditions link product, standard and bar
            // code. A standard with no bar code row therefore never appears. Grouping by standard
            // leaves one row per standard even when it has several bar codes.
            val sbSql = StringBuilder()
            sbSql.append("select b.Bar_Code, p._Id as PRODUCT_ID, p.Code, p.Name as PRODUCT_NAME, p.Pricing_Mode, p.Product_Category_Id,p.Is_Enable_Serial_Number,")
            sbSql.append("p.Img_Url, p.Spec, p.Is_Join_Project, s._Id as STANDARD_ID, s.Standard_Name, s.Retail_Price ")
            sbSql.append("from Db_Product as p ")
            sbSql.append("left join Db_Product_Standard as s ")
            sbSql.append("left join Db_Standard_Bar_Code as b ")
            sbSql.append("where p._Id = s.Product_Id and s._Id = b.Base_Product_Standard_Id ")
            // Unlike the bar-code path, deleted, inactive and hidden products and standards are
            // excluded in SQL, so isHide is set to false for these rows.
            sbSql.append("and p.Is_Delete = 0 and p.Is_Active = 1 and p.Is_Hide = 0 and s.Is_Hide = 0 ")
            sbSql.append("and (p.Code like ? or p.Py_Code like ? or p.Name like ? or b.Bar_Code like ?) ")
            sbSql.append("group by s._Id,s.Product_Id order by p.sort")
            // The same %key% pattern is bound to all four placeholders. For example, "12" matches
            // any code, pinyin code, name or bar code that contains "12".
            val likeKey = "%$searchKey%"
            val cursor = DbConnManager.instance.daoSession().database.rawQuery(sbSql.toString(), arrayOf(likeKey, likeKey, likeKey, likeKey))
            while (cursor.moveToNext()) {
                val isJoinProject = cursor.getInt(cursor.getColumnIndex("IS_JOIN_PROJECT")) == 1
                val isEnableSerialNumber = cursor.getInt(cursor.getColumnIndex("IS_ENABLE_SERIAL_NUMBER")) == 1
                val searchProductModel = SearchProductModel(
                    cursor.getString(cursor.getColumnIndex("BAR_CODE")) ?: "",
                    cursor.getString(cursor.getColumnIndex("CODE")) ?: "",
                    cursor.getLong(cursor.getColumnIndex("PRODUCT_ID")),
                    cursor.getLong(cursor.getColumnIndex("STANDARD_ID")),
                    cursor.getString(cursor.getColumnIndex("PRODUCT_NAME")) ?: "",
                    cursor.getString(cursor.getColumnIndex("STANDARD_NAME")) ?: "",
                    cursor.getDouble(cursor.getColumnIndex("RETAIL_PRICE")),
                    false, cursor.getLong(cursor.getColumnIndex("PRODUCT_CATEGORY_ID")),
                    cursor.getInt(cursor.getColumnIndex("PRICING_MODE")),
                    1.0, cursor.getDouble(cursor.getColumnIndex("RETAIL_PRICE")), 1,
                    cursor.getString(cursor.getColumnIndex("IMG_URL")) ?: "",
                    false, isJoinProject,isEnableSerialNumber,""
                )
                productList.add(searchProductModel)
            }
            // The scope filter runs after the cursor is read and closed, and removes rows through
            // the iterator while walking the list.
            cursor.close()
            //经营范围是否为展示经营的 true：获取本经营范围内的商品  false：获取本经营范围外的商品
            val iterator = productList.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val find = businessScopeList.find { businessScope ->  businessScope.productStandardId == next.standardId }
                if (businessScopeList.isNotEmpty() && if (isDisplayJoin) find == null else find != null) {
                    iterator.remove()
                }
            }
        }
        // 电子秤
        val elecCodeNumberSetting = DbHelper.getSettingByName("ElectronicCodeNum")
        // Scale decoding runs after either search branch, so its entries are added to whatever the
        // keyword search found. It applies only when the key starts with the ElectronicCodeNum
        // setting value.
        if (elecCodeNumberSetting != null && searchKey.startsWith(elecCodeNumberSetting.value.toString())) {
            val barCodeFormatSetting = DbHelper.getSettingByName("BarCodeFormat")
            // 当是电子码 && 是数字 && 条码长度合法
            if (barCodeFormatSetting != null && allIsDigit(searchKey) &&
                (searchKey.length == 13 || searchKey.length == 18 || searchKey.length == 20)) {
                // Any exception here, for example a substring error when the configured start
                // position is beyond 7, is only printed. The search then continues with the
                // results collected so far.
                try {
                    val electronicCodeSetting = DbHelper.getSettingByName("ElectronicCode")
                    // electronicCodeBegin is where the product code starts inside the key; it
                    // defaults to 1 when the setting is missing. The code always ends at position
                    // 7.
                    val electronicCodeBegin = electronicCodeSetting?.value ?: 1
                    when (barCodeFormatSetting.value) {
                        // Format 1, 18 digits: code, then 5 weight digits in grams, then 5 price
                        // digits in cents. For "210012301234005678" with start 1, the code is
                        // "100123", the weight is 01234 / 1000 = 1.234 and the price is 00567 /
                        // 100 = 5.67. The price is used only when UseBarCodePrice is 1.
                        1 -> {
                            if (searchKey.length == 18) {
                                val useBarCodePriceSetting = DbHelper.getSettingByName("UseBarCodePrice")
                                val productCode = searchKey.substring(electronicCodeBegin, 7)
                                var weight = searchKey.substring(7, 12).toDouble()
                                weight = div(weight, 1000.0, 3)
                                var price: Double = searchKey.substring(12, 17).toDouble()
                                price = div(price, 100.0, 2)
                                addSearchProductModel(
                                    productCode, productList, weight,
                                    if (useBarCodePriceSetting != null && useBarCodePriceSetting.value == 1) price else null,
                                    useBarCodePriceSetting != null && useBarCodePriceSetting.value == 1
                                )
                            }

                        }
                        // Format 2 is format 1 with the fields swapped: price in positions 7–11
                        // and weight in positions 12–16.
                        2 -> {
                            if (searchKey.length == 18) {
                                val useBarCodePriceSetting = DbHelper.getSettingByName("UseBarCodePrice")
                                val productCode = searchKey.substring(electronicCodeBegin, 7)
                                var price: Double = searchKey.substring(7, 12).toDouble()
                                price = div(price, 100.0, 2)
                                var weight = searchKey.substring(12, 17).toDouble()
                                weight = div(weight, 1000.0, 3)
                                addSearchProductModel(
                                    productCode, productList, weight,
                                    if (useBarCodePriceSetting != null && useBarCodePriceSetting.value == 1) price else null,
                                    useBarCodePriceSetting != null && useBarCodePriceSetting.value == 1
                                )
                            }
                        }
                        // Format 3, 13 digits, carries weight only. For "2100123012345" the weight
                        // is 01234 / 1000 = 1.234 and no amount is passed, so the price comes from
                        // the standard.
                        3 -> {
                            if (searchKey.length == 13) {
                                //编码
                                val productCode = searchKey.substring(electronicCodeBegin, 7)
                                // 克->千克
                                var weight = searchKey.substring(7, 12).toDouble()
                                weight = div(weight, 1000.0, 3)
                                addSearchProductModel(productCode, productList, weight, null, false)
                            }
                        }
                        // Format 4, 13 digits, carries an amount only. Positions 7–11 "01234" give
                        // 12.34, and the quantity is later derived from this amount and the retail
                        // price.
                        4 -> {
                            if (searchKey.length == 13) {
                                //编码
                                val productCode = searchKey.substring(electronicCodeBegin, 7)
                                // 编码后边五位 123.45
                                val price =
                                    searchKey.substring(7, 12).toDouble()

                                addSearchProductModel(productCode, productList, null, div(price, 100.0, 2), false)
                            }
                        }
                        // Format 5, 20 digits: a 6-digit amount in positions 7–12, then a 6-digit
                        // weight in positions 13–18. Both are always used, and is18WeightProd is
                        // true.
                        5 -> {
                            if (searchKey.length == 20) {
                                //编码
                                val productCode = searchKey.substring(electronicCodeBegin, 7)
                                //价格
                                val totalPrice = searchKey.substring(7, 13).toDouble()
                                var price = totalPrice
                                price = div(price, 100.0, 2)
                                //重量
                                var weight = searchKey.substring(13, 19).toDouble()
                                // 克->千克
                                weight = div(weight, 1000.0, 3)
                                addSearchProductModel(productCode, productList, weight, price, true)
                            }
                        }
                        else -> {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Results are split into visible and hidden entries. Only visible ones are shown. If every
        // hit is hidden, a toast explains this and neither the empty-result dialog nor the
        // not-found toast is shown.
        val list1 = productList.filter { it.isHide == false }

        val list2 = productList.filter { it.isHide }
        if (list1.isEmpty()) {
            if(list2.isNotEmpty()){
                showShortToast(this,"商品已被设置为前台隐藏，无法添加")
                dismissLoading()
                return
            }
            // With nothing found, IsAllowCreateProduct = 1 offers to open AddNewProductActivity,
            // passing the raw search text as the barCode extra. Otherwise only a toast is shown.
            val isAllowCreateProduct = DbHelper.getSettingByName("IsAllowCreateProduct")
            if (isAllowCreateProduct != null && isAllowCreateProduct.value == 1) {
                ConfirmDialog("没有搜索到相关商品，是否新增?",
                    object : ConfirmDialog.ActionButtonListener {
                        override fun onCancel() {
                        }

                        override fun onConfirm() {
                            val intent = Intent(this@SearchProductActivity, AddNewProductActivity::class.java)
                            intent.putExtra("barCode", etSearchProduct.text.toString())
                            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                            startActivity(intent)
                        }
                    }).show(supportFragmentManager, "")
            } else {
                showShortToast(PosApp.app, "没有找到相关商品")
            }
        } else {
            productAdapter.refreshDataList(list1)
            productAdapter.notifyDataSetChanged()
        }
        dismissLoading()
    }

    /**
     * Adds scale-code entries to resultList. With BarCodeSetting 2 the code is matched as a bar
     * code; otherwise it is matched as a product code, and only that product's base standard
     * (relation 1.0) is used. The same business-scope rule as the main search applies. Products
     * with pricing mode 1 are never added.
     */
    @Throws(IllegalAccessException::class)
    private fun addSearchProductModel(transmitProductCode: String, resultList: ArrayList<SearchProductModel>,
        qty: Double?, totalMoney: Double?, is18WeightProd: Boolean
    ) {
        val barCodeSetting = DbHelper.getSettingByName("BarCodeSetting")
        val businessScopeList = DbHelper.getBusinessScope()
        //经营范围是否为展示经营的 true：获取本经营范围内的商品  false：获取本经营范围外的商品
        val isDisplayJoin = if (businessScopeList.isNullOrEmpty()) true else businessScopeList[0].isActive
        if (barCodeSetting != null && barCodeSetting.value == 2) {
            val barCodes = DbHelper.getStandardBarCode(transmitProductCode)
            if (barCodes.isNotEmpty()) {
                barCodes.forEach {
                    //规格
                    val standard = DbHelper.getStandardById(it.baseProductStandardId)
                        ?: return@forEach
                    val product = DbHelper.getProductById(standard.productId)
                        ?: return@forEach
                    val businessScope = businessScopeList.find { businessScope -> businessScope.productStandardId == standard.id }
                    if (businessScopeList.isNullOrEmpty() || if (isDisplayJoin) businessScope != null else businessScope == null){
                        //跳过不计价商品
                        if (product.pricingMode != 1) {
                            //如果是称重商品，qty是重量，这个数量要x1000 变成 g
                            //qty= 0.6789 4位小数  qty*1000 = 678.9 最多3位小数

                            var qtyMultiply1000 = qty
                            // For pricing mode 3 the weight is multiplied by 1000 before use. For
                            // example, 0.6789 becomes 678.9.
                            if (product.pricingMode == 3 && qtyMultiply1000 != null) {
                                qtyMultiply1000 = mul(qtyMultiply1000!!, 1000.0, 3)
                            }

                            //单价
                            val price = if (qtyMultiply1000 != null && totalMoney != null)
                                // When both quantity and amount are present, the unit price is
                                // amount / quantity. For example, 5.67 / 1.234 gives about 4.59 at
                                // scale 2. Otherwise the standard's retail price is used.
                                div(totalMoney, qtyMultiply1000!!.toDouble(), 2)
                            else
                                standard.retailPrice

                            val barCodeList = DbHelper.getBarCodeByStandardId(standard.id)
                            // The row shows the standard's first bar code, or an empty string when
                            // it has none.
                            val code =if(barCodeList.isNullOrEmpty()) "" else barCodeList[0].barCode
                            //没有数量时按金额和单价算出数量
                            val searchProductModel = SearchProductModel(
                                code, product.code, product.id, standard.id,
                                product.name, standard.standardName, price, false, product.productCategoryId, product.pricingMode, qtyMultiply1000
                                    ?: div(totalMoney ?: 0.0, price, 3) ,
                                //金额 如果有输入金额，则是输入的金额， 如果没有则 price * qty
                                totalMoney ?: mul(qtyMultiply1000 ?: 0.0, price, 2),
                                2, product.imgUrl, product.isHide || standard.isHide,
                                is18WeightProd,product.isEnableSerialNumber,""
                            )
                            // A missing quantity is derived as amount / price (scale 3), and a
                            // missing amount as quantity × price (scale 2). When both are missing,
                            // the quantity is 0 / price and the amount is 0.
                            resultList.add(searchProductModel)
                        }

                    }

                }
            }
        } else {
            //商品编码
            val product = DbHelper.getProductByCode(transmitProductCode)
            if (product != null) {
                //规格
                val standards = DbHelper.getStandardByProductId(product.id)
                // An unknown product code, a product with no standards or one with no base
                // standard adds nothing.
                if (standards.isEmpty()) return
                val standard = standards.filter { s -> s.standardRelation == 1.0 }
                if (standard.isEmpty()) return
                val businessScope = businessScopeList.find { businessScope -> businessScope.productStandardId == standard[0].id }
                // The scope check is inverted here compared with the branch above: it returns
                // early when the base standard fails the rule, rather than adding only when it
                // passes.
                if (businessScopeList.isNotEmpty() && if (isDisplayJoin) businessScope == null else businessScope != null){
                    return
                }
                //跳过不计价商品
                if (product.pricingMode != 1) {

                    var qtyMultiply1000 = qty
                    //如果是称重商品，qty是重量，这个数量要x1000 变成 g  ,在和单价相乘=【金额】
                    //qty= 0.6789 4位小数  qty*1000 = 678.9 最多3位小数

                    if (product.pricingMode == 3 && qtyMultiply1000 != null) {
                        qtyMultiply1000 = mul(qtyMultiply1000!!, 1000.0, 3)
                    }
                    //单价
                    val price = if (qtyMultiply1000 != null && totalMoney != null)
                        // The same price derivation as the bar-code branch, applied to the base
                        // standard.
                        div(totalMoney, qtyMultiply1000!!.toDouble(), 2)
                    else
                        standard[0].retailPrice
                    
                    val barCodeList = DbHelper.getBarCodeByStandardId(standard[0].id)
                    val code =if(barCodeList.isNullOrEmpty()) "" else barCodeList[0].barCode
                    
                    
                    //没有数量时按金额和单价算出数量
                    val searchProductModel = SearchProductModel(
                        code,
                        product.code, product.id, standard[0].id,
                        product.name, standard[0].standardName,
                        price, false, product.productCategoryId, product.pricingMode, qtyMultiply1000
                            ?: div(totalMoney?:0.0, price, 3),
                        //金额 如果有输入金额，则是输入的金额， 如果没有则 price * qty
                        totalMoney ?: mul(qtyMultiply1000 ?: 0.0, price, 2),
                        2, product.imgUrl, product.isHide || standard[0].isHide,
                        is18WeightProd,product.isEnableSerialNumber,""
                    )
                    // The derived quantity and amount follow the same null fallbacks as the
                    // bar-code branch.
                    resultList.add(searchProductModel)
                }
            }
        }
    }

    /**
     * Returns true for an empty string. Callers also require a length of 13, 18 or 20, so that
     * case never reaches the decoding. The loop checks every character without stopping early, and
     * Character.isDigit accepts any Unicode digit, not only ASCII ones.
     */
    private fun allIsDigit(str: String): Boolean {
        var isAllDigit = true
        for (c in str.indices) {
            if (!Character.isDigit(str[c])) {
                isAllDigit = false
            }
        }
        return isAllDigit
    }
}
