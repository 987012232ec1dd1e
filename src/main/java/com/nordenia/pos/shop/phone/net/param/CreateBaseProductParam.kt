/*
 * Mutable request body that callers fill one field at a time; each property is written under its
 * SerializedName key rather than its Kotlin name, so renaming a property does not change the JSON.
 */
package com.nordenia.pos.shop.phone.net.param

import com.google.gson.annotations.SerializedName

/**
 * Body of api/services/app/BaseProduct/CreateBaseProduct. Prices left null are not sent.
 */
class CreateBaseProductParam {
    @SerializedName("BarCode")
    var barCode: String? = null

    @SerializedName("BaseProductCategoryId")
    var baseProductCategoryId: Long? = null

    @SerializedName("BrandId")
    var brandId: Long? = null

    @SerializedName("BaseProductName")
    var baseProductName: String? = null

    @SerializedName("BaseProductCode")
    var baseProductCode: String? = null

    @SerializedName("StandardName")
    var standardName: String? = null

    @SerializedName("BaseProductSpec")
    var baseProductSpec: String? = null

    @SerializedName("ProducingArea")
    var producingArea: String? = null

    /**
     * pricingMode and retailPrice are not nullable, so they always hold a value: 1 and 0.0 unless
     * the caller sets them.
     */
    @SerializedName("PricingMode")
    var pricingMode: Int = 1

    @SerializedName("RetailPrice")
    var retailPrice: Double = 0.0

    @SerializedName("MemberPrice")
    var memberPrice: Double? = null

    @SerializedName("BuyingPrice")
    var buyingPrice: Double? = null

    @SerializedName("WholesalePrice")
    var wholesalePrice: Double? = null
}
