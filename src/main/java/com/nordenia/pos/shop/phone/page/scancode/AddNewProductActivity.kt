/*
 * An Android screen for creating a new base product from a scanned barcode. onCreate reads the
 * barcode from the intent, caps it, shows it, starts a remote lookup whose result prefills the
 * form, and then wires the spinners and the save button. Spinner listeners write priceMode,
 * selectedCategory and selectProductBrand, and the save handler reads them together with the form
 * fields. Save validates the input, builds a CreateBaseProductParam and submits it. On success the
 * returned product, standard and barcode rows are written through DbHelper, an
 * AddNewProductMessage is posted on EventBus, and the screen closes.
 */
package com.nordenia.pos.shop.phone.page.scancode

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.nordenia.pos.shop.phone.PosApp
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.CategorySpinnerAdapter
import com.nordenia.pos.shop.phone.adapter.PriceModeSpinnerAdapter
import com.nordenia.pos.shop.phone.adapter.ProductBrandSpinnerAdapter
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.db.entity.DbProduct
import com.nordenia.pos.shop.phone.db.entity.DbProductBrand
import com.nordenia.pos.shop.phone.db.entity.DbProductCategory
import com.nordenia.pos.shop.phone.db.entity.DbProductStandard
import com.nordenia.pos.shop.phone.db.entity.DbStandardBarCode
import com.nordenia.pos.shop.phone.message.AddNewProductMessage
import com.nordenia.pos.shop.phone.net.datasource.BaseProductDataSource
import com.nordenia.pos.shop.phone.net.entity.CreateBaseProduct
import com.nordenia.pos.shop.phone.net.entity.ProductInfo
import com.nordenia.pos.shop.phone.net.observer.HttpObserver
import com.nordenia.pos.shop.phone.net.param.CreateBaseProductParam
import com.nordenia.pos.shop.phone.page.base.BaseActivity
import com.nordenia.pos.shop.phone.utils.getShowPrice
import com.nordenia.pos.shop.phone.utils.isAbutmentVersion
import com.nordenia.pos.shop.phone.utils.numberRound
import com.nordenia.pos.shop.phone.utils.sendCrashReport
import com.nordenia.pos.shop.phone.utils.showShortToast
import com.tencent.bugly.crashreport.BuglyLog
import org.greenrobot.eventbus.EventBus

/**
 * 新增商品
 */
class AddNewProductActivity : BaseActivity() {

    // 1 普通, 2 计重, 3 计数
    private var priceMode = 1
    /**
     * Scanned code from the "barCode" extra, capped at 128 characters; it is sent as param.barCode
     * and carried in the success message no matter what the user types into etProductCode.
     */
    private var barCode: String = ""

