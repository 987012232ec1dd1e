/*
 * Shows the details of one billed product in a fixed-size dialog. The product arrives as JSON in
 * the fragment arguments built by buildArgs and is parsed back in onCreate. onActivityCreated then
 * fills the view from that model, plus the product code, product model and first bar code looked
 * up through DbHelper.
 */
package com.nordenia.pos.shop.phone.page.dialog

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.nordenia.pos.shop.dialog.BaseDialogFragment
import com.nordenia.pos.shop.phone.R
import com.nordenia.pos.shop.phone.adapter.model.BillingProductModel
import com.nordenia.pos.shop.phone.db.DbHelper
import com.nordenia.pos.shop.phone.utils.getSubNumber
import me.jessyan.autosize.utils.AutoSizeUtils

class ProductDetailDialog : BaseDialogFragment() {

    private lateinit var model: BillingProductModel

    companion object {
        /**
         * Serialises the model to JSON under the "model" key. Pass the returned bundle as this
         * dialog's arguments, since onCreate reads nothing else.
         */
        fun buildArgs(model: BillingProductModel): Bundle {
            val args = Bundle()
            args.putString("model", Gson().toJson(model))
            return args
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.setLayout(
            AutoSizeUtils.dp2px(context, 320f),
            AutoSizeUtils.dp2px(context, 340f)
        )
        dialog?.window?.setBackgroundDrawableResource(R.drawable.shape_bg_white_corner_2)

        initView()
    }

    /**
     * onCreate runs before onActivityCreated, so model is set by the time initView reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        model = Gson().fromJson(
            arguments?.getString("model"),
            BillingProductModel::class.java
        )
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.layout_product_detail_dialog
    }

    private fun initView() {

        val productEntity = DbHelper.getProductById(model.productId)
        val standardList = DbHelper.getBarCodeByStandardId(model.standardId)
        // Only the first bar code of the standard is shown, and no entries give an empty string.
        val barCode = if (standardList.isNullOrEmpty()) "" else standardList[0].barCode

        // The default image covers loading, a failed load and a null poster address.
        Glide.with(context!!)
            .load(model.posterUrl)
            .error(R.drawable.default_image)
            .placeholder(R.drawable.default_image)
            .fallback(R.drawable.default_image)
            .into(requireView().findViewById<ImageView>(R.id.ivProductPicture))

        requireView().findViewById<TextView>(R.id.tvProductName).text =
            model.productName

        // A missing product record and an empty code both show as empty text.
        requireView().findViewById<TextView>(R.id.tvProductCode).text =
            if (productEntity?.code.isNullOrEmpty()) "" else productEntity?.code

        requireView().findViewById<TextView>(R.id.tvProductBarCode).text =
            barCode

        requireView().findViewById<TextView>(R.id.tvProductUnit).text =
            model.standardName

        requireView().findViewById<TextView>(R.id.tvProductStandard).text =
            model.spec

        requireView().findViewById<TextView>(R.id.tvProductModel).text =
            if (productEntity?.model.isNullOrEmpty()) "" else productEntity?.model

        requireView().findViewById<TextView>(R.id.tvProductPrice).text =
            "¥${model.price.getSubNumber()} "

        // The close icon is the only control here; taps outside also close the dialog, as
        // dismissByClickOutside returns true.
        requireView().findViewById<ImageView>(R.id.ivProductDetailFinish).setOnClickListener {
            dismiss()
        }

    }

    override fun dismissByClickOutside(): Boolean {
        return true
    }
}