    override fun setStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_product)
        // A missing extra becomes "", so later code never handles null, but an empty code is still
        // used for the lookup and the save.
        barCode = intent.getStringExtra("barCode") ?: ""
        // Codes longer than 128 characters keep only their first 128; a 130-character code loses
        // its last two. Any exception during the cut falls back to "".
        barCode = try {
            if (barCode.length > 128) {
                barCode.substring(0, 128)
            } else {
                barCode
            }
        } catch (e: Exception) {
            ""
        }
        findViewById<TextView>(R.id.tvProductCode)
            ?.text = barCode
        // The lookup starts before initView wires the listeners; its success callback overwrites
        // the name, unit, spec, price, origin and code fields.
        queryProductInfo()
        initView()
    }

    private fun initView() {
        // When isAbutmentVersion() is true the buying-price row is only hidden, so the save
        // handler still reads whatever text its EditText holds.
        if (isAbutmentVersion()) {
            findViewById<LinearLayout>(R.id.llProductBuyingPrice).visibility = View.GONE
        }

        // The first brand is preselected so the lateinit field is set even if the user never opens
        // the spinner; when the list is null or empty the field stays uninitialized and save is
        // blocked with a toast.
        val allProductBrand = DbHelper.getAllProductBrand()
        if (!allProductBrand.isNullOrEmpty()) {
            selectProductBrand = allProductBrand[0]
            val adapter = ProductBrandSpinnerAdapter(allProductBrand)
            findViewById<Spinner>(R.id.spinnerProductBrand).adapter = adapter
            findViewById<Spinner>(R.id.spinnerProductBrand).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                // position indexes the same list that was handed to the adapter, so the selection
                // depends on the adapter keeping list order.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    selectProductBrand = allProductBrand[position]
                }
            }
        }

        findViewById<ImageView>(R.id.ivAddProductBack).setOnClickListener { finish() }

        // Same pattern as brands: the first category is preselected, and a null or empty list
        // leaves selectedCategory uninitialized.
        val categoryList = DbHelper.getProductCategoryList()
        if (!categoryList.isNullOrEmpty()) {
            selectedCategory = categoryList[0]
            val adapter = CategorySpinnerAdapter(categoryList)
            findViewById<Spinner>(R.id.spinnerProductCate).adapter = adapter
            findViewById<Spinner>(R.id.spinnerProductCate).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    selectedCategory = categoryList[position]
                }
            }
        }
        // The three labels follow the order of the priceMode codes in the field comment.
        val modeList = arrayListOf("\u666e\u901a", "\u8ba1\u91cd", "\u8ba1\u6570")
        findViewById<Spinner>(R.id.spinnerSaleType).adapter = PriceModeSpinnerAdapter(modeList)
        findViewById<Spinner>(R.id.spinnerSaleType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Spinner positions 0, 1, 2 map to priceMode 1, 2, 3; any other position falls
                // back to 1.
                priceMode = when (position) {
                    0 -> 1
                    1 -> 2
                    2 -> 3
                    else -> 1
                }
            }
        }


        // Checks run in this order and the first one that fails shows a toast and returns, so
        // nothing is sent until every check passes.
        findViewById<TextView>(R.id.tvSave).setOnClickListener {
            //1.输入数据检查
            val productName = findViewById<EditText>(R.id.etProductName).text?.toString()
            val productCode = findViewById<EditText>(R.id.etProductCode).text?.toString()
            val productMakePlace = findViewById<EditText>(R.id.etProductMakePlace).text?.toString()
            val productUnit = findViewById<EditText>(R.id.etProductUnit).text?.toString()
            val productStandard = findViewById<EditText>(R.id.etProductStandard).text?.toString()
            val salePrice = findViewById<EditText>(R.id.etSalePrice).text?.toString()
            val vipPrice = findViewById<EditText>(R.id.etProductVipPrice).text?.toString()

            // Only empty text is rejected; a name made only of spaces passes.
            if (productName.isNullOrEmpty()) {
                showShortToast(this, "\u8bf7\u8f93\u5165\u5546\u54c1\u540d\u79f0")
                return@setOnClickListener
            }

            if (productCode.isNullOrEmpty()) {
                showShortToast(this, "\u8bf7\u8f93\u5165\u5546\u54c1\u7f16\u7801")
                return@setOnClickListener
            }

            if (productUnit.isNullOrEmpty()) {
                showShortToast(this, "\u8bf7\u8f93\u5165\u5546\u54c1\u5355\u4f4d")
                return@setOnClickListener
            }

            if (salePrice.isNullOrEmpty()) {
                showShortToast(this, "\u8bf7\u8f93\u5165\u5546\u54c1\u96f6\u552e\u4ef7")
                return@setOnClickListener
            }

            // isInitialized guards the lateinit fields, since reading them before any assignment
            // would throw UninitializedPropertyAccessException.
            if (this::selectedCategory.isInitialized.not()) {
                showShortToast(this, "\u8bf7\u9009\u62e9\u5546\u54c1\u5206\u7c7b")
                return@setOnClickListener
            }

            if (this::selectProductBrand.isInitialized.not()) {
                showShortToast(this, "\u8bf7\u9009\u62e9\u5546\u54c1\u54c1\u724c")
                return@setOnClickListener
            }

            // Weighed or counted products need a code of exactly five digits: "01234" passes,
            // while "1234" fails the length check and "12a45" fails the digit loop, both with the
            // same toast.
            if (priceMode == 2 || priceMode == 3) {
                if (productCode.length != 5) {
                    showShortToast(this, "\u8ba1\u91cd\u6216\u8ba1\u6570\u5546\u54c1\u7f16\u7801\u5fc5\u987b\u662f5\u4f4d\u6570\u7ec4\u6210")
                    return@setOnClickListener
                }
                for (c in productCode.indices) {
                    if (!Character.isDigit(productCode[c])) {
                        showShortToast(this, "\u8ba1\u91cd\u6216\u8ba1\u6570\u5546\u54c1\u7f16\u7801\u5fc5\u987b\u662f5\u4f4d\u6570\u7ec4\u6210")
                        return@setOnClickListener
                    }
                }
            }

            //2.保存商品并提交服务器
            val param = CreateBaseProductParam()
            // The scanned barcode, not the typed product code, is what gets sent as barCode.
            param.barCode = barCode
            param.baseProductCategoryId = selectedCategory.id
            param.brandId = selectProductBrand.id
            param.baseProductName = productName
            param.baseProductCode = productCode
            param.standardName = productUnit
            // A null spec becomes "", while the place of origin is passed as read, possibly empty.
            param.baseProductSpec = productStandard ?: ""
            param.producingArea = productMakePlace
            param.pricingMode = priceMode
            try {
                param.retailPrice = salePrice.toDouble().numberRound()
                param.memberPrice = vipPrice?.toDoubleOrNull()
                param.buyingPrice = findViewById<EditText>(R.id.etProductBuyingPrice)?.text?.toString()?.toDoubleOrNull()
                param.wholesalePrice = findViewById<EditText>(R.id.etProductWholeSalePrice)?.text?.toString()?.toDoubleOrNull()

                // Member price is compared with the already rounded retail price: retail 10.0 with
                // member 12 is rejected, while member 10 is allowed.
                if (param.memberPrice != null && param.memberPrice!! > param.retailPrice) {
                    showShortToast(PosApp.app, "\u4f1a\u5458\u4ef7\u4e0d\u80fd\u5927\u4e8e\u96f6\u552e\u4ef7")
                    return@setOnClickListener
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showShortToast(PosApp.app, "\u4ef7\u683c\u683c\u5f0f\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5")
                return@setOnClickListener
            }

            createBaseProduct(param)
        }
    }

    /**
     * Set by initView's spinner setup and read only by the save handler after its isInitialized
     * checks.
     */
    lateinit var selectedCategory: DbProductCategory

    lateinit var selectProductBrand: DbProductBrand

    /**
     * 提交服务器，保存数据
     *
     */
    private fun createBaseProduct(param: CreateBaseProductParam) {
        // Submits the request tied to lifecycleOwner; all local writes and navigation happen only
        // in onResult.
        BaseProductDataSource
            .getInstance()
            .createBaseProduct(
                lifecycleOwner,
                param,
                object : HttpObserver<CreateBaseProduct>() {

                    // The error is reported through sendCrashReport and the server message is
                    // toasted, leaving the form open for another try.
                    override fun onError(errorCode: Int, message: String) {
                        "createBaseProduct onError  errorCode: $errorCode   message: $message".sendCrashReport()
                        showShortToast(this@AddNewProductActivity, message)
                    }

                    override fun onResult(result: CreateBaseProduct) {
                        val createBaseProductBaseProduct = result.baseProduct
                        // Copies the returned product into a local DbProduct; the fixed literals
                        // 0, true, false, true, false and "" fill slots not taken from the
                        // response, and a null imgUrl is stored as "".
                        DbHelper.insert(
                            DbProduct(
                                createBaseProductBaseProduct.id,
                                createBaseProductBaseProduct.sort,
                                createBaseProductBaseProduct.productCategoryId,
                                createBaseProductBaseProduct.code,
                                createBaseProductBaseProduct.name,
                                createBaseProductBaseProduct.pyCode,
                                createBaseProductBaseProduct.spec,
                                createBaseProductBaseProduct.imgUrl ?: "",
                                createBaseProductBaseProduct.pricingMode,
                                0,
                                createBaseProductBaseProduct.isJoinMemberDiscount,
                                createBaseProductBaseProduct.isJoinProject,
                                createBaseProductBaseProduct.isAllowDiscount,
                                createBaseProductBaseProduct.isAllowGive,
                                createBaseProductBaseProduct.isAllowBargain,
                                createBaseProductBaseProduct.isAllowLabelPrint,
                                createBaseProductBaseProduct.isPoint,
                                createBaseProductBaseProduct.isDoublePoint,
                                true,
                                createBaseProductBaseProduct.brandId,
                                false,
                                true,
                                createBaseProductBaseProduct.isHide,
                                false,
                                ""
                            )
                        )
                        //业务范围
                        val businessScopeList = DbHelper.getBusinessScope()
                        // The isActive flag of the first business-scope row decides how matches
                        // are read; a null or empty list gives false.
                        val enableAllStandard: Boolean = businessScopeList.run {
                            if (!this.isNullOrEmpty()) {
                                this.first().isActive
                            } else {
                                false
                            }
                        }
                        // Looks for the business-scope row tied to the newly created standard's
                        // id.
                        val businessScope = businessScopeList.find { it.productStandardId == result.baseProductStandard.id }
                        // A null member price is stored as 1e7, and the four following price slots
                        // are always 1e7.
                        DbHelper.insert(
                            DbProductStandard(
                                result.baseProductStandard.id,
                                result.baseProductStandard.productId,
                                result.baseProductStandard.standardName,
                                result.baseProductStandard.standardRelation,
                                result.baseProductStandard.retailPrice,
                                result.baseProductStandard.memberPrice
                                    ?: 1e7,
                                1e7,
                                1e7,
                                1e7,
                                1e7,
                                result.baseProductStandard.isHide,
                                if (enableAllStandard) {
                                    // With the first row active, the flag is true only when a
                                    // matching row exists; otherwise it is true only when none
                                    // exists. For example, an inactive first row and no match give
                                    // true.
                                    businessScope != null
                                } else {
                                    businessScope == null
                                }
                            )
                        )

                        // The barcode row stores the barcode returned by the server, with null as
                        // its first argument.
                        DbHelper.insert(
                            DbStandardBarCode(
                                null,
                                result.baseProductStandardBarCode.productId,
                                result.baseProductStandardBarCode.baseProductStandardId,
                                result.baseProductStandardBarCode.barCode,
                            )
                        )
                        // Posted only after the three inserts, carrying the "source" extra (or
                        // ""), the scanned barcode, the category id, the product id and the
                        // standard id.
                        EventBus.getDefault().post(
                            AddNewProductMessage(
                                this@AddNewProductActivity.intent.getStringExtra(
                                    "source"
                                ) ?: "",
                                this@AddNewProductActivity.barCode,
                                result.baseProduct.productCategoryId,
                                result.baseProduct.id,
                                result.baseProductStandard.id
                            )
                        )
                        showShortToast(this@AddNewProductActivity, "\u6dfb\u52a0\u6210\u529f")
                        // Closes the screen after the success toast, so a second submit from this
                        // form is not possible.
                        finish()
                    }
                }
            )
    }

    /**
     * Shows the loading indicator and dismisses it on both paths; an error is only logged with
     * BuglyLog, leaving the form empty for manual entry.
     */
    private fun queryProductInfo() {
        showLoading()
        BaseProductDataSource.getInstance().queryBaseProduct(
            lifecycleOwner,
            barCode = barCode,
            object : HttpObserver<ProductInfo>() {
                override fun onError(errorCode: Int, message: String) {
                    BuglyLog.e(
                        TAG,
                        "queryProductInfo  onError   errorCode: $errorCode   message: $message"
                    )
                    dismissLoading()
                }

                override fun onResult(result: ProductInfo) {
                    dismissLoading()
                    // Focuses the name field and puts the cursor after the trimmed name; a null
                    // name gives position 0.
                    findViewById<EditText>(R.id.etProductName).requestFocus()
                    findViewById<EditText>(R.id.etProductName).setText(result.name?.trim() ?: "")
                    findViewById<EditText>(R.id.etProductName).setSelection(result.name?.trim()?.length ?: 0)
                    findViewById<EditText>(R.id.etProductUnit).setText(result.unit?.trim() ?: "")
                    findViewById<EditText>(R.id.etProductStandard).setText(result.specs?.trim() ?: "")
                    // The price is formatted by getShowPrice before it is shown.
                    findViewById<EditText>(R.id.etSalePrice).setText(getShowPrice(result.price))
                    findViewById<EditText>(R.id.etProductMakePlace).setText(result.producingArea?.trim() ?: "")
                    // The code field is prefilled with the trimmed scanned barcode, so for weighed
                    // or counted mode the user must change it unless it is already five digits.
                    findViewById<EditText>(R.id.etProductCode).setText(barCode.trim())
                }
            }
        )
    }
}
